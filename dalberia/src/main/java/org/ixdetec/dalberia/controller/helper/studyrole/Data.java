package org.ixdetec.dalberia.controller.helper.studyrole;

/**
 * The title and icon a tree node shows.
 */
public class Data {

	/**
	 * Both fields start null; nothing here gives defaults.
	 */
	private String title;
	private String icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
