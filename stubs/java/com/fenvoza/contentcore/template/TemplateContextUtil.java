// Stand-in for the host: a site's and a catalog's variables in a template context (Site, Prefix, FrontAppContext; Catalog).
package com.fenvoza.contentcore.template;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

public class TemplateContextUtil {
	/** Prefix: the preview prefix in a preview or for a site without URL, else the site's URL */
	public static void addSiteVariables(long siteID, AbstractExecuteContext context) {
		ZCSite site = SiteUtil.getDAO(siteID);
		if (site == null) {
			return;
		}
		context.addDataVariable("Site", site.toMapx());
		String url = site.getURL();
		String prefix = context.isPreview() || StringUtil.isEmpty(url) ? SiteBL.getPreviewPrefix(siteID) : url.endsWith("/") ? url : url + "/";
		context.addDataVariable("Prefix", prefix);
		context.addDataVariable("FrontAppContext", Config.getContextPath());
	}

	public static void addCatalogVariables(long catalogID, AbstractExecuteContext context) {
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		if (catalog != null) {
			context.addDataVariable("Catalog", catalog.toMapx());
		}
	}
}
