// Stand-in for the host: its settings, read from host.properties; tests may override one.
package com.fenvoza.framework;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Config {
	private static final Properties props = new Properties();
	static {
		try (InputStreamReader r = new InputStreamReader(Config.class.getResourceAsStream("/host.properties"), StandardCharsets.UTF_8)) {
			props.load(r);
		} catch (Exception e) {
			throw new RuntimeException("host.properties not found", e);
		}
	}

	public static String getValue(String key) {
		return System.getProperty("host." + key, props.getProperty(key));
	}

	public static void setValue(String key, String value) {
		props.setProperty(key, value);
	}

	public static String getContextPath() {
		return getValue("context.path");
	}

	/** the web root, absolute, with a trailing "/" */
	public static String getContextRealPath() {
		return dir(getValue("web.root"));
	}

	/** the root under which each site's files lie, absolute, with a trailing "/" */
	public static String getDataRoot() {
		return dir(getValue("data.root"));
	}

	private static String dir(String path) {
		String p = new File(path).getAbsolutePath().replace('\\', '/');
		return p.endsWith("/") ? p : p + "/";
	}
}
