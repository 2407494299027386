/*
 * Builds lists of tree nodes that show which studies and sites a user account can reach through
 * its role assignments, both for display and for permission checks. Two accounts are held: the
 * account being viewed, read by the view methods, and the current system account, read by the
 * permission methods. Each public method walks the account's UserRoleAccess list, resolves each
 * group's OID reference to a StudyBean through StudyDAO, and wraps it in a StudyUserRoleTreeNode.
 * Role titles are localized through LocalePropertyValueDao with the locale field, so setLocale
 * should come before any call that asks for role data. getUserStudiesForPermission can flag the
 * system account as super admin, and getUserSitesForPermission reads that flag, so the study call
 * belongs before the site call.
 */
package org.ixdetec.dalberia.controller.helper.studyrole;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.ixdetec.dalberia.bean.managestudy.StudyBean;
import org.ixdetec.dalberia.control.SpringServletAccess;
import org.ixdetec.dalberia.dao.hibernate.GroupAuthenticationDao;
import org.ixdetec.dalberia.dao.hibernate.LocalePropertyValueDao;
import org.ixdetec.dalberia.dao.managestudy.StudyDAO;
import org.ixdetec.dalberia.domain.Status;
import org.ixdetec.dalberia.domain.role.GroupAuthDefinition;
import org.ixdetec.dalberia.domain.role.Permissions;
import org.ixdetec.dalberia.domain.role.Role;
import org.ixdetec.dalberia.domain.role.UserAccount;
import org.ixdetec.dalberia.domain.role.UserRoleAccess;

public class UserAccountViewTree {
    
    /**
     * Account whose role assignments are being shown; the view methods and attachUserRolesInfo
     * read it.
     */
    private UserAccount user_account;
    /**
     * Current system account; the permission methods, buildStudySiteTree and assignRoles read it.
     */
    private UserAccount oc_current_user_account;
    private Locale locale;
    /**
     * Compared by reference (==) with each assignment's status to detect removed assignments.
     */
    private Status status_removed = Status.DELETED;

    public UserAccount getUserAccount() {
        return user_account;
    }
    
    public void setUserAccount(UserAccount user_account) {
        this.user_account = user_account;
    }

    public void setSystemUserAccount(UserAccount user_account) {
        oc_current_user_account = user_account;
    }
    
    public UserAccount getSystemUserAccount() {
        return oc_current_user_account;
    }

