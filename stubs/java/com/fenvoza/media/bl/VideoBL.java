// Stand-in for the host's media plug-in: the embed type of a video file suffix.
package com.fenvoza.media.bl;

public class VideoBL {
	public static String getEmbedType(String suffix) {
		String s = suffix == null ? "" : suffix.toLowerCase();
		if ("flv".equals(s) || "mp4".equals(s)) {
			return "application/x-shockwave-flash";
		}
		if ("rm".equals(s) || "rmvb".equals(s)) {
			return "audio/x-pn-realaudio-plugin";
		}
		if ("wmv".equals(s) || "avi".equals(s) || "asf".equals(s)) {
			return "video/x-ms-wmv";
		}
		return "mov".equals(s) ? "video/quicktime" : "video/" + s;
	}
}
