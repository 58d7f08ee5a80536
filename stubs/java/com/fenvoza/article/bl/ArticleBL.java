// Stand-in for the host's article plug-in: writes the image of a base64 data URL to a file.
package com.fenvoza.article.bl;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class ArticleBL {
	public static boolean getBase64File(String dataURL, String path) {
		int i = dataURL == null ? -1 : dataURL.indexOf("base64,");
		if (i < 0) {
			return false;
		}
		try {
			File f = new File(path);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), Base64.getDecoder().decode(dataURL.substring(i + 7).trim()));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
