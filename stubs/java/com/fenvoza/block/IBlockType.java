// Stand-in for the host: a kind of block (Html, Manual, Auto, Template, Widget); T: its items (the stand-in has none).
package com.fenvoza.block;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCBlock;

public interface IBlockType<T> extends IExtendItem {
	/** the block's HTML, in the context the template type of that ID gives for the block's ID */
	String getHtml(ZCBlock block, String templateTypeID, String platformID, boolean preview);
}
