package org.ixdetec.dalberia.domain.role;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * A group that roles are given on: all studies ("ALL_STUDIES"), one study ("study") or one site
 * ("site"), named by its OID.
 */
@Entity
@Table(name = "group_auth_definition")
public class GroupAuthDefinition {

	@Id
	private Integer id;

	private String group_type;

	private String oc_oid_reference_list;

	/**
	 * Parent and children both load eagerly, so loading any group also loads its ancestors and,
	 * through the children lists, every group below it.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parent_group_id")
	private GroupAuthDefinition parentGroup;

	@OneToMany(mappedBy = "parentGroup", fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("id")
	private List<GroupAuthDefinition> childrenGroupList;

	/**
	 * The accesses are ordered by id, so getUserRoleAccess gives the one with the lowest id.
	 */
	@OneToMany(mappedBy = "groupAuthDef", fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@OrderBy("id")
	private List<UserRoleAccess> userRoleAccessList;

	public Integer getId() {
		return id;
	}

	public String getGroup_type() {
		return group_type;
	}

	public String getOc_oid_reference_list() {
		return oc_oid_reference_list;
	}

	public GroupAuthDefinition getParentGroup() {
		return parentGroup;
	}

	public List<GroupAuthDefinition> getChildrenGroupList() {
		return childrenGroupList;
	}

	/**
	 * The role access on this group, the first by id where there are several, null where none.
	 */
	public UserRoleAccess getUserRoleAccess() {
		// An empty list gives null here, so callers must check for null before reading the role.
		return userRoleAccessList.isEmpty() ? null : userRoleAccessList.get(0);
	}
}
