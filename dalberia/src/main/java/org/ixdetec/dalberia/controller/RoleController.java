/*
 * Role list, view and edit pages, with data handed to the views as request attributes; each
 * returned ModelMap is empty. Every handler first calls setupResource and setupPageErrorMessages,
 * which fill the per-request locale, bundles and message list that later steps read. Roles are
 * loaded through DAO beans looked up in the web application context. For view and edit,
 * setPermissions annotates the full permission catalogue against the role's own grants.
 * sortRolePermissionsByModuleNameDescription then groups that catalogue by module, and
 * reconstructMenu rebuilds up to four nav-bar items from the role's "/MenuSetting" permission.
 * Failures become a localized page message rather than an error response.
 */
package org.ixdetec.dalberia.controller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.ixdetec.dalberia.bean.managestudy.StudyBean;
import org.ixdetec.dalberia.dao.hibernate.LocalePropertyValueDao;
import org.ixdetec.dalberia.dao.hibernate.PermissionDao;
import org.ixdetec.dalberia.dao.hibernate.RoleDao;
import org.ixdetec.dalberia.dao.hibernate.UserAccountDao;
import org.ixdetec.dalberia.domain.role.Permissions;
import org.ixdetec.dalberia.domain.role.Role;
import org.ixdetec.dalberia.domain.role.UserAccount;
import org.ixdetec.dalberia.i18n.util.ResourceBundleProvider;
import org.ixdetec.dalberia.web.util.MenuItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.HttpSessionRequiredException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.support.RequestContextUtils;

// One instance a request: the locale, bundles and page messages below belong to that request
@Controller("RoleController")
@Scope("request")
public class RoleController {
	/**
	 * Request locale, set by setupResource and passed to Role.setRole to pick localized
	 * descriptions.
	 */
	private Locale locale;

	protected final Logger logger = LoggerFactory.getLogger(getClass().getName());

	/**
	 * Bundles for the request locale; respermissions supplies the "_description" and "_module"
	 * texts used by setPermissions.
	 */
	private ResourceBundle resword, resformat, respermissions;
	/**
	 * The same list object stored under the "pageMessages" request attribute, so messages added
	 * after setup still reach the view.
	 */
	private ArrayList<String> pageMessages;

	RoleController() {

	}

	@RequestMapping("/roles/listRoles")
	public ModelMap listRoles(HttpServletRequest request, HttpServletResponse response) {

		// Stays null if the lookup fails, and the view then receives a null "roles" attribute
		// alongside the error message.
		List<Role> roles = null;
		setupResource(request);
		setupPageErrorMessages(request);

		try {

			ApplicationContext context = RequestContextUtils.getWebApplicationContext(request);
			RoleDao roledao = (RoleDao) context.getBean("roleDAO");
			roles = roledao.findAllSortByColumn("role_name");

			// Setup the localized descriptions for the roles
			LocalePropertyValueDao lpvdao = (LocalePropertyValueDao) context.getBean("localePropertyValueDAO");
			UserAccountDao userAccountDao = (UserAccountDao) context.getBean("userAccountDAO");

			for (Role role : roles) {
				// Localizes each role in place, using the current request locale.
				role.setRole(locale, lpvdao, userAccountDao);
			}

		} catch (Exception e) {

			// Any failure, including one partway through the localizing loop, is reported as one
			// generic message instead of propagating.
			pageMessages.add(resword.getString("error_message_cannot_get_data_for_view"));

		}

		ModelMap map = new ModelMap();

		request.setAttribute("roles", roles);

		return map;

	}

	@RequestMapping(value = "/roles/viewRole", method = RequestMethod.GET)
	public ModelMap viewRole(HttpServletRequest request, HttpServletResponse response,

			@RequestParam(value = "roleId", required = false) Integer roleId) {

		setupResource(request);
		setupPageErrorMessages(request);
		Role role = null;
		HashMap<String, List<Permissions>> sorted_permissions = null;
		ModelMap map = new ModelMap();

		try {

			ApplicationContext context = RequestContextUtils.getWebApplicationContext(request);
			RoleDao roledao = (RoleDao) context.getBean("roleDAO");
			role = roledao.findById(roleId.intValue());

			// Setup the localized descriptions for the roles
			LocalePropertyValueDao lpvdao = (LocalePropertyValueDao) context.getBean("localePropertyValueDAO");
			UserAccountDao userAccountDao = (UserAccountDao) context.getBean("userAccountDAO");
			role.setRole(locale, lpvdao, userAccountDao);
			String navBar_permission = null;

			// The first permission whose access URL starts with "/MenuSetting" supplies the
			// nav-bar string; later matches are ignored.
			for (Permissions permission : role.getPermissions()) {
				if (permission.getAccess_url().startsWith("/MenuSetting")) {
					navBar_permission = permission.getAccess_parameters();
					break;
				}
			}

			PermissionDao permissiondao = (PermissionDao) context.getBean("permissionDAO");
			List<Permissions> all_permissions = permissiondao.findAll();

			// Populate permissions
			List<Permissions> processed_permissions = setPermissions(role.getPermissions(), all_permissions);
			sorted_permissions = sortRolePermissionsByModuleNameDescription(processed_permissions);
			MenuItem[] menu_permissions = reconstructMenu(navBar_permission);

			request.setAttribute("role", role);
			request.setAttribute("sorted_permissions", sorted_permissions);
			request.setAttribute("menu_permissions", menu_permissions);

		} catch (Exception e) {

			pageMessages.add(resword.getString("error_message_cannot_get_data_for_view"));

		}

		return map;

	}

