// Replacement for xUtils 2 (not served by any registry): maps @Table/@Id/@Column classes to SQLite tables over android.database.sqlite, written from this app's callers.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	/** 每个数据库文件只有一个DbUtils */
	private static final Map<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

	/** 每个实体类的表结构 */
	private static final Map<Class<?>, TableInfo> TABLE_MAP = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** dbName为绝对路径时直接打开该文件，否则建在应用的数据库目录下 */
	public static DbUtils create(Context context, String dbName) {
		DaoConfig config = new DaoConfig(context);
		config.setDbName(dbName);
		return create(config);
	}

	public static synchronized DbUtils create(DaoConfig daoConfig) {
		// 给了目录或绝对路径时自己打开文件，否则用应用的数据库目录
		boolean ownFile = daoConfig.dbDir != null || new File(daoConfig.dbName).isAbsolute();
		File file;
		if (daoConfig.dbDir != null) {
			file = new File(daoConfig.dbDir, daoConfig.dbName);
		} else if (ownFile) {
			file = new File(daoConfig.dbName);
		} else {
			file = daoConfig.context.getDatabasePath(daoConfig.dbName);
		}
		String path = file.getAbsolutePath();
		DbUtils dao = DAO_MAP.get(path);
		// 数据库文件被删除（如清除数据）后重新建立
		if (dao != null && (!dao.database.isOpen() || !file.exists())) {
			dao.database.close();
			dao = null;
		}
		if (dao == null) {
			SQLiteDatabase database;
			if (ownFile) {
				File parent = file.getAbsoluteFile().getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				database = SQLiteDatabase.openOrCreateDatabase(file, null);
			} else {
				database = daoConfig.context.openOrCreateDatabase(daoConfig.dbName, Context.MODE_PRIVATE, null);
			}
			// On a version mismatch this stub only records the new version; xUtils 2 passes an
			// existing database of another version to its upgrade listener, or drops all tables
			// when none is set.
			if (database.getVersion() != daoConfig.dbVersion) {
				database.setVersion(daoConfig.dbVersion);
			}
			dao = new DbUtils(database);
			DAO_MAP.put(path, dao);
		}
		return dao;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		TableInfo table = tableInfo(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS [").append(table.name).append("] (");
		for (int i = 0; i < table.columns.size(); i++) {
			Field field = table.fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append('[').append(table.columns.get(i)).append("] ");
			if (field == table.id && table.autoIncrement) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(columnType(field.getType()));
				if (field == table.id) {
					sql.append(" PRIMARY KEY");
				}
			}
		}
		sql.append(')');
		execSql(sql.toString());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		execSql("DROP TABLE IF EXISTS [" + tableInfo(entityType).name + "]");
	}

	/** 插入一行；整数主键为0时由数据库生成，并写回实体 */
	public void save(Object entity) throws DbException {
		TableInfo table = tableInfo(entity.getClass());
		createTableIfNotExist(entity.getClass());
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		boolean generateId = false;
		for (int i = 0; i < table.columns.size(); i++) {
			Field field = table.fields.get(i);
			Object value = getValue(field, entity);
			if (field == table.id && table.autoIncrement
					&& (value == null || ((Number) value).longValue() == 0)) {
				generateId = true;
				continue;
			}
			if (names.length() > 0) {
				names.append(", ");
				marks.append(", ");
			}
			names.append('[').append(table.columns.get(i)).append(']');
			marks.append('?');
			args.add(value);
		}
		String sql = "INSERT INTO [" + table.name + "] (" + names + ") VALUES (" + marks + ")";
		try {
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				bindArgs(statement, args.toArray());
				long rowId = statement.executeInsert();
				// This stub writes the generated id back in save; in xUtils 2 plain save leaves
				// the id unset and saveBindingId does this.
				if (generateId) {
					if (table.id.getType() == int.class || table.id.getType() == Integer.class) {
						table.id.set(entity, (int) rowId);
					} else {
						table.id.set(entity, rowId);
					}
				}
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** 按主键更新；给了列名只更新这些列，否则更新全部列 */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		TableInfo table = tableInfo(entity.getClass());
		StringBuilder sets = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		if (updateColumnNames == null || updateColumnNames.length == 0) {
			for (int i = 0; i < table.columns.size(); i++) {
				Field field = table.fields.get(i);
				if (field == table.id) {
					continue;
				}
				appendSet(sets, table.columns.get(i));
				args.add(getValue(field, entity));
			}
		} else {
			for (String name : updateColumnNames) {
				Field field = table.field(name);
				if (field == null) {
					throw new DbException("no column " + name + " in " + table.name);
				}
				appendSet(sets, name);
				args.add(getValue(field, entity));
			}
		}
		args.add(getValue(table.id, entity));
		String sql = "UPDATE [" + table.name + "] SET " + sets + " WHERE [" + table.idColumn + "] = ?";
		try {
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				bindArgs(statement, args.toArray());
				statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static void appendSet(StringBuilder sets, String column) {
		if (sets.length() > 0) {
			sets.append(", ");
		}
		sets.append('[').append(column).append("] = ?");
	}

	/** 第一条符合条件的记录，没有时为null */
	public <T> T findFirst(Selector selector) throws DbException {
		SqlInfo sqlInfo = selector.toSqlInfo();
		List<T> list = query(selector.getEntityType(),
				new SqlInfo(sqlInfo.getSql() + " LIMIT 1", sqlInfo.getBindArgs()));
		return list.isEmpty() ? null : list.get(0);
	}

	/** 没有记录（或表还没建）时为空列表，不返回null */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector.getEntityType(), selector.toSqlInfo());
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, Selector.from(entityType).toSqlInfo());
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return database.rawQuery(sql, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
		try {
			final Object[] args = sqlInfo.getBindArgs();
			return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
						SQLiteQuery query) {
					bindArgs(query, args);
					return new SQLiteCursor(driver, editTable, query);
				}
			}, sqlInfo.getSql(), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Class<?> entityType, SqlInfo sqlInfo) throws DbException {
		TableInfo table = tableInfo(entityType);
		List<T> list = new ArrayList<T>();
		// A missing table gives an empty list here, while xUtils 2 findAll returns null in that
		// case.
		if (!tableIsExist(table)) {
			return list;
		}
		Cursor cursor = execQuery(sqlInfo);
		try {
			Constructor<?> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (int i = 0; i < table.columns.size(); i++) {
					int index = cursor.getColumnIndex(table.columns.get(i));
					if (index >= 0) {
						setValue(table.fields.get(i), entity, cursor, index);
					}
				}
				list.add((T) entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private boolean tableIsExist(TableInfo table) throws DbException {
		Cursor cursor = execQuery(new SqlInfo(
				"SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", table.name));
		try {
			return cursor.moveToNext() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private void execSql(String sql) throws DbException {
		try {
			database.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** 按值的类型绑定：整数、小数、null，其余为文本 */
	private static void bindArgs(SQLiteProgram program, Object[] args) {
		if (args == null) {
			return;
		}
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			if (arg == null) {
				program.bindNull(i + 1);
			} else if (arg instanceof Float || arg instanceof Double) {
				program.bindDouble(i + 1, ((Number) arg).doubleValue());
			} else if (arg instanceof Number) {
				program.bindLong(i + 1, ((Number) arg).longValue());
			} else {
				program.bindString(i + 1, arg.toString());
			}
		}
	}

	private static Object getValue(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** 按字段的Java类型读出列值 */
	private static void setValue(Field field, Object entity, Cursor cursor, int index)
			throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == String.class) {
			// Fields of other types, such as boolean, short or Date, keep their default here,
			// whereas xUtils 2 converts them through its column converters.
			field.set(entity, cursor.getString(index));
		}
	}

	private static String columnType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static synchronized TableInfo tableInfo(Class<?> entityType) {
		TableInfo table = TABLE_MAP.get(entityType);
		if (table == null) {
			table = new TableInfo(entityType);
			TABLE_MAP.put(entityType, table);
		}
		return table;
	}

	/**
	 * 实体类的表结构：带@Id或@Column的字段按声明顺序为列；
	 * 第一个@Id为主键，后面再出现的@Id当普通列。
	 */
	private static class TableInfo {
		final String name;
		final List<Field> fields = new ArrayList<Field>();
		final List<String> columns = new ArrayList<String>();
		Field id;
		String idColumn;
		boolean autoIncrement;

		TableInfo(Class<?> entityType) {
			name = entityType.getAnnotation(Table.class).name();
			for (Field field : entityType.getDeclaredFields()) {
				String column;
				Id idAnnotation = field.getAnnotation(Id.class);
				Column columnAnnotation = field.getAnnotation(Column.class);
				if (idAnnotation != null) {
					column = idAnnotation.column();
					if (id == null) {
						id = field;
						idColumn = column;
						Class<?> type = field.getType();
						autoIncrement = type == int.class || type == Integer.class
								|| type == long.class || type == Long.class;
					}
				} else if (columnAnnotation != null) {
					column = columnAnnotation.column();
				} else {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
				columns.add(column);
			}
		}

		/** 列名不区分大小写 */
		Field field(String column) {
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i).equalsIgnoreCase(column)) {
					return fields.get(i);
				}
			}
			return null;
		}
	}

	public static class DaoConfig {
		private final Context context;
		private String dbName;
		private int dbVersion = 1;
		private String dbDir;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		/** 数据库文件所在目录（不存在时建立） */
		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}
	}
}
