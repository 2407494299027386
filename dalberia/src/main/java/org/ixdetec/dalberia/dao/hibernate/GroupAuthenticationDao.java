package org.ixdetec.dalberia.dao.hibernate;

import org.ixdetec.dalberia.domain.role.GroupAuthDefinition;

public class GroupAuthenticationDao extends AbstractDomainDao {

	/**
	 * The group whose column holds that value, null when none does.
	 */
	public GroupAuthDefinition findByColumnName(String value, String column) {
		// column goes into the SQL text as is and must name a column of group_auth_definition;
		// only value is bound. With several matches the lowest id wins.
		return getCurrentSession()
				.createNativeQuery("select * from group_auth_definition where " + column + " = :value order by id", GroupAuthDefinition.class)
				.setParameter("value", value).setMaxResults(1).uniqueResult();
	}
}
