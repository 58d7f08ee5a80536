// Stand-in for the host: the current site (setting site.current) and a site's preview prefix.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;

public class SiteBL {
	public static long getCurrentSite() {
		return Mapx.toLong(Config.getValue("site.current"));
	}

	public static String getPreviewPrefix(long siteID) {
		return Config.getContextPath() + "preview/" + SiteUtil.getPath(siteID) + "/";
	}
}
