// Stand-in for the host: the context of an interactive part of a page: the site's variables, PlatformID.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.staticize.template.TemplateContext;

public class InteractiveTemplate {
	public AbstractExecuteContext getContext(long siteID, String platformID, boolean preview) {
		TemplateContext tc = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		tc.setPreview(preview);
		tc.addDataVariable("PlatformID", platformID);
		TemplateContextUtil.addSiteVariables(siteID, tc);
		return tc;
	}
}
