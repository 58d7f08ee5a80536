/*
 * Handles special-topic content in the recycle bin. Both actions first narrow the requested IDs to
 * BZCContent backups with memo "Delete" and content type "Special". The superclass then handles
 * the content records, and this class queues work on the ZCSpecial and ZCSpecialBlock backup
 * tables. Recovery inserts the backups back into the live tables and removes the backup rows,
 * while purging only removes backups. Nothing is committed here; every change goes into the
 * Transaction passed in.
 */
package com.fenvoza.special.item;

import com.fenvoza.contentcore.AbstractContentRecycleBinType;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.BackupDAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.orm.DAOUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCSpecial;
import com.fenvoza.schema.ZCSpecialBlock;

public class SpecialRecycleBinType extends AbstractContentRecycleBinType
{
	public static final String ID = "Special";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return "@{Special.Topic}";
	}

	public void executeRecoveryAction(String[] ids, Transaction trans)
	{
		// 从备份表中查询获得符合条件的备份ID集合
		DataTable dt = new Q().select("ID")
				.from("BZCContent")
				.where()
				.eq("BackupMemo", "Delete")
				.and()
				.in("id", ids)
				.and()
				.eq("ContentTypeID", ID)
				.and()
				.not()
				.exists()
				.braceLeft()
				.select("1")
				.from("ZCContent")
				.where()
				.eq2("ID", "BZCContent.ID")
				.and()
				.in("ID", ids)
				.and()
				.eq("ContentTypeID", ID)
				.braceRight()
				.fetch();
		// The NOT EXISTS subquery drops IDs that still have a live ZCContent row, so recovery
		// never inserts a duplicate; e.g. ids {1,2} where 2 is still live gives backIDs {1}.
		String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
		// The superclass is called with the filtered IDs even when none matched.
		super.executeRecoveryAction(backIDs, trans);
		// Topic and block tables are left alone when no backup matched.
		if (backIDs.length > 0)
		{
			// 恢复专题主表
			DAOSet<BackupDAO<ZCSpecial>> bodySet = new BackupDAO<ZCSpecial>(ZCSpecial.class).query(new Q().where()
					.eq("BackupMemo", "Delete")
					.and()
					.in("id", backIDs)
					.and()
					.not()
					.exists()
					.braceLeft()
					.select("1")
					.from("ZCSpecial")
					.where()
					.eq2("ID", "BZCSpecial.ID")
					.and()
					.in("ID", backIDs)
					.braceRight());
			// Backup DAOs are turned into live ZCSpecial objects; the live inserts and the backup
			// deletes are queued in the same transaction.
			DAOSet<ZCSpecial> zbset = DAOUtil.getDAOSetFromBackupDAOSet(bodySet);
			trans.add(zbset, Transaction.INSERT);
			trans.add(bodySet, Transaction.DELETE);

			// Blocks are matched by SpecialID across all their backups, with no check against live
			// ZCSpecialBlock rows.
			DAOSet<BackupDAO<ZCSpecialBlock>> bsbSet = new BackupDAO<ZCSpecialBlock>(ZCSpecialBlock.class)
					.query(new Q().where().in("SpecialID", backIDs));
			DAOSet<ZCSpecialBlock> sbset = DAOUtil.getDAOSetFromBackupDAOSet(bsbSet);
			trans.add(sbset, Transaction.INSERT);
			trans.add(bsbSet, Transaction.DELETE);
		}
	}

	/**
	 * Purges only IDs with a "Delete" backup of type Special. The superclass handles the content
	 * backups, then the matching ZCSpecial and ZCSpecialBlock backups are deleted in the same
	 * transaction.
	 */
	public void executeDeleteAction(String[] ids, Transaction trans)
	{
		// 从备份表中查询获得符合条件的备份ID集合
		DataTable dt = new Q().select("ID")
				.from("BZCContent")
				.where()
				.eq("BackupMemo", "Delete")
				.and()
				.in("id", ids)
				.and()
				.eq("ContentTypeID", ID)
				.fetch();
		// Unlike recovery, the IDs are not checked against live ZCContent rows.
		String[] backIDs = ObjectUtil.toStringArray(dt.getColumnValues(0));
		super.executeDeleteAction(backIDs, trans);
		// The row count of dt equals backIDs.length, so this is the same empty-input guard as in
		// recovery.
		if (dt.getRowCount() > 0)
		{
			// 删除备份的专题主表
			DAOSet<BackupDAO<ZCSpecial>> bodySet = new BackupDAO<ZCSpecial>(ZCSpecial.class).query(new Q().where().in(
					"id", backIDs));
			trans.delete(bodySet);
			// Block backups are matched by SpecialID, so every backed-up block of each purged
			// topic is deleted too.
			trans.delete(new BackupDAO<ZCSpecialBlock>(ZCSpecialBlock.class).query(new Q().where().in("SpecialID", backIDs)));
		}
	}
}
