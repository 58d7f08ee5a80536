// Stand-in for the host: image thumbnails (a 120x120 one beside the image, named <name>_120x120.<ext>).
package com.fenvoza.contentcore.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;

public class ZImageUtil {
	public static String getThumbnailPath(String path, int width, int height) {
		int dot = path.lastIndexOf('.');
		String size = "_" + width + "x" + height;
		return dot > path.lastIndexOf('/') ? path.substring(0, dot) + size + path.substring(dot) : path + size;
	}

	/** Writes the 120x120 thumbnail of the image file, kept in proportion. */
	public static void saveThumbnail(String path) {
		try {
			BufferedImage src = ImageIO.read(new File(path));
			if (src == null) {
				return;
			}
			double scale = Math.min(1, Math.min(120.0 / src.getWidth(), 120.0 / src.getHeight()));
			int w = Math.max(1, (int) (src.getWidth() * scale)), h = Math.max(1, (int) (src.getHeight() * scale));
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.drawImage(src, 0, 0, w, h, null);
			g.dispose();
			String ext = FileUtil.getExtension(path);
			if ("jpg".equals(ext) || "jpeg".equals(ext) || "bmp".equals(ext)) {
				BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				rgb.createGraphics().drawImage(img, 0, 0, null);
				img = rgb;
			}
			ImageIO.write(img, ext, new File(getThumbnailPath(path, 120, 120)));
		} catch (Exception e) {
			LogUtil.warn("Thumbnail of " + path + " failed: " + e.getMessage());
		}
	}
}
