/*
 * Takes part in site and catalog import and export for the ZCSpecial and ZCSpecialBlock tables.
 * Each export counts its rows first, then fetches and writes them in pages of 500 to the
 * random-access file through CoreDataUserBL.writeToBraf. Import rewrites keys before the rows are
 * stored. Specials take their IDs from the shared ZCContent.ID mapping. Blocks receive fresh IDs
 * from the SpecialBlockIDKey sequence and have their site, catalog and special references
 * remapped. The site and catalog lifecycle hooks do nothing.
 */
package com.fenvoza.special;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCSpecial;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.special.bl.SpecialBlockBL;

import java.io.RandomAccessFile;

/**
 * 设置导入、导出的表
 * */
public class SpecialCoreDataUser extends AbstractCoreDataUser {
	public static final String ID = "SpecialCoreDataUser";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Special.SpecialCoreDataUser");
	}

	@Override
	public String[] getTableNames() {
		// The export methods write ZCSpecial rows before ZCSpecialBlock rows, which matches the
		// order of this array.
		return tableNames;
	}

	// 设置导入、导出的表
	private static final String[] tableNames = new String[] { "ZCSpecial", "ZCSpecialBlock" };

	public void onSiteDelete(ZCSite site, Transaction tran) {
	}

	public void onSiteCreate(ZCSite site, Transaction tran) {
	}

	/**
	 * 设置数据导入数据库
	 * */
	public void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran) {
		// A special shares its ID with its ZCContent row (exports join on C.ID=S.ID), so its ID is
		// checked against the ZCContent.ID mapping through setChangeData.
		if (tableName.equalsIgnoreCase("ZCSpecial")) {
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("ID", new VerifyMapping(this, "ZCContent.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCSpecial.class, dt, tran);
		}
		if (tableName.equalsIgnoreCase("ZCSpecialBlock")) {
			// The old-to-new block ID mapping is placed in the shared map under
			// "ZCSpecialBlock.ID" before the rows are renumbered, so other users of the map can
			// translate old block IDs.
			Mapx<String, String> specialBlockIDs = new Mapx<String, String>();
			map.put("ZCSpecialBlock.ID", specialBlockIDs);
			int total = dt.getRowCount();
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				// Each row gets a new ID from NoUtil.getMaxID, called with the total row count.
				// For example, three rows with old IDs 7, 8 and 9 give three map entries, each
				// pointing to that row's new ID.
				dr.set("ID", NoUtil.getMaxID(SpecialBlockBL.SpecialBlockIDKey, total));
				specialBlockIDs.put(oldID, dr.getString("ID"));
			}
			// After renumbering, the site, catalog and special references are checked against the
			// mappings already imported for sites, catalogs and contents.
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping(this, "ZCSite.ID", true));
			mapping.put("CatalogID", new VerifyMapping(this, "ZCCatalog.ID", true));
			mapping.put("SpecialID", new VerifyMapping(this, "ZCContent.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCSpecialBlock.class, dt, tran);
		}
	}

	/**
	 * 设置数据导出数据库
	 * */
	public void onDataExport(long siteID, RandomAccessFile file) {
		// 专题相关内容
		Q qb = new Q(
				"select S.* from ZCContent C inner join ZCSpecial S on C.ID=S.ID where C.SiteID=? and C.ContentTypeID=?",
				new Object[] { siteID, "Special" });
		Q countqb = new Q(
				"select count(1) from ZCContent C inner join ZCSpecial S on C.ID=S.ID where C.SiteID=? and C.ContentTypeID=?",
				new Object[] { siteID, "Special" });
		int total = countqb.executeInt();
		// The loop runs once per started page of 500. A total of 1200 gives i = 0, 1 and 2, and a
		// total of 0 writes nothing.
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCSpecial.class, file);
		}

		// 专题区块相关内容
		Q qbsBody = new Q("select B.* from ZCSpecialBlock B inner join ZCSpecial S on B.SpecialID = S.ID where B.SiteID=?",
				new Object[] { siteID });

		// Blocks are chosen by their own SiteID, and only those whose special row exists are
		// exported.
		Q bodys = new Q(
				"select count(1) from ZCSpecialBlock B inner join ZCSpecial S on B.SpecialID = S.ID where B.SiteID=?",
				new Object[] { siteID });
		int bodysTotal = bodys.executeInt();
		for (int i = 0; i * 500 < bodysTotal; i++) {
			DataTable dt = qbsBody.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCSpecialBlock.class, file);
		}
	}

	public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf) {
		Q qbBody = new Q("select a.* from ZCSpecial a ,ZCContent b where b.ContentTypeID = ?  and b.CatalogID = ? and a.ID=b.ID ",
				new Object[] { "Special", catalogID });
		Q body = new Q("select count(1) from ZCSpecial a ,ZCContent b where b.ContentTypeID = ?  and b.CatalogID = ? and a.ID=b.ID ",
				new Object[] { "Special", catalogID });
		// wherePart is added to both the fetch query and the count query, so the page count
		// matches the rows fetched. The block queries below do not use it.
		if (ObjectUtil.notEmpty(wherePart)) {
			qbBody.addPart(wherePart);
			body.addPart(wherePart);
		}
		int bodyTotal = body.executeInt();

		for (int i = 0; i * 500 < bodyTotal; i++) {
			DataTable dt = qbBody.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCSpecial.class, braf);
		}
		// Blocks are chosen only by their own CatalogID and an existing special.
		Q qbsBody = new Q("select a.* from ZCSpecialBlock a ,ZCSpecial b where a.SpecialID = b.ID  and a.CatalogID = ? ",
				new Object[] { catalogID });
		Q bodys = new Q("select count(1) from ZCSpecialBlock a ,ZCSpecial b where a.SpecialID = b.ID  and a.CatalogID = ? ",
				new Object[] { catalogID });

		int bodysTotal = bodys.executeInt();

		for (int i = 0; i * 500 < bodysTotal; i++) {
			DataTable dt = qbsBody.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCSpecialBlock.class, braf);
		}
	}

	/**
	 * The catalog lifecycle hooks are left empty; specials need no action on these events.
	 */
	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran) {
	}

	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran) {
	}

	@Override
	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName,
			DataTable dt, Transaction tran) {
		// This assumes the map already holds a ZCContent.ID mapping, since each special ID is
		// replaced by its content's new ID.
		if (tableName.equalsIgnoreCase("ZCSpecial")) {
			for (DataRow dr : dt) {
				dr.set("ID", map.get("ZCContent.ID").get(dr.getString("ID")));
			}
			CoreDataUserBL.importDataTable(ZCSpecial.class, dt, tran);
		}
		if (tableName.equalsIgnoreCase("ZCSpecialBlock")) {

			int total = 0;
			// A null or empty table is skipped. Otherwise each block gets a fresh ID and a
			// translated SpecialID, and is placed in the target catalog and its site. Unlike site
			// import, the old block IDs are not recorded in the map.
			if (dt != null && dt.getRowCount() > 0) {
				total = dt.getRowCount();
				for (DataRow dr : dt) {
					dr.set("ID", NoUtil.getMaxID(SpecialBlockBL.SpecialBlockIDKey, total));
					dr.set("SpecialID", map.get("ZCContent.ID").get(dr.getString("SpecialID")));
					dr.set("SiteID", catalog.getSiteID());
					dr.set("CatalogID", catalog.getID());
				}
				CoreDataUserBL.importDataTable(ZCSpecialBlock.class, dt, tran);
			}
		}
	}
}
