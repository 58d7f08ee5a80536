// Stand-in for the host: HTML helpers.
package com.fenvoza.framework.utility;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {
	/** Fills each ${Key} from the map; with spaceWhenMissing a key the map lacks gives "". */
	public static String replacePlaceHolder(String text, Map<String, String> map, boolean spaceWhenMissing) {
		Matcher m = Pattern.compile("\\$\\{(\\w+)\\}").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = map.get(m.group(1));
			if (v == null) {
				v = spaceWhenMissing ? "" : m.group();
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(v));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
