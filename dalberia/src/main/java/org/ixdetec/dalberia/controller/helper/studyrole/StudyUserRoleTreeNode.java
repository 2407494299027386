/*
 * Holds one node of a study and site tree, filled from a StudyBean and, for the role-taking
 * constructors, a Role, plus a display Data object, a string attribute map and a list of children.
 * The constructors that take an icon, type and title create data and attr and copy the study id,
 * OID, name, parent id and group id into attr as strings, so a node carries both typed fields and
 * a flat key map. The shorter constructors fill only the typed fields and leave data and attr
 * unset. Nodes are linked through addChild, either with a ready node or by building one from the
 * same arguments. Every constructor except the no-argument one reads the study's status id, so the
 * study must have a status.
 */
package org.ixdetec.dalberia.controller.helper.studyrole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixdetec.dalberia.bean.managestudy.StudyBean;
import org.ixdetec.dalberia.domain.role.Role;

public class StudyUserRoleTreeNode implements TreeModelInterface {
	
	/**
	 * Display title and icon; null for nodes from the two- and three-argument constructors.
	 */
	private Data data;
	/**
	 * Set to "closed" by the no-argument constructor and by the two constructors with icon, type
	 * and title; the other constructors leave it null.
	 */
	private String state;
	private int groupId;
	private int nodeId;
	private int nodeStatusId;
	/**
	 * No constructor sets this; only setNodeStatusDescription fills it.
	 */
	private String nodeStatusDescription;
	private int nodeParentId;
	private String nodeName;
	private String nodeOid;
	/**
	 * Set from role != null by the role constructors and setRole; stays false for nodes built from
	 * a study alone.
	 */
	private boolean isRoleAssigned = false;
	private String roleName;
	private String roleI18nName;
	private int roleId;
	private List<TreeModelInterface> children;
	/**
	 * Flat string copies of node fields under the keys id, oid, roleid, parent_id, ocType, groupId
	 * and nodeName.
	 */
	private HashMap<String, String> attr;

	
	
	/**
	 * Creates an empty node with no study or role fields, usable as a root that only holds
	 * children.
	 */
	public StudyUserRoleTreeNode() {
		super();
		this.children = new ArrayList<TreeModelInterface>();
		this.data = new Data();
		this.attr = new HashMap<String, String>();
		this.state = "closed";
	}
	
	/**
	 * role must be non-null, since its description, id and name are read right after role != null
	 * is stored. Numbers go into attr as decimal strings, so a study id 12 with parent 3 gives id
	 * "12" and parent_id "3".
	 */
	public StudyUserRoleTreeNode(Role role, StudyBean study, int group_id, String node_icon, String node_type, String node_title){
		super();
		this.data = new Data();
		this.attr = new HashMap<String, String>();
		this.children = new ArrayList<TreeModelInterface>();
		this.setGroupId(group_id);
		this.setRoleAssigned(role!=null);
		this.setRoleI18nName(role.getI18nDescription());
		this.setRoleId(role.getId());
		this.setRoleName(role.getRoleName());
	
		this.setNodeId(study.getId());
		this.setNodeName(study.getName());
		this.setNodeOid(study.getOid());
		this.setNodeParentId(study.getParentStudyId());
		this.setNodeStatusId(study.getStatus().getId());

		this.getData().setTitle(node_title);
		this.getData().setIcon(node_icon);
		this.addAttr("id", String.valueOf(study.getId()));		
		this.addAttr("oid", study.getOid());
		this.addAttr("roleid", String.valueOf(role.getId()));
		this.addAttr("parent_id", String.valueOf(study.getParentStudyId()));
		this.addAttr("ocType", node_type);
		this.addAttr("groupId", String.valueOf(group_id));
		this.addAttr("nodeName", study.getName());
		
		this.state = "closed";
	}
	/**
	 * Fills only the role and study fields; children is created but data, attr and state stay
	 * null, so getData().setTitle or addAttr on such a node needs setData or setAttr first.
	 */
	public StudyUserRoleTreeNode(Role role, StudyBean study, int group_id){
		super();

		this.children = new ArrayList<TreeModelInterface>();
		this.setGroupId(group_id);
		this.setRoleAssigned(role!=null);
		this.setRoleI18nName(role.getI18nDescription());
		this.setRoleId(role.getId());
		this.setRoleName(role.getRoleName());
		
	
		this.setNodeId(study.getId());
		this.setNodeName(study.getName());
		this.setNodeOid(study.getOid());
		this.setNodeParentId(study.getParentStudyId());
		this.setNodeStatusId(study.getStatus().getId());


	}
	
