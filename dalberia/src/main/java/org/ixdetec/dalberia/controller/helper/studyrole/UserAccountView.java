/*
 * Wraps a UserAccount and turns its role accesses into a two-level tree of StudyUserRoleTreeNode:
 * an empty root whose children are studies and whose grandchildren are the sites under each study.
 * buildStudySiteTree looks each study and site up through the supplied StudyDAO by the OID stored
 * in its group definition. The locale is stored but not read by the tree builder.
 */
package org.ixdetec.dalberia.controller.helper.studyrole;

import java.util.Locale;

import org.ixdetec.dalberia.bean.managestudy.StudyBean;
import org.ixdetec.dalberia.dao.managestudy.StudyDAO;
import org.ixdetec.dalberia.domain.Status;
import org.ixdetec.dalberia.domain.role.GroupAuthDefinition;
import org.ixdetec.dalberia.domain.role.Role;
import org.ixdetec.dalberia.domain.role.UserAccount;
import org.ixdetec.dalberia.domain.role.UserRoleAccess;

public class UserAccountView {
	
	private UserAccount user_account;
	private Locale locale;
	
	public UserAccountView(UserAccount userAccount) {
		super();
		this.user_account = userAccount;
	}


	public UserAccount getUserAccount() {
		return user_account;
	}
	public void setUserAccount(UserAccount userAccount) {
		this.user_account = userAccount;
	}
	

	/**
	 * Returns null when no account is set. Otherwise each study group adds a node unless its study
	 * is deleted or auto-deleted, and groups of any other type are skipped. With two study groups,
	 * one deleted and one live holding two sites, the root gets one child that has two children.
	 */
	public StudyUserRoleTreeNode buildStudySiteTree(StudyDAO sdao){
		if(this.user_account == null) return null;
		StudyUserRoleTreeNode tree = new StudyUserRoleTreeNode();
		StudyBean study = null;
		Role study_role = null;

		StudyUserRoleTreeNode cur_node = null;
		StudyUserRoleTreeNode cur_child_node = null;
		
		for (UserRoleAccess user_role_access : this.user_account.getUserRoleAccess() ) {
			GroupAuthDefinition groupAuthDef = user_role_access.getGroupAuthDef();
			
			if(groupAuthDef.getGroup_type().equals("study")){
				 
				study = sdao.findByOid(groupAuthDef.getOc_oid_reference_list());
				// deleted and auto-deleted studies are left out of the tree
				if(study.getStatus().getId() == Status.DELETED.getId() 
					|| study.getStatus().getId() == Status.AUTO_DELETED.getId()) continue;
				study_role = user_role_access.getRole();
				cur_node = new StudyUserRoleTreeNode(study_role, study, groupAuthDef.getId());
				tree.addChild(cur_node);

				groupAuthDef.getChildrenGroupList();
				// Site nodes are added without the status check used for studies, and each
				// site group must have a user role access with a role.
				for(GroupAuthDefinition site_group: groupAuthDef.getChildrenGroupList()){
					study = sdao.findByOid(site_group.getOc_oid_reference_list());
					study_role = site_group.getUserRoleAccess().getRole();
					cur_child_node = new StudyUserRoleTreeNode(study_role, study, site_group.getId());
					cur_node.addChild(cur_child_node);
				}
	        	
			} 
		}
        return tree;		
	}
			

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}


		
}
