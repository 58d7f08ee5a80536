// Stand-in for the host: internal links written "zrl://content/<ID>" or "{ContextPath}preview/<site path>/...", turned into URLs under the context's Prefix.
package com.fenvoza.contentcore.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCContent;

public class InternalURLUtil {
	private static final Pattern ZRL = Pattern.compile("zrl://content/(\\d+)");

	public static String dealZRL(String text, AbstractExecuteContext context) {
		if (text == null) {
			return null;
		}
		text = text.replace("{ContextPath}preview/" + context.eval("Site.Path") + "/", context.eval("Prefix"));
		Matcher m = ZRL.matcher(text.replace("{ContextPath}", Config.getContextPath()));
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			ZCContent content = new ZCContent();
			content.setID(Long.parseLong(m.group(1)));
			String url = content.fill()
					? ContentUtil.getPublishedURL(context.eval("Prefix"), content, PublishPlatformUtil.getPlatformID(context))
					: m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(url));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static String getActualURL(String url, AbstractExecuteContext context) {
		return dealZRL(url, context);
	}
}
