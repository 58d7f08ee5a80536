// Stand-in for the host: file helpers.
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
	public static String getExtension(String name) {
		int i = name == null ? -1 : name.lastIndexOf('.');
		return i < 0 ? null : name.substring(i + 1).toLowerCase();
	}

	public static String normalizePath(String path) {
		return path.replace('\\', '/').replaceAll("/+", "/");
	}

	public static boolean mkdir(String path) {
		File f = new File(path);
		return f.exists() || f.mkdirs();
	}

	public static String readText(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static String readText(String path) {
		return readText(new File(path));
	}

	public static boolean writeText(String path, String text) {
		try {
			File f = new File(path);
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			Files.write(f.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		return f.delete();
	}

	public static boolean delete(String path) {
		return delete(new File(path));
	}
}
