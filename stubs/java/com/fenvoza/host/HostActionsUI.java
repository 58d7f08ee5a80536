// Stand-in for the host: its own actions that call the plug-ins' extend items (publish, recycle bin, data exchange, list pages, editor tools).
package com.fenvoza.host;

import java.io.File;
import java.io.RandomAccessFile;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.ITemplateEditorTool;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.service.CoreDataUserService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.service.TemplateEditorToolService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.IRecyclableItem;
import com.fenvoza.platform.service.RecycleBinService;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateInstance;
import com.fenvoza.staticize.template.TemplateTypeService;

@Alias("Host")
public class HostActionsUI extends UIFacade {
	/** Publishes the content ID through its content type's class. */
	@Priv
	public void publish() {
		ZCContent content = new ZCContent();
		content.setID($L("ID"));
		if ($L("ID") == 0 || !content.fill()) {
			fail("Content not found: " + $V("ID"));
			return;
		}
		AbstractContent c = ContentTypeService.getContentType(content.getContentTypeID()).newContent();
		c.loadWithDAO(content, null);
		c.publish();
		done(!Errorx.hasError(), Errorx.getAllMessage());
	}

	/** Restores the items IDs (a comma list) of the recycle-bin type Type. */
	@Priv
	public void restore() {
		recycle(true);
	}

	/** Purges the items IDs of the recycle-bin type Type. */
	@Priv
	public void purge() {
		recycle(false);
	}

	private void recycle(boolean restore) {
		IRecyclableItem type = RecycleBinService.getInstance().get($V("Type"));
		if (type == null || !StringUtil.checkID($V("IDs"))) {
			fail("No recycle-bin type or IDs");
			return;
		}
		Transaction tran = Current.getTransaction();
		if (restore) {
			type.executeRecoveryAction($V("IDs").split(","), tran);
		} else {
			type.executeDeleteAction($V("IDs").split(","), tran);
		}
		done(tran.commit(), tran.getExceptionMessage());
	}

	/** Purges the deleted catalogs CatalogIDs: the actions of the catalog purge extend point. */
	@Priv
	public void purgeCatalogs() {
		if (!StringUtil.checkID($V("CatalogIDs"))) {
			fail("No catalog IDs");
			return;
		}
		Transaction tran = Current.getTransaction();
		ExtendManager.invoke("com.fenvoza.contentcore.CatalogRecycleBinDeleteAction", new Object[] { $V("CatalogIDs").split(","), tran });
		done(tran.commit(), tran.getExceptionMessage());
	}

