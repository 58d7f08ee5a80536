/*
 * Lists the resources linked to a special through ZCResourcesRela, and only image resource types
 * are handled. getSpecialResource builds the SQL in getSpecialResourceQuery and then fetches
 * either one page for the caller's page action or every row.
 */
package com.fenvoza.special.service;

import com.fenvoza.contentcore.code.CatalogResourceTypeCode;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.IPageEnableAction;

public class SpecialResourceService {

	// 指定专题ID和资源类型,返回相关的资源列表
	public static DataTable getSpecialResource(long specialID, String resourceType, IPageEnableAction pg) {
		Q q = getSpecialResourceQuery(specialID, resourceType);
		if (q != null) {
			// With a page action, setTotal receives the same query before the page is fetched, so
			// the count and the rows come from one SQL statement.
			if (pg != null) {
				pg.setTotal(q);
				return q.fetch(pg.getPageSize(), pg.getPageIndex());
			} else {
				return q.fetch();
			}
		}
		return null;
	}

	private static Q getSpecialResourceQuery(long specialID, String resourceType) {
		Q q = null;
		// Only image types get a query, so any other type leaves q null and getSpecialResource
		// returns null rather than an empty table.
		if (CatalogResourceTypeCode.isImage(resourceType)) {
			q = new Q("select R.* from ZCResources R left join ZCResourcesRela RR on R.ID=RR.ResourceID where RR.ContentID=? and R.ResourceType=?",
					new Object[] { specialID, resourceType });
		}
		return q;
	}
}
