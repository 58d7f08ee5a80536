// Stand-in for the host: a row of a DAO's backup table B<Table>, keyed by BackupNo.
package com.fenvoza.framework.orm;

public class BackupDAO<T extends DAO<T>> extends DAO<BackupDAO<T>> {
	private final Class<T> daoClass;

	public BackupDAO(Class<T> daoClass) {
		this.daoClass = daoClass;
	}

	@Override
	public String getTableName() {
		return "B" + daoClass.getSimpleName();
	}

	public Class<T> getDAOClass() {
		return daoClass;
	}

	@Override
	protected BackupDAO<T> newInstance() {
		return new BackupDAO<T>(daoClass);
	}
}
