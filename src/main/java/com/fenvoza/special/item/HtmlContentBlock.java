/*
 * Renders a manually edited HTML block stored as a ZCSpecialBlock row, copied per content item by
 * treatmentSchema. getHtml loads the row by dataID and wraps its columns in a ZCBlock for the
 * registered "Html" block type. It renders for the current publish platform and preview mode, then
 * substitutes ${Prefix}.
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
 * HTML扩展项
 */
public class HtmlContentBlock implements IContentBlockType {

	public final static String ID = "HtmlContentBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_manual.png";
	}

	public String getEditURL() {
		return "special/blockContents.zhtml?Type=Html";
	}

	public String getExtendItemName() {
		return "@{Special.ContentBlock.HTML}";
	}

	public String getWidth() {
		return "900";
	}

	public String getHeight() {
		return "550";
	}

	public String getHtml(long dataID, AbstractExecuteContext context) {
		// Returns null when no "Html" block type is registered.
		IBlockType<?> bt = BlockTypeService.getInstance().get("Html");
		if (bt != null) {
			ZCSpecialBlock sb = new ZCSpecialBlock();
			sb.setID(dataID);
			if (!sb.fill()) {
				// A missing row returns error text that shows on the page instead of null.
				return "Error:SpecialBlock not found,id=" + dataID;
			}
			ZCBlock b = new ZCBlock();
			b.setValue(sb.toMapx());
			String platformID = PublishPlatformUtil.getPlatformID(context);
			String html = bt.getHtml(b, "SpecialBlock", platformID, context.isPreview());
			// Placeholders for ${Prefix} left in the output are replaced with the page context's
			// evaluated value.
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
		// True means treatmentSchema inserts a fresh special block copy for each component of this
		// type.
		return true;
	}
}
