/*
 * Extends the catalog recycle-bin delete step: when catalogs are purged from the recycle bin, the
 * special content rows filed under them in the backup table are also purged through the
 * recycle-bin service registered for "Special". The caller's transaction is passed along, so both
 * deletions share it.
 */
package com.fenvoza.special.action;

import com.fenvoza.contentcore.point.CatalogRecycleBinDeleteAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.service.RecycleBinService;

public class SpeicalCatalogRecycleBinDeleteAction extends CatalogRecycleBinDeleteAction {

    @Override
	public void execute(String[] ids, Transaction trans) throws ExtendException {
        //查询回收站中属于这些栏目且已不在内容表中的专题内容ID
        DataTable dt = new Q().select("ID").from("BZCContent").where().in("catalogid", ids).and().not().exists()
                .braceLeft().select("1").from("ZCContent").where().eq2("id", "BZCContent.ID").braceRight().and().eq("ContentTypeID", "Special")
                .fetch();
        // The Special service is called only when at least one row matches, so it never receives
        // an empty ID array.
        if(dt.getRowCount()>0){
        	String[] backIDs=ObjectUtil.toStringArray(dt.getColumnValues(0));
            //执行专题删除操作
            RecycleBinService.getInstance().get("Special").executeDeleteAction(backIDs,trans);
        }
        
    }

	@Override
	public boolean isUsable() {
		return true;
	}
}
