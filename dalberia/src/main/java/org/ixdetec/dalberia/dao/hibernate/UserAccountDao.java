package org.ixdetec.dalberia.dao.hibernate;

import org.ixdetec.dalberia.domain.role.UserAccount;

public class UserAccountDao extends AbstractDomainDao {

	/**
	 * The account with that id; null for a null id or when there is none.
	 */
	public UserAccount findById(Integer id) {
		// Returns the session's own instance when it already holds that account.
		return id == null ? null : getCurrentSession().get(UserAccount.class, id);
	}
}
