// Stand-in for the host: string helpers.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.collection.Mapx;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** empty, or the text "null" */
	public static boolean isNull(String s) {
		return isEmpty(s) || "null".equals(s.trim());
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static boolean isDigit(String s) {
		return s != null && s.matches("\\d+");
	}

	/** IDs separated by commas */
	public static boolean checkID(String ids) {
		return ids != null && ids.matches("\\d+(,\\d+)*");
	}

	public static String replaceEx(String s, String from, String to) {
		return s == null || isEmpty(from) ? s : s.replace(from, to == null ? "" : to);
	}

	public static String htmlDecode(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}

	public static String[] splitEx(String s, String separator) {
		return s.split(java.util.regex.Pattern.quote(separator), -1);
	}

	public static Mapx<String, String> splitToMapx(String s, String entrySeparator, String keySeparator) {
		Mapx<String, String> map = new Mapx<String, String>();
		for (String entry : splitEx(s, entrySeparator)) {
			int i = entry.indexOf(keySeparator);
			if (i > 0) {
				map.put(entry.substring(0, i).trim(), entry.substring(i + keySeparator.length()).trim());
			}
		}
		return map;
	}

	/** The host keeps no decoder here: this gives no bytes. */
	public static byte[] base64Decode(String s) {
		return new byte[0];
	}
}
