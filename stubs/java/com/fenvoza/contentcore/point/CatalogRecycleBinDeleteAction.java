// Stand-in for the host: an action of the extend point com.fenvoza.contentcore.CatalogRecycleBinDeleteAction, run when catalogs are purged (args: catalog IDs, transaction).
package com.fenvoza.contentcore.point;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.ExtendManager.IExtendAction;

public abstract class CatalogRecycleBinDeleteAction implements IExtendAction {
	public Object execute(Object[] args) throws ExtendException {
		execute((String[]) args[0], (Transaction) args[1]);
		return null;
	}

	public abstract void execute(String[] catalogIDs, Transaction trans) throws ExtendException;

	public abstract boolean isUsable();
}
