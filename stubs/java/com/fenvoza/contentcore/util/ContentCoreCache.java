// Stand-in for the host: its cache of catalogs; the stand-in reads the row each time.
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

public class ContentCoreCache {
	public static ZCCatalog getCatalog(long catalogID) {
		return CatalogUtil.getDAO(catalogID);
	}
}
