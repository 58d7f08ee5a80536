// Stand-in for the host: fills each @{Key} in a text from Lang.
package com.fenvoza.framework.i18n;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LangUtil {
	private static final Pattern KEY = Pattern.compile("@\\{([^}]+)\\}");

	public static String get(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = KEY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(Lang.get(m.group(1))));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
