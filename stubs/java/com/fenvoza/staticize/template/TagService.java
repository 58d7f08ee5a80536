// Stand-in for the host: the registered list tags.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.AbstractExtendService;

public class TagService extends AbstractExtendService<AbstractListTag> {
	public static TagService getInstance() {
		return findInstance(TagService.class);
	}
}
