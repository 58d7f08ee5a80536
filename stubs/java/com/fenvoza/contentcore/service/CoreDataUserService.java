// Stand-in for the host: the plug-ins' parts in data export and import.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.framework.extend.AbstractExtendService;

public class CoreDataUserService extends AbstractExtendService<AbstractCoreDataUser> {
	public static CoreDataUserService getInstance() {
		return findInstance(CoreDataUserService.class);
	}
}
