/*
 * Loads every row of table permissions as Permissions entities; the HQL has no order by, so the
 * order is not fixed.
 */
package org.ixdetec.dalberia.dao.hibernate;

import java.util.List;

import org.ixdetec.dalberia.domain.role.Permissions;

public class PermissionDao extends AbstractDomainDao {

	public List<Permissions> findAll() {
		return getCurrentSession().createQuery("from Permissions", Permissions.class).list();
	}
}
