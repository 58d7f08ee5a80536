// Stand-in for the host: a content's page path under a platform's root: its catalog's path, then its static file name (else <ID>.html).
package com.fenvoza.contentcore.code;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class DetailNameRule {
	public static String getContentPath(ZCContent content, String platformID) {
		ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
		String dir = catalog == null || catalog.getPath() == null ? "" : catalog.getPath();
		String name = StringUtil.isNotEmpty(content.getStaticFileName()) ? content.getStaticFileName() : content.getID() + ".html";
		String path = FileUtil.normalizePath(dir + "/" + name);
		return path.startsWith("/") ? path.substring(1) : path;
	}
}
