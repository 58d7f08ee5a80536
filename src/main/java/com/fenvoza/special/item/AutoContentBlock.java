/*
 * Renders an automatic list block whose data lives in a ZCSpecialBlock row, the one
 * treatmentSchema copies per content item. getHtml loads that row by dataID, copies its columns
 * into a ZCBlock and hands it to the registered "Auto" block type for the current publish
 * platform. It then fills in the ${Prefix} placeholder.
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

public class AutoContentBlock implements IContentBlockType {

	public final static String ID = "AutoContentBlock";

	public final static String NAME = "@{Special.ContentBlock.AutoList}";

	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getLogoFile() {
		return "special/contentblocktypes/module_articleslist.png";
	}

	@Override
	public String getEditURL() {
		return "special/autoBlock.zhtml?Type=Auto";
	}

	@Override
	public String getExtendItemName() {
		return NAME;
	}

	@Override
	public String getWidth() {
		return "640";
	}

	@Override
	public String getHeight() {
		return "450";
	}

	@Override
	public String getHtml(long dataID, AbstractExecuteContext context) {
		// With no "Auto" block type registered the method returns null.
		IBlockType<?> bt = BlockTypeService.getInstance().get("Auto");
		if (bt != null) {
			ZCSpecialBlock sb = new ZCSpecialBlock();
			sb.setID(dataID);
			if (!sb.fill()) {
				// A missing row yields visible error text instead of null, so the problem shows on
				// the page.
				return "Error:Block not found,id=" + dataID;
			}
			ZCBlock b = new ZCBlock();
			// The special block's column map is loaded into a ZCBlock so the shared block renderer
			// can work on it.
			b.setValue(sb.toMapx());
			String platformID = PublishPlatformUtil.getPlatformID(context);
			String html = bt.getHtml(b, "SpecialBlock", platformID, context.isPreview());
			// The renderer's output may still contain the literal ${Prefix}, which is replaced
			// with the value evaluated from the page context.
			html = StringUtil.replaceEx(html, "${Prefix}", context.eval("${Prefix}"));
			return html;
		}
		return null;
	}

	@Override
	public boolean isShow(Privilege p) {
		return true;
	}

	@Override
	public boolean hasSpecialBlock() {
		// True makes treatmentSchema insert a new special block copy for each component of this
		// type.
		return true;
	}

}
