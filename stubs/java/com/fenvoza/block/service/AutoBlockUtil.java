// Stand-in for the host: an auto block's conditions, kept in its Content as "key=value" lines over the site's defaults.
package com.fenvoza.block.service;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.collection.Mapx;

public class AutoBlockUtil {
	public static String getContentType(String content) {
		return PropertyUtil.getValue(content, "ContentType");
	}

	/** the defaults (the site, content type Article, 10 rows, no catalog) with the block's own conditions over them */
	public static Mapx<String, Object> getCondition(String content, long siteID) {
		Mapx<String, Object> map = new Mapx<String, Object>();
		map.put("SiteID", String.valueOf(siteID));
		map.put("ContentType", "Article");
		map.put("CatalogID", "");
		map.put("Count", "10");
		map.putAll(PropertyUtil.parse(content));
		return map;
	}

	/** the conditions as one text of "key=value" lines */
	public static String getAllCondition(String content, long siteID) {
		Mapx<String, String> map = new Mapx<String, String>();
		for (java.util.Map.Entry<String, Object> e : getCondition(content, siteID).entrySet()) {
			map.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return PropertyUtil.toString(map);
	}
}
