// Stand-in for the host: resources' rows, files (site root + Path) and allowed file types.
package com.fenvoza.contentcore.resource;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.schema.ZCResources;

public class ResourceUtil {
	static final Mapx<String, String> TYPES = new Mapx<String, String>();
	static {
		TYPES.put("image", "jpg,jpeg,gif,png,bmp");
		TYPES.put("video", "flv,mp4,rm,rmvb,avi,wmv,mov,webm");
		TYPES.put("audio", "mp3,wav,wma,ogg");
		TYPES.put("attach", "txt,pdf,doc,docx,xls,xlsx,ppt,pptx,zip,rar");
	}

	public static ZCResources getDAO(long id) {
		ZCResources r = new ZCResources();
		r.setID(id);
		return r.fill() ? r : null;
	}

	public static String getResourceAbsolutePath(ZCResources r) {
		return SiteUtil.getSiteRoot(r.getSiteID()) + r.getPath();
	}

	/** the extensions allowed for the type, comma-separated; no type: all of them */
	public static String getResourceAllowType(String type) {
		return type == null ? String.join(",", TYPES.values()) : TYPES.containsKey(type) ? TYPES.get(type) : "";
	}

	/** the resource type of a file extension; attach when no type lists it */
	static String getResourceType(String ext) {
		for (String type : TYPES.keySet()) {
			if (("," + TYPES.get(type) + ",").contains("," + ext + ",")) {
				return type;
			}
		}
		return "attach";
	}
}
