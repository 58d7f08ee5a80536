// Stand-in for the host's media plug-in: the video player's path (setting video.player, else media/player.swf).
package com.fenvoza.media.config;

import com.fenvoza.framework.Config;

public class VideoPlayerPath {
	public static String getValue() {
		String v = Config.getValue("video.player");
		return v == null ? "media/player.swf" : v;
	}
}
