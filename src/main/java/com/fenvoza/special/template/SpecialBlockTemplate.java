/*
 * Registers the SpecialBlock template type and builds the execution context used to render one
 * special block. getContext starts from the static-publishing context and records the platform and
 * preview flag. It then loads the block by ID to add site variables, plus catalog variables when
 * the block has a catalog.
 */
package com.fenvoza.special.template;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateContext;

public class SpecialBlockTemplate implements ITemplateType {
	public static final String ID = "SpecialBlock";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Special.ContentBlock.SpecialHTMLTemplate}";
	}

	@Override
	public AbstractExecuteContext getContext(long dataID, String platformID, boolean preview) {

		AbstractExecuteContext tc = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		tc.addDataVariable("PlatformID", platformID);
		tc.setPreview(preview);

		ZCSpecialBlock schema = new ZCSpecialBlock();
		schema.setID(dataID);
		// If no block row matches dataID, the context is returned with only PlatformID and the
		// preview flag set, and has no site or catalog variables.
		if (schema.fill()) {
			long siteID = schema.getSiteID();
			long catalogID = schema.getCatalogID();
			TemplateContextUtil.addSiteVariables(siteID, tc);
			// A zero catalog ID skips catalog variables, while site variables are still added.
			if (catalogID != 0) {
				TemplateContextUtil.addCatalogVariables(catalogID, tc);
			}
		}
		return tc;
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.special";
	}
}