    /**
     * Lists the viewed user's site roles under one parent study. Returns null when either account
     * is unset or the parent has no sites; otherwise returns a list, which can be empty when no
     * assignment matches.
     */
    public List<TreeModelInterface> getViewUserSitesNodes(Integer parentStudyId, boolean isRoleDataNeeded, LocalePropertyValueDao lpvdao,StudyDAO sdao, ResourceBundle resword) {
        if (user_account == null || oc_current_user_account == null )
            return null;

        List<TreeModelInterface> collection_of_nodes = new ArrayList<TreeModelInterface>();
        String node_title = null;
        StudyBean cur_site = null;
        Role site_role = null;
        StudyUserRoleTreeNode cur_node = null;
        //these will be sites that match parrent ID 
        List<StudyBean> sites_for_parent = sdao.findAllByParent(parentStudyId);
        if (sites_for_parent == null || sites_for_parent.size() == 0)
            return null;
        
        // Sites are keyed by OID so each role's group reference is matched with one lookup.
        // Deleted and auto-deleted sites are left out, so roles on them produce no node.
        HashMap<String,StudyBean> site_hash = new HashMap<String,StudyBean>(sites_for_parent.size());
        for (StudyBean site : sites_for_parent) {
            if (site.getStatus().getId() == Status.DELETED.getId() || site.getStatus().getId() == Status.AUTO_DELETED.getId())
                continue;
            site_hash.put(site.getOid(), site);
        }

        
        //check user access for every site role for given study id
        for (UserRoleAccess user_role_access : user_account.getUserRoleAccess()) {
            GroupAuthDefinition groupAuthDef = user_role_access.getGroupAuthDef();
            // Only site-type groups are considered; study and all-studies assignments are skipped
            // here.
            if (!groupAuthDef.getGroup_type().equals("site"))
                continue;
            
            cur_site = site_hash.get(groupAuthDef.getOc_oid_reference_list());
            //is not in this parent study , skip
            if (cur_site == null)
                continue;

            if (isRoleDataNeeded) {
                site_role = user_role_access.getRole();
                // The localized description is cached on the Role object, so the property lookup
                // runs only while it is still null.
                if (site_role.getI18nDescription() == null) {
                    String role_i18n_description = lpvdao.getPropertyDescription(site_role.getRoleName(), locale);
                    site_role.setI18nDescription(role_i18n_description);
                }
                node_title = cur_site.getName() + " (" + site_role.getI18nDescription() + ")";
                // With role data the node takes the group id from the role assignment; the branch
                // without role data takes it from the group definition.
                cur_node = new StudyUserRoleTreeNode(site_role, cur_site, user_role_access.getGroup_id().intValue(), "site", "site", node_title);
            } 
            else {
                node_title = cur_site.getName();
                cur_node = new StudyUserRoleTreeNode(cur_site, groupAuthDef.getId().intValue() , "site", "site", node_title); 
            }
            
            // Removed assignments still produce a node, marked with an attribute so the view can
            // tell them apart.
            if (user_role_access.getStatus() == status_removed) 
                cur_node.addAttr("group_assigment" , "removed");

            cur_node.getData().setIcon("site");
            cur_node.addAttr("id", String.valueOf(cur_site.getId()));
            cur_node.addAttr("oid", cur_site.getOid());
            cur_node.addAttr("parent_id", String.valueOf(parentStudyId));
            cur_node.addAttr("ocType", "site");

            collection_of_nodes.add(cur_node);
        }//end of loop
        
        return collection_of_nodes;
    }
    
    
    /**
     * Builds the viewed user's study list. When an active ALL_STUDIES assignment exists, the study
     * nodes become children of one all-studies node; otherwise they are returned flat. Returns
     * null only when user_account is unset.
     */
    public List<TreeModelInterface> getViewUserStudyNodes(boolean isRoleDataNeeded, LocalePropertyValueDao lpvdao, StudyDAO sdao, ResourceBundle resword) {
        
        if (user_account == null)
            return null;
        
        List<TreeModelInterface> tree = new ArrayList<TreeModelInterface>();
        StudyBean study = null;
        Role study_role = null;
        StudyUserRoleTreeNode cur_node = null;
        StudyUserRoleTreeNode all_study_node = null;
        List<TreeModelInterface> temp = new ArrayList<TreeModelInterface>();
        
        for (UserRoleAccess user_role_access :  user_account.getUserRoleAccess()) {
            GroupAuthDefinition groupAuthDef = user_role_access.getGroupAuthDef(); 
            // Each active ALL_STUDIES assignment builds a fresh wrapper node, so with several of
            // them the last one is kept.
            if (groupAuthDef.getGroup_type().equals("ALL_STUDIES") && user_role_access.getStatus() != status_removed) {
                all_study_node = this.buildAllStudyNode(resword);
                if (user_role_access.getStatus() == status_removed) 
                    all_study_node.addAttr("group_assigment" , "removed");
                
                all_study_node.addAttr("ocType", "all_study");
                if (isRoleDataNeeded) {
                    study_role = user_role_access.getRole(); 
                    if (study_role.getI18nDescription() == null) {
                        String role_i18n_description = lpvdao.getPropertyDescription(study_role.getRoleName(), locale);
                        study_role.setI18nDescription(role_i18n_description);
                    }
                    if (study_role != null)
                        all_study_node.getData().setTitle(resword.getString("all_study")+ " (" + study_role.getI18nDescription() + ")");
                }
            } 
            if (groupAuthDef.getGroup_type().equals("study") )
            {
                // The study is fetched by the group's OID reference for every study assignment;
                // deleted or auto-deleted studies are skipped.
                study = sdao.findByOid(groupAuthDef.getOc_oid_reference_list());
                if (study.getStatus().getId() == Status.DELETED.getId() || study.getStatus().getId() == Status.AUTO_DELETED.getId())
                    continue;

                if (isRoleDataNeeded) {
                    study_role = user_role_access.getRole();
                    // Unlike the other branches, the description is looked up on every pass and
                    // overwrites any cached value.
                    String role_i18n_description = lpvdao.getPropertyDescription(study_role.getRoleName(), locale);
                    study_role.setI18nDescription(role_i18n_description);
                    // The title is passed empty here and set on the next line.
                    cur_node = new StudyUserRoleTreeNode(study_role, study, groupAuthDef.getId().intValue() ,"study","study","");            
                    cur_node.getData().setTitle(study.getName() + " (" + study_role.getI18nDescription() + ")");
                }
                else {
                    cur_node = new StudyUserRoleTreeNode(study, groupAuthDef.getId().intValue() ,"study","study","");
                    cur_node.getData().setTitle(study.getName());
                }
                
                if (user_role_access.getStatus() == status_removed) 
                    cur_node.addAttr("group_assigment" , "removed");

                temp.add(cur_node);
            }
        }
        
        // Example: one ALL_STUDIES assignment plus two study assignments give a one-element list
        // whose node has two children; without ALL_STUDIES the same data gives a list of two study
        // nodes.
        if (all_study_node != null) {
            all_study_node.setChildren(temp);
            tree.add(all_study_node);
        }
        else 
            tree = temp;
         
        return tree;
    }
    
    
    // builds a tree of the current user's studies with their sites as children
    public StudyUserRoleTreeNode buildStudySiteTree(StudyDAO sdao) {
        
        // Works from the system account, not the viewed one. The root is an unnamed node; each
        // active study assignment adds a child, and that group's child groups add site
        // grandchildren.
        if (oc_current_user_account == null)
            return null;
        
        StudyUserRoleTreeNode tree = new StudyUserRoleTreeNode();
        StudyBean study = null;
        Role study_role = null;
        StudyUserRoleTreeNode cur_node = null;
        StudyUserRoleTreeNode cur_child_node = null;
        GroupAuthDefinition groupAuthDef = null;
        
        for (UserRoleAccess user_role_access :  oc_current_user_account.getUserRoleAccess()) {
            
            groupAuthDef = user_role_access.getGroupAuthDef();
            
            if (user_role_access.getStatus() == status_removed  || !groupAuthDef.getGroup_type().equals("study")) 
                continue;
            
            // A deleted or auto-deleted study is skipped together with all of its sites.
            study = sdao.findByOid(groupAuthDef.getOc_oid_reference_list());
            if (study.getStatus().getId() == Status.DELETED.getId() || study.getStatus().getId() == Status.AUTO_DELETED.getId())
                continue;
            
            study_role = user_role_access.getRole();            
            cur_node = new StudyUserRoleTreeNode(study_role,  study , groupAuthDef.getId().intValue());
            tree.addChild(cur_node);
            //this is for sites
            groupAuthDef.getChildrenGroupList();
            // Sites come from the group definition's children, and each site's role comes from
            // that child's own UserRoleAccess rather than from the study assignment. Site status
            // is not checked here.
            for (GroupAuthDefinition site_group : groupAuthDef.getChildrenGroupList()) {
                study = sdao.findByOid(site_group.getOc_oid_reference_list());
                study_role = site_group.getUserRoleAccess().getRole();
                cur_child_node = new StudyUserRoleTreeNode(study_role,study, site_group.getId().intValue());
                cur_node.addChild(cur_child_node);

            }
        }
        
        return tree;
    }
    
    
    /**
     * Returns the studies where the system account holds the given permission. If an ALL_STUDIES
     * assignment grants it, every non-deleted parent study is returned under one all-studies node;
     * otherwise there is one node per study assignment whose role has the permission.
     */
    public List<TreeModelInterface> getUserStudiesForPermission(String permission, StudyDAO sdao, ResourceBundle resword) {
        if (oc_current_user_account == null)
            return null;

        List<TreeModelInterface> collection_of_nodes = processAllStudiesCase(permission,sdao,resword);
        
        // The super-admin flag lives on the account, so a value stored before this call also sends
        // control down this branch.
        if (collection_of_nodes != null  && oc_current_user_account.getIsSuperAdmin())
            return collection_of_nodes;
        
        collection_of_nodes = processStudyNodesForPermission(permission,sdao);
       
        return collection_of_nodes;
    }
    