	@RequestMapping(value = "/roles/editRole", method = RequestMethod.GET)
	public ModelMap editRole(HttpServletRequest request, HttpServletResponse response,

			@RequestParam(value = "roleId", required = false) Integer roleId, @RequestParam(value = "action", required = false) String action,
			@RequestParam(value = "roleName", required = false) String roleName, @RequestParam(value = "homePageUrlId", required = false) Integer homePageUrlId,
			@RequestParam(value = "navBarBox1UrlId", required = false) Integer navBarBox1UrlId,
			@RequestParam(value = "navBarBox2UrlId", required = false) Integer navBarBox2UrlId,
			@RequestParam(value = "navBarBox3UrlId", required = false) Integer navBarBox3UrlId, @RequestParam(value = "urlIds", required = false) Integer[] urlIds) {

		setupResource(request);
		setupPageErrorMessages(request);
		Role role = null;
		HashMap<String, List<Permissions>> sorted_permissions = null;
		ModelMap map = new ModelMap();

		try {

			ApplicationContext context = RequestContextUtils.getWebApplicationContext(request);
			RoleDao roledao = (RoleDao) context.getBean("roleDAO");
			role = roledao.findById(roleId.intValue());

			// A null action throws here and ends in the catch below; any value other than "edit"
			// or "confirmedit" just loads the role.
			if (action.equals("edit")) {

				// Setup the localized descriptions for the roles
				LocalePropertyValueDao lpvdao = (LocalePropertyValueDao) context.getBean("localePropertyValueDAO");
				String navBar_permission = null;
				List<Permissions> menu_permissions_available = new ArrayList<Permissions>();

				// Unlike viewRole there is no break, so when several "/MenuSetting" permissions
				// exist the last one wins.
				for (Permissions permission : role.getPermissions()) {
					if (permission.getAccess_url().startsWith("/MenuSetting")) {
						navBar_permission = permission.getAccess_parameters();
					}
					if (permission.getNameForNavbar() != null) {
						menu_permissions_available.add(permission);
					}
				}

				PermissionDao permissiondao = (PermissionDao) context.getBean("permissionDAO");
				List<Permissions> all_permissions = permissiondao.findAll();

				// Populate permissions
				List<Permissions> processed_permissions = setPermissions(role.getPermissions(), all_permissions);
				sorted_permissions = sortRolePermissionsByModuleNameDescription(processed_permissions);
				MenuItem[] menu_permissions = reconstructMenu(navBar_permission);

				request.setAttribute("role", role);
				request.setAttribute("sorted_permissions", sorted_permissions);
				request.setAttribute("menu_permissions", menu_permissions);

			} else if (action.equals("confirmedit")) {
				// The session attribute "userBeanURL" holds the logged-in account, whose id is
				// stamped as the updater before the role is saved.
				UserAccount systemUserAccount = (UserAccount) request.getSession().getAttribute("userBeanURL");
				role.setUpdateId(systemUserAccount.getUserId());
				role.setDateUpdated(new Date());
				roledao.update(role);
			}

		} catch (Exception e) {

			logger.error("The role could not be read or saved", e);
			pageMessages.add(resword.getString("error_message_cannot_get_data_for_view"));

		}

		return map;

	}

	private void logMe(String msg) {
		logger.info(msg);
	}

	private void setupResource(HttpServletRequest request) {
		// Also pushes the locale into ResourceBundleProvider before fetching bundles, so these
		// lookups use the request's language.
		locale = request.getLocale();
		ResourceBundleProvider.updateLocale(locale);
		resword = ResourceBundleProvider.getWordsBundle(locale);
		resformat = ResourceBundleProvider.getFormatBundle(locale);
		respermissions = ResourceBundleProvider.getPermissionDescriptionBundle(locale);
	}

	private void setupPageErrorMessages(HttpServletRequest request) {
		// Reuses a list already placed in the request by earlier processing, keeping its messages;
		// otherwise it starts an empty one.
		pageMessages = (ArrayList) request.getAttribute("pageMessages");
		if (pageMessages == null) {
			pageMessages = new ArrayList<String>();
		}
		request.setAttribute("pageMessages", pageMessages);

	}

