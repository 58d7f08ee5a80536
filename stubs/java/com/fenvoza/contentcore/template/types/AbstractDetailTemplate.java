// Stand-in for the host: the template type of a content's page: its ZCContent and ZC<ContentTypeID> fields under getVarPrefix, site, catalog, PlatformID.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateContext;

public abstract class AbstractDetailTemplate implements ITemplateType {
	/** the variable the content's fields go under; params: those fields */
	public abstract String getVarPrefix(Mapx<String, Object> params);

	public AbstractExecuteContext getContext(long dataID, String platformID, boolean preview) {
		TemplateContext tc = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		tc.setPreview(preview);
		tc.addDataVariable("PlatformID", platformID);
		ZCContent content = new ZCContent();
		content.setID(dataID);
		if (content.fill()) {
			Mapx<String, Object> fields = content.toMapx();
			DAO<?> extend = ContentUtil.getExtendDAO(content.getContentTypeID(), dataID);
			if (extend != null) {
				fields.putAll(extend.toMapx());
			}
			tc.addDataVariable(getVarPrefix(fields), fields);
			TemplateContextUtil.addSiteVariables(content.getSiteID(), tc);
			TemplateContextUtil.addCatalogVariables(content.getCatalogID(), tc);
		}
		return tc;
	}
}
