package org.ixdetec.dalberia.dao.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the Hibernate DAOs: each call runs in a transaction on the current session.
 */
@Transactional
public abstract class AbstractDomainDao {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Needs setSessionFactory first; returns the session bound to the running transaction.
	 */
	protected Session getCurrentSession() {
		return sessionFactory.getCurrentSession();
	}
}
