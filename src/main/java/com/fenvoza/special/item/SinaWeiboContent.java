/*
 * Declares a web-widget content type with ID "WeiboContentBlock", an icon, an edit page, a 960 by
 * 460 dialog size and an HTML template path; every method returns a constant.
 */
package com.fenvoza.special.item;

import com.fenvoza.special.IWebWidgetContentType;

public class SinaWeiboContent implements IWebWidgetContentType
{
	public static String ID = "WeiboContentBlock";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_weibo.png";
	}

	public String getEditURL()
	{
		return "special/sinaWeibo.zhtml";
	}

	public String getExtendItemName()
	{
		return "@{Special.SinaWeibo}";
	}

	public String getWidth()
	{
		return "960";
	}

	public String getHeight()
	{
		return "460";
	}

	public String getTemplate()
	{
		return "special/template/sinaWeibo.template.html";
	}
}