	/**
	 * Same as the role-taking constructor with icon, type and title, minus every role field and
	 * the roleid key, so isRoleAssigned stays false.
	 */
	public StudyUserRoleTreeNode(StudyBean study, int group_id, String node_icon, String node_type, String node_title){
		super();
		this.data = new Data();
		this.attr = new HashMap<String, String>();
		this.children = new ArrayList<TreeModelInterface>();
		this.setGroupId(group_id);		
	
		this.setNodeId(study.getId());
		this.setNodeName(study.getName());
		this.setNodeOid(study.getOid());
		this.setNodeParentId(study.getParentStudyId());
		this.setNodeStatusId(study.getStatus().getId());

		this.getData().setTitle(node_title);
		this.getData().setIcon(node_icon);
		
		this.addAttr("id", String.valueOf(study.getId()));
		this.addAttr("oid", study.getOid());
		this.addAttr("nodeName", study.getName());
		this.addAttr("parent_id", String.valueOf(study.getParentStudyId()));
		this.addAttr("ocType", node_type);
		this.addAttr("groupId", String.valueOf(group_id));
		
		this.state = "closed";
	}
	/**
	 * Study-only counterpart of the three-argument constructor: data, attr and state stay null.
	 */
	public StudyUserRoleTreeNode(StudyBean study, int group_id){
		super();
		this.children = new ArrayList<TreeModelInterface>();
		this.setGroupId(group_id);		
		this.setNodeId(study.getId());
		this.setNodeName(study.getName());
		this.setNodeOid(study.getOid());
		this.setNodeParentId(study.getParentStudyId());
		this.setNodeStatusId(study.getStatus().getId());
	}

	/**
	 * Copies the role fields and puts roleid into attr, so attr must already exist, as it does
	 * after the no-argument constructor or an icon-taking one; role must be non-null.
	 */
	public void setRole(Role role){
		this.setRoleAssigned(role!=null);
		this.setRoleI18nName(role.getI18nDescription());
		this.setRoleId(role.getId());
		this.setRoleName(role.getRoleName());
		this.addAttr("roleid", String.valueOf(role.getId()));
	}
	public boolean isRoleAssigned() {
		return isRoleAssigned;
	}

	public void setRoleAssigned(boolean isRoleAssigned) {
		this.isRoleAssigned = isRoleAssigned;
	}

	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * @return the roleId
	 */
	public int getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId the roleId to set
	 */
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return the roleName
	 */
	public String getRoleName() {
		return roleName;
	}




	/**
	 * @param roleName the roleName to set
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}




	/**
	 * @return the roleI18nName
	 */
	public String getRoleI18nName() {
		return roleI18nName;
	}




	/**
	 * @param roleI18nName the roleI18nName to set
	 */
	public void setRoleI18nName(String roleI18nName) {
		this.roleI18nName = roleI18nName;
	}




	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}




	/**
	 * @param nodeName the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}




	/**
	 * @return the nodeId
	 */
	public int getNodeId() {
		return nodeId;
	}




	/**
	 * @param studyId the studyId to set as the nodeId
	 */
	public void setNodeId(int studyId) {
		this.nodeId = studyId;
	}
	public int getNodeParentId() {
		return nodeParentId;
	}

	public void setNodeParentId(int nodeParentId) {
		this.nodeParentId = nodeParentId;
	}
	public String getNodeOid() {
		return nodeOid;
	}

	public void setNodeOid(String nodeOid) {
		this.nodeOid = nodeOid;
	}

	/**
	 * Returns the field itself, so changes made through it alter this node's children.
	 */
	public List<TreeModelInterface> getChildren() {
		return children;
	}

	/**
	 * Replaces the list reference; later addChild calls add to the list passed in.
	 */
	public void setChildren(List<TreeModelInterface> children) {
		this.children = children;
	}
	public void addChild(StudyUserRoleTreeNode child) {
		this.children.add(child);
	}	
	/**
	 * Builds the child with the full role constructor, so it gets data, attr and state "closed".
	 */
	public void addChild(Role role, StudyBean study, int group_id, String node_icon, String node_type, String node_title) {
		StudyUserRoleTreeNode new_node = new StudyUserRoleTreeNode(role, study, group_id, node_icon, node_type, node_title);
		this.getChildren().add(new_node);
	}
	public void addChild(StudyBean study, int group_id, String node_icon, String node_type, String node_title) {
		StudyUserRoleTreeNode new_node = new StudyUserRoleTreeNode(study, group_id, node_icon, node_type, node_title);
		this.getChildren().add(new_node);
	}


	public HashMap<String, String> getAttr() {
		return attr;
	}

	public void setAttr(HashMap<String, String> attr) {
		this.attr = attr;
	}
	/**
	 * Uses HashMap.put, so a repeated key replaces its earlier value.
	 */
	public void addAttr(String key, String value) {
		this.attr.put(key, value);
	}

	/**
	 * @return the nodeStatusId
	 */
	public int getNodeStatusId() {
		return nodeStatusId;
	}

	/**
	 * @param nodeStatusId the nodeStatusId to set
	 */
	public void setNodeStatusId(int nodeStatusId) {
		this.nodeStatusId = nodeStatusId;
	}

	/**
	 * @return the nodeStatusDescription
	 */
	public String getNodeStatusDescription() {
		return nodeStatusDescription;
	}

	/**
	 * @param nodeStatusDescription the nodeStatusDescription to set
	 */
	public void setNodeStatusDescription(String nodeStatusDescription) {
		this.nodeStatusDescription = nodeStatusDescription;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
