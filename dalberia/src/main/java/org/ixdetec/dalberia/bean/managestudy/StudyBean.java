/*
 * Holder for one row of table study, filled by StudyDAO, with the status kept as the Status enum.
 */
package org.ixdetec.dalberia.bean.managestudy;

import org.ixdetec.dalberia.domain.Status;

/**
 * A study or, when it has a parent study, a site.
 */
public class StudyBean {

	private int id;
	private String name;
	private String oid;
	/**
	 * This is 0 for a top-level study, because StudyDAO reads the column with getInt, which gives
	 * 0 for SQL NULL.
	 */
	private int parentStudyId;
	private Status status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public int getParentStudyId() {
		return parentStudyId;
	}

	public void setParentStudyId(int parentStudyId) {
		this.parentStudyId = parentStudyId;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Throws NullPointerException when status is null, which is what Status.getById returns for an
	 * unknown id.
	 */
	public int getStatusId() {
		return status.getId();
	}
}
