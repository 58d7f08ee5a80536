// Stand-in for the host: the context of a template run in a staticize context.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class TemplateContext extends AbstractExecuteContext {
	private final StaticizeContext staticizeContext;

	public TemplateContext(StaticizeContext staticizeContext) {
		this.staticizeContext = staticizeContext;
	}

	public StaticizeContext getStaticizeContext() {
		return staticizeContext;
	}
}
