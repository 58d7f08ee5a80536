/*
 * Runs the special-topic plug-in end to end through the host's call entry point and checks the
 * results in the database and in the files it writes. Most tests first create specials with add,
 * which always uses catalog 10 and type Special. They then drive dialog, list, publish,
 * recycle-bin, schema, condition, export and import actions. Later steps in a test read rows that
 * earlier steps made, so the order of steps within each test matters.
 */
package com.fenvoza.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;

/**
 * Several assertions depend on content IDs being handed out one after another from 1, such as src
 * + 1 and ContentID 4.
 */
public class SpecialsTest extends HostCase {
	/**
	 * A page schema with three components: content1 points at Html block 77, content2 at ID 0, and
	 * text1 at ID 5.
	 */
	private static final String SCHEMA = "{'options':{'width':960},'identity':1,'zIndexCounter':1,'hasHeightAuto':false,'hasNav':false,'navTypes':{},"
			+ "'components':{'content1':{'id':'content1','componentType':'Content','type':'HtmlContentBlock','dataID':77,'styleForServer':{}},"
			+ "'content2':{'id':'content2','componentType':'Content','type':'CommentContentBlock','dataID':0,'styleForServer':{}},"
			+ "'text1':{'id':'text1','componentType':'Text','dataID':5,'styleForServer':{}}}}";

