/*
 * Calls the user-role tree endpoints through MockMvc and reads their JSON answers as lists of
 * maps, where each node holds attr and data maps and, in nested trees, a children list. The
 * helpers flatten a list into a space-separated string of one attribute, so a whole level of a
 * tree can be compared in a single assertion.
 */
package org.ixdetec.dalberia.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The tree endpoints on fixture.sql: alice (2) holds admin on study S_A and site S_A1, a removed
 * monitor access on site S_A2 and monitor on S_B, S_R (status 5) and S_X (status 7); root (1)
 * holds admin, with /ViewUserAccount, on all studies.
 */
public class SetUserRoleControllerTest extends WebContextTest {

	private List<Map<String, Object>> nodes(String url, MockHttpSession session) throws Exception {
		String json = mvc.perform(get(url).session(session)).andReturn().getResponse().getContentAsString();
		// Reading into a raw List makes each JSON object a map, so nodes can be walked without
		// node classes.
		return new ObjectMapper().readValue(json, List.class);
	}

	private static String attrs(List<Map<String, Object>> nodes, String key) {
		StringBuilder values = new StringBuilder();
		for (Map<String, Object> node : nodes) {
			// A missing key appends the text null, which the group_assigment assertion relies on.
			values.append(values.length() == 0 ? "" : " ").append(((Map<String, Object>) node.get("attr")).get(key));
		}
		return values.toString();
	}

	private static String title(Map<String, Object> node) {
		return (String) ((Map<String, Object>) node.get("data")).get("title");
	}

	@Test
	public void emptyHolderAnswersAnEmptyList() throws Exception {
		// A fresh session with no user still gets an empty JSON list, not an error.
		assertEquals(0, nodes("/userroles/emptyHolder", new MockHttpSession()).size());
	}

	@Test
	public void viewUserStudyNodesLeaveOutRemovedStudies() throws Exception {
		List<Map<String, Object>> nodes = nodes("/userroles/getViewUserStudyNodes?userId=2", new MockHttpSession());
		// Only S_A and S_B appear: S_R (status 5) and S_X (status 7) are dropped.
		assertEquals("S_A S_B", attrs(nodes, "oid"));
		nodes = nodes("/userroles/getViewUserStudyNodesWithRoleInfo?userId=2", new MockHttpSession());
		// The role-info variant adds the role description in parentheses after the study name.
		assertEquals("Study A (Administrator)", title(nodes.get(0)));

		nodes = nodes("/userroles/getViewUserStudyNodesWithRoleInfo?userId=1", new MockHttpSession());
		// An access on all studies gives a single ALL_STUDIES node instead of one node per study.
		assertEquals("ALL_STUDIES", attrs(nodes, "oid"));
		assertEquals("All studies (Administrator)", title(nodes.get(0)));

		String answer = mvc.perform(get("/userroles/getViewUserStudyNodes?userId=x")).andReturn().getResponse().getContentAsString();
		// A non-numeric userId gives an empty body instead of a JSON list.
		assertEquals("", answer);
	}

	@Test
	public void viewUserSitesForStudyMarksRemovedAccess() throws Exception {
		List<Map<String, Object>> nodes = nodes("/userroles/getViewUserSitesForStudy?userId=2&parentId=1", signedIn(1));
		assertEquals("S_A1 S_A2", attrs(nodes, "oid"));
		// Only the removed monitor access on S_A2 carries a group_assigment value; the active one
		// has none.
		assertEquals("null removed", attrs(nodes, "group_assigment"));
		// Both sites point back to study S_A through parent_id 1.
		assertEquals("1 1", attrs(nodes, "parent_id"));

		nodes = nodes("/userroles/getViewUserSitesForStudyWithRoleInformation?userId=2&parentId=1", signedIn(1));
		assertEquals("Site A1 (Administrator)", title(nodes.get(0)));
		assertEquals("Site A2 (Monitor)", title(nodes.get(1)));
	}

	@Test
	public void roleAssignmentTreeKeepsStudiesWhereTheRoleHoldsThePermission() throws Exception {
		// The string ends at isRoleInfoNeeded= so each call can append its own value and userId.
		String studies = "/userroles/getStudiesForRoleAssigment?permissionName=/ViewUserAccount&isRoleInfoNeeded=";
		String sites = "/userroles/getSitesForStudyForRoleAssigment?parentId=1&permissionName=/ViewUserAccount&isRoleInfoNeeded=0&userId=-1";
		MockHttpSession alice = signedIn(2);
		// Alice holds /ViewUserAccount only through admin on S_A, so S_B, where she is monitor, is
		// left out.
		assertEquals("S_A", attrs(nodes(studies + "0&userId=-1", alice), "oid"));
		assertEquals("S_A1", attrs(nodes(sites, alice), "oid"));
		// With isRoleInfoNeeded and userId left out, the endpoint gives the same result.
		assertEquals("S_A", attrs(nodes("/userroles/getStudiesForRoleAssigment?permissionName=/ViewUserAccount", alice), "oid"));

		MockHttpSession root = signedIn(1);
		// Root's all-studies access gives one node whose children are the studies; the role info
		// comes from user 2's accesses, so Study B shows Monitor.
		Map<String, Object> all_studies = nodes(studies + "1&userId=2", root).get(0);
		List<Map<String, Object>> children = (List<Map<String, Object>>) all_studies.get("children");
		assertEquals("S_A S_B", attrs(children, "oid"));
		assertEquals("Study B (Monitor)", title(children.get(1)));
		// Through the all-studies group, root sees both sites of S_A, including S_A2, where
		// alice's access was removed.
		assertEquals("S_A1 S_A2", attrs(nodes(sites, root), "oid"));
	}
}
