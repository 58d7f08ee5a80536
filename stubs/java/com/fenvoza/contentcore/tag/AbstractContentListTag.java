// Stand-in for the host: a list tag of contents: the tag's query for the context's site and its content type, its rows dealt with by the tag, then handed to the template.
package com.fenvoza.contentcore.tag;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.staticize.template.AbstractListTag;

public abstract class AbstractContentListTag extends AbstractListTag {
	protected long siteID;
	protected DataTable data;

	public abstract boolean isEditEnable();

	public abstract String getDescription();

	public abstract String getPluginID();

	public abstract String getContentType();

	public abstract Q loadContentQueryBuilder();

	public abstract void invokeTagSqlExtend(AbstractExecuteContext context, Q qb);

	public abstract void dealExtend();

	public abstract void dealContent();

	public abstract void dealLink(DataRow dr);

	@Override
	public synchronized DataTable getRows(AbstractExecuteContext context, Mapx<String, String> attributes) {
		siteID = context.evalLong("Site.ID");
		Q q = loadContentQueryBuilder().append(" and ContentTypeID=?", getContentType());
		invokeTagSqlExtend(context, q);
		data = q.fetch();
		dealExtend();
		dealContent();
		for (DataRow dr : data) {
			dealLink(dr);
		}
		return data;
	}
}
