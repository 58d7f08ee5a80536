/*
 * Registers the special module's extensions at start-up. It registers seven content block types
 * with ContentBlockTypeService and five web widget types with WebWidgetContentTypeService, one new
 * instance of each. These are the IContentBlockType and IWebWidgetContentType implementations that
 * the editor and renderer pick from. stop is empty and does not undo any of these registrations.
 */
package com.fenvoza.special;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;
import com.fenvoza.special.item.AutoContentBlock;
import com.fenvoza.special.item.BaiduMapContent;
import com.fenvoza.special.item.HtmlContentBlock;
import com.fenvoza.special.item.ImageContentBlock;
import com.fenvoza.special.item.ManualContentBlock;
import com.fenvoza.special.item.SinaWeiboContent;
import com.fenvoza.special.item.StockConent;
import com.fenvoza.special.item.TemplateContentBlock;
import com.fenvoza.special.item.VideoContentBlock;
import com.fenvoza.special.item.WeatherContent;
import com.fenvoza.special.item.WeiboShareContent;
import com.fenvoza.special.item.WidgetContentBlock;
import com.fenvoza.special.service.ContentBlockTypeService;
import com.fenvoza.special.service.WebWidgetContentTypeService;

public class SpecialPlugin extends AbstractPlugin {
	/**
	 * Matches the plugin ID returned by SpecialTemplate.getPluginID.
	 */
	public static final String ID = "com.fenvoza.special";

	@Override
	public void start() throws PluginException {
		// Each type is registered through the service's shared instance, so every block type is
		// available wherever that service is used.
		ContentBlockTypeService.getInstance().register(new HtmlContentBlock());
		ContentBlockTypeService.getInstance().register(new ManualContentBlock());
		ContentBlockTypeService.getInstance().register(new AutoContentBlock());
		ContentBlockTypeService.getInstance().register(new TemplateContentBlock());
		ContentBlockTypeService.getInstance().register(new WidgetContentBlock());
		ContentBlockTypeService.getInstance().register(new ImageContentBlock());
		ContentBlockTypeService.getInstance().register(new VideoContentBlock());

		// 自定义插件
		WebWidgetContentTypeService.getInstance().register(new BaiduMapContent());
		WebWidgetContentTypeService.getInstance().register(new StockConent());
		WebWidgetContentTypeService.getInstance().register(new WeatherContent());
		WebWidgetContentTypeService.getInstance().register(new SinaWeiboContent());
		WebWidgetContentTypeService.getInstance().register(new WeiboShareContent());

	}

	@Override
	public void stop() throws PluginException {
	}

}
