/*
 * Defines the cms:special template tag, which lists the current site's content rows together with
 * their ZCSpecial path, file name and schema text. It fills the AbstractContentListTag hooks with
 * a base query, extend data for all catalogs and a Name column. The SQL-extend and link hooks are
 * empty, and inline editing is turned off.
 */
package com.fenvoza.special.tag;

import com.fenvoza.contentcore.tag.AbstractContentListTag;
import com.fenvoza.contentextend.bl.ContentExtendBL;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class CmsSpecialTag extends AbstractContentListTag {

	@Override
	public String getPrefix() {
		return "cms";
	}

	@Override
	public String getTagName() {
		return "special";
	}

	@Override
	public boolean isEditEnable() {
		return false;
	}

	@Override
	public String getDescription() {
		return "@{Special.CmsSpecialTag.Description}";
	}

	@Override
	public String getExtendItemName() {
		return "@{Special.CmsSpecialTag.Name}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.special";
	}

	@Override
	public String getItemName() {
		return "Special";
	}

	@Override
	public Q loadContentQueryBuilder() {
		// The left join keeps content rows that have no ZCSpecial row, and their Path, FileName
		// and SchemaText come back null. siteID is the inherited field.
		return new Q("select a.*,b.Path,b.FileName,b.SchemaText from ZCContent a left join ZCSpecial b on a.ID=b.ID where a.SiteID=?", new Object[] {
				siteID });
	}

	@Override
	public String getContentType() {
		return "Special";
	}

	@Override
	public void invokeTagSqlExtend(AbstractExecuteContext context, Q qb) {
	}

	@Override
	public void dealExtend() {
		// Extend data is merged across all catalogs, not only one, because the query is scoped by
		// site.
		ContentExtendBL.dealContentExtendDataForAllCatalogs(data);
	}

	@Override
	public void dealContent() {
		// Name copies Title only when the query returned no Name column, so an existing Name
		// column is never overwritten.
		if (!data.containsColumn("Name")) {// 增加一列，将标题赋值给列表页name属性
			data.insertColumn("Name", data.getColumnValues("Title"));
		}
	}

	@Override
	public void dealLink(DataRow dr) {
	}

}
