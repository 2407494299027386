/*
 * Entity for table role. Its permissions are loaded eagerly through table role_permission, and two
 * transient fields are filled by setRole from the locale description DAO and the account DAO. The
 * update id and date are plain columns, and the updater account is looked up from that id rather
 * than mapped.
 */
package org.ixdetec.dalberia.domain.role;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.ixdetec.dalberia.dao.hibernate.LocalePropertyValueDao;
import org.ixdetec.dalberia.dao.hibernate.UserAccountDao;

@Entity
@Table(name = "role")
public class Role {

	@Id
	private Integer id;

	@Column(name = "role_name")
	private String roleName;

	/**
	 * EAGER with FetchMode.SELECT loads the permissions in a second query when the role loads, so
	 * they are present after the session closes.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "role_permission", joinColumns = @JoinColumn(name = "role_id"), inverseJoinColumns = @JoinColumn(name = "permission_id"))
	private List<Permissions> permissions;

	/**
	 * Holds the user_id of the account that last saved the role; setRole turns it into updater.
	 */
	@Column(name = "update_id")
	private Integer updateId;

	@Column(name = "date_updated")
	private Date dateUpdated;

	/**
	 * Not stored: stays null until setRole or setI18nDescription runs on this instance.
	 */
	@Transient
	private String i18nDescription;

	@Transient
	private UserAccount updater;

	/**
	 * Sets the description of the role name in that locale and the account that last updated
	 * the role (none when updateId is null).
	 */
	public void setRole(Locale locale, LocalePropertyValueDao lpvdao, UserAccountDao userAccountDao) {
		// The role name is the property name that is looked up, and only the locale's language,
		// not its country, selects the row.
		this.i18nDescription = lpvdao.getPropertyDescription(roleName, locale);
		// A role whose updateId is null gets a null updater without a query being run.
		this.updater = userAccountDao.findById(updateId);
	}

	public Integer getId() {
		return id;
	}

	public String getRoleName() {
		return roleName;
	}

	public List<Permissions> getPermissions() {
		return permissions;
	}

	public Integer getUpdateId() {
		return updateId;
	}

	/**
	 * Changing updateId does not refresh updater; setRole must run again for that.
	 */
	public void setUpdateId(Integer updateId) {
		this.updateId = updateId;
	}

	public Date getDateUpdated() {
		return dateUpdated;
	}

	public void setDateUpdated(Date dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public String getI18nDescription() {
		return i18nDescription;
	}

	public void setI18nDescription(String i18nDescription) {
		this.i18nDescription = i18nDescription;
	}

	public UserAccount getUpdater() {
		return updater;
	}
}