	/** Exports a catalog's (CatalogID) or else a site's (SiteID) data: the host's rows and every data user's; File: its name under the data root. */
	@Priv
	public void exportData() throws Exception {
		long catalogID = $L("CatalogID"), siteID = $L("SiteID");
		String name = "export/" + (catalogID > 0 ? "catalog" + catalogID : "site" + siteID) + ".dat";
		File file = new File(Config.getDataRoot() + name);
		file.getParentFile().mkdirs();
		file.delete();
		try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
			if (catalogID > 0) {
				CoreDataUserBL.writeToBraf(new Q("select * from ZCContent where CatalogID=?", catalogID).fetch(), ZCContent.class, braf);
			} else {
				CoreDataUserBL.writeToBraf(new Q("select * from ZCSite where ID=?", siteID).fetch(), ZCSite.class, braf);
				CoreDataUserBL.writeToBraf(new Q("select * from ZCCatalog where SiteID=?", siteID).fetch(), ZCCatalog.class, braf);
				CoreDataUserBL.writeToBraf(new Q("select * from ZCContent where SiteID=?", siteID).fetch(), ZCContent.class, braf);
			}
			for (AbstractCoreDataUser user : CoreDataUserService.getInstance().getAll()) {
				if (catalogID > 0) {
					user.onCatalogDataExport(catalogID, null, braf);
				} else {
					user.onDataExport(siteID, braf);
				}
			}
		}
		$S("File", name);
		success("Exported");
	}

	/**
	 * Imports the export File into the catalog CatalogID, else into the site SiteID; a missing one is made (Path: its folder). Sites,
	 * catalogs and contents get new IDs, mapped as "ZCSite.ID", "ZCCatalog.ID", "ZCContent.ID" for the data users.
	 */
	@Priv
	public void importData() throws Exception {
		Mapx<String, DataTable> tables;
		try (RandomAccessFile braf = new RandomAccessFile(Config.getDataRoot() + $V("File"), "r")) {
			tables = CoreDataUserBL.readFromBraf(braf);
		}
		Mapx<String, Mapx<String, String>> map = new Mapx<String, Mapx<String, String>>();
		Transaction tran = Current.getTransaction();
		ZCCatalog catalog = null;
		long siteID = $L("SiteID");
		if ($L("CatalogID") > 0) {
			catalog = CatalogUtil.getDAO($L("CatalogID"));
			if (catalog == null) {
				catalog = new ZCCatalog();
				catalog.setID($L("CatalogID"));
				catalog.setSiteID(siteID > 0 ? siteID : SiteBL.getCurrentSite());
				catalog.setName($V("Path"));
				catalog.setInnerCode($V("CatalogID"));
				catalog.setPath($V("Path"));
				tran.insert(catalog);
			}
			siteID = catalog.getSiteID();
		} else {
			DataTable sites = tables.get("ZCSite");
			if (SiteUtil.getDAO(siteID) == null) {
				ZCSite site = new ZCSite();
				site.setID(siteID);
				site.setName($V("Path"));
				site.setPath($V("Path"));
				tran.insert(site);
			}
			ids(map, "ZCSite.ID").put(sites.getString(0, "ID"), String.valueOf(siteID));
			DataTable catalogs = tables.get("ZCCatalog");
			long next = new Q("select coalesce(max(ID),0) from ZCCatalog").executeLong();
			Mapx<String, String> catalogIDs = ids(map, "ZCCatalog.ID");
			for (DataRow dr : catalogs) {
				catalogIDs.put(dr.getString("ID"), String.valueOf(++next));
				dr.set("ID", next);
				dr.set("SiteID", siteID);
			}
			CoreDataUserBL.importDataTable(ZCCatalog.class, catalogs, tran);
		}
		DataTable contents = tables.get("ZCContent");
		Mapx<String, String> contentIDs = ids(map, "ZCContent.ID");
		for (DataRow dr : contents) {
			String old = dr.getString("ID");
			dr.set("ID", NoUtil.getMaxID("DocID"));
			contentIDs.put(old, dr.getString("ID"));
			dr.set("SiteID", siteID);
			if (catalog != null) {
				dr.set("CatalogID", catalog.getID());
				dr.set("CatalogInnerCode", catalog.getInnerCode());
			} else {
				dr.set("CatalogID", map.get("ZCCatalog.ID").get(dr.getString("CatalogID")));
			}
		}
		CoreDataUserBL.importDataTable(ZCContent.class, contents, tran);
		for (AbstractCoreDataUser user : CoreDataUserService.getInstance().getAll()) {
			for (String table : user.getTableNames()) {
				DataTable dt = tables.get(table);
				if (dt != null && catalog != null) {
					user.onCatalogDataImport(map, catalog, table, dt, tran);
				} else if (dt != null) {
					user.onDataImport(map, table, dt, tran);
				}
			}
		}
		done(tran.commit(), tran.getExceptionMessage());
	}

	/** the mapping named key, old ID to new ID */
	private static Mapx<String, String> ids(Mapx<String, Mapx<String, String>> map, String key) {
		return map.computeIfAbsent(key, k -> new Mapx<String, String>());
	}

	/** Publishes the catalog CatalogID's list page: its ListTemplate (a file in its site) run with the template type TemplateType's context into the catalog's folder. */
	@Priv
	public void publishCatalog() throws Exception {
		ZCCatalog catalog = CatalogUtil.getDAO($L("CatalogID"));
		ITemplateType type = TemplateTypeService.getInstance().get($V("TemplateType"));
		if (catalog == null || type == null || catalog.get("ListTemplate") == null) {
			fail("No catalog, template type or list template");
			return;
		}
		TemplateInstance ti = ContentCorePlugin.getStaticizeContext().getTemplateManager()
				.find(SiteUtil.getSiteRoot(catalog.getSiteID()) + catalog.get("ListTemplate"));
		for (IPublishPlatform pt : PublishPlatformService.getUsedPublishPlatform(catalog.getSiteID())) {
			TemplateWriter writer = new TemplateWriter();
			ti.setContext(type.getContext(catalog.getID(), pt.getExtendItemID(), false));
			ti.setWriter(writer);
			ti.execute();
			String dir = PublishPlatformUtil.getPublishPlatformRoot(catalog.getSiteID(), pt.getExtendItemID()) + catalog.getPath() + "/";
			FileUtil.mkdir(dir);
			FileUtil.writeText(FileUtil.normalizePath(dir + "index.html"), writer.getResult());
		}
		success("Published");
	}

	/** The template editor's tools: ID, Name, Icon, ConfigURL. */
	@Priv
	public DataTable editorTools() {
		DataTable dt = new DataTable();
		for (String column : new String[] { "ID", "Name", "Icon", "ConfigURL" }) {
			dt.insertColumn(column);
		}
		for (ITemplateEditorTool tool : TemplateEditorToolService.getInstance().getAll()) {
			dt.insertRow(new Object[] { tool.getExtendItemID(), tool.getExtendItemName(), tool.getIcon(), tool.getConfigURL() });
		}
		return dt;
	}

	private void done(boolean ok, String why) {
		if (ok) {
			success("Done");
		} else {
			fail(why);
		}
	}
}
