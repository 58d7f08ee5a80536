/*
 * Describes a special-topic content block whose HTML comes from the block type registered under
 * "Manual". getHtml loads the ZCSpecialBlock row for the data ID and copies its fields into a
 * ZCBlock. It passes that to the block type with the "SpecialBlock" marker, the context's platform
 * ID and its preview flag, then fills in the ${Prefix} placeholder. The other getters return a
 * fixed ID, icon, edit page and dialog size.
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
 * 手工排版区块
 */
public class ManualContentBlock implements IContentBlockType
{
	public String getExtendItemID()
	{
		return "ManualContentBlock";
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_manual.png"; //手工排版
	}

	public String getEditURL()
	{
		return "special/blockContents.zhtml?Type=Manual";
	}

	public String getExtendItemName()
	{
		return "@{Special.ContentBlock.Manual}";
	}

	public String getWidth()
	{
		return "640";
	}

	public String getHeight()
	{
		return "400";
	}

	public String getHtml(long dataID, AbstractExecuteContext context)
    {
        // If no block type is registered as "Manual", nothing is rendered and the method returns
        // null.
        IBlockType bt = BlockTypeService.getInstance().get("Manual");
        if (bt != null)
        {
            ZCSpecialBlock sb = new ZCSpecialBlock();
            sb.setID(dataID);
            // A missing row puts an error text into the page instead of throwing, e.g.
            // "Error:Block not found,id=42".
            if (!sb.fill()) {
                return "Error:Block not found,id=" + dataID;
            }
            ZCBlock b = new ZCBlock();
            b.setValue(sb.toMapx());
            String platformID = PublishPlatformUtil.getPlatformID(context);
            String html = bt.getHtml(b, "SpecialBlock", platformID, context.isPreview());
            // ${Prefix} is replaced with the value the context evaluates for that expression;
            // without this the literal placeholder would stay in the output.
            html = StringUtil.replaceEx(html, "${Prefix}", context.eval("${Prefix}"));
            return html;
        }
        return null;
    }

	public boolean isShow(Privilege p)
	{
		return true;
	}

	/**
	 * Returns true, and getHtml does read its data from a ZCSpecialBlock row.
	 */
	public boolean hasSpecialBlock()
	{
		return true;
	}
}
