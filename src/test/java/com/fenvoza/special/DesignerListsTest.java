/*
 * Checks the designer's list endpoints through HostCase's dispatcher. It covers content block
 * types with and without privileges, border folders read from the site root and cached until a
 * reload, navigation styles, and one endpoint served over real HTTP. A last test exercises query
 * parameter binding and paging directly on the database booted for each test. Each list comes back
 * as the "data" entry of the JSON reply.
 */
package com.fenvoza.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.host.HttpFront;
import com.sun.net.httpserver.HttpServer;

public class DesignerListsTest extends HostCase {
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String path, String... params) {
		return (List<Map<String, Object>>) call(path, params).get("data");
	}

	@Test
	public void startServesTheDispatcherOverHttp() throws Exception {
		// Port 0 lets the server take any free port. The request reads the real port back from
		// getAddress, and the finally block stops the server and clears the property so later
		// tests are unaffected.
		System.setProperty("host.http.port", "0");
		HttpServer server = HttpFront.start(dispatcher);
		try {
			URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/SpecialDesigner.bindNavigationTypeList");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			assertEquals(200, conn.getResponseCode());
			assertTrue(new String(conn.getInputStream().readAllBytes()).contains("\"ID\":\"plain\""));
		} finally {
			server.stop(0);
			System.clearProperty("host.http.port");
		}
	}

	@Test
	public void contentTypesListEveryRegisteredType() {
		// With all privileges granted by HostCase, 17 types are listed. The listing appends
		// SpecialID=5 to each edit URL and puts a leading slash before the logo path.
		List<Map<String, Object>> rows = rows("SpecialDesigner.bindContentTypeList", "ID", "5");
		assertEquals(17, rows.size());
		Map<String, Object> html = rows.get(0);
		assertEquals("HtmlContentBlock", html.get("ID"));
		assertEquals("HTML", html.get("Name"));
		assertEquals("special/blockContents.zhtml?Type=Html&SpecialID=5", html.get("URL"));
		assertEquals("/special/contentblocktypes/module_manual.png", html.get("LogoFile"));
		assertEquals(true, html.get("HasSpecialBlock"));
		Map<String, Object> image = rows.get(5);
		assertEquals("special/contentblocktypes/imageTab.zhtml?SpecialID=5", image.get("URL"));
		assertEquals("WidgetContentBlock", rows.get(4).get("ID"));
		assertEquals("Weather", rows.get(14).get("ID"));
		// Weather has no special block row behind it, so HasSpecialBlock is false.
		assertEquals(false, rows.get(14).get("HasSpecialBlock"));
	}

	@Test
	public void contentTypesFollowThePrivileges() {
		// With these two privileges only, the vote type drops out and 17 becomes 16. HostCase sets
		// the property back to "*" before the next test.
		System.setProperty("host.user.privileges", "AdvertiseManage,ImagePlayerManage");
		List<Map<String, Object>> rows = rows("SpecialDesigner.bindContentTypeList", "ID", "5");
		assertEquals(16, rows.size());
		assertFalse(rows.toString().contains("VoteContenBlock"));
		assertTrue(rows.toString().contains("AdvertiseContentBlock"));
	}

	@Test
	public void borderTypesAreSortedAndReloaded() throws Exception {
		// blue and red have an index.html, with Order 2 and Order 1. empty has only
		// config.properties and is skipped, so two rows come back, red first.
		String dir = siteRoot + "special/containers/";
		write(dir + "blue/index.html", "<body><div><!--title-->T<!--/title--><!--content-->C<!--/content--></div></body>");
		write(dir + "blue/config.properties", "Name.en=Blue\nOrder=2\n");
		write(dir + "red/index.html", "<body><div class=\"red\"><!--content-->C<!--/content--></div></body>");
		write(dir + "red/config.properties", "Name.en=Red\nOrder=1\n");
		write(dir + "empty/config.properties", "Name.en=Empty\n");
		List<Map<String, Object>> rows = rows("SpecialDesigner.bindContainerTypeList", "Reload", "true");
		assertEquals(2, rows.size());
		assertEquals("red", rows.get(0).get("ID"));
		assertEquals("@Lang\nen=Red\n", rows.get(0).get("Name"));
		assertEquals("/preview/demo/special/containers/red", rows.get(0).get("Path"));
		// green is written without Reload, so the cached list still has two rows. Reloading picks
		// it up, and it is listed after the two ordered ones.
		write(dir + "green/index.html", "<body>G</body>");
		assertEquals(2, rows("SpecialDesigner.bindContainerTypeList").size());
		rows = rows("SpecialDesigner.bindContainerTypeList", "Reload", "true");
		assertEquals(3, rows.size());
		assertEquals("green", rows.get(2).get("ID"));
	}

	@Test
	public void navigationStylesComeFromTheWebRoot() {
		List<Map<String, Object>> rows = rows("SpecialDesigner.bindNavigationTypeList");
		assertEquals("plain", rows.get(0).get("ID"));
		assertTrue(rows.get(0).get("Name").toString().contains("en=Plain"));
	}

	@Test
	public void queriesBindParametersAndPage() {
		// IDs 11 to 15 are inserted for site 2. With pages of two rows counted from zero, page 2
		// holds only ID 15, while getCount still reports all 5.
		for (int i = 1; i <= 5; i++) {
			new Q("insert into ZCVote (ID,SiteID,Title) values (?,?,?)", i + 10, 2, "it's " + i).executeNoQuery();
		}
		Q q = new Q("select * from ZCVote where SiteID=? order by ID", 2);
		DataTable page = q.fetch(2, 2);
		assertEquals(1, page.getRowCount());
		assertEquals("it's 5", page.getString(0, "Title"));
		assertEquals(5, q.getCount());
		// Of 11, 13 and 19 only the first two exist, which gives a count of 2.
		assertEquals(2, new Q().select("count(*)").from("ZCVote").where().in("ID", "11,13,19", Long.class).executeInt());
	}
}
