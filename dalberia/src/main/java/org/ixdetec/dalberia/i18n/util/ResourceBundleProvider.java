/*
 * Returns the words, format and permissions bundles for a locale through ResourceBundle.getBundle,
 * which falls back along the locale chain to the base bundle.
 */
package org.ixdetec.dalberia.i18n.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The message bundles of the pages, shipped under org/ixdetec/dalberia/i18n.
 */
public class ResourceBundleProvider {

	/**
	 * Each thread sees only the locale it set itself, and a pooled thread keeps its value until it
	 * is set again.
	 */
	private static final ThreadLocal<Locale> locale_holder = new ThreadLocal<Locale>();

	/**
	 * Keeps the locale as this thread's locale.
	 */
	public static void updateLocale(Locale locale) {
		locale_holder.set(locale);
	}

	public static ResourceBundle getWordsBundle(Locale locale) {
		// getBundle throws MissingResourceException when no bundle with this base name is found.
		return ResourceBundle.getBundle("org.ixdetec.dalberia.i18n.words", locale);
	}

	public static ResourceBundle getFormatBundle(Locale locale) {
		return ResourceBundle.getBundle("org.ixdetec.dalberia.i18n.format", locale);
	}

	public static ResourceBundle getPermissionDescriptionBundle(Locale locale) {
		return ResourceBundle.getBundle("org.ixdetec.dalberia.i18n.permissions", locale);
	}
}
