// Stand-in for the host: properties kept as "key=value" lines in one text.
package com.fenvoza.contentcore.property;

import java.util.Map;

import com.fenvoza.framework.collection.Mapx;

public class PropertyUtil {
	public static Mapx<String, String> parse(String text) {
		Mapx<String, String> map = new Mapx<String, String>();
		if (text != null) {
			for (String line : text.split("\\r?\\n")) {
				int i = line.indexOf('=');
				if (i > 0) {
					map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		}
		return map;
	}

	public static String toString(Mapx<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('\n');
		}
		return sb.toString();
	}

	public static String getValue(String text, String key) {
		return parse(text).get(key);
	}
}
