/*
 * Drives the special designer end to end through the dispatcher: saving and copying blocks,
 * rendering each block type to HTML, publishing, and saving designs. It also previews pages built
 * from version 1 schemas (capitalised Options, Layouts, Containers, Contents) and version 2
 * schemas (lowercase options and components). The helpers special, block, html and preview wrap
 * the common calls. border writes a box container that the schemas reference by its module URL.
 */
package com.fenvoza.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.host.Dispatcher;
import com.fenvoza.special.bl.NavigationTypeBL;

public class DesignerTest extends HostCase {
	/**
	 * Turns off heightAuto for each version 2 component; the page script then reports
	 * hasHeightAuto as false.
	 */
	private static final String STYLE = "styleForServer:{heightAuto:false},";
	/**
	 * A minimal version 1 schema: one full-width layout whose container C1 has a box border
	 * holding HTML block B1, which points at data ID 1.
	 */
	private static final String V1 = "{Options:{Title:'One',Width:0},Layouts:[{ID:'L1',Widths:'100',Containers:[['C1']]}],"
			+ "Containers:{C1:{ID:'C1',Title:'Box',ModuleUrl:'containers/box/index.html',Contents:['B1']}},"
			+ "Contents:{B1:{ID:'B1',Type:'HtmlContentBlock',DataID:'1'}}}";

	/**
	 * Adds a special in catalog 10 with title Topic and file t.html, and returns the new content
	 * ID. Extra name/value pairs are appended after the defaults.
	 */
	private long special(String... fields) {
		String[] p = { "CatalogID", "10", "ContentTypeID", "Special", "Title", "Topic", "FileName", "t.html" };
		Mapx<String, Object> r = call("Special.add", concat(p, fields));
		return r.getLong("ID");
	}

