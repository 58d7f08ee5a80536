// Stand-in for the host: a catalog's row and site.
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static ZCCatalog getDAO(long catalogID) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(catalogID);
		return catalog.fill() ? catalog : null;
	}

	public static long getSiteID(long catalogID) {
		ZCCatalog catalog = getDAO(catalogID);
		return catalog == null ? 0 : catalog.getSiteID();
	}
}
