// Stand-in for the host: the publish platforms in use (setting publish.platforms, a comma list).
package com.fenvoza.contentcore.service;

import java.util.ArrayList;
import java.util.List;

import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.framework.Config;

public class PublishPlatformService {
	private static final class Platform implements IPublishPlatform {
		private final String id;

		Platform(String id) {
			this.id = id;
		}

		public String getExtendItemID() {
			return id;
		}

		public String getExtendItemName() {
			return id;
		}
	}

	public static List<IPublishPlatform> getUsedPublishPlatform(long siteID) {
		List<IPublishPlatform> list = new ArrayList<IPublishPlatform>();
		for (String id : Config.getValue("publish.platforms").split(",")) {
			if (id.trim().length() > 0) {
				list.add(new Platform(id.trim()));
			}
		}
		return list;
	}
}
