/*
 * Entity for table user_role_access, which links an account to a role on a group. Group and role
 * ids are written through the plain Integer fields. The two eager many-to-one fields read the same
 * columns but are neither insertable nor updatable, so setting group_id or role_id is the only way
 * to change the link, and the objects reflect it only after a reload.
 */
package org.ixdetec.dalberia.domain.role;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.ixdetec.dalberia.domain.Status;

@Entity
@Table(name = "user_role_access")
public class UserRoleAccess {

	@Id
	private Integer id;

	private Integer group_id;

	private Integer role_id;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "group_id", insertable = false, updatable = false)
	private GroupAuthDefinition groupAuthDef;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "role_id", insertable = false, updatable = false)
	private Role role;

	/**
	 * Status.IdConverter stores the enum's id (1, 5 or 7) in status_id, and any other stored id
	 * reads back as null.
	 */
	@Column(name = "status_id")
	@Convert(converter = Status.IdConverter.class)
	private Status status;

	/**
	 * StudySiteTreeTest expects assignRoles to set this to the acting account's id.
	 */
	@Column(name = "owner_id")
	private Integer ownerId;

	@Column(name = "date_created")
	private Date dateCreated;

	public Integer getGroup_id() {
		return group_id;
	}

	public void setGroup_id(Integer group_id) {
		this.group_id = group_id;
	}

	public Integer getRole_id() {
		return role_id;
	}

	public void setRole_id(Integer role_id) {
		this.role_id = role_id;
	}

	public GroupAuthDefinition getGroupAuthDef() {
		return groupAuthDef;
	}

	public Role getRole() {
		return role;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Setter only: the date is written through this class but never read back through it.
	 */
	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}
}
