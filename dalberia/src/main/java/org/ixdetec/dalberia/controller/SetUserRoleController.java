/*
 * Supplies tree-node lists as response bodies for study and site trees tied to user accounts. One
 * family shows a target user's studies and then the sites of a chosen study, optionally with role
 * details. The other lists studies or sites for role assignment, filtered by a permission name.
 * Every path builds a fresh UserAccountViewTree from the logged-in account in the session
 * attribute "userBeanURL" and the target user. It also builds a StudyDAO over the injected data
 * source and gets the words bundle for the request locale. Role details add a
 * LocalePropertyValueDao and the locale to the tree before nodes are built. Handlers work on local
 * variables, so concurrent requests share only the injected data source and logger.
 */
package org.ixdetec.dalberia.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.ixdetec.dalberia.controller.helper.studyrole.TreeModelInterface;
import org.ixdetec.dalberia.controller.helper.studyrole.UserAccountViewTree;
import org.ixdetec.dalberia.dao.hibernate.LocalePropertyValueDao;
import org.ixdetec.dalberia.dao.hibernate.UserAccountDao;
import org.ixdetec.dalberia.dao.managestudy.StudyDAO;
import org.ixdetec.dalberia.domain.role.UserAccount;
import org.ixdetec.dalberia.i18n.util.ResourceBundleProvider;
import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.support.RequestContextUtils;

@Controller("setUserRole")
public class SetUserRoleController {
	
	private Locale locale;
	protected final Logger logger = LoggerFactory.getLogger(getClass().getName());
	private ResourceBundle resword;

	/**
	 * Connection pool shared by all requests; a new StudyDAO is wrapped around it on each call.
	 */
	@Autowired
	@Qualifier("dataSource")
	private BasicDataSource dataSource;

