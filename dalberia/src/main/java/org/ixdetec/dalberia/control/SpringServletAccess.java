package org.ixdetec.dalberia.control;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringServletAccess {

	/**
	 * The root web application context of that servlet context.
	 */
	public static ApplicationContext getApplicationContext(ServletContext servletContext) {
		// Returns null, not an exception, when no root context is registered in that servlet
		// context.
		return WebApplicationContextUtils.getWebApplicationContext(servletContext);
	}
}
