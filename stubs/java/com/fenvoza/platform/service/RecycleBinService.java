// Stand-in for the host: the kinds of items the recycle bin holds.
package com.fenvoza.platform.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.platform.IRecyclableItem;

public class RecycleBinService extends AbstractExtendService<IRecyclableItem> {
	public static RecycleBinService getInstance() {
		return findInstance(RecycleBinService.class);
	}
}
