// Replacement for xUtils 2 (not served by any registry): SELECT builder for DbUtils.findFirst/findAll, values bound as arguments; written from this app's callers.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public class Selector {

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> whereArgs = new ArrayList<Object>();
	private final StringBuilder orderBy = new StringBuilder();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where.setLength(0);
		whereArgs.clear();
		appendCondition(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		appendCondition(columnName, op, value);
		return this;
	}

	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	public Selector orderBy(String columnName, boolean desc) {
		if (orderBy.length() > 0) {
			orderBy.append(", ");
		}
		orderBy.append('[').append(columnName).append(']').append(desc ? " DESC" : " ASC");
		return this;
	}

	/** 值为null时 = 和 != 写成 IS NULL / IS NOT NULL */
	private void appendCondition(String columnName, String op, Object value) {
		where.append('[').append(columnName).append(']');
		if (value == null && "=".equals(op)) {
			where.append(" IS NULL");
		} else if (value == null && "!=".equals(op)) {
			where.append(" IS NOT NULL");
		} else {
			where.append(' ').append(op).append(" ?");
			// Values become ? arguments returned by toSqlInfo. xUtils 2's WhereBuilder instead
			// writes them into the SQL text.
			whereArgs.add(value);
		}
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** 完整的查询语句 */
	public SqlInfo toSqlInfo() {
		StringBuilder sql = new StringBuilder("SELECT * FROM [")
				.append(entityType.getAnnotation(Table.class).name()).append(']');
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy.length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return new SqlInfo(sql.toString(), whereArgs.toArray());
	}
}