	/**
	 * Joins two arrays with a first; used to add optional pairs to a fixed request.
	 */
	private static String[] concat(String[] a, String[] b) {
		String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/**
	 * Saves a new block of the given type with one field set, under special 1 and catalog 10, and
	 * returns its ID.
	 */
	private long block(String type, String field, String value) {
		return call("SpecialBlockContents.save", "Type", type, field, value, "SpecialID", "1", "CatalogID", "10").getLong("ID");
	}

	/**
	 * Asks for a content type's HTML with special ID 1; extra pairs add inputs such as Content or
	 * ExtendData.
	 */
	private String html(String type, long dataID, String... more) {
		return call("SpecialDesigner.getContentBlockHTML", concat(new String[] { "Type", type, "DataID", "" + dataID, "ID", "1" }, more))
				.getString("HTML");
	}

	/**
	 * local=true makes the preview use the schema passed in rather than the stored one.
	 */
	private String preview(long id, String schema) {
		return call("SpecialDesigner.preview", "ID", "" + id, "local", "true", "Schema", schema).getString("html");
	}

	/**
	 * Writes a border with title, more and content markers, then reloads the border list so
	 * schemas can use containers/box/index.html.
	 */
	private void border() throws Exception {
		write(siteRoot + "special/containers/box/index.html", "<body><div class=\"bx\"><!--title-->T<!--/title--><!--more-->M<!--/more--><!--content-->C<!--/content--></div></body>");
		call("SpecialDesigner.bindContainerTypeList", "Reload", "true");
	}

	@Test
	public void savesANewBlockAndInitsItsEditor() {
		long id = block("Html", "Content", "<p>x</p>");
		Mapx<String, Object> b = call("SpecialDesigner.initBlockContents", "Type", "Html", "DataID", "" + id);
		// A new block takes Code and Name "Special" plus its ID, starts as Draft and belongs to
		// site 1.
		assertEquals("Special" + id, b.get("Code"));
		assertEquals("Special" + id, b.get("Name"));
		assertEquals("Draft", b.get("Status"));
		assertEquals(1, b.get("SiteID"));
		assertEquals("<p>x</p>", b.get("Content"));
		// Opening a new Manual block without data suggests the include/ path.
		assertEquals("include/", call("SpecialDesigner.initBlockContents", "Type", "Manual").get("Path"));
		// Empty Manual content still stores a generated row template.
		long manual = block("Manual", "Content", "");
		assertTrue(new Q("select TemplateContent from ZCSpecialBlock where ID=?", manual).executeString().startsWith("<cms:blockrow>"));
	}

	@Test
	public void blockUpdatesKeepStatusAndCodeRules() {
		long id = block("Html", "Content", "a");
		// Block 2 belongs to site 2, so its code does not stop a save on site 1.
		new Q("insert into ZCBlock (ID,SiteID,Code) values (2,2,'other')").executeNoQuery();
		// Saving with the code taken is refused with status 0 and a message naming the code.
		Mapx<String, Object> r = call("SpecialBlockContents.save", "ID", "" + id, "Code", "taken");
		assertEquals(0, r.get("status"));
		assertEquals("The code taken is used by a block", r.get("message"));
		// Published and ToPublish requests are both stored as Editing.
		assertEquals(1, call("SpecialBlockContents.save", "ID", "" + id, "Code", "other", "Status", "Published").get("status"));
		String sql = "select Status from ZCSpecialBlock where ID=?";
		assertEquals("Editing", new Q(sql, id).executeString());
		call("SpecialBlockContents.save", "ID", "" + id, "Code", "other", "Status", "ToPublish");
		assertEquals("Editing", new Q(sql, id).executeString());
		// Even after block 1 takes the code other, this block can still save with it and go back
		// to Draft.
		new Q("update ZCBlock set Code='other' where ID=1").executeNoQuery();
		assertEquals(1, call("SpecialBlockContents.save", "ID", "" + id, "Code", "other", "Status", "Draft").get("status"));
		assertEquals("Draft", new Q(sql, id).executeString());
	}

	@Test
	public void copiesBlocks() {
		long a = block("Html", "Content", "a"), b = block("Template", "TemplateContent", "t");
		// Copies come back in the order of DataIDs, and each keeps its source's template content
		// and code.
		String[] ids = call("SpecialDesigner.copyBlock", "DataIDs", a + "," + b).getString("DataIDs").split(",");
		assertEquals("t", new Q("select TemplateContent from ZCSpecialBlock where ID=?", Long.parseLong(ids[1])).executeString());
		assertEquals("Special" + a, new Q("select Code from ZCSpecialBlock where ID=?", Long.parseLong(ids[0])).executeString());
		// An ID with no row makes the copy answer Data not found.
		assertEquals("Data not found", call("SpecialDesigner.copyBlock", "DataIDs", a + ",99").get("message"));
	}

	@Test
	public void blocksGiveTheirHtml() {
		long special = special();
		// ${Prefix} resolves to /preview/demo/ for HTML and widget blocks. Manual, Auto and
		// Template blocks also fill in the site and catalog names from the context of special 1.
		assertEquals("<p>/preview/demo/</p>", html("HtmlContentBlock", block("Html", "Content", "<p>${Prefix}</p>")));
		assertEquals("<i>/preview/demo/</i>", html("WidgetContentBlock", block("Widget", "Content", "<i>${Prefix}</i>")));
		String t = "${Site.Name}|${Catalog.Name}|${Prefix}";
		assertEquals("Demo site|Topics|/preview/demo/", html("ManualContentBlock", block("Manual", "TemplateContent", t)));
		assertEquals("Demo site|Topics|/preview/demo/", html("AutoContentBlock", block("Auto", "TemplateContent", t)));
		assertEquals("Demo site|Topics|/preview/demo/", html("TemplateContentBlock", block("Template", "TemplateContent", t)));
		// Unknown data ID 99 yields the error text. ID 0 yields no HTML, and neither does a
		// request without Type.
		assertEquals("Error:SpecialBlock not found,id=99", html("HtmlContentBlock", 99));
		assertNull(html("HtmlContentBlock", 0));
		assertNull(call("SpecialDesigner.getContentBlockHTML", "DataID", "1").get("HTML"));
		// Weather and the similar widgets unescape the entity-escaped Content and wrap it in a div
		// that carries the data ID.
		assertEquals("<div class=\"widget_weather\" data-id=\"7\"><b>c</b></div>\n", html("Weather", 7, "Content", "&lt;b&gt;c&lt;/b&gt;"));
		for (String w : new String[] { "BaiduMapContentBlock", "Stock", "WeiboContentBlock", "ShareContentBlock" }) {
			assertTrue(html(w, 7, "Content", "c").contains("data-id=\"7\">c</div>"));
		}
		// Vote 1, the advert and the image player render from the booted data, while vote 2
		// renders nothing.
		assertTrue(html("VoteContenBlock", 1).contains("Best topic?"));
		assertTrue(html("AdvertiseContentBlock", 1).contains("ad_top"));
		assertTrue(html("ImagePlyerContenBlock", 1).contains("imageplayer_slides"));
		assertNull(html("VoteContenBlock", 2));
		// Two comments by the same user on the special give one person and two comments.
		new Q("insert into ZCComment (ID,SiteID,CatalogType,RelaID,UserID) values (1,1,'Special',?,'u'),(2,1,'Special',?,'u')", special, special)
				.executeNoQuery();
		String comment = html("CommentContentBlock", special);
		assertTrue(comment.contains("\"PersonTotal\":1,\"CommentTotal\":2"));
		assertTrue(comment.contains("data-list=\"/comment/list?ContentType=Special&ContentID=" + special + "&SiteID=1&CatalogID=10\""));
		// With both sizes given, the preview URL uses 800 by 600; with only the width, the height
		// falls back to 500.
		assertTrue(html("ImageGroupContenBlock", special, "Content", "{\"ImageMaxWidth:800,ImageMaxHeight:600\"}")
				.contains("src='/imagegroup/editorPreview?ID=" + special + "&platformID=pc&imgW=800&imgH=600'"));
		assertTrue(html("ImageGroupContenBlock", special, "Content", "{\"ImageMaxWidth:800\"}").contains("&imgW=800&imgH=500'"));
	}

	@Test
	public void imagesAreLinkedWithEscapedAttributes() {
		special();
		new Q("insert into ZCResources (ID,SiteID,Path) values (1,1,'upload/image/1.png')").executeNoQuery();
		// The image URL ends with a numeric ?t= suffix.
		assertTrue(html("ImageContentBlock", 1).matches("<img class='resourceImg' src='/preview/demo/upload/image/1.png\\?t=\\d+' />"));
		String linked = html("ImageContentBlock", 1, "ExtendData", "{\"Link\":\"http://a.test/?x=1&y='2'\",\"LinkName\":\"<A>\"}");
		// Link and title are HTML-escaped: & becomes &amp;, single quotes become &#39;, and angle
		// brackets become &lt; and &gt;.
		assertTrue(linked.startsWith("<a href='http://a.test/?x=1&amp;y=&#39;2&#39;' title='&lt;A&gt;'><img "));
		assertTrue(linked.endsWith("' /></a>"));
		// A missing resource gives an empty string, not null.
		assertEquals("", html("ImageContentBlock", 2));
	}

	@Test
	public void videosPlayByTheirSuffix() {
		special();
		String sql = "insert into ZCResources (ID,SiteID,Path,Suffix,SourceURL,ConfigProps) values (?,1,?,?,?,?)";
		// Five resources, one per player: an flv with width 400 and a cover image, an external
		// mp4, an rmvb, embedded HTML marked webhtml, and an avi.
		new Q(sql, 1, "upload/video/1.flv", "flv", null, "VideoWidth=400\nVideoLogo=1_0.jpg").executeNoQuery();
		new Q(sql, 2, "http://v.test/2.mp4", "mp4", "http://v.test/2.mp4", "ExternalURL=Y").executeNoQuery();
		new Q(sql, 3, "upload/video/3.rmvb", "rmvb", null, null).executeNoQuery();
		new Q(sql, 4, "", "webhtml", "&lt;iframe&gt;&lt;/iframe&gt;", "ExternalURL=Y").executeNoQuery();
		new Q(sql, 5, "upload/video/5.avi", "avi", null, null).executeNoQuery();
		String flv = html("VideoContentBlock", 1);
		// Width 400 comes from ConfigProps, while the height stays 240, the same height the 320 by
		// 240 players use.
		assertTrue(flv.contains("width=\"400\" height=\"240\""));
		assertTrue(flv.contains("value=\"file=/preview/demo/upload/video/1.flv&image=/preview/demo/upload/video/1_0.jpg&stretching=fill\""));
		assertTrue(flv.contains("<embed type=\"application/x-shockwave-flash\""));
		// For an external resource the file parameter is the URL itself, without the site prefix.
		assertTrue(html("VideoContentBlock", 2).contains("value=\"file=http://v.test/2.mp4&stretching=fill\""));
		assertTrue(html("VideoContentBlock", 3).startsWith("<embed type=\"audio/x-pn-realaudio-plugin\" width=\"320\" height=\"240\" src=\"/preview/demo/upload/video/3.rmvb\" align"));
		// webhtml resources return their source HTML unescaped.
		assertEquals("<iframe></iframe>", html("VideoContentBlock", 4));
		assertTrue(html("VideoContentBlock", 5).contains("type=\"video/x-ms-wmv\" width=\"320\" height=\"240\" src=\"/preview/demo/upload/video/5.avi\" autostart=\"0\" volume=\"0\""));
	}

	@Test
	public void previewsAVersion2Page() throws Exception {
		// The version 2 page holds a border, an HTML block, a weather widget, a nav and a full
		// column.
		border();
		long id = special();
		block("Html", "Content", "<p>hi</p>");
		String page = preview(id, "{options:{title:'Two',width:800,height:500},hasNav:true,navTypes:{plain:'&lt;nav&gt;N&lt;/nav&gt;'},components:{"
				+ "b:{id:'b',componentType:'Border'," + STYLE + "title:'Edge',moduleUrl:'containers/box/index.html'},"
				+ "c:{id:'c',componentType:'Content'," + STYLE + "dataID:1,type:'HtmlContentBlock'},"
				+ "w:{id:'w',componentType:'Content'," + STYLE + "dataID:5,type:'Weather',content:'&lt;b&gt;Sun&lt;/b&gt;'},"
				+ "n:{id:'n',componentType:'Nav'," + STYLE + "nav:{items:[{name:'Home'}],options:{type:'plain'}}},"
				+ "f:{id:'f',componentType:'FullColumn'," + STYLE + "className:''}}}");
		assertTrue(page.contains("<title>Two</title>"));
		// The stylesheets for the nav style and the border are linked in the head.
		assertTrue(page.contains("href='/preview/demo/special/navs/plain/index.css' media='all' /><link rel='stylesheet' type='text/css' href='/preview/demo/special/containers/box/index.css'"));
		// Nav templates are unescaped into a template element, and full-column components sit
		// outside special_page, as the last assertion checks.
		assertTrue(page.contains("<template id=\"sp_nav_templates\"><nav>N</nav></template>\n<div class=\"fullColumns\"><div class=\"componentWrapper\" id=\"f\""));
		assertTrue(page.contains("width:800px;height:500px;"));
		assertTrue(page.contains("<div class=\"bx\">Edge</div>"));
		assertTrue(page.contains("<div class=\"componentWrapper htmlBlock\" id=\"c\""));
		assertTrue(page.contains("<p>hi</p>"));
		assertTrue(page.contains("<div class=\"widget_weather\" data-id=\"5\"><b>Sun</b></div>"));
		// hasNav follows the schema's flag.
		assertTrue(page.contains("var hasHeightAuto = false, hasNav = true;"));
		assertFalse(page.substring(page.indexOf("special_page")).contains("id=\"f\""));
	}

	@Test
	public void publishedNavPageLoadsItsScriptsAndStyle() throws Exception {
		long id = special();
		// Takes the first registered nav style's template, entity-escapes it and embeds it as a
		// JSON string in the saved schema.
		String plain = NavigationTypeBL.getAllNavigationType().iterator().next().Template;
		String nav = JSON.toJSONString(plain.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
		call("SpecialDesigner.save", "ID", "" + id, "Schema", "{options:{},hasNav:true,navTypes:{plain:" + nav + "},components:{n:{id:'n',componentType:'Nav',"
				+ STYLE + "nav:{items:[{index:1,name:'Top',target:'n',parent:0,order:1}],options:{type:'plain'}}}}}");
		// Publishing writes the page into the catalog folder as topics/t.html.
		assertEquals(1, call("Host.publish", "ID", "" + id).get("status"));
		String page = Files.readString(new File(siteRoot + "topics/t.html").toPath());
		assertTrue(page.contains("<script type=\"text/javascript\" src=\"http://127.0.0.1:8080/preview/demo/special/nav.js\"></script>\n"
				+ "<script type=\"text/javascript\" src=\"http://127.0.0.1:8080/preview/demo/special/repaintForHeightAuto.js\"></script>"));
		// No ${...} placeholders may remain between the nav template and the scripts.
		assertFalse(page.substring(page.indexOf("</template>"), page.indexOf("<script")).contains("${"));
		// Publishing also copies the nav script, the height script and the nav stylesheet into the
		// site.
		for (String f : new String[] { "special/nav.js", "special/repaintForHeightAuto.js", "special/navs/plain/index.css" }) {
			assertTrue(f, new File(siteRoot + f).isFile());
		}
	}

	@Test
	public void aPageWithoutATitleTakesTheSpecialsTitle() {
		long id = special();
		// A version 1 schema without Title and an empty version 2 schema both fall back to the
		// special's title, Topic.
		assertTrue(preview(id, V1.replace("Title:'One',", "")).contains("<title>Topic</title>"));
		assertTrue(preview(id, "{options:{},navTypes:{},components:{}}").contains("<title>Topic</title>"));
	}

	@Test
	public void previewsAVersion1PageWithItsBorders() throws Exception {
		border();
		long id = special();
		block("Html", "Content", "<p>hi</p>");
		String page = preview(id, V1);
		assertTrue(page.contains("<title>One</title>\n<link rel='stylesheet' type='text/css' href='/preview/demo/special/containers/box/index.css' media='all' />"));
		// Width 0 gives a centred 960px page. Layout L1 becomes a table, and the container renders
		// the box border with the block inside it.
		assertTrue(page.contains("style=\"width:960px;margin:0 auto;\""));
		assertTrue(page.contains("<table id=\"L1_table\""));
		assertTrue(page.contains("class=\"box\" ztype=\"Container\"><div class=\"bx\">Box<div class=\"content_block_wrap\""));
		assertTrue(page.contains("ztype=\"Content\"><p>hi</p></div></div></div>"));
	}

	@Test
	public void previewsTheStoredSchemaWithoutLocal() throws Exception {
		border();
		long id = special(), empty = special();
		block("Html", "Content", "<p>hi</p>");
		// The saved copy shows a more link; the later local preview titled Unsaved is not stored.
		call("SpecialDesigner.save", "ID", "" + id, "Schema", V1.replace("'Box'", "'Box',showMore:'Y',MoreURL:'/preview/demo/more.html'"));
		preview(id, V1.replace("One", "Unsaved"));
		// Without local, the stored schema is rendered, so the title is still One.
		String page = call("SpecialDesigner.preview", "ID", "" + id).getString("html");
		assertTrue(page.contains("<title>One</title>"));
		assertTrue(page.contains("<a href=\"/preview/demo/more.html\">"));
		// A special with no saved design previews as an empty string.
		assertEquals("", call("SpecialDesigner.preview", "ID", "" + empty).get("html"));
	}

	@Test
	public void showsAndLinksPreviews() throws Exception {
		border();
		long id = special();
		// Two linked specials: one redirects to an external page, the other points at the first
		// special through a zrl content link.
		long link = special("LinkFlag", "Y", "RedirectURL", "http://ext.test/a.html");
		long zrl = special("LinkFlag", "Y", "RedirectURL", "zrl://content/" + id);
		block("Html", "Content", "<p>hi</p>");
		call("SpecialDesigner.save", "ID", "" + id, "Schema", V1);
		// special/show renders the saved design with absolute asset URLs.
		Dispatcher.Reply show = reply("special/show", null, "ID", "" + id, "PlatformID", "pc");
		assertTrue(show.body.contains("<title>One</title>\n<link rel='stylesheet' type='text/css' href='http://127.0.0.1:8080/preview/demo/special/containers/box/index.css'"));
		assertTrue(show.body.contains("<p>hi</p>"));
		// special/preview redirects an ordinary special to the local designer preview, a linked
		// one to its redirect target, and a zrl link to the target's published page.
		assertEquals("/special/preview.zhtml?local=true&ID=" + id, reply("special/preview", null, "ID", "" + id).location);
		assertEquals("http://ext.test/a.html", reply("special/preview", null, "ID", "" + link).location);
		assertEquals("/preview/demo/topics/t.html", reply("special/preview", null, "ID", "" + zrl).location);
	}

	@Test
	public void opensASpecialInTheDesigner() {
		long id = special();
		call("SpecialDesigner.save", "ID", "" + id, "Schema", "{options:{moreUrl:'/preview/demo/a.html'},components:{}}");
		Mapx<String, Object> r = call("SpecialDesigner.init", "ID", "" + id);
		// init returns the stored schema text, the title, the published link and status 60. An
		// unknown ID gets an empty version 1 skeleton.
		assertEquals("{options:{moreUrl:'/preview/demo/a.html'},components:{}}", r.get("SchemaText"));
		assertEquals("Topic", r.get("Title"));
		assertEquals("http://127.0.0.1:8080/preview/demo/topics/t.html", r.get("Link"));
		assertEquals(60, r.get("Status"));
		assertEquals("{Options:{},Layouts:[],Containers:{},Contents:{}}", call("SpecialDesigner.init", "ID", "99").get("SchemaText"));
		RequestData request = new RequestData();
		request.put("ID", "" + id);
		request.setURL("http://h/special/designer.zhtml?ID=" + id);
		request.setQueryString("ID=" + id);
		// A version 2 schema opens in place. Once a version 1 schema is saved, init redirects to
		// designer_v1.zhtml with the same ID.
		assertNull(dispatcher.handle("SpecialDesigner.init", request, null).location);
		call("SpecialDesigner.save", "ID", "" + id, "Schema", V1);
		assertEquals("designer_v1.zhtml?ID=" + id, dispatcher.handle("SpecialDesigner.init", request, null).location);
	}

	@Test
	public void savesTheDesignAndLogsIt() {
		long id = special();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured so the log line can be checked, and it is restored in finally
		// even if the call fails.
		System.setOut(new PrintStream(log, true));
		try {
			assertEquals("Saved", call("SpecialDesigner.save", "ID", "" + id, "Schema", "{a:'/preview/demo/x.png'}").get("message"));
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().contains("Content " + id + " edit by admin: success"));
		// /preview/demo/ in the stored schema is rewritten as {ContextPath}preview/demo/, and the
		// content status becomes 60.
		assertEquals("{a:'{ContextPath}preview/demo/x.png'}", new Q("select SchemaText from ZCSpecial where ID=?", id).executeString());
		assertEquals(60, new Q("select Status from ZCContent where ID=?", id).executeInt());
		// Saving for ID 77, which has no special, still stores the schema.
		assertEquals("Saved", call("SpecialDesigner.save", "ID", "77", "Schema", "{b:1}").get("message"));
		assertEquals("{b:1}", new Q("select SchemaText from ZCSpecial where ID=77").executeString());
	}
}
