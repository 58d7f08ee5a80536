// Stand-in for the host: publish platforms' folders; pc publishes to the site root, another platform to a folder of its name there.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;

public class PublishPlatformUtil {
	public static String getPublishPlatformRoot(long siteID, String platformID) {
		String root = SiteUtil.getSiteRoot(siteID);
		return "pc".equals(platformID) ? root : root + platformID + "/";
	}

	/** the context's PlatformID, else pc */
	public static String getPlatformID(AbstractExecuteContext context) {
		String id = context.eval("PlatformID");
		return StringUtil.isEmpty(id) ? "pc" : id;
	}
}