	// Redirect to the main menu when the session has expired
	@ExceptionHandler(HttpSessionRequiredException.class)
	public String handleSessionRequiredException(HttpSessionRequiredException ex, HttpServletRequest request) {
		return "redirect:/MainMenu";
	}

	/**
	 * Returns the same all_permissions list it was given, mutated in place; the role's collection
	 * is only read for its ids.
	 */
	private List<Permissions> setPermissions(Collection<Permissions> permissions, List<Permissions> all_permissions) {

		String module_name = null;
		String description = null;

		// Acts as an id set: only presence matters, and each key maps to itself.
		HashMap<Integer, Integer> role_permissions = new HashMap<Integer, Integer>(permissions.size());
		for (Permissions user_permission : permissions) {
			role_permissions.put(user_permission.getId(), user_permission.getId());
		}

		for (Permissions permission : all_permissions) {

			try {

				// ResourceBundle.getString throws for a missing key. If the description is found
				// but the module key is missing, the description is kept and only the module falls
				// back.
				description = respermissions.getString(permission.getAccess_url() + "_description");
				module_name = respermissions.getString(permission.getAccess_url() + "_module");
			} catch (Exception e) {

				System.out.println(description + module_name);
			}
			// Fallbacks: an empty or missing description becomes the access URL itself, and an
			// empty or missing module becomes the localized "unknown_module_for_permission" text.
			description = (description == null || description.trim().length() == 0) ? permission.getAccess_url() : description;
			module_name = (module_name == null || module_name.trim().length() == 0) ? resword.getString("unknown_module_for_permission") : module_name;
			permission.setModuleName(module_name);
			permission.setDescription(description);

			// Set permissions granted to the role
			if (role_permissions.get(permission.getId()) != null) {
				permission.setIsActive(true);
			}

			// Reset so a failed lookup on the next permission cannot inherit this permission's
			// texts.
			module_name = null;
			description = null;
		}

		return all_permissions;
	}

	/**
	 * Always returns a four-slot array; unused slots stay null, and a null input gives four nulls.
	 * Example: "a1,b;c2,d" yields items ("1","b") and ("2","d") in slots 0 and 1.
	 */
	private MenuItem[] reconstructMenu(String navBar_permission) {

		MenuItem[] menu_items = new MenuItem[4];
		if (navBar_permission == null)
			return menu_items;

		String[] temp = navBar_permission.split(";");
		String[] item_data = null;
		int count = 0;

		for (String item : temp) {

			item_data = item.split(",");
			// Entries without exactly one comma are skipped, and entries beyond the fourth valid
			// one are dropped.
			if (item_data.length == 2 && count < menu_items.length) {

				// substring(1) drops the first character of the first field before it becomes the
				// item's first value.
				menu_items[count++] = new MenuItem(item_data[0].substring(1), item_data[1], true);

			}

		}
		return menu_items;

	}

	/**
	 * Keys come from a HashMap, so module iteration order is unspecified; only the lists inside
	 * each module are ordered.
	 */
	private HashMap<String, List<Permissions>> sortRolePermissionsByModuleNameDescription(List<Permissions> processed_permissions) {

		HashMap<String, List<Permissions>> hash_permissions = new HashMap<String, List<Permissions>>();
		List<Permissions> module_permissions = null;

		for (Permissions permission : processed_permissions) {
			
			// "/MenuSetting" permissions are left out because they are shown through the rebuilt
			// menu instead.
			if(permission.getAccess_url().startsWith("/MenuSetting"))
				continue;
			
			if (hash_permissions.get(permission.getModuleName()) == null) {

				module_permissions = new ArrayList<Permissions>();

				hash_permissions.put(permission.getModuleName(), module_permissions);
			}
			hash_permissions.get(permission.getModuleName()).add(permission);
		}

		for (String key : hash_permissions.keySet()) {
			module_permissions = hash_permissions.get(key);
			// Sorting by description
			Collections.sort(module_permissions, new Comparator<Permissions>() {
				@Override
				public int compare(Permissions perm1, Permissions perm2) {
					// Plain String.compareTo, so ordering is case-sensitive and by character code.
					return perm1.getDescription().compareTo(perm2.getDescription());
				}
			});
		}

		return hash_permissions;

	}

	/**
	 * Sends a redirect relative to the context path and returns null; an I/O failure is only
	 * printed.
	 */
	private Object redirect(HttpServletRequest request, HttpServletResponse response, String location) {
		try {
			response.sendRedirect(request.getContextPath() + location);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	@ExceptionHandler(NullPointerException.class)
	public String handleNullPointerException(NullPointerException ex, HttpServletRequest request, HttpServletResponse response) {
		// With no "study" in the session the user is sent to the main menu; otherwise the
		// exception is rethrown unchanged.
		StudyBean currentStudy = (StudyBean) request.getSession().getAttribute("study");
		if (currentStudy == null) {

			return "redirect:/MainMenu";
		}
		throw ex;

	}

}
