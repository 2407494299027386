/*
 * Immutable holder for one navigation entry's URL, label and shown flag, all set once by the
 * constructor.
 */
package org.ixdetec.dalberia.web.util;

/**
 * One entry of the navigation bar.
 */
public class MenuItem {

	private String url;
	private String label;
	/**
	 * Read through isShown.
	 */
	private boolean shown;

	public MenuItem(String url, String label, boolean shown) {
		this.url = url;
		this.label = label;
		this.shown = shown;
	}

	public String getUrl() {
		return url;
	}

	public String getLabel() {
		return label;
	}

	public boolean isShown() {
		return shown;
	}
}
