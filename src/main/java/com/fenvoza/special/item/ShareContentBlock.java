/*
 * Describes a share content block for special topics with a fixed ID, icon, edit page and dialog
 * size. It renders nothing itself: getHtml returns null and hasSpecialBlock returns false.
 */
package com.fenvoza.special.item;

import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.special.IContentBlockType;

/**
 * 分享内容块
 */
public class ShareContentBlock implements IContentBlockType
{
	public static String ID = "ShareContentBlock";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_share.png"; //分享
	}

	public String getEditURL()
	{
		return "special/share.jsp";
	}

	public String getExtendItemName()
	{
		return "@{Special.ContentBlock.Share}";
	}

	public String getWidth()
	{
		return "640";
	}

	public String getHeight()
	{
		return "480";
	}

	/**
	 * Returns null for every data ID, so no HTML is produced by this type.
	 */
	public String getHtml(long dataID, AbstractExecuteContext context)
	{
		return null;
	}

	public boolean isShow(Privilege p)
	{
		return true;
	}

	public boolean hasSpecialBlock()
	{
		return false;
	}
}
