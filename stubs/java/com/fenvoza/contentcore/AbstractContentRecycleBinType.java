// Stand-in for the host: the recycle bin of a content type: restores or purges the contents' backups (BZCContent rows of BackupMemo Delete).
package com.fenvoza.contentcore;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.BackupDAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.orm.DAOUtil;
import com.fenvoza.platform.IRecyclableItem;
import com.fenvoza.schema.ZCContent;

public abstract class AbstractContentRecycleBinType implements IRecyclableItem {
	private static DAOSet<BackupDAO<ZCContent>> backups(String[] ids) {
		return new BackupDAO<ZCContent>(ZCContent.class).query(new Q().where().eq("BackupMemo", "Delete").and().in("ID", ids));
	}

	public void executeRecoveryAction(String[] ids, Transaction trans) {
		DAOSet<BackupDAO<ZCContent>> set = backups(ids);
		trans.add(DAOUtil.getDAOSetFromBackupDAOSet(set), Transaction.INSERT);
		trans.add(set, Transaction.DELETE);
	}

	public void executeDeleteAction(String[] ids, Transaction trans) {
		trans.add(backups(ids), Transaction.DELETE);
	}
}
