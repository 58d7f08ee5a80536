/*
 * Declares a web-widget content type for sharing to a microblog. It has a fixed ID, reuses the
 * share icon, and gives its own edit page, a 560 by 240 dialog size and an HTML template path;
 * every method returns a constant.
 */
package com.fenvoza.special.item;

import com.fenvoza.special.IWebWidgetContentType;

/**
 * 微博分享块
 */
public class WeiboShareContent implements IWebWidgetContentType
{
	/**
	 * Public, static and not final, so the value that getExtendItemID returns can be reassigned at
	 * runtime.
	 */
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
		return "special/weiboShare.zhtml";
	}

	public String getExtendItemName()
	{
		return "@{Special.WeiboShare}";
	}

	public String getWidth()
	{
		return "560";
	}

	public String getHeight()
	{
		return "240";
	}

	public String getTemplate()
	{
		return "special/template/weiboShare.template.html";
	}
}
