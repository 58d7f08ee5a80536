/*
 * Saves the contents of a special block under the SpecialBlockContents alias. SpecialBlockBL.save
 * writes into the current transaction, the block ID is put in the response, and the commit then
 * decides whether success or failure is reported.
 */
package com.fenvoza.special.ui;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.special.bl.SpecialBlockBL;

@Alias("SpecialBlockContents")
public class SpecialBlockContentsUI extends UIFacade {

	@Priv
	@Verify(ignoreAll = true)
	public void save() {
		Transaction tran = Current.getTransaction();
		try {
			ZCSpecialBlock block = SpecialBlockBL.save(Request, tran);
			$S("ID", block.getID());// 返回ID
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			return;
		}
		if (tran.commit()) {
			success(Lang.get("Menu.Success"));
		} else {
			// On a failed commit, the exception message recorded on the transaction is appended
			// after the generic failure text.
			fail(Lang.get("Common.ExecuteFailed") + "：" + Current.getTransaction().getExceptionMessage());
		}
	}

}
