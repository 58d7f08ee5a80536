// Stand-in for the host: the in-memory H2 database all stand-in data access runs on.
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class DBConn {
	public static final String URL = "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

	public static Connection open() {
		try {
			return DriverManager.getConnection(URL, "sa", "");
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs a script of statements separated by ";" at line ends. */
	public static void runScript(String script) {
		try (Connection conn = open(); Statement st = conn.createStatement()) {
			for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
				if (sql.trim().length() > 0) {
					st.execute(sql);
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	static PreparedStatement prepare(Connection conn, String sql, List<Object> params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.size(); i++) {
			Object v = params.get(i);
			if (v instanceof java.util.Date && !(v instanceof java.sql.Timestamp)) {
				v = new java.sql.Timestamp(((java.util.Date) v).getTime());
			}
			ps.setObject(i + 1, v);
		}
		return ps;
	}

	public static DataTable query(Connection conn, String sql, List<Object> params) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			DataTable dt = new DataTable();
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				dt.insertColumn(md.getColumnLabel(i));
			}
			while (rs.next()) {
				Object[] row = new Object[md.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getObject(i + 1);
					if (row[i] instanceof java.sql.Timestamp) {
						row[i] = new java.util.Date(((java.sql.Timestamp) row[i]).getTime());
					} else if (row[i] instanceof java.sql.Clob) {
						java.sql.Clob c = (java.sql.Clob) row[i];
						row[i] = c.getSubString(1, (int) c.length());
					}
				}
				dt.insertRow(row);
			}
			return dt;
		}
	}

	public static int execute(Connection conn, String sql, List<Object> params) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, params)) {
			return ps.executeUpdate();
		}
	}
}
