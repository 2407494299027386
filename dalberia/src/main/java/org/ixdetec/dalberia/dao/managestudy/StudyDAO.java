/*
 * Maps rows of table study to StudyBean objects through one private select helper, which binds
 * positional values, walks the result set and wraps any SQLException. Each public finder only
 * appends its where clause and ordering to the shared column list, and findByOid keeps the first
 * row of its result.
 */
package org.ixdetec.dalberia.dao.managestudy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.ixdetec.dalberia.bean.managestudy.StudyBean;
import org.ixdetec.dalberia.domain.Status;

/**
 * Reads table study with plain JDBC.
 */
public class StudyDAO {

	/**
	 * Ends in a space so the where clauses can be appended directly.
	 */
	private static final String SELECT = "select study_id, parent_study_id, name, oc_oid, status_id from study ";

	/**
	 * Each query takes its own connection from this source and closes it before returning.
	 */
	private final DataSource dataSource;

	public StudyDAO(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * The study or site with that OID, null when none.
	 */
	public StudyBean findByOid(String oid) {
		List<StudyBean> studies = select(SELECT + "where oc_oid = ?", oid);
		// There is no order by, so if two rows share an OID the database decides which comes
		// first.
		return studies.isEmpty() ? null : studies.get(0);
	}

	public List<StudyBean> findAllByParent(int parentStudyId) {
		// A study with no sites gives an empty list, never null.
		return select(SELECT + "where parent_study_id = ? order by study_id", parentStudyId);
	}

	/**
	 * The studies that have no parent.
	 */
	public List<StudyBean> findAllParents() {
		// The is null test is needed because = null matches no row in SQL.
		return select(SELECT + "where parent_study_id is null order by study_id");
	}

	private List<StudyBean> select(String sql, Object... values) {
		List<StudyBean> studies = new ArrayList<StudyBean>();
		// try-with-resources closes the statement and connection even when mapping a row throws.
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters are 1-based, so values[i] fills placeholder i + 1.
				statement.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				while (rs.next()) {
					StudyBean study = new StudyBean();
					study.setId(rs.getInt("study_id"));
					study.setParentStudyId(rs.getInt("parent_study_id"));
					study.setName(rs.getString("name"));
					study.setOid(rs.getString("oc_oid"));
					// A status_id other than 1, 5 or 7 leaves the bean with a null status.
					study.setStatus(Status.getById(rs.getInt("status_id")));
					studies.add(study);
				}
			}
		} catch (SQLException e) {
			// The exception is unchecked, so the finders need no throws clause; the SQLException
			// is kept as the cause.
			throw new IllegalStateException(e);
		}
		return studies;
	}
}
