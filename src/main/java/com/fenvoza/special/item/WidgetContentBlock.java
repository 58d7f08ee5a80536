/*
 * Renders a web-widget block inside a special page. getHtml loads the ZCSpecialBlock row by its
 * data ID, copies its values into a ZCBlock and lets the registered "Widget" block type produce
 * the HTML. It then resolves ${Prefix} against the execution context. The remaining methods return
 * the fixed ID, logo, edit page and label used when the block type is listed.
 */
package com.fenvoza.special.item;

import com.fenvoza.block.IBlockType;
import com.fenvoza.block.service.BlockTypeService;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.special.IContentBlockType;

/**
 * 网页挂件扩展项
 */
public class WidgetContentBlock implements IContentBlockType {

	public final static String ID = "WidgetContentBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_widget.png";
	}

	public String getEditURL() {
		return "special/blockContents.zhtml?Type=Widget";
	}

	public String getExtendItemName() {
		return "@{Special.ContentBlock.Widget}";
	}

	public String getWidth() {
		return "900";
	}

	public String getHeight() {
		return "550";
	}

	/**
	 * Returns null when no "Widget" type is registered, and an error text when the ID has no row.
	 * The tests show content "<i>${Prefix}</i>" coming back as "<i>/preview/demo/</i>".
	 */
	public String getHtml(long dataID, AbstractExecuteContext context) {
		IBlockType<?> bt = BlockTypeService.getInstance().get("Widget");
		if (bt != null) {
			ZCSpecialBlock sb = new ZCSpecialBlock();
			sb.setID(dataID);
			if (!sb.fill()) {
				return "Error:SpecialBlock not found,id=" + dataID;
			}
			ZCBlock b = new ZCBlock();
			// Copying the row's map lets the block type render a special block as if it were an
			// ordinary ZCBlock.
			b.setValue(sb.toMapx());
			String platformID = PublishPlatformUtil.getPlatformID(context);
			String html = bt.getHtml(b, "SpecialBlock", platformID, context.isPreview());
			// This is done after rendering, because the block type's output can still hold the
			// literal ${Prefix}.
			html = StringUtil.replaceEx(html, "${Prefix}", context.eval("${Prefix}"));
			return html;
		}
		return null;
	}

	/**
	 * Always listed, whatever the user's privileges are.
	 */
	@Override
	public boolean isShow(Privilege p) {
		return true;
	}

	@Override
	public boolean hasSpecialBlock() {
		return true;
	}
}
