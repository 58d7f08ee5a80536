// Stand-in for the host: DAO and SQL operations queued and run together at commit.
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import com.fenvoza.framework.User;
import com.fenvoza.framework.orm.BackupDAO;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.platform.util.NoUtil;

public class Transaction {
	public static final int INSERT = 1, UPDATE = 2, DELETE = 3, DELETE_AND_BACKUP = 4, SQL = 5;

	private final List<Object[]> ops = new ArrayList<Object[]>();
	private String exceptionMessage;

	/** o: a DAO, a collection of DAOs, or (with SQL) a Q */
	public void add(Object o, int op) {
		if (o instanceof Collection) {
			for (Object d : (Collection<?>) o) {
				ops.add(new Object[] { d, op });
			}
		} else {
			ops.add(new Object[] { o, op });
		}
	}

	public void add(Q q) {
		add(q, SQL);
	}

	public void insert(Object o) {
		add(o, INSERT);
	}

	public void update(Object o) {
		add(o, UPDATE);
	}

	public void delete(Object o) {
		add(o, DELETE);
	}

	public void deleteAndBackup(Object o) {
		add(o, DELETE_AND_BACKUP);
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public boolean commit() {
		List<Object[]> todo = new ArrayList<Object[]>(ops);
		ops.clear();
		try (Connection conn = DBConn.open()) {
			conn.setAutoCommit(false);
			try {
				for (Object[] op : todo) {
					run(conn, op[0], (Integer) op[1]);
				}
				conn.commit();
				exceptionMessage = null;
				return true;
			} catch (Exception e) {
				conn.rollback();
				exceptionMessage = e.getMessage();
				return false;
			}
		} catch (SQLException e) {
			exceptionMessage = e.getMessage();
			return false;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void run(Connection conn, Object o, int op) throws SQLException {
		if (op == SQL) {
			Q q = (Q) o;
			DBConn.execute(conn, q.getSQL(), q.getParams());
			return;
		}
		DAO dao = (DAO) o;
		if (op == INSERT) {
			dao.insert(conn);
		} else if (op == UPDATE) {
			dao.update(conn);
		} else if (op == DELETE) {
			dao.delete(conn);
		} else if (op == DELETE_AND_BACKUP) {
			BackupDAO backup = new BackupDAO(dao.getClass());
			backup.setValue(dao.toMapx());
			backup.set("BackupNo", String.valueOf(NoUtil.getMaxID("BackupNo")));
			backup.set("BackupOperator", User.getUserName());
			backup.set("BackupTime", new Date());
			backup.set("BackupMemo", "Delete");
			backup.insert(conn);
			dao.delete(conn);
		}
	}
}
