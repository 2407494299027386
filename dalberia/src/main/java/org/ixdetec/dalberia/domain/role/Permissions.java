/*
 * Entity for table permissions. The URL, the parameters and the navbar name come from the row,
 * while the module name, description and active flag are transient and are set by callers before
 * display.
 */
package org.ixdetec.dalberia.domain.role;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "permissions")
public class Permissions {

	@Id
	private Integer id;

	private String access_url;

	private String access_parameters;

	@Column(name = "name_for_navbar")
	private String nameForNavbar;

	@Transient
	private String moduleName;

	@Transient
	private String description;

	/**
	 * Transient and primitive, so every loaded entity starts out false until setIsActive is
	 * called.
	 */
	@Transient
	private boolean isActive;

	public Integer getId() {
		return id;
	}

	public String getAccess_url() {
		return access_url;
	}

	public String getAccess_parameters() {
		return access_parameters;
	}

	public String getNameForNavbar() {
		return nameForNavbar;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The getter is named getIsActive, so bean property access sees a property called isActive.
	 */
	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
}
