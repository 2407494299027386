/*
 * Builds the study and site trees of UserAccountView and UserAccountViewTree directly from the
 * test context's data source, and checks that assignRoles turns request parameters into role
 * accesses. Both tree builders must produce the same shape, so one assertion helper checks both.
 */
package org.ixdetec.dalberia.controller.helper.studyrole;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.ixdetec.dalberia.controller.WebContextTest;
import org.ixdetec.dalberia.dao.managestudy.StudyDAO;
import org.ixdetec.dalberia.domain.Status;
import org.ixdetec.dalberia.domain.role.UserRoleAccess;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The trees of alice (fixture.sql): studies A and B, A with sites A1 and A2; studies R (status 5)
 * and X (status 7) left out.
 */
public class StudySiteTreeTest extends WebContextTest {

	@Autowired
	private DataSource dataSource;

	@Autowired
	private ServletContext servletContext;

	@Test
	public void userAccountViewTreeBuildsStudiesWithTheirSites() {
		UserAccountViewTree view = new UserAccountViewTree();
		view.setSystemUserAccount(userAccountDAO.findById(2));
		// A new StudyDAO over the context's data source is passed in, so the tree reads the
		// fixture rows by plain JDBC.
		assertStudySiteTree(view.buildStudySiteTree(new StudyDAO(dataSource)));
	}

	@Test
	public void userAccountViewBuildsStudiesWithTheirSites() {
		UserAccountView view = new UserAccountView(userAccountDAO.findById(2));
		assertStudySiteTree(view.buildStudySiteTree(new StudyDAO(dataSource)));
	}

	private void assertStudySiteTree(StudyUserRoleTreeNode tree) {
		assertEquals("S_A S_B", oids(tree.getChildren()));
		StudyUserRoleTreeNode study = (StudyUserRoleTreeNode) tree.getChildren().get(0);
		assertEquals("S_A1 S_A2", oids(study.getChildren()));
		// Site S_A2 still shows alice's monitor role even though that access was removed.
		assertEquals("monitor", ((StudyUserRoleTreeNode) study.getChildren().get(1)).getRoleName());
	}

	private static String oids(List<TreeModelInterface> nodes) {
		StringBuilder oids = new StringBuilder();
		for (TreeModelInterface node : nodes) {
			// Each child is cast to StudyUserRoleTreeNode, so any other node type would throw
			// ClassCastException.
			oids.append(oids.length() == 0 ? "" : " ").append(((StudyUserRoleTreeNode) node).getNodeOid());
		}
		return oids.toString();
	}

	@Test
	public void assignRolesReadsGroupsFromTheParameters() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The name ends in an OID and a group id, and the value is the role id: study.x.S_A.101
		// set to 2 is expected to give group 101 with role 2.
		request.addParameter("study.x.S_A.101", "2");
		// With -2 the group comes from the OID: S_B is expected as group 104, while S_NONE, which
		// matches no group, gives no access.
		request.addParameter("study.x.S_B.-2", "1");
		request.addParameter("study.x.S_NONE.-2", "1");
		// ALL_STUDIES with -1 keeps group id -1 as it is.
		request.addParameter("study.x.ALL_STUDIES.-1", "1");
		// Role 0 gives no access, and a parameter without the study. prefix is ignored, which
		// leaves three accesses.
		request.addParameter("study.x.S_A1.102", "0");
		request.addParameter("other", "1");
		UserAccountViewTree view = new UserAccountViewTree();
		// The acting account is user 1, whose id is expected as every access's owner.
		view.setSystemUserAccount(userAccountDAO.findById(1));

		List<UserRoleAccess> accesses = view.assignRoles(request, servletContext);
		assertEquals(3, accesses.size());
		StringBuilder groups_roles = new StringBuilder();
		for (UserRoleAccess access : accesses) {
			groups_roles.append(access.getGroup_id()).append(':').append(access.getRole_id()).append(' ');
			assertEquals(Status.AVAILABLE, access.getStatus());
			assertEquals(Integer.valueOf(1), access.getOwnerId());
		}
		// Accesses are expected in the order the parameters were added.
		assertEquals("101:2 104:1 -1:1 ", groups_roles.toString());
	}
}