	/**
	 * Creates a special in catalog 10 from a title, a file name and extra key/value pairs. It
	 * fails the test with the whole reply when status is not 1, and otherwise returns the new ID.
	 */
	private long add(String title, String fileName, String... more) {
		String[] params = { "CatalogID", "10", "Title", title, "FileName", fileName, "ContentTypeID", "Special" };
		// copyOf pads the copy with nulls up to the full length, and arraycopy then fills those
		// slots with the extra pairs.
		String[] all = java.util.Arrays.copyOf(params, params.length + more.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		Mapx<String, Object> r = call("Special.add", all);
		assertEquals(r.toString(), 1, r.get("status"));
		return Mapx.toLong(r.get("ID"));
	}

	/**
	 * sql is a table name, optionally followed by a join or a where clause, because it is appended
	 * straight after "from".
	 */
	private static long count(String sql, Object... params) {
		return new Q("select count(*) from " + sql, params).executeLong();
	}

	/**
	 * Inserts an Html block in site 1 and catalog 10 owned by specialID, with Code "B" plus the
	 * id.
	 */
	private static void block(long id, long specialID, String content) {
		new Q("insert into ZCSpecialBlock (ID,SiteID,CatalogID,SpecialID,Code,Type,Content) values (?,1,10,?,?,'Html',?)", id, specialID, "B" + id, content)
				.executeNoQuery();
	}

	/**
	 * The cast is unchecked: the list actions are expected to put their rows under "data".
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String path, String... params) {
		return (List<Map<String, Object>>) call(path, params).get("data");
	}

	@Test
	public void createSplitsTheFileName() {
		// A name with folders, topics/sub/a.html, is split into Path topics/sub/ and FileName
		// a.html. A bare b.html gets Path topics/.
		long a = add("A", "topics/sub/a.html"), b = add("B", "b.html");
		Map<?, ?> special = (Map<?, ?>) call("Special.init", "ID", "" + a).get("return");
		assertEquals("topics/sub/", special.get("Path"));
		assertEquals("a.html", special.get("FileName"));
		assertEquals("topics/", new Q("select Path from ZCSpecial where ID=?", b).executeString());
		assertEquals("b.html", new Q("select StaticFileName from ZCContent where ID=?", b).executeString());
		assertEquals("File name needed", call("Special.add", "CatalogID", "10", "Title", "C", "ContentTypeID", "Special").get("message"));
	}

	/**
	 * Copying through a special's ID keeps its schema as it is. Copying through a saved schema
	 * rewrites the component dataIDs for the new special.
	 */
	@Test
	public void dialogCopiesASpecialOrTreatsASchema() {
		long src = add("Src", "src.html", "SchemaText", SCHEMA);
		// Schema here holds the ID of the special to copy, and the copy gets the next ID, src + 1.
		assertEquals(1, call("SpecialDialog.save", "CatalogID", "10", "Title", "Copy", "FileName", "copy.html", "ContentTypeID", "Special", "Schema",
				"" + src).get("status"));
		assertEquals(SCHEMA, new Q("select SchemaText from ZCSpecial where ID=?", src + 1).executeString());
		assertEquals("Copy", call("SpecialDialog.init", "ID", "" + (src + 1)).get("Title"));
		// Block 77 is the one content1 names, so its content should turn up in the copy made from
		// the schema.
		block(77, src, "<b>kept</b>");
		call("Special.saveSchema", "CatalogID", "10", "Name", "S", "SchemaData", SCHEMA);
		long schemaID = new Q("select ID from ZCSpecialSchema").executeLong();
		new Q("insert into ZCCatalog (ID,SiteID,Path) values (20,1,'other/')").executeNoQuery();
		// The target catalog 20 differs from the source catalog 10, so the copied block must move
		// to catalog 20.
		long id = Mapx.toLong(call("SpecialDialog.save", "CatalogID", "20", "Title", "T", "FileName", "t.html", "ContentTypeID", "Special", "Schema",
				"" + schemaID).get("ID"));
		JSONObject schema = JSON.parseJSONObject(new Q("select SchemaText from ZCSpecial where ID=?", id).executeString());
		JSONObject components = schema.getJSONObject("components");
		// content1 gets a new block copied from 77, and content2's 0 becomes the new special's own
		// ID. text1 is not a content component, so it keeps its 5.
		long copy = Mapx.toLong(components.getJSONObject("content1").get("dataID"));
		assertEquals(id, Mapx.toLong(components.getJSONObject("content2").get("dataID")));
		assertEquals(5L, Mapx.toLong(components.getJSONObject("text1").get("dataID")));
		// dataIDs lists the rewritten IDs in component order, joined by ", ".
		assertEquals(copy + ", " + id, schema.get("dataIDs"));
		DataTable b = new Q("select * from ZCSpecialBlock where ID=?", copy).fetch();
		assertEquals("Special" + copy, b.getString(0, "Code"));
		assertEquals("Draft", b.getString(0, "Status"));
		assertEquals("<b>kept</b>", b.getString(0, "Content"));
		assertEquals(20, b.getInt(0, "CatalogID"));
		assertEquals(id, b.getDataRow(0).getLong("SpecialID"));
	}

	@Test
	public void publishWritesThePageUnlessItsDateIsToCome() throws Exception {
		// Replacing "77" with "0" sets content1's dataID to 0, so publishing needs no block row.
		long id = add("Pub", "p.html", "SchemaText", SCHEMA.replace("77", "0"));
		assertEquals(1, call("Host.publish", "ID", "" + id).get("status"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(new File(siteRoot + "topics/p.html").toPath())).contains("id=\"content1\""));
		// 30 is the Published status; compare 0 for the special that stays unpublished below.
		assertEquals(30, new Q("select Status from ZCContent where ID=?", id).executeInt());
		// A publish date in the future makes publishing refuse with status 0 and the title in the
		// message. No file is written and the status stays 0.
		long later = add("Later", "later.html", "SchemaText", SCHEMA, "PublishDate", "2099-01-01 00:00:00");
		Mapx<String, Object> r = call("Host.publish", "ID", "" + later);
		assertEquals(0, r.get("status"));
		assertTrue(r.get("message").toString().contains("Later"));
		assertFalse(new File(siteRoot + "topics/later.html").exists());
		assertEquals(0, new Q("select Status from ZCContent where ID=?", later).executeInt());
	}

	/**
	 * Each Type filter must match exactly one of seven specials, whose statuses are set to 0, 10,
	 * 20, 30, 40, 50 and 60.
	 */
	@Test
	public void listFiltersOrdersAndDecodes() {
		String[] types = { "DRAFT", "WORKFLOW", "TOPUBLISH", "PUBLISHED", "OFFLINE", "ARCHIVE", "EDITING" };
		for (int i = 0; i < types.length; i++) {
			long id = add("T" + i, i + ".html", "LogoFile", "upload/l" + i + ".png");
			// Special i gets status i*10, or 60 for i = 6. It also gets OrderFlag 7 - i, so T0
			// ranks highest, and a publish date that grows with i. Only T0 is added by admin.
			new Q("update ZCContent set Status=?, OrderFlag=?, PublishDate=?, AddUser=? where ID=?", i == 6 ? 60 : i * 10, 7 - i,
					new java.sql.Timestamp(i * 100000L), i == 0 ? "admin" : "other", id).executeNoQuery();
		}
		for (int i = 0; i < types.length; i++) {
			List<Map<String, Object>> rows = rows("SpecialList.bindList", "CatalogID", "10", "Type", types[i]);
			assertEquals(types[i], 1, rows.size());
			assertEquals("T" + i, rows.get(0).get("Title"));
		}
		// With Type ADD, T0's status 0 is shown as the word Draft.
		List<Map<String, Object>> rows = rows("SpecialList.bindList", "CatalogID", "10", "Type", "ADD", "Keyword", "T");
		assertEquals("Draft", rows.get(0).get("Status"));
		// The logo becomes a preview path to its 120x120 thumbnail, followed by a numeric query
		// string.
		assertTrue(rows.get(0).get("LogoFile").toString().matches("\\.\\./preview/demo/upload/l0_120x120\\.png\\?\\d+"));
		assertEquals("T0", rows("SpecialList.bindList", "CatalogID", "10").get(0).get("Title"));
		// T6 has the latest publish date and was added last, so it heads both orderings.
		assertEquals("T6", rows("SpecialList.bindList", "CatalogID", "10", "OrderType", "PublishDate").get(0).get("Title"));
		assertEquals("T6", rows("SpecialList.bindList", "CatalogID", "10", "OrderType", "AddTime").get(0).get("Title"));
		assertEquals(0, rows("SpecialList.bindList", "CatalogID", "10", "Keyword", "none").size());
		// Content 4 is T3, the fourth added, so its link ends in topics/3.html.
		assertEquals("http://127.0.0.1:8080/preview/demo/topics/3.html", call("SpecialList.getPublishLink", "ContentID", "4").get("Link"));
	}

	/**
	 * Deleting backs up the special, its blocks and their resource relations. The recycle bin can
	 * then restore them or purge them by ID or by catalog.
	 */
	@Test
	public void deleteBacksUpAndTheRecycleBinRestoresOrPurges() {
		long a = add("A", "a.html"), b = add("B", "b.html");
		block(1, a, "x");
		new Q("insert into ZCResourcesRela (ContentID,ContentType,ResourceID) values (?,'block',9)", a).executeNoQuery();
		// A list that includes x and has no CatalogID deletes nothing, so both specials remain.
		call("SpecialList.del", "SpecialIDs", a + ",x");
		assertEquals(2, count("ZCSpecial"));
		call("SpecialList.del", "SpecialIDs", a + "," + b, "CatalogID", "10");
		assertEquals(0, count("ZCSpecial") + count("ZCSpecialBlock") + count("ZCResourcesRela"));
		// The one resource relation of a's block is kept only as a backup row.
		assertEquals(1, count("BZCResourcesRela"));
		// Restoring brings back one ZCContent row, one ZCSpecial row and one block for a, 3 in
		// all.
		assertEquals(1, call("Host.restore", "Type", "Special", "IDs", "" + a).get("status"));
		assertEquals(3, count("ZCContent where ID=?", a) + count("ZCSpecial where ID=?", a) + count("ZCSpecialBlock where SpecialID=?", a));
		call("SpecialList.del", "SpecialIDs", "" + a);
		call("Host.purge", "Type", "Special", "IDs", "" + a);
		assertEquals(0, count("BZCContent where ID=?", a) + count("BZCSpecial where ID=?", a));
		// Purging catalog 10 removes b's backups, which are still left after a's were purged by
		// ID.
		call("Host.purgeCatalogs", "CatalogIDs", "10");
		assertEquals(0, count("BZCContent") + count("BZCSpecial"));
	}

	@Test
	public void schemasAreSavedNamedAndListed() {
		// The title is longer than 60 characters, so the suggested schema name is cut to exactly
		// 60.
		long id = add("A title that runs on and on for well over sixty characters in all, really", "s.html");
		assertEquals("The schema needs a name", call("Special.saveSchema", "CatalogID", "10", "Name", "").get("message"));
		assertEquals("No catalog is given", call("Special.saveSchema", "CatalogID", "0", "Name", "N").get("message"));
		String name = (String) call("Special.initSchemaDialog", "ID", "" + id).get("Name");
		assertEquals(60, name.length());
		call("Special.saveSchema", "CatalogID", "10", "Name", name, "LogoFile", "l.png", "SchemaData", "{}");
		assertEquals("A schema of that name exists in this catalog", call("Special.saveSchema", "CatalogID", "10", "Name", name).get("message"));
		// Once that name is taken, the suggestion ends in "...(1)".
		assertTrue(call("Special.initSchemaDialog", "ID", "" + id).get("Name").toString().endsWith("...(1)"));
		assertEquals(1, ((List<?>) call("Special.getSchemaList", "CatalogID", "10").get("return")).size());
		String sid = new Q("select ID from ZCSpecialSchema").executeString();
		assertEquals("l.png", call("SpecialSchema.init", "ID", sid).get("LogoFile"));
		assertEquals(1, call("SpecialSchema.save", "ID", sid, "Name", "Renamed").get("status"));
		assertEquals(1, rows("SpecialSchema.bindList", "CatalogID", "10", "SearchWord", "Ren").size());
		call("SpecialSchema.del", "IDs", sid, "CatalogID", "10");
		// Deleting a schema leaves exactly one row in total between the live table and the backup
		// table.
		assertEquals(1, count("BZCSpecialSchema") + count("ZCSpecialSchema"));
		long shortID = add("Short", "short.html");
		call("Special.saveSchema", "CatalogID", "10", "Name", "Short", "SchemaData", "{}");
		call("Special.saveSchema", "CatalogID", "10", "Name", "Short(1)", "SchemaData", "{}");
		// Short and Short(1) are both taken, so the next free suggestion is Short(2).
		assertEquals("Short(2)", call("Special.initSchemaDialog", "ID", "" + shortID).get("Name"));
	}

	@Test
	public void conditionsComeFromTheAutoBlockElseTheSite() {
		// Block 3 holds auto conditions as key=value lines: type Image, count 5.
		block(3, 1, "ContentType=Image\nCount=5");
		assertEquals("5", call("Special.initCondition", "ID", "3", "ContentType", "Image").get("Count"));
		assertEquals("Image", call("Special.initCondition", "ID", "3").get("ContentType"));
		// For a content type other than the block's own, the count falls back to the default 10.
		assertEquals("10", call("Special.initCondition", "ID", "3", "ContentType", "Article").get("Count"));
	}

	@Test
	public void siteAndCatalogDataAreExportedAndImportedWithNewIDs() throws Exception {
		long a = add("A", "a.html");
		block(40, a, "x");
		String file = (String) call("Host.exportData", "SiteID", "1").get("File");
		// Importing into site 2 must give the special, its catalog and its block new IDs, and
		// point the copies at each other.
		assertEquals(1, call("Host.importData", "File", file, "SiteID", "2", "Path", "second").get("status"));
		DataTable s = new Q("select C.ID,C.CatalogID,S.Path from ZCContent C join ZCSpecial S on C.ID=S.ID where C.SiteID=2").fetch();
		long id = Mapx.toLong(s.get(0, "ID"));
		assertTrue(id != a && s.getInt(0, "CatalogID") != 10);
		assertEquals("topics/", s.getString(0, "Path"));
		DataTable b = new Q("select * from ZCSpecialBlock where SiteID=2").fetch();
		assertEquals(id, Mapx.toLong(b.get(0, "SpecialID")));
		assertEquals(s.getInt(0, "CatalogID"), b.getInt(0, "CatalogID"));
		assertTrue(b.getInt(0, "ID") != 40);
		file = (String) call("Host.exportData", "CatalogID", "10").get("File");
		// A catalog export imported into catalog 30 must point its block at a special that also
		// ends up in catalog 30.
		call("Host.importData", "File", file, "CatalogID", "30", "SiteID", "1", "Path", "copy/");
		assertEquals(1, count("ZCSpecialBlock B join ZCContent C on B.SpecialID=C.ID where B.CatalogID=30 and C.CatalogID=30"));
	}

	@Test
	public void exportPagesEveryRow() throws Exception {
		// system_range(1,501) makes 501 specials in catalog 10. The export file must hold every
		// one of them.
		new Q("insert into ZCContent (ID,SiteID,CatalogID,ContentTypeID) select X,1,10,'Special' from system_range(1,501)").executeNoQuery();
		new Q("insert into ZCSpecial (ID) select X from system_range(1,501)").executeNoQuery();
		call("Host.exportData", "SiteID", "1");
		try (RandomAccessFile f = new RandomAccessFile(Config.getDataRoot() + "export/site1.dat", "r")) {
			assertEquals(501, CoreDataUserBL.readFromBraf(f).get("ZCSpecial").getRowCount());
		}
	}

	@Test
	public void listPageListsTheSitesSpecials() throws Exception {
		add("First", "sub/f.html");
		// This Article in the same catalog must not appear in the special list.
		new Q("insert into ZCContent (ID,SiteID,CatalogID,ContentTypeID,Title) values (900,1,10,'Article','Other')").executeNoQuery();
		write(siteRoot + "template/list.html", "<cms:special><li>${Special.Name}|${Special.Path}${Special.FileName}</li></cms:special>");
		assertEquals(1, call("Host.publishCatalog", "CatalogID", "10", "TemplateType", "SpecialList").get("status"));
		// The page holds exactly one item, built from the special's title and its path followed by
		// its file name.
		assertEquals("<li>First|sub/f.html</li>", new String(java.nio.file.Files.readAllBytes(new File(siteRoot + "topics/index.html").toPath())));
	}

	@Test
	public void editorToolIsRegistered() {
		// The first editor tool registered points to the special list's template-editor page.
		assertEquals("special/templateeditor/specialList.zhtml", ((Map<?, ?>) ((List<?>) call("Host.editorTools").get("return")).get(0)).get("ConfigURL"));
	}
}
