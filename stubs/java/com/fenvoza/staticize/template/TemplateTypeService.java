// Stand-in for the host: the registered template types.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.AbstractExtendService;

public class TemplateTypeService extends AbstractExtendService<ITemplateType> {
	public static TemplateTypeService getInstance() {
		return findInstance(TemplateTypeService.class);
	}
}
