// Stand-in for the host: a list tag <prefix:name ...>body</prefix:name>; the body runs once a row, the row as variable getItemName().
package com.fenvoza.staticize.template;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;

public abstract class AbstractListTag implements IExtendItem {
	public abstract String getPrefix();

	public abstract String getTagName();

	public abstract String getItemName();

	/** the rows the body runs for, from the context and the tag's attributes */
	public abstract DataTable getRows(AbstractExecuteContext context, Mapx<String, String> attributes);

	public String getExtendItemID() {
		return getPrefix() + ":" + getTagName();
	}
}
