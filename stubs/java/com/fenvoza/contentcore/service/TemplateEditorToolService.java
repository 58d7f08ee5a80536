// Stand-in for the host: the template editor's tools.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.ITemplateEditorTool;
import com.fenvoza.framework.extend.AbstractExtendService;

public class TemplateEditorToolService extends AbstractExtendService<ITemplateEditorTool> {
	public static TemplateEditorToolService getInstance() {
		return findInstance(TemplateEditorToolService.class);
	}
}