    /**
     * Appends the viewed user's role descriptions to the titles of nodes that are already built,
     * matching each node's OID against each assignment's group OID reference. Only top-level nodes
     * and their direct children are indexed. Example: a node titled "Study A" that matches a role
     * described "Monitor" becomes "Study A (Monitor)"; a second matching assignment appends again
     * and its role replaces the first.
     */
    public void attachUserRolesInfo(List<TreeModelInterface> nodesToProcess, LocalePropertyValueDao lpvdao) {
        HashMap<String,StudyUserRoleTreeNode> nodes_hash = new HashMap<String,StudyUserRoleTreeNode>();
        StudyUserRoleTreeNode node = null;
        StudyUserRoleTreeNode child_node = null;
        GroupAuthDefinition groupAuthDef = null;
        Role node_role = null;
        
        for (TreeModelInterface temp_node : nodesToProcess) {
            node = (StudyUserRoleTreeNode)temp_node;
            nodes_hash.put(node.getNodeOid(), node);
            if (node.getChildren() != null && node.getChildren().size() > 0) {
                for (TreeModelInterface temp1_node : node.getChildren()) {
                    child_node = (StudyUserRoleTreeNode)temp1_node;
                    nodes_hash.put(child_node.getNodeOid(),child_node);
                }
            }
        }
        
        // Every assignment is considered, whatever its status or group type; user_account must be
        // set.
        for (UserRoleAccess user_role_access :  user_account.getUserRoleAccess()) {
            groupAuthDef = user_role_access.getGroupAuthDef();
            node_role = user_role_access.getRole();

            if (node_role.getI18nDescription() == null) {
                String role_i18n_description = lpvdao.getPropertyDescription(node_role.getRoleName(), locale);
                node_role.setI18nDescription(role_i18n_description);
            }
            
            node = nodes_hash.get(groupAuthDef.getOc_oid_reference_list());
            if (node != null) {
                node.setRole(node_role);
                node.getData().setTitle(node.getData().getTitle() + " (" + node_role.getI18nDescription() + ")");
            }
        }
    }
    
    
    /**
     * Matches the permission against each permission's access URL, ignoring case; a role with no
     * permissions yields false.
     */
    private boolean isRoleHasPermission(Role role,String permission) {
        for (Permissions perm : role.getPermissions()) {
            if (perm.getAccess_url().equalsIgnoreCase(permission))
                return true;
        }
        return false;
    }

    
    /**
     * Builds one node per active study assignment whose role holds the permission. Studies are
     * read from the account's study cache first, and misses are fetched and added to it so later
     * calls can reuse them.
     */
    private List<TreeModelInterface> processStudyNodesForPermission(String permission, StudyDAO sdao) {
        List<TreeModelInterface> collection_of_nodes = new ArrayList<TreeModelInterface>();
        boolean isRoleHasPermission = false;
        StudyBean cur_study = null;
        String cur_study_oid = null;
        Role study_role = null;
        StudyUserRoleTreeNode cur_node = null;
        
        for (UserRoleAccess user_role_access :  oc_current_user_account.getUserRoleAccess()) {
            GroupAuthDefinition groupAuthDef = user_role_access.getGroupAuthDef();

            if (groupAuthDef.getGroup_type().equals("study") && user_role_access.getStatus() != status_removed) {
                
                study_role = user_role_access.getRole();
                isRoleHasPermission = isRoleHasPermission(study_role,permission);
                
                if (!isRoleHasPermission) 
                    continue;

                cur_study_oid = groupAuthDef.getOc_oid_reference_list();
                if (oc_current_user_account.getStudyBeansHash() != null)
                    cur_study = oc_current_user_account.getStudyBeansHash().get(cur_study_oid);
                if (cur_study == null) {
                    cur_study = sdao.findByOid(cur_study_oid);
                    oc_current_user_account.addStudyToHash(cur_study);
                }                    
                cur_node = new StudyUserRoleTreeNode(cur_study, groupAuthDef.getId().intValue(), "study","study",cur_study.getName());
                collection_of_nodes.add(cur_node);
            }//inner if
        }//loop
        return collection_of_nodes;
    }


    
    /**
     * Scans the system account for active ALL_STUDIES assignments. Returns null as soon as one
     * lacks the permission; otherwise all non-deleted parent studies become children of one
     * all-studies node. Study nodes carry group id -2 and the all-studies node -1.
     */
    private List<TreeModelInterface> processAllStudiesCase(String permission,  StudyDAO sdao, ResourceBundle resword) {
        List<TreeModelInterface> collection_of_nodes = new ArrayList<TreeModelInterface>();
        StudyUserRoleTreeNode all_study_node = null;
        StudyUserRoleTreeNode study_node = null;
        UserRoleAccess user_role_access = null;
        
        
        for (int count=0;count<oc_current_user_account.getUserRoleAccess().size();count++) {
            user_role_access = oc_current_user_account.getUserRoleAccess().get(count);
            GroupAuthDefinition groupAuthDef = user_role_access.getGroupAuthDef();
            
            if (groupAuthDef.getGroup_type().equals("ALL_STUDIES") && user_role_access.getStatus() != status_removed) {
                
                boolean isRoleHasPermission = isRoleHasPermission(user_role_access.getRole(),permission);
                
                if (!isRoleHasPermission)
                    return null;
                
                // The flag is stored on the shared account; getUserSitesForPermission later reads
                // it to return every site.
                oc_current_user_account.setIsSuperAdmin(true);
                all_study_node = this.buildAllStudyNode(resword);
                List<StudyBean> studies = sdao.findAllParents();
                for (StudyBean study : studies) {
                    if (study.getStatusId() == Status.DELETED.getId() || study.getStatusId() == Status.AUTO_DELETED.getId()) 
                        continue;

                    study_node = new StudyUserRoleTreeNode(study, -2, "study", "study", study.getName());                                        
                    all_study_node.addChild(study_node);
                }//internal loop
            }//if
        }

        collection_of_nodes.add(all_study_node);
        return collection_of_nodes;
    }
    

