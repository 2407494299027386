package org.ixdetec.dalberia.domain;

import javax.persistence.AttributeConverter;

/**
 * Status of a record, by the id stored in its status_id column.
 */
public enum Status {
	/**
	 * The ids are the stored status_id values, so changing one changes how existing rows read; ids
	 * with no constant read as null.
	 */
	AVAILABLE(1), DELETED(5), AUTO_DELETED(7);

	private final int id;

	Status(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * The status with that id, null for an id that is none of these.
	 */
	public static Status getById(int id) {
		for (Status status : values()) {
			if (status.id == id)
				return status;
		}
		return null;
	}

	/**
	 * Maps a status_id column to a Status.
	 */
	public static class IdConverter implements AttributeConverter<Status, Integer> {
		@Override
		public Integer convertToDatabaseColumn(Status status) {
			return status == null ? null : status.getId();
		}

		@Override
		public Status convertToEntityAttribute(Integer id) {
			// A null column stays null, and an id without a constant also gives null, not an
			// error.
			return id == null ? null : getById(id);
		}
	}
}
