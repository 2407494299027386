/*
 * Reads and updates Role entities through the current Hibernate session of AbstractDomainDao.
 */
package org.ixdetec.dalberia.dao.hibernate;

import java.util.List;

import org.ixdetec.dalberia.domain.role.Role;

public class RoleDao extends AbstractDomainDao {

	/**
	 * All roles, ordered by that column of table role.
	 */
	public List<Role> findAllSortByColumn(String column) {
		return getCurrentSession().createNativeQuery("select * from role order by " + column, Role.class).list();
	}

	public Role findById(int id) {
		// get returns null when no role has that id.
		return getCurrentSession().get(Role.class, id);
	}

	public void update(Role role) {
		// update reattaches a detached role; its changes are flushed when the surrounding
		// transaction commits.
		getCurrentSession().update(role);
	}
}
