// Stand-in for the host: a site's row, path, URL and folder (data root + path + "/").
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.Config;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	public static ZCSite getDAO(long siteID) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		return site.fill() ? site : null;
	}

	public static String getPath(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null || site.getPath() == null ? "" : site.getPath();
	}

	public static String getURL(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : site.getURL();
	}

	public static String getSiteRoot(long siteID) {
		return Config.getDataRoot() + getPath(siteID) + "/";
	}
}