	/**
	 * Returns a new, empty list on every call.
	 */
	@RequestMapping(value = "/userroles/emptyHolder", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> emptyHolder(HttpServletRequest request, HttpServletResponse response) {

		return new ArrayList<TreeModelInterface>();

	}

	@RequestMapping(value = "/userroles/getViewUserStudyNodes", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> getViewUserStudyNodes(HttpServletRequest request, HttpServletResponse response, @RequestParam(value = "userId", required = false) String userId) {

		// No role data and a null permission, so the node list is returned without any removal
		// step.
		List<TreeModelInterface> treeModelList = getViewUserStudyNodes(false, request, userId, null);

		return treeModelList;
	}

	@RequestMapping(value = "/userroles/getViewUserStudyNodesWithRoleInfo", headers = "Accept=*/*", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> getViewUserStudyNodesWithRoleInfo(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "userId", required = false) String userId) {

		// The value itself is not passed on; being non-null is what makes the helper remove nodes
		// the logged-in user may not manage.
		String permission = "/ViewUserAccount";
		List<TreeModelInterface> treeModelList = getViewUserStudyNodes(true, request, userId, permission);

		return treeModelList;
	}

	private List<TreeModelInterface> getViewUserStudyNodes(boolean isRoleDataNeeded, HttpServletRequest request, String userId, String permission) {
		ApplicationContext context = RequestContextUtils.getWebApplicationContext(request);
		Locale locale = request.getLocale();

		UserAccountDao uaDao = (UserAccountDao) context.getBean("userAccountDAO");
		Integer user_id = null;
		try {
			// A null or non-numeric userId leaves user_id null, and that null is still passed to
			// findById.
			user_id = Integer.valueOf(userId);
		} catch (Exception e) {

		}

		UserAccount userAccount = uaDao.findById(user_id);
		UserAccount systemUserAccount = (UserAccount) request.getSession().getAttribute("userBeanURL");

		StudyDAO sdao = new StudyDAO(getDataSource());

		UserAccountViewTree user_account_view = new UserAccountViewTree();
		user_account_view.setSystemUserAccount(systemUserAccount);
		user_account_view.setUserAccount(userAccount);

		ResourceBundleProvider.updateLocale(locale);
		ResourceBundle resword = ResourceBundleProvider.getWordsBundle(locale);

		LocalePropertyValueDao lpvdao = null;

		// Locale and property DAO are set only when role data is wanted; otherwise lpvdao goes to
		// the tree as null.
		if (isRoleDataNeeded) {
			lpvdao = (LocalePropertyValueDao) context.getBean("localePropertyValueDAO");
			user_account_view.setLocale(locale);
		}

		resword.getString("cur_role");
		/**
		 * Build nodes
		 */
		List<TreeModelInterface> treeModelList = user_account_view.getViewUserStudyNodes(isRoleDataNeeded, lpvdao, sdao, resword);
		/**
		 * Remove Nodes that are not of permitted to be managed by current user.
		 */
		if (permission != null) {
			user_account_view.removeObjectsNotAllowedForSystemUser(treeModelList);
		}
		return treeModelList;
	}

	@RequestMapping(value = "/userroles/getViewUserSitesForStudy", headers = "Accept=*/*", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> getViewUserSitesForStudy(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "userId", required = false) String userId, @RequestParam(value = "parentId", required = false) String parentId) {

		List<TreeModelInterface> subnodes = getViewUserSitesForStudy(request, parentId, userId, false, null);
		return subnodes;

	}

	@RequestMapping(value = "/userroles/getViewUserSitesForStudyWithRoleInformation", headers = "Accept=*/*", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> getViewUserSitesForStudyWithRoleInformation(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "userId", required = false) String userId, @RequestParam(value = "parentId", required = false) String parentId) {

		String permission = "/ViewUserAccount";
		List<TreeModelInterface> subnodes = getViewUserSitesForStudy(request, parentId, userId, true, permission);

		return subnodes;

	}

	private List<TreeModelInterface> getViewUserSitesForStudy(HttpServletRequest request, String nodeId, String userId, boolean isRoleInfoNeeded,
			String permission) {
		ApplicationContext context = RequestContextUtils.getWebApplicationContext(request);
		Locale locale = request.getLocale();
		UserAccountDao uaDao = (UserAccountDao) context.getBean("userAccountDAO");
		Integer user_id = null;
		Integer node_id = null;

		try {
			// Both ids are parsed in one try, so if userId fails to parse, node_id stays null even
			// for a valid parentId.
			user_id = Integer.valueOf(userId);
			node_id = Integer.valueOf(nodeId);
		} catch (Exception e) {

		}

		UserAccount userAccount = uaDao.findById(user_id);
		UserAccount systemUserAccount = (UserAccount) request.getSession().getAttribute("userBeanURL");

		UserAccountViewTree user_account_view = new UserAccountViewTree();
		user_account_view.setSystemUserAccount(systemUserAccount);
		user_account_view.setUserAccount(userAccount);

		StudyDAO sdao = new StudyDAO(getDataSource());
		ResourceBundleProvider.updateLocale(locale);
		ResourceBundle resword = ResourceBundleProvider.getWordsBundle(locale);

		LocalePropertyValueDao lpvdao = null;

		if (isRoleInfoNeeded) {
			lpvdao = (LocalePropertyValueDao) context.getBean("localePropertyValueDAO");
			user_account_view.setLocale(locale);
		}

		List<TreeModelInterface> subnodes = user_account_view.getViewUserSitesNodes(node_id, isRoleInfoNeeded, lpvdao, sdao, resword);

		return subnodes;

	}

	@RequestMapping(value = "/userroles/getSitesForStudyForRoleAssigment", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> getSitesForStudyForRoleAssigment(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "parentId", required = false) String parentId, @RequestParam(value = "isRoleInfoNeeded", required = false) String isRoleInfoNeeded,
			@RequestParam(value = "permissionName", required = false) String permission, @RequestParam(value = "userId", required = false) String userId) {

		// Caller type 2 selects the site branch and passes parentId as the study whose sites are
		// listed.
		List<TreeModelInterface> subnodes = getDataForRoleAssigmentTree(request, 2, permission, isRoleInfoNeeded, parentId, userId);

		return subnodes;

	}

	@RequestMapping(value = "/userroles/getStudiesForRoleAssigment", method = RequestMethod.GET)
	@ResponseBody
	public List<TreeModelInterface> getStudiesForRoleAssigment(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "isRoleInfoNeeded", required = false) String isRoleInfoNeeded,
			@RequestParam(value = "permissionName", required = false) String permission, @RequestParam(value = "userId", required = false) String userId) {

		// Caller type 1 selects the study branch; no parent id is needed.
		List<TreeModelInterface> subnodes = getDataForRoleAssigmentTree(request, 1, permission, isRoleInfoNeeded, null, userId);

		return subnodes;

	}

	// To handle multiple cases of callers (different actions to access study
	// nodes or sites nodes)

	private List<TreeModelInterface> getDataForRoleAssigmentTree(HttpServletRequest request, int callerType, String permission, String isRoleInfoNeeded,
			String parentId, String userId) {

		ApplicationContext context = RequestContextUtils.getWebApplicationContext(request);

		UserAccount userAccount = (UserAccount) request.getSession().getAttribute("userBeanURL");
		UserAccountViewTree user_account_view = new UserAccountViewTree();
		user_account_view.setSystemUserAccount(userAccount);
		// Sets the target user only for a real user id, leaving it unset for null or "-1".
		setCurrentUser(userId, user_account_view, context);

		Locale locale = request.getLocale();

		StudyDAO sdao = new StudyDAO(getDataSource());
		ResourceBundleProvider.updateLocale(locale);
		ResourceBundle resword = ResourceBundleProvider.getWordsBundle(locale);

		LocalePropertyValueDao lpvdao = null;
		boolean isRoleInfo = false;

		// Only the exact string "1" turns on role details; null or any other value leaves them
		// off.
		if ("1".equals(isRoleInfoNeeded)) {
			lpvdao = (LocalePropertyValueDao) context.getBean("localePropertyValueDAO");
			user_account_view.setLocale(locale);
			isRoleInfo = true;
		}

		List<TreeModelInterface> subnodes = null;

		if (callerType == 1) {
			subnodes = user_account_view.getUserStudiesForPermission(permission, sdao, resword);
			if (isRoleInfo) {

				user_account_view.attachUserRolesInfo(subnodes, lpvdao);
			}
			// Writes the view's logged-in account back into the session under "userBeanURL", so
			// the session holds the same object the tree worked with.
			request.getSession().setAttribute("userBeanURL", user_account_view.getSystemUserAccount());

		} else if (callerType == 2) {

			// parentId must be numeric: Integer.valueOf throws NumberFormatException for null or
			// other text, and nothing here catches it.
			int parentIdInt = Integer.valueOf(parentId);
			/**
			 * Passed study identifier is used to populate sites
			 */

			subnodes = user_account_view.getUserSitesForPermission(permission, sdao, resword, parentIdInt);
			if (isRoleInfo) {

				user_account_view.attachUserRolesInfo(subnodes, lpvdao);
			}

		}
		return subnodes;

	}

	private void setCurrentUser(String userId, UserAccountViewTree user_account_view, ApplicationContext context) {

		// "-1" is treated like a missing id, meaning no target user.
		if (userId != null && !userId.equals("-1")) {
			Integer user_id = null;
			try {
				// A non-numeric id leaves user_id null, which is then passed to findById.
				user_id = Integer.valueOf(userId);
			} catch (Exception e) {

			}
			UserAccountDao uaDao = (UserAccountDao) context.getBean("userAccountDAO");
			UserAccount currentUser = uaDao.findById(user_id);
			user_account_view.setUserAccount(currentUser);
		}

	}

	/**
	 * Exposes the injected pool that every StudyDAO in this controller is built on.
	 */
	public BasicDataSource getDataSource() {
		return dataSource;
	}

}
