/*
 * Exposes the registry of IWebWidgetContentType extensions as a single service, which getInstance
 * looks up through findInstance.
 */
package com.fenvoza.special.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.special.IWebWidgetContentType;

public class WebWidgetContentTypeService extends AbstractExtendService<IWebWidgetContentType>{
	
	/**
	 * 获取服务的实例
	 */
	public static WebWidgetContentTypeService getInstance() {
		return findInstance(WebWidgetContentTypeService.class);
	}

}
