/*
 * Declares a weather web-widget content type with ID "Weather", an icon, an edit page, a 600 by
 * 400 dialog size and an HTML template path, all constant.
 */
package com.fenvoza.special.item;

import com.fenvoza.special.IWebWidgetContentType;

public class WeatherContent implements IWebWidgetContentType
{
	/**
	 * This is an instance field, not a static one, so the ID returned by getExtendItemID belongs
	 * to each object.
	 */
	public String ID = "Weather";

	public String getExtendItemID()
	{
		return ID;
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_weather.png";
	}

	public String getEditURL()
	{
		return "special/weatherEdit.zhtml";
	}

	public String getExtendItemName()
	{
		return "@{Special.Weatherforecast}";
	}

	public String getWidth()
	{
		return "600";
	}

	public String getHeight()
	{
		return "400";
	}

	public String getTemplate()
	{
		return "special/template/weather.template.html";
	}
}
