package org.ixdetec.dalberia.dao.hibernate;

import java.util.Locale;

public class LocalePropertyValueDao extends AbstractDomainDao {

	/**
	 * The description stored for that property name in the locale's language, null when none.
	 */
	public String getPropertyDescription(String name, Locale locale) {
		// Matches on the locale's language only, so Locale.FRANCE looks up "fr"; locale must not
		// be null. Any one row is returned when several match.
		return (String) getCurrentSession()
				.createNativeQuery("select description from locale_property_value where property_name = :name and locale = :locale")
				.setParameter("name", name).setParameter("locale", locale.getLanguage()).setMaxResults(1).uniqueResult();
	}
}
