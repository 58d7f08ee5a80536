// Stand-in for the host: DAO conversions.
package com.fenvoza.framework.orm;

public class DAOUtil {
	/** The backed-up rows as DAOs of their own table. */
	public static <T extends DAO<T>> DAOSet<T> getDAOSetFromBackupDAOSet(DAOSet<BackupDAO<T>> set) {
		DAOSet<T> result = new DAOSet<T>();
		for (BackupDAO<T> b : set) {
			try {
				T t = b.getDAOClass().getDeclaredConstructor().newInstance();
				t.setValue(b.toMapx());
				result.add(t);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return result;
	}
}
