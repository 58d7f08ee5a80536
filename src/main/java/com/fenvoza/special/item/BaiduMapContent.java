/*
 * Declares the map widget for the special editor: its ID, icon, edit page and dialog size, plus a
 * template path in place of a getHtml method.
 */
package com.fenvoza.special.item;

import com.fenvoza.special.IWebWidgetContentType;

/**
 * 百度地图扩展项
 */
public class BaiduMapContent implements IWebWidgetContentType {
	public static String ID = "BaiduMapContentBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_map.png";
	}

	@Override
	public String getEditURL() {
		return "special/baiduMap.zhtml";
	}

	public String getExtendItemName() {
		return "@{Special.BaiduMap}";
	}

	public String getWidth() {
		return "360";
	}

	public String getHeight() {
		return "380";
	}

	@Override
	public String getTemplate() {
		return "special/template/baiduMap.template.html";
	}

}
