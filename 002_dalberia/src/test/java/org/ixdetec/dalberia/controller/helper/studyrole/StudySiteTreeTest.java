package org.ixdetec.dalberia.controller.helper.studyrole;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.sql.DataSource;

import org.ixdetec.dalberia.dao.hibernate.UserAccountDao;
import org.ixdetec.dalberia.dao.managestudy.StudyDAO;
import org.ixdetec.dalberia.domain.role.UserAccount;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The trees of alice (fixture.sql): studies A and B, A with sites A1 and A2; studies R (status 5)
 * and X (status 7) left out.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration({ "classpath:applicationContext.xml", "classpath:test-data.xml" })
public class StudySiteTreeTest {

	@Autowired
	private UserAccountDao userAccountDAO;

	@Autowired
	private DataSource dataSource;

	@Test
	public void userAccountViewTreeBuildsStudiesWithTheirSites() {
		UserAccountViewTree view = new UserAccountViewTree();
		view.setSystemUserAccount(userAccountDAO.findById(2));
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
		assertEquals("monitor", ((StudyUserRoleTreeNode) study.getChildren().get(1)).getRoleName());
	}

	static String oids(List<TreeModelInterface> nodes) {
		StringBuilder oids = new StringBuilder();
		for (TreeModelInterface node : nodes) {
			oids.append(oids.length() == 0 ? "" : " ").append(((StudyUserRoleTreeNode) node).getNodeOid());
		}
		return oids.toString();
	}
}