    /**
     * Lists the sites of one parent study that the system account may use for a permission. A
     * super admin gets every site of the parent with group id -2; otherwise only sites matched by
     * active site assignments whose role has the permission. Deleted sites are not filtered in
     * this method.
     */
    public List<TreeModelInterface> getUserSitesForPermission(String permission, StudyDAO sdao, ResourceBundle resword, int parentStudyId) {
        if (oc_current_user_account == null)
            return null;

        List<TreeModelInterface> collection_of_nodes = new ArrayList<TreeModelInterface>();
        boolean isRoleHasPermission = false;

        List<StudyBean> sites = sdao.findAllByParent(parentStudyId);
        // Keying the parent's sites by OID means site assignments that belong to other parents
        // find no entry and add no node.
        HashMap<String,StudyBean> sites_hash = new HashMap<String,StudyBean>();
        for (StudyBean site : sites)
            sites_hash.put(site.getOid(),site);
        
        String cur_study_oid = null;
        StudyBean cur_site = null;        
        
        if (oc_current_user_account.getIsSuperAdmin()) {
            for (StudyBean site : sites) {
                StudyUserRoleTreeNode cur_node = new StudyUserRoleTreeNode(site, -2, "site", "site",site.getName());
                collection_of_nodes.add(cur_node);                
            }
        }
        else {        
            for (UserRoleAccess user_role_access :  oc_current_user_account.getUserRoleAccess()) {
                GroupAuthDefinition groupAuthDef = user_role_access.getGroupAuthDef();

                if (groupAuthDef.getGroup_type().equals("site") && user_role_access.getStatus() != status_removed) {
                    
                    isRoleHasPermission = isRoleHasPermission(user_role_access.getRole(),permission);
                    if (!isRoleHasPermission) 
                        continue;
                    
                    cur_study_oid = groupAuthDef.getOc_oid_reference_list();
                    cur_site = sites_hash.get(cur_study_oid);
                    if (cur_site != null) {    
                        StudyUserRoleTreeNode cur_node = new StudyUserRoleTreeNode(cur_site, groupAuthDef.getId().intValue(), "site","site",cur_site.getName());
                        collection_of_nodes.add(cur_node);
                    }
                }//inner if
            }//loop
        }
        return collection_of_nodes;
    }

    
    /**
     * Builds the root node for all-studies access: OID attribute "ALL_STUDIES", group id -1, open
     * state, and the localized "all_study" label as name, attribute and title.
     */
    private StudyUserRoleTreeNode buildAllStudyNode(ResourceBundle resword) {
        StudyUserRoleTreeNode all_study_node = new StudyUserRoleTreeNode();
        
        all_study_node.setNodeName("ALL_STUDIES");
        all_study_node.setGroupId(-1);
        all_study_node.addAttr("oid", "ALL_STUDIES");
        // This replaces the name set a few lines above, so the node ends up named by the localized
        // label.
        all_study_node.setNodeName(resword.getString("all_study"));
        all_study_node.addAttr("nodeName",  resword.getString("all_study"));
        all_study_node.addAttr("groupId", "-1");
        all_study_node.setState("open");
        all_study_node.getData().setIcon("all_study");
        all_study_node.getData().setTitle(resword.getString("all_study"));
        all_study_node.addAttr("ocType", "all_study");
        
        return all_study_node;
    }
    
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    
    /**
     * Returns the given list unchanged.
     */
    public List<TreeModelInterface> removeObjectsNotAllowedForSystemUser(List<TreeModelInterface> treeModelList) {
        return treeModelList;
    }    

    
    /**
     * Turns submitted form fields into new UserRoleAccess records owned by the current system
     * account. Only parameters whose names start with "study." and whose value is a role id of at
     * least 1 are used. The records are built and returned here, not saved.
     */
    public List<UserRoleAccess> assignRoles(HttpServletRequest request, ServletContext context) {
        List<UserRoleAccess> userRoleAccess = new ArrayList<UserRoleAccess>();
        boolean isActiveStudySet = false;
        
        GroupAuthenticationDao grpDao = (GroupAuthenticationDao) SpringServletAccess.getApplicationContext(context)
                .getBean("groupAuthenticationDefinitionDAO");
        
        GroupAuthDefinition groupAuthentication = null;
        Integer role_value = null;
        String delimiter = "\\.";
        String[] temp = null;
        int group_id = -3;
        Enumeration<String> e = request.getParameterNames();        
        
        while (e.hasMoreElements()) {
            String attName = e.nextElement();
            if (attName.startsWith("study.")) {
                role_value = Integer.valueOf(request.getParameter(attName));
                
                if (role_value != null && role_value.intValue() >= 1) {
                    // The name is split on dots: the third part is taken as the group OID
                    // reference and the fourth as the group id. Example: "study.x.S_1.12" with
                    // value 3 gives group 12 and role 3. A missing or non-numeric fourth part
                    // skips the parameter.
                    temp = attName.split(delimiter);
                    try {
                        group_id = Integer.parseInt(temp[3]);
                    } catch(Exception e1) {
                        continue;
                    }
                    
                    UserRoleAccess uAxs = new UserRoleAccess();
                    
                    // Negative ids other than -1, such as the -2 given to super-admin nodes, are
                    // resolved to a real group through its OID reference; -1, the all-studies
                    // node's id, is kept as given. An OID with no group is skipped.
                    if (group_id < 0 && group_id != -1) {
                        groupAuthentication = grpDao.findByColumnName(temp[2], "oc_oid_reference_list");
                        if (groupAuthentication == null)
                              continue;
                        group_id = groupAuthentication.getId();
                    }
                    
                    uAxs.setGroup_id(group_id);
                    uAxs.setRole_id(role_value);
                    uAxs.setStatus(Status.AVAILABLE);
                    userRoleAccess.add(uAxs); 
                    // Owner and creation date are set after the record is added, which still takes
                    // effect because the list holds the same object.
                    uAxs.setOwnerId(oc_current_user_account.getUserId());
                    uAxs.setDateCreated(new Date());
                }
            }
        }
        return userRoleAccess;
    }    

}
