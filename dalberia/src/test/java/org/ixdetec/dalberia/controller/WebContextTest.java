/*
 * Base class for the MVC tests. The Spring runner builds the two-level context once per
 * configuration and caches it across test classes, and a new MockMvc over that context is built
 * before each test.
 */
package org.ixdetec.dalberia.controller;

import org.ixdetec.dalberia.dao.hibernate.UserAccountDao;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application's root and DispatcherServlet contexts as web.xml joins them, on the rows of
 * fixture.sql.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration({ "classpath:applicationContext.xml", "classpath:test-data.xml" }),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/dalberia-servlet.xml") })
public abstract class WebContextTest {

	// This is the child DispatcherServlet context of the hierarchy, so beans from both levels can
	// be reached through it.
	@Autowired
	protected WebApplicationContext context;

	@Autowired
	protected UserAccountDao userAccountDAO;

	protected MockMvc mvc;

	@Before
	public void setUpMockMvc() {
		// Rebuilt for each test so no request state carries over, while the context itself stays
		// shared.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * A session signed in as that user, as the sign-in sets it.
	 */
	protected MockHttpSession signedIn(int userId) {
		MockHttpSession session = new MockHttpSession();
		// userBeanURL is the key the sign-in uses. For an unknown id, findById returns null, and
		// setting a null attribute leaves the session with no signed-in user.
		session.setAttribute("userBeanURL", userAccountDAO.findById(userId));
		return session;
	}
}
