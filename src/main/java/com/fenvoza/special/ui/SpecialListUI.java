/*
 * Backs the special list screen under the SpecialList alias. bindList runs a paged query over one
 * catalog's content, filtered by keyword and by a named status or the current user, and sorted by
 * the chosen order. It also rewrites each LogoFile into a preview URL that bypasses the cache. del
 * removes the selected specials together with their blocks and resource relations in the shared
 * transaction, and getPublishLink returns one content item's published pc URL.
 */
package com.fenvoza.special.ui;

import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.special.SpecialContent;

@Alias("SpecialList")
public class SpecialListUI extends UIFacade {

	@Priv
	public void bindList(DataListAction dla) {
		long catalogID = $L("CatalogID");
		Q qb = new Q("select * from ZCContent where CatalogID=?", new Object[] { catalogID });

		// The keyword is wrapped in % on both sides, so it matches anywhere in Title.
		if (StringUtil.isNotEmpty($V("Keyword"))) {
			qb.append(" and Title like ?", new Object[] { "%" + $V("Keyword") + "%" });
		}

		String type = $V("Type");
		// ADD keeps the current user's own items, each other known name fixes one Status value,
		// and an unknown name adds no filter.
		if (StringUtil.isNotEmpty(type)) {
			if ("ADD".equals(type)) {
				qb.append(" and AddUser = ?", new Object[] { User.getUserName() });
			} else if ("WORKFLOW".equals(type)) {
				qb.append(" and Status = ?", new Object[] { 10 });
			} else if ("TOPUBLISH".equals(type)) {
				qb.append(" and Status = ?", new Object[] { 20 });
			} else if ("PUBLISHED".equals(type)) {
				qb.append(" and Status = ?", new Object[] { 30 });
			} else if ("OFFLINE".equals(type)) {
				qb.append(" and Status = ?", new Object[] { 40 });
			} else if ("ARCHIVE".equals(type)) {
				qb.append(" and Status = ?", new Object[] { 50 });
			} else if ("DRAFT".equals(type)) {
				qb.append(" and Status=?", new Object[] { 0 });
			} else if ("EDITING".equals(type)) {
				qb.append(" and Status=?", new Object[] { 60 });
			}
		}
		String orderType = $V("OrderType");
		// Empty or Default sorts by orderflag, and every known order uses id desc as the tiebreak.
		// An unrecognised OrderType appends no order by clause.
		if (ObjectUtil.empty(orderType) || "Default".equals(orderType)) {
			qb.append(" order by orderflag desc,id desc");
		} else if ("PublishDate".equals(orderType)) {
			qb.append(" order by publishdate desc,id desc");
		} else if ("AddTime".equals(orderType)) {
			qb.append(" order by addtime desc, id desc");
		}
		// Only the requested page is loaded here, and dla.setTotal receives the same query after
		// the loop.
		DataTable dt = qb.fetch(dla.getPageSize(), dla.getPageIndex());
		String logo = "";
		for (DataRow dr : dt) {
			logo = dr.getString("LogoFile");
			if (StringUtil.isNotNull(logo)) {
				// Values that start with "http" in any case are kept as they are. Any other value
				// is resolved under ../preview/ plus the site path and points at a 120x120
				// thumbnail, so "a.jpg" on site path "www" becomes "../preview/www/" followed by
				// that thumbnail path.
				if (!logo.toLowerCase().startsWith("http")) {
					logo = "../preview/" + SiteUtil.getDAO(dr.getLong("SiteID")).getPath() + "/"
							+ ZImageUtil.getThumbnailPath(logo, 120, 120);
				}
				// Appending the current time gives a new URL on every bind, so the browser fetches
				// the image again instead of reusing a cached copy.
				logo = logo + "?" + System.currentTimeMillis();
			}
			dr.set("LogoFile", logo);
		}
		// Status is decoded through the ContentStatus code map before the rows are bound.
		dt.decodeColumn("Status", PlatformUtil.getCodeMap("ContentStatus"));
		dla.setTotal(qb);
		dla.bindData(dt);
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Delete.${CatalogID}")
	public void del() {
		String specialIDs = $V("SpecialIDs");
		// When checkID rejects the list, the method returns without a success or failure message.
		if (!StringUtil.checkID(specialIDs)) {
			return;
		}

		// SpecialIDs supplies the values for the IN clause, typed as Long.
		DAOSet<ZCContent> contentSet = new ZCContent().query(new Q().where().in("ID", specialIDs, Long.class));
		for (ZCContent content : contentSet) {
			SpecialContent sc = new SpecialContent();
			sc.loadWithDAO(content, null);
			// Every delete in the loop joins Current.getTransaction(), so the commit below covers
			// all the selected specials at once.
			sc.setTransaction(Current.getTransaction());
			sc.delete();
			// 删除专题版块
			DAOSet<ZCSpecialBlock> specialBlockSet = new ZCSpecialBlock()
					.query(new Q("where specialid = ?", new Object[] { content.getID() }));
			// Blocks are found by specialid and deleted with backup, and then the special's
			// "block" and "SpecialImage" relations are removed.
			Current.getTransaction().deleteAndBackup(specialBlockSet);

			ResourceRelaBL.delAllRelationship(content.getID(), "block", Current.getTransaction());
			ResourceRelaBL.delAllRelationship(content.getID(), "SpecialImage", Current.getTransaction());
		}
		// Any error recorded during the loop stops the method before commit and reports all
		// collected messages.
		if (Errorx.hasError()) {
			fail(Errorx.getAllMessage());
			return;
		}
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.DeleteSuccess"));
		} else {
			fail(Lang.get("Common.DeleteFailed"));
		}
	}

	/**
	 * 获得访问此专题的链接
	 */
	@Priv
	public void getPublishLink() {
		long contentID = $L("ContentID");
		ZCContent content = new ZCContent();
		content.setID(contentID);
		// An ID of 0 or a missing row fails with the DeleteFailed message key.
		if (contentID == 0 || !content.fill()) {
			fail(Lang.get("Common.DeleteFailed"));
			return;
		}
		// The URL is built from the site's base URL for the pc platform.
		String link = ContentUtil.getPublishedURL(SiteUtil.getURL(content.getSiteID()), content, "pc");
		$S("Link", link);
	}
}
