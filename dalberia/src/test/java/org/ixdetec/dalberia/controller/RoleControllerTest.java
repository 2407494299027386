/*
 * Drives the role pages through MockMvc on the fixture data. Each test checks the JSP the request
 * forwards to and the request attributes the pages read: the role list with localized
 * descriptions, permissions grouped by module, the menu array and the page messages. One test
 * saves a role with confirmedit and then reads it back through RoleDao and through the list page.
 */
package org.ixdetec.dalberia.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.ixdetec.dalberia.dao.hibernate.RoleDao;
import org.ixdetec.dalberia.domain.role.Permissions;
import org.ixdetec.dalberia.domain.role.Role;
import org.ixdetec.dalberia.web.util.MenuItem;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.method.HandlerMethod;

public class RoleControllerTest extends WebContextTest {

	/**
	 * Used to read a role back after the controller has saved it, outside any web request.
	 */
	@Autowired
	private RoleDao roleDAO;

	private HttpServletRequest perform(MockHttpServletRequestBuilder request, String view) throws Exception {
		// forwardedUrl fails the test unless the view resolves to that JSP path; the request is
		// returned so its attributes can be checked.
		return mvc.perform(request).andExpect(forwardedUrl("/WEB-INF/jsp/" + view + ".jsp")).andReturn().getRequest();
	}

	@Test
	public void listRolesGivesNamesWithDescriptions() throws Exception {
		// Each role carries a localized description separate from its name; admin is expected
		// first.
		List<Role> roles = (List<Role>) perform(get("/roles/listRoles"), "roles/listRoles").getAttribute("roles");
		assertEquals(2, roles.size());
		assertEquals("admin", roles.get(0).getRoleName());
		assertEquals("Administrator", roles.get(0).getI18nDescription());
		assertEquals("Monitor", roles.get(1).getI18nDescription());
	}

	@Test
	public void eachRequestHasItsOwnController() throws Exception {
		Object first = ((HandlerMethod) mvc.perform(get("/roles/listRoles")).andReturn().getHandler()).getBean();
		// Two requests getting different handler beans shows that the controller is not shared
		// between requests.
		assertNotSame(first, ((HandlerMethod) mvc.perform(get("/roles/listRoles")).andReturn().getHandler()).getBean());
	}

	@Test
	public void viewRoleGroupsPermissionsByModuleAndReadsTheMenu() throws Exception {
		assertRolePage(perform(get("/roles/viewRole").param("roleId", "1"), "roles/viewRole"));

		HttpServletRequest request = perform(get("/roles/viewRole").param("roleId", "2"), "roles/viewRole");
		// An empty message list prints as [], so a normal page adds no messages.
		assertEquals("[]", request.getAttribute("pageMessages").toString());
		// All four slots are null, so the menu array keeps its size even when role 2 fills no
		// entry.
		assertArrayEquals(new MenuItem[4], (MenuItem[]) request.getAttribute("menu_permissions"));
	}

	@Test
	public void editRoleGivesTheSameDataAndConfirmeditSavesWhoUpdated() throws Exception {
		assertRolePage(perform(get("/roles/editRole").param("roleId", "1").param("action", "edit"), "roles/editRole"));

		// confirmedit needs the acting account, so this request carries a session signed in as
		// user 1.
		MockHttpSession session = signedIn(1);
		perform(get("/roles/editRole").param("roleId", "2").param("action", "confirmedit").session(session), "roles/editRole");
		Role role = roleDAO.findById(2);
		assertEquals(Integer.valueOf(1), role.getUpdateId());
		assertNotNull(role.getDateUpdated());
		// Saving must keep role 2's two permissions, which the eager permission list shows after
		// the reload.
		assertEquals(2, role.getPermissions().size());
		List<Role> roles = (List<Role>) perform(get("/roles/listRoles"), "roles/listRoles").getAttribute("roles");
		// The updater is looked up from update_id, so after the save the list shows the account
		// name of user 1.
		assertEquals("root", roles.get(1).getUpdater().getUserName());
	}

	@Test
	public void missingRoleIdPutsTheErrorIntoPageMessages() throws Exception {
		HttpServletRequest request = perform(get("/roles/viewRole"), "roles/viewRole");
		// With no roleId the page still forwards to its view and reports the failure in
		// pageMessages rather than as an error status.
		assertEquals("[The data for this page could not be read.]", request.getAttribute("pageMessages").toString());
	}

	private void assertRolePage(HttpServletRequest request) {
		// Keys are module names, and a permission that belongs to no module is put under Other.
		Map<String, List<Permissions>> sorted = (Map<String, List<Permissions>>) request.getAttribute("sorted_permissions");
		assertEquals(3, sorted.size());
		assertEquals("/ViewUserAccount", sorted.get("Users").get(0).getAccess_url());
		List<Permissions> roles_module = sorted.get("Roles");
		// The expected order within a module is alphabetical by description.
		assertEquals("Edit a role", roles_module.get(0).getDescription());
		assertEquals("List roles", roles_module.get(1).getDescription());
		assertEquals("View a role", roles_module.get(2).getDescription());
		assertTrue(roles_module.get(2).getIsActive());
		Permissions unlisted = sorted.get("Other").get(0);
		// The unlisted permission has its access URL as its description, which points to a
		// fallback when no description text exists.
		assertEquals("/Unlisted", unlisted.getDescription());
		assertFalse(unlisted.getIsActive());
		assertEquals(1, sorted.get("Other").size());

		MenuItem[] menu = (MenuItem[]) request.getAttribute("menu_permissions");
		// menu[2] is not checked; menu[3] pointing at B shows that the entries keep their fixed
		// positions.
		assertEquals("ListStudySubjects", menu[0].getUrl());
		assertEquals("Subjects", menu[0].getLabel());
		assertEquals("ViewStudy", menu[1].getUrl());
		assertEquals("B", menu[3].getUrl());
		assertEquals("admin", ((Role) request.getAttribute("role")).getRoleName());
	}
}
