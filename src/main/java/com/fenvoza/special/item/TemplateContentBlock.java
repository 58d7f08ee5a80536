/*
 * Describes a special-topic content block laid out through the block type registered under
 * "Template". getHtml loads the ZCSpecialBlock row for the data ID and wraps its fields in a
 * ZCBlock. It renders that with the "SpecialBlock" marker, the platform ID and the preview flag,
 * then substitutes ${Prefix} from the context. The remaining getters return a fixed ID, icon, edit
 * page and dialog size.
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
 * 以模板方式排版
 *
 */
public class TemplateContentBlock implements IContentBlockType
{

	public String getExtendItemID()
	{
		return "TemplateContentBlock";
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_textwrap.png"; //文字排版
	}

	public String getEditURL()
	{
		return "special/blockContents.zhtml?Type=Template";
	}

	public String getExtendItemName()
	{
		return "@{Special.ContentBlock.Template}";
	}

	public String getWidth()
	{
		return "640";
	}

	public String getHeight()
	{
		return "325";
	}

	public String getHtml(long dataID, AbstractExecuteContext context)
	{
		// With no "Template" block type registered, the method returns null.
		IBlockType bt = BlockTypeService.getInstance().get("Template");
		if(bt!=null)
		{
			ZCSpecialBlock sb = new ZCSpecialBlock();
			sb.setID(dataID);
			// An unknown ID yields the text "Error:Block not found,id=" followed by the ID, not an
			// exception.
			if(!sb.fill())
			{
				return "Error:Block not found,id="+dataID;
			}
			ZCBlock b = new ZCBlock();
			b.setValue(sb.toMapx());
			String platformID = PublishPlatformUtil.getPlatformID(context);
			String html = bt.getHtml(b,"SpecialBlock",platformID,context.isPreview());
			// Fills in the ${Prefix} placeholder left in the rendered HTML with the context's
			// value for it.
			html = StringUtil.replaceEx(html, "${Prefix}", context.eval("${Prefix}"));
			return html;
		}
		return null;
	}

	public boolean isShow(Privilege p)
	{
		return true;
	}

	public boolean hasSpecialBlock()
	{
		return true;
	}
}
