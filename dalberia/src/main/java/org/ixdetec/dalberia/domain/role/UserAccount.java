/*
 * Entity for table user_account. Its role accesses are loaded eagerly by user_id, and it also
 * carries transient per-instance state: a super admin flag and a map of study beans keyed by OID.
 */
package org.ixdetec.dalberia.domain.role;

import java.util.HashMap;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.ixdetec.dalberia.bean.managestudy.StudyBean;

@Entity
@Table(name = "user_account")
public class UserAccount {

	@Id
	@Column(name = "user_id")
	private Integer userId;

	@Column(name = "user_name")
	private String userName;

	/**
	 * The join column user_id lives in table user_role_access, and ordering by id keeps the
	 * accesses in a stable order.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "user_id")
	@OrderBy("id")
	private List<UserRoleAccess> userRoleAccess;

	/**
	 * Not stored, so it is false on every load until setIsSuperAdmin is called.
	 */
	@Transient
	private boolean isSuperAdmin;

	// studies already read for this user, by OID
	@Transient
	private HashMap<String, StudyBean> studyBeansHash = new HashMap<String, StudyBean>();

	public void addStudyToHash(StudyBean study) {
		// A later study with the same OID replaces the earlier one, and a null OID is accepted as
		// a HashMap key.
		studyBeansHash.put(study.getOid(), study);
	}

	public Integer getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public List<UserRoleAccess> getUserRoleAccess() {
		return userRoleAccess;
	}

	public boolean getIsSuperAdmin() {
		return isSuperAdmin;
	}

	public void setIsSuperAdmin(boolean isSuperAdmin) {
		this.isSuperAdmin = isSuperAdmin;
	}

	/**
	 * Returns the live map, so changes made by callers show up in this account.
	 */
	public HashMap<String, StudyBean> getStudyBeansHash() {
		return studyBeansHash;
	}
}
