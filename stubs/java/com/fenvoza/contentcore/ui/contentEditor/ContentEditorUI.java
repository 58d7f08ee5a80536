// Stand-in for the host: the content editor: reads a content, or creates or updates one of the Request's content type from the Request.
package com.fenvoza.contentcore.ui.contentEditor;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class ContentEditorUI extends UIFacade {
	private long contentID() {
		return $L("ContentID") != 0 ? $L("ContentID") : $L("ID");
	}

	/** Puts the content's fields and its type's row into the Response. */
	public void init() {
		ZCContent content = new ZCContent();
		content.setID(contentID());
		if (contentID() == 0 || !content.fill()) {
			return;
		}
		Response.putAll(content.toMapx());
		DAO<?> extend = ContentUtil.getExtendDAO(content.getContentTypeID(), content.getID());
		if (extend != null) {
			Response.putAll(extend.toMapx());
		}
	}

	/** A new content gets its ID from NoUtil, its site and inner code from its catalog, status 0 (draft). */
	public void save() {
		ZCContent content = new ZCContent();
		content.setID(contentID());
		boolean isNew = contentID() == 0 || !content.fill();
		String typeID = StringUtil.isNotEmpty($V("ContentTypeID")) ? $V("ContentTypeID") : content.getContentTypeID();
		ContentTypeService.ContentType type = ContentTypeService.getContentType(typeID);
		if (type == null) {
			fail(Lang.get("Contentcore.ContentType") + ": " + typeID);
			return;
		}
		DAO<?> extend = ContentUtil.newExtendDAO(typeID);
		if (extend != null && !isNew) {
			extend.set("ID", content.getID());
			extend.fill();
		}
		content.setValue(Request);
		if (extend != null) {
			extend.setValue(Request);
		}
		if (isNew) {
			content.setID(NoUtil.getMaxID("DocID"));
			ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
			if (catalog != null) {
				content.setSiteID(catalog.getSiteID());
				content.setCatalogInnerCode(catalog.getInnerCode());
			} else if (content.getSiteID() == 0) {
				content.setSiteID(SiteBL.getCurrentSite());
			}
			content.setContentTypeID(typeID);
			if (content.get("Status") == null) {
				content.setStatus(0L);
			}
		}
		if (extend != null) {
			extend.set("ID", content.getID());
		}
		AbstractContent c = type.newContent();
		c.loadWithDAO(content, extend);
		c.setProps(Request);
		Transaction tran = Current.getTransaction();
		c.setTransaction(tran);
		if (isNew) {
			c.insert();
		} else {
			c.save();
		}
		if (tran.commit()) {
			$S("ID", content.getID());
			success(Lang.get("Common.SaveSuccess"));
		} else {
			fail(Lang.get("Common.SaveFailed") + ":" + tran.getExceptionMessage());
		}
	}
}
