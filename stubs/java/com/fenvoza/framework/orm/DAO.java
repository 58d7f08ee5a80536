// Stand-in for the host: a row of a table, its columns read from the database's own metadata.
package com.fenvoza.framework.orm;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBConn;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;

public abstract class DAO<T extends DAO<T>> implements Cloneable {
	static final class TableInfo {
		final List<String> columns = new ArrayList<String>();
		final List<Integer> types = new ArrayList<Integer>();
		final List<String> keys = new ArrayList<String>();
	}

	private static final Map<String, TableInfo> infos = new ConcurrentHashMap<String, TableInfo>();

	protected Mapx<String, Object> values = new Mapx<String, Object>();

	public String getTableName() {
		return getClass().getSimpleName();
	}

	/** Forgets the cached table metadata, for a database created anew. */
	public static void clearMetadata() {
		infos.clear();
	}

	TableInfo info() {
		return infos.computeIfAbsent(getTableName().toLowerCase(), k -> {
			TableInfo ti = new TableInfo();
			try (Connection conn = DBConn.open()) {
				try (ResultSet rs = conn.createStatement().executeQuery("select * from " + getTableName() + " where 1=0")) {
					ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						ti.columns.add(md.getColumnLabel(i));
						ti.types.add(md.getColumnType(i));
					}
				}
				DatabaseMetaData dm = conn.getMetaData();
				for (String name : new String[] { getTableName(), getTableName().toUpperCase(), getTableName().toLowerCase() }) {
					try (ResultSet rs = dm.getPrimaryKeys(null, null, name)) {
						while (rs.next()) {
							ti.keys.add(rs.getString("COLUMN_NAME"));
						}
					}
					if (!ti.keys.isEmpty()) {
						break;
					}
				}
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
			return ti;
		});
	}

	private int indexOf(String column) {
		List<String> cs = info().columns;
		for (int i = 0; i < cs.size(); i++) {
			if (cs.get(i).equalsIgnoreCase(column)) {
				return i;
			}
		}
		return -1;
	}

	public List<String> getColumnNames() {
		return info().columns;
	}

	public Object get(String column) {
		int i = indexOf(column);
		return i < 0 ? null : values.get(info().columns.get(i));
	}

	/** Sets a column's value, converted to the column's type; unknown columns are ignored. */
	public void set(String column, Object value) {
		int i = indexOf(column);
		if (i < 0) {
			return;
		}
		int type = info().types.get(i);
		if (value instanceof String) {
			String s = ((String) value).trim();
			if (type == Types.BIGINT || type == Types.INTEGER || type == Types.DECIMAL || type == Types.NUMERIC) {
				value = s.length() == 0 ? null : (Object) Mapx.toLong(s);
			} else if (type == Types.TIMESTAMP || type == Types.DATE) {
				value = parseDate(s);
			}
		} else if (value instanceof Boolean && type == Types.VARCHAR) {
			value = ((Boolean) value) ? "Y" : "N";
		} else if (value instanceof Date && (type == Types.VARCHAR || type == Types.CLOB)) {
			value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		} else if (value != null && !(value instanceof String) && (type == Types.VARCHAR || type == Types.CLOB)) {
			value = value.toString();
		}
		values.put(info().columns.get(i), value);
	}

	private static Date parseDate(String s) {
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				return new SimpleDateFormat(f).parse(s);
			} catch (Exception e) {
			}
		}
		return null;
	}

	protected long getLong(String column) {
		return Mapx.toLong(get(column));
	}

	protected String getString(String column) {
		Object v = get(column);
		return v == null ? null : v.toString();
	}

	protected Date getDate(String column) {
		Object v = get(column);
		return v instanceof Date ? (Date) v : null;
	}

	/** Takes the map's entries whose keys name columns of this table. */
	public void setValue(Map<String, ?> map) {
		for (Map.Entry<String, ?> e : map.entrySet()) {
			if (indexOf(e.getKey()) >= 0) {
				set(e.getKey(), e.getValue());
			}
		}
	}

	public void setValue(DataRow row) {
		setValue(row.toMapx());
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (String c : info().columns) {
			map.put(c, values.get(c));
		}
		return map;
	}

	private Q keyCondition() {
		Q q = new Q();
		List<String> keys = info().keys;
		for (int i = 0; i < keys.size(); i++) {
			if (i == 0) {
				q.where();
			} else {
				q.and();
			}
			q.eq(keys.get(i), get(keys.get(i)));
		}
		return q;
	}

	public boolean fill() {
		DataTable dt = new Q("select * from " + getTableName() + " ").append(keyCondition()).fetch();
		if (dt.getRowCount() == 0) {
			return false;
		}
		setValue(dt.getDataRow(0));
		return true;
	}

	public boolean insert() {
		Transaction t = new Transaction();
		t.insert(this);
		return t.commit();
	}

	public boolean update() {
		Transaction t = new Transaction();
		t.update(this);
		return t.commit();
	}

	public boolean delete() {
		Transaction t = new Transaction();
		t.delete(this);
		return t.commit();
	}

	public void insert(Connection conn) throws SQLException {
		List<Object> ps = new ArrayList<Object>();
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		for (String c : info().columns) {
			if (values.containsKey(c)) {
				cols.append(cols.length() == 0 ? "" : ",").append(c);
				marks.append(marks.length() == 0 ? "?" : ",?");
				ps.add(values.get(c));
			}
		}
		Q q = new Q("insert into " + getTableName() + " (" + cols + ") values (" + marks + ")", ps.toArray());
		DBConn.execute(conn, q.getSQL(), q.getParams());
	}

	public void update(Connection conn) throws SQLException {
		Q q = new Q("update " + getTableName() + " set ");
		boolean first = true;
		for (String c : info().columns) {
			if (!info().keys.contains(c)) {
				q.append((first ? "" : ",") + c + "=?", values.get(c));
				first = false;
			}
		}
		q.append(keyCondition());
		DBConn.execute(conn, q.getSQL(), q.getParams());
	}

	public void delete(Connection conn) throws SQLException {
		Q q = new Q("delete from " + getTableName() + " ").append(keyCondition());
		DBConn.execute(conn, q.getSQL(), q.getParams());
	}

	protected T newInstance() {
		try {
			@SuppressWarnings("unchecked")
			T t = (T) getClass().getDeclaredConstructor().newInstance();
			return t;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** q: a whole select, or the part from "where" on */
	public DAOSet<T> query(Q q) {
		String sql = q.getSQL().trim();
		Q full = sql.toLowerCase().startsWith("select") ? q
				: new Q("select * from " + getTableName() + " " + sql, q.getParams().toArray());
		DAOSet<T> set = new DAOSet<T>();
		for (DataRow row : full.fetch()) {
			T t = newInstance();
			t.setValue(row);
			set.add(t);
		}
		return set;
	}

	public DAOSet<T> fetch(Q q) {
		return query(q);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T clone() {
		try {
			T t = (T) super.clone();
			((DAO<T>) t).values = new Mapx<String, Object>(values);
			return t;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
