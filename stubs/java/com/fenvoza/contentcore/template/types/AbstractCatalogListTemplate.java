// Stand-in for the host: the template type of a catalog's list page: the catalog's site and catalog variables, PlatformID.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateContext;

public abstract class AbstractCatalogListTemplate implements ITemplateType {
	public AbstractExecuteContext getContext(long catalogID, String platformID, boolean preview) {
		TemplateContext tc = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		tc.setPreview(preview);
		tc.addDataVariable("PlatformID", platformID);
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		if (catalog != null) {
			TemplateContextUtil.addSiteVariables(catalog.getSiteID(), tc);
			TemplateContextUtil.addCatalogVariables(catalogID, tc);
		}
		return tc;
	}
}
