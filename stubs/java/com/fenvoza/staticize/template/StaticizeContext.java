// Stand-in for the host: where templates are found.
package com.fenvoza.staticize.template;

public class StaticizeContext {
	private final TemplateManager templateManager = new TemplateManager();

	public TemplateManager getTemplateManager() {
		return templateManager;
	}
}
