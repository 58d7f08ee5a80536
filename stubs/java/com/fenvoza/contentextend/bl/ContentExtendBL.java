// Stand-in for the host: contents' extend fields (host table ZDContentExtend), added to content rows as columns.
package com.fenvoza.contentextend.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class ContentExtendBL {
	/** Adds to each row, by its ID, its content's extend fields: Code as column, TextValue as value. */
	public static void dealContentExtendDataForAllCatalogs(DataTable dt) {
		if (dt.getRowCount() == 0) {
			return;
		}
		DataTable values = new Q().select("ContentID", "Code", "TextValue").from("ZDContentExtend").where().in("ContentID", dt.getColumnValues("ID")).fetch();
		for (DataRow v : values) {
			for (DataRow dr : dt) {
				if (dr.getLong("ID") == v.getLong("ContentID")) {
					dr.set(v.getString("Code"), v.get("TextValue"));
				}
			}
		}
	}
}
