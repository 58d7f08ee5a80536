// Stand-in for the host: the kinds of resources (image, video, audio, attach).
package com.fenvoza.contentcore.code;

public class CatalogResourceTypeCode {
	public static boolean isImage(String type) {
		return "image".equals(type);
	}
}
