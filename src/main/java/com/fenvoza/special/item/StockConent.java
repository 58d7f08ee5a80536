/*
 * Declares a web-widget content type with ID "Stock", an icon, an edit page, a 320 by 150 dialog
 * size and an HTML template path, all constant.
 */
package com.fenvoza.special.item;

import com.fenvoza.special.IWebWidgetContentType;

public class StockConent implements IWebWidgetContentType
{
	/**
	 * This is an instance field rather than a static one, so each object holds its own copy of the
	 * ID that getExtendItemID returns.
	 */
	public String ID = "Stock";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_stock.png";
	}

	public String getEditURL()
	{
		return "special/stockEdit.zhtml";
	}

	public String getExtendItemName()
	{
		return "@{Special.Stock}";
	}

	public String getWidth()
	{
		return "320";
	}

	public String getHeight()
	{
		return "150";
	}

	public String getTemplate()
	{
		return "special/template/stock.template.html";
	}
}
