// Stand-in for the host: the content core's one staticize context.
package com.fenvoza.contentcore;

import com.fenvoza.staticize.template.StaticizeContext;

public class ContentCorePlugin {
	private static final StaticizeContext staticizeContext = new StaticizeContext();

	public static StaticizeContext getStaticizeContext() {
		return staticizeContext;
	}
}
