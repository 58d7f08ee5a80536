/*
 * Tests uploads and media through HostCase's dispatcher. Border images are uploaded, cut into
 * pieces and deleted, and special resources are uploaded, listed, imported and removed. Designer
 * images and videos are stored from files, data URLs and web addresses, and weather cities come
 * from a local city list server. Images are drawn in memory by image, and files go in either as
 * FileItem lists or as a real multipart request over HTTP. The video test needs an ffmpeg
 * executable on the path.
 */
package com.fenvoza.special;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.host.HttpFront;
import com.fenvoza.host.WeatherCities;
import com.sun.net.httpserver.HttpServer;

public class ResourcesTest extends HostCase {
	/**
	 * Draws a blue frame, 10 pixels wide at the left and right and 8 at the top and bottom, around
	 * a white centre. For 60 by 40 the white area starts at x 10, y 8 and is 40 by 24, the same
	 * cut used below.
	 */
	private static byte[] image(String format, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.fillRect(10, 8, w - 20, h - 16);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	/**
	 * Sends one file straight through the dispatcher, without HTTP, and returns the JSON reply.
	 */
	private Mapx<String, Object> upload(String path, String name, byte[] data, String... params) {
		return reply(path, List.of(new FileItem(name, data)), params).json();
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String path, String... params) {
		return (List<Map<String, Object>>) call(path, params).get("data");
	}

	/**
	 * Builds a two-part body with boundary b5: a text field, then the file under field f, then the
	 * closing boundary. The multipart format requires the CRLF line ends.
	 */
	private String multipart(HttpServer server, String path, String fileName, byte[] data, String field, String value) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("--b5\r\nContent-Disposition: form-data; name=\"" + field + "\"\r\n\r\n" + value + "\r\n--b5\r\n"
				+ "Content-Disposition: form-data; name=\"f\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes(UTF_8));
		out.write(data);
		out.write("\r\n--b5--\r\n".getBytes(UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b5");
		c.getOutputStream().write(out.toByteArray());
		return new String(c.getInputStream().readAllBytes(), UTF_8);
	}

	@Test
	public void borderIsUploadedCutListedAndDeleted() throws Exception {
		String dir = siteRoot + "special/containers/";
		byte[] png = image("png", 60, 40);
		System.setProperty("host.http.port", "0");
		HttpServer server = HttpFront.start(dispatcher);
		try {
			// The HTTP upload creates the first folder and its thumb.gif.
			assertTrue(multipart(server, "/Special.newBorder", "b.png", png, "Name", "蓝色边框").contains("\"FilePath\":\"lansebiankuang/thumb.gif\""));
		} finally {
			server.stop(0);
			System.clearProperty("host.http.port");
		}
		// Uploading the same name again gives a folder with the suffix 1.
		assertEquals("lansebiankuang1/thumb.gif", upload("Special.newBorder", "b.png", png, "Name", "蓝色边框").get("FilePath"));
		assertTrue(new File(dir + "lansebiankuang1/thumb.gif").isFile());
		// JPEG borders and empty names are refused with a message.
		assertEquals("Failed:A border image must be PNG or GIF", upload("Special.newBorder", "b.jpg", image("jpg", 60, 40), "Name", "x").get("message"));
		assertEquals("Failed:The border needs a name", upload("Special.newBorder", "b.png", png, "Name", "").get("message"));
		// The directory alias is the PAlias value, then an underscore, then a short form of the
		// name.
		assertEquals("topics_lsbk", call("Special.getBorderDir", "Name", "蓝色边框", "PAlias", "topics").get("Alias"));

		// Cutting the 60 by 40 image at x 10, y 8 with size 40 by 24 yields a 40-wide white middle
		// piece and a right column 60 - 10 - 40 = 10 wide. The CSS gets an 8px top edge. The ?1
		// suffix on Path is accepted.
		assertEquals(1, call("Special.borderCutting", "Path", "lansebiankuang/thumb.gif?1", "x", "10", "y", "8", "w", "40", "h", "24", "Scale", "1",
				"cnName", "蓝色边框", "enName", "Blue", "orderIndex", "1").get("status"));
		BufferedImage middle = ImageIO.read(new File(dir + "lansebiankuang/cent_middle.gif"));
		assertEquals(40, middle.getWidth());
		assertEquals(Color.WHITE.getRGB(), middle.getRGB(20, 12));
		assertEquals(10, ImageIO.read(new File(dir + "lansebiankuang/right_bottom.gif")).getWidth());
		String css = Files.readString(new File(dir + "lansebiankuang/index.css").toPath());
		assertTrue(css.contains(".sp_con_bd_lansebiankuang") && css.contains("height: 8px") && css.contains("right_bottom.gif"));
		List<Map<String, Object>> list = rows("SpecialDesigner.bindContainerTypeList", "Reload", "true");
		assertEquals(1, list.size());
		// The reloaded list shows the cut border with its Chinese and English names.
		assertEquals("@Lang\nzh-cn=蓝色边框\nzh-tw=\nen=Blue\n", list.get(0).get("Name"));

		// Deleting one folder leaves the folder with suffix 1 in place.
		call("Special.delBorder", "ContainerID", "[\"lansebiankuang\"]");
		assertFalse(new File(dir + "lansebiankuang").exists());
		assertTrue(new File(dir + "lansebiankuang1").exists());
	}

	@Test
	public void borderCutAreaMustStayOffTheEdgesAndInTheFolder() throws Exception {
		upload("Special.newBorder", "b.png", image("png", 60, 40), "Name", "b");
		// Each area touches one edge: x 0, y 0, a right edge at 10 + 50 = 60, and a bottom edge at
		// 8 + 32 = 40. All four are refused and no CSS is written.
		String[][] areas = { { "0", "8", "40", "24" }, { "10", "0", "40", "24" }, { "10", "8", "50", "24" }, { "10", "8", "40", "32" } };
		for (String[] a : areas) {
			assertEquals("Failed:The cut area must lie inside the image, off its edges", call("Special.borderCutting", "Path", "b/thumb.gif", "x", a[0],
					"y", a[1], "w", a[2], "h", a[3], "Scale", "1").get("message"));
		}
		assertFalse(new File(siteRoot + "special/containers/b/index.css").exists());
		// A Path that climbs out of the containers folder is reported as missing, even though the
		// file exists there.
		Files.write(new File(siteRoot + "out.png").toPath(), image("png", 60, 40));
		assertEquals("The image does not exist", call("Special.borderCutting", "Path", "../../out.png", "x", "10", "y", "8", "w", "40", "h", "24",
				"Scale", "1").get("message"));
	}

	@Test
	public void specialResourcesAreUploadedListedImportedAndRemoved() throws Exception {
		List<FileItem> files = List.of(new FileItem("a.png", image("png", 200, 150)), new FileItem("b.jpg", image("jpg", 80, 60)));
		// Two files are stored for special 7 as SpecialImage; a call without files is refused.
		assertEquals(1, reply("SpecialResource.uploadResource", files, "CatalogID", "10", "SpecialID", "7", "ContentType", "SpecialImage").json().get("status"));
		assertEquals("No file was uploaded", call("SpecialResource.uploadResource", "SpecialID", "7").get("message"));
		List<Map<String, Object>> list = rows("SpecialResource.bindSpecialResourceList", "SpecialID", "7", "ResourctType", "Image");
		assertEquals(2, list.size());
		// Rows carry the site prefix and the uploaded name, and the jpg gets a 120x120 thumbnail
		// file.
		assertEquals("/preview/demo/", list.get(0).get("Prefix"));
		assertEquals("a.png", list.get(0).get("OldName"));
		assertTrue(new File(siteRoot + list.get(0).get("Path")).isFile());
		assertTrue(list.get(1).get("LogoFile").toString().startsWith("upload/image/2_120x120.jpg?"));
		assertTrue(new File(siteRoot + "upload/image/2_120x120.jpg").isFile());
		assertEquals("jpg,jpeg,gif,png,bmp", call("SpecialResource.initResUploadDialog", "ResourceType", "Image").get("AllowTypes"));

		// The import for special 8 stores the gif as resource 3.
		upload("SpecialResource.importResource", "c.gif", image("gif", 30, 30), "CatalogID", "10", "SpecialID", "8", "ContentType", "SpecialImage");
		assertTrue(new File(siteRoot + "upload/image/3.gif").isFile());
		assertEquals(1, rows("SpecialResource.bindSpecialResourceList", "SpecialID", "8", "ResourctType", "Image").size());

		// Removing resource 1 from special 7 leaves b.jpg, and the test expects a row for resource
		// 1 in BZCResourcesRela.
		call("SpecialResource.del", "ResourcesID", "[1]", "SpecialID", "7");
		list = rows("SpecialResource.bindSpecialResourceList", "SpecialID", "7", "ResourctType", "Image");
		assertEquals(1, list.size());
		assertEquals("b.jpg", list.get(0).get("OldName"));
		assertEquals(1, new Q("select count(*) from BZCResourcesRela where ContentID=7 and ResourceID=1").executeInt());
	}

	@Test
	public void uploadSkipsFilesUnderTwoBytes() {
		// The 1-byte file is skipped and the 2-byte one kept, so only one relation row exists.
		List<FileItem> files = List.of(new FileItem("one.txt", new byte[1]), new FileItem("two.txt", new byte[2]));
		reply("SpecialResource.uploadResource", files, "CatalogID", "10", "SpecialID", "7", "ContentType", "SpecialAttach");
		assertEquals("two.txt", new Q("select OldName from ZCResources").executeString());
		assertEquals(1, new Q("select count(*) from ZCResourcesRela where ContentID=7").executeInt());
	}

	@Test
	public void designerImagesAreUploadedAndSavedFromDataURLs() throws Exception {
		// uploadImage returns a resource ID whose dialog shows the stored path; without DataID the
		// dialog shows a placeholder image.
		Object id = upload("SpecialDesigner.uploadImage", "a.png", image("png", 200, 150), "CatalogID", "10", "SpecialID", "5").get("ID");
		assertEquals("/preview/demo/upload/image/1.png", call("SpecialDesigner.initImageDialog", "DataID", id.toString()).get("ImageSrc"));
		assertEquals("../platform/images/addpicture.png", call("SpecialDesigner.initImageDialog").get("ImageSrc"));

		new Q("insert into ZCContent (ID,SiteID,CatalogID,Title) values (5,1,10,'Spring')").executeNoQuery();
		// The data URL carries a 200 by 150 PNG, saved as resource 2. Its 120x120 thumbnail keeps
		// the ratio, so it is 150 * 120 / 200 = 90 high. The content logo and the relation row are
		// set as well.
		String data = "data:image/png;base64," + Base64.getEncoder().encodeToString(image("png", 200, 150));
		Object uri = call("SpecialDesigner.saveBase64Image", "DataURL", data, "CatalogID", "10", "ContentID", "5", "DataType", "SpecialImage").get("uri");
		assertEquals("upload/image/2.png", uri);
		assertEquals(200, ImageIO.read(new File(siteRoot + uri)).getWidth());
		assertEquals(90, ImageIO.read(new File(siteRoot + "upload/image/2_120x120.png")).getHeight());
		assertEquals(uri, new Q("select LogoFile from ZCContent where ID=5").executeString());
		assertEquals(1, new Q("select count(*) from ZCResourcesRela where ContentID=5 and ResourceID=2").executeInt());
	}

	@Test
	public void dataURLWithAnInvalidTypeDoesNothing() throws Exception {
		new Q("insert into ZCContent (ID,SiteID,CatalogID,Title) values (5,1,10,'Spring')").executeNoQuery();
		// A type containing ../ is rejected: no uri, no logo, and no upload folder is created.
		String data = "data:image/../png;base64," + Base64.getEncoder().encodeToString(image("png", 20, 20));
		assertNull(call("SpecialDesigner.saveBase64Image", "DataURL", data, "CatalogID", "10", "ContentID", "5").get("uri"));
		assertNull(new Q("select LogoFile from ZCContent where ID=5").executeString());
		assertFalse(new File(siteRoot + "upload").exists());
	}

	@Test
	public void videosAreUploadedWithACoverAndTakenFromURLs() throws Exception {
		File mp4 = File.createTempFile("clip", ".mp4");
		// ffmpeg writes a two-second 64 by 48 test clip, and exit code 0 is required.
		Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=s=64x48:d=2", "-pix_fmt", "yuv420p",
				mp4.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		byte[] video = Files.readAllBytes(mp4.toPath());
		// An empty Name is refused.
		assertEquals("File name needed", upload("SpecialDesigner.uploadVideo", "c.mp4", video, "CatalogID", "10", "Name", "").get("message"));
		Object id = upload("SpecialDesigner.uploadVideo", "c.mp4", video, "Name", "Clip", "Width", "64", "Height", "48", "CatalogID", "10", "SpecialID", "5")
				.get("ID");
		// The dialog reports the upload's width, the source upload, the name and a cover frame
		// 1_0.jpg that is 48 high like the clip.
		Mapx<String, Object> dialog = call("SpecialDesigner.initVideoDialog", "DataID", id.toString());
		assertEquals("64", dialog.get("Width"));
		assertEquals("upload", dialog.get("Source"));
		assertEquals("Clip", dialog.get("Name"));
		assertTrue(dialog.get("ConfigProps").toString().contains("VideoLogo=1_0.jpg"));
		assertEquals(48, ImageIO.read(new File(siteRoot + "upload/video/1_0.jpg")).getHeight());

		// A web address ending in .flv gives source web, suffix flv and the name sea from the file
		// name. HTML given instead of an address gives webhtml.
		id = call("SpecialDesigner.videoFromURL", "CatalogID", "10", "SourceURL", "http://media.test/clips/sea.flv", "Width", "400").get("ID");
		dialog = call("SpecialDesigner.initVideoDialog", "DataID", id.toString());
		assertEquals("web", dialog.get("Source"));
		assertEquals("flv", dialog.get("Suffix"));
		assertEquals("sea", dialog.get("Name"));
		id = call("SpecialDesigner.videoFromURL", "CatalogID", "10", "Name", "Embed", "SourceURL", "<embed src=\"v.swf\">").get("ID");
		assertEquals("webhtml", call("SpecialDesigner.initVideoDialog", "DataID", id.toString()).get("Suffix"));
	}

	@Test
	public void videoFromURLTakesTheExtensionOfAWholeURLOnly() {
		// An extension is taken only from a whole URL: .webm is used, a bare scheme falls back to
		// webhtml, and a path without an extension still gives the name sea.
		Object id = call("SpecialDesigner.videoFromURL", "Name", "v", "SourceURL", "https://media.test/v.webm").get("ID");
		assertEquals("webm", call("SpecialDesigner.initVideoDialog", "DataID", id.toString()).get("Suffix"));
		id = call("SpecialDesigner.videoFromURL", "Name", "v", "SourceURL", "http://").get("ID");
		assertEquals("webhtml", call("SpecialDesigner.initVideoDialog", "DataID", id.toString()).get("Suffix"));
		id = call("SpecialDesigner.videoFromURL", "SourceURL", "http://media.test/clips/sea").get("ID");
		assertEquals("sea", call("SpecialDesigner.initVideoDialog", "DataID", id.toString()).get("Name"));
	}

	@Test
	public void weatherCitiesComeFromTheCityList() throws Exception {
		// The finally block allows for start returning null before it stops the server.
		HttpServer server = WeatherCities.start();
		try {
			// Level 1 lists the top-level entries. Level 2 with city 44 lists the entries under
			// it, including 4401 and 4403 but not 3201, and an empty level fails with status 0.
			Mapx<String, Object> r = call("weather.getCity", "level", "1");
			assertEquals(1, r.get("status"));
			assertTrue(r.get("ret").toString().contains("<city code=\"44\" name=\"广东\"/>"));
			String cities = call("weather.getCity", "level", "2", "city", "44").get("ret").toString();
			assertTrue(cities.contains("code=\"4401\" name=\"广州\"") && cities.contains("4403") && !cities.contains("3201"));
			assertEquals(0, call("weather.getCity", "level", "").get("status"));
		} finally {
			if (server != null) {
				server.stop(0);
			}
		}
	}
}
