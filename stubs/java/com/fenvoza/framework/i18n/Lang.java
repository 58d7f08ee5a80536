// Stand-in for the host: texts from every lang/*.properties file on the class path; a missing key returns the key.
package com.fenvoza.framework.i18n;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;

public class Lang {
	private static Properties texts;

	private static synchronized Properties texts() {
		if (texts == null) {
			Properties p = new Properties();
			try {
				Enumeration<URL> dirs = Lang.class.getClassLoader().getResources("lang");
				while (dirs.hasMoreElements()) {
					File[] files = new File(dirs.nextElement().toURI()).listFiles((d, n) -> n.endsWith(".properties"));
					for (File f : files == null ? new File[0] : files) {
						try (Reader r = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
							p.load(r);
						}
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			texts = p;
		}
		return texts;
	}

	public static String get(String key) {
		return texts().getProperty(key, key);
	}

	public static String get(String key, Object[] args) {
		String text = get(key);
		return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
	}
}
