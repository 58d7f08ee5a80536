// Stand-in for the host: an SQL query with bound parameters, built from text or fluently.
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Q {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> params = new ArrayList<Object>();

	public Q() {
	}

	public Q(String sql, Object... params) {
		append(sql, params);
	}

	public String getSQL() {
		return sql.toString();
	}

	public List<Object> getParams() {
		return params;
	}

	public Q append(String part, Object... args) {
		sql.append(part);
		if (args != null) {
			params.addAll(Arrays.asList(args));
		}
		return this;
	}

	private Q word(String w) {
		if (sql.length() > 0 && sql.charAt(sql.length() - 1) != ' ') {
			sql.append(' ');
		}
		sql.append(w);
		return this;
	}

	public Q select(String... columns) {
		return word("select " + String.join(",", columns));
	}

	public Q from(String... tables) {
		return word("from " + String.join(",", tables));
	}

	public Q where() {
		return word("where");
	}

	public Q where(String column, Object value) {
		return where().eq(column, value);
	}

	public Q and() {
		return word("and");
	}

	public Q or() {
		return word("or");
	}

	public Q not() {
		return word("not");
	}

	public Q exists() {
		return word("exists");
	}

	public Q braceLeft() {
		return word("(");
	}

	public Q braceRight() {
		return word(")");
	}

	public Q eq(String column, Object value) {
		word(column + "=?");
		params.add(value);
		return this;
	}

	/** column = another column or expression, written as it is */
	public Q eq2(String column, String expression) {
		return word(column + "=" + expression);
	}

	/** values: an array, a collection, or a comma-separated text */
	public Q in(String column, Object values) {
		List<Object> list = new ArrayList<Object>();
		if (values instanceof Object[]) {
			list.addAll(Arrays.asList((Object[]) values));
		} else if (values instanceof Collection) {
			list.addAll((Collection<?>) values);
		} else if (values != null) {
			for (String s : values.toString().split(",")) {
				if (s.trim().length() > 0) {
					list.add(s.trim());
				}
			}
		}
		if (list.isEmpty()) {
			return word(column + " in (null)");
		}
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		params.addAll(list);
		return word(column + " in (" + marks + ")");
	}

	/** a comma-separated text of values of the given type */
	public Q in(String column, String values, Class<?> type) {
		List<Object> list = new ArrayList<Object>();
		for (String s : values.split(",")) {
			if (s.trim().length() > 0) {
				list.add(type == Long.class ? (Object) Long.valueOf(s.trim()) : s.trim());
			}
		}
		return in(column, list);
	}

	/** appends another query's text and parameters as they are */
	public Q append(Q part) {
		word(part.getSQL());
		params.addAll(part.params);
		return this;
	}

	/** appends another query's text and parameters, joined by "and" */
	public Q addPart(Q part) {
		String text = part.getSQL().trim();
		if (!text.toLowerCase().startsWith("and ") && !text.toLowerCase().startsWith("or ")) {
			text = "and " + text;
		}
		word(text);
		params.addAll(part.params);
		return this;
	}

	public DataTable fetch() {
		return query(getSQL(), params);
	}

	public DataTable fetch(int pageSize, int pageIndex) {
		List<Object> ps = new ArrayList<Object>(params);
		ps.add(pageSize);
		ps.add(pageSize * pageIndex);
		return query(getSQL() + " limit ? offset ?", ps);
	}

	public int getCount() {
		Object v = query("select count(*) from (" + getSQL() + ") t", params).getColumnValues(0)[0];
		return (int) com.fenvoza.framework.collection.Mapx.toLong(v);
	}

	public Object executeOneValue() {
		DataTable dt = fetch();
		return dt.getRowCount() == 0 || dt.getColumnNames().isEmpty() ? null : dt.getColumnValues(0)[0];
	}

	public int executeInt() {
		Object v = executeOneValue();
		return v == null ? 0 : (int) com.fenvoza.framework.collection.Mapx.toLong(v);
	}

	public long executeLong() {
		return com.fenvoza.framework.collection.Mapx.toLong(executeOneValue());
	}

	public String executeString() {
		Object v = executeOneValue();
		return v == null ? null : v.toString();
	}

	public int executeNoQuery() {
		try (Connection conn = DBConn.open()) {
			return DBConn.execute(conn, getSQL(), params);
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + ": " + getSQL(), e);
		}
	}

	private static DataTable query(String sql, List<Object> params) {
		try (Connection conn = DBConn.open()) {
			return DBConn.query(conn, sql, params);
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + ": " + sql, e);
		}
	}

	@Override
	public String toString() {
		return getSQL() + " " + params;
	}
}
