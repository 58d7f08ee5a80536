// Stand-in for the host: a kind of item the recycle bin restores and purges.
package com.fenvoza.platform;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;

public interface IRecyclableItem extends IExtendItem {
	void executeRecoveryAction(String[] ids, Transaction trans);

	void executeDeleteAction(String[] ids, Transaction trans);
}
