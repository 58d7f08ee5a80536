// Stand-in for the host: a frame of a video as an image, handed on to Debian's ffmpeg.
package com.fenvoza.framework.media;

import java.io.File;

public class VideoUtil {
	/** Writes the frame at the given second, scaled to width x height; false when ffmpeg fails. */
	public static boolean captureImage(String video, String image, int second, int width, int height) {
		try {
			Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-ss", String.valueOf(second), "-i", video,
					"-frames:v", "1", "-s", width + "x" + height, image).redirectErrorStream(true).start();
			p.getInputStream().readAllBytes();
			return p.waitFor() == 0 && new File(image).exists();
		} catch (Exception e) {
			return false;
		}
	}
}
