/*
 * Exposes the registry of IContentBlockType extensions as a single service, which getInstance
 * looks up through findInstance.
 */
package com.fenvoza.special.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.special.IContentBlockType;

public class ContentBlockTypeService extends AbstractExtendService<IContentBlockType> {
	/**
	 * 获取服务的实例
	 */
	public static ContentBlockTypeService getInstance() {
		return findInstance(ContentBlockTypeService.class);
	}
}
