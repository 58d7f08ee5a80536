/*
 * Handles special-page content and its border containers. init, add, saveSchema and
 * initSchemaDialog read or prepare special and schema records; add hands the actual save to
 * ContentEditorUI. Borders take two steps. newBorder stores an uploaded PNG or GIF as thumb.gif in
 * a new folder under the site's container path. borderCutting later slices such an image into nine
 * pieces and writes index.css, index.html and config.properties beside them. isInDirectory checks
 * that paths built from request values stay inside the container folder.
 */
package com.fenvoza.special.ui;

import com.fenvoza.block.service.AutoBlockUtil;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.ui.contentEditor.ContentEditorUI;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.ChineseSpelling;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.PropertiesUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSpecial;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.schema.ZCSpecialSchema;
import com.fenvoza.special.bl.ContainerTypeBL;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

@Alias("Special")
public class SpecialUI extends UIFacade {
	@Priv
	public Mapx<String, Object> init() {
		long id = $L("ID");
		if (id != 0) {
			ZCSpecial special = new ZCSpecial();
			special.setID(id);
			if (special.fill()) {
				Mapx<String, Object> map = special.toMapx();
				// The record is copied into Request rather than Response, and Request is what the
				// method returns.
				Request.putAll(map);
			}
			// The extension hook runs for any non-zero ID, even when no special record was found.
			ExtendManager.invoke("com.fenvoza.contentcore.BeforeContentInit", new Object[] { Response });
		}
		return Request;
	}

	/**
	 * 上传图片
	 * 
	 * @param ua
	 */
	@Priv("com.fenvoza.cms.Catalog.Content.Add.${CatalogID}")
	public void newBorder(UploadAction ua) {
		// A missing or non-positive SiteID falls back to the current site.
		long siteID = $L("SiteID");
		if (siteID <= 0) {
			siteID = SiteBL.getCurrentSite();
		}
		List<FileItem> items = ua.getAllFiles();
		if (ObjectUtil.empty(items)) {
			fail(Lang.get("Contentcore.ResourceNotExist"));
			return;
		}
		// Only the first uploaded file is used; any others are ignored.
		FileItem fi = items.get(0);//背景框图片
		String name = $V("Name");//直角边框命名
		if (StringUtil.isEmpty(name)) {
			fail(Lang.get("Common.ExecuteFailed") + ":" + Lang.get("Special.ErrorBorderName"));
			return;
		}
		String extend = FileUtil.getExtension(fi.getName());// png gif
		if (!("png".equals(extend) || "gif".equals(extend))) {
			fail(Lang.get("Common.ExecuteFailed") + ":" + Lang.get("Special.BorderOnlyPngAndGif"));
			return;
		}
		extend = "gif";//统一使用gif
		String dir = ChineseSpelling.getSpelling(name);//拼音
		String specialPath = ContainerTypeBL.getPhysicalContainerPath(siteID);
		// The border's folder must stay inside the container folder.
		if (!isInDirectory(new File(specialPath), new File(specialPath + dir))) {
			fail(Lang.get("Common.ExecuteFailed") + ":" + Lang.get("Special.ErrorBorderName"));
			return;
		}
		//begin:保存图片
		String filePath = dir;
		File dirFile = null;
		// Tries dir, then dir1, dir2 and so on, and creates the first folder that does not exist.
		// Example: if abc and abc1 exist, abc2 is created and used.
		for (int i = 1; i < 100; i++) {
			dirFile = new File(specialPath + filePath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();//建文件夹
				break;
			} else {
				filePath = dir + i;
			}
		}
		//end,临时保存的文件名称
		String borderImgPath = filePath + "/thumb." + extend;
		try {
			fi.write(new File(specialPath + borderImgPath));
			Response.put("FilePath", borderImgPath);
			Response.put("BorderName", name);
			success(Lang.get("Common.ExecuteSuccess"));
		} catch (Exception e) {
			e.printStackTrace();
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Add.${CatalogID}")
	public void add() {
		long siteID = $L("SiteID");
		if (siteID <= 0) {
			siteID = SiteBL.getCurrentSite();
		}
		long catalogID = $L("CatalogID");
		String fileName = Request.getString("FileName");
		// Unless LinkFlag is yes, a file name is required.
		if (!YesOrNo.isYes($V("LinkFlag")) && StringUtil.isEmpty(fileName)) {
			fail(Lang.get("Media.SearchPlaceholder.File"));
			return;
		}

		if (!YesOrNo.isYes($V("LinkFlag"))) {
			// Splits the name into folder and file. Example: /news/a.html loses its leading slash,
			// giving Path news/ and FileName a.html. A bare a.html takes the catalog's path
			// instead.
			fileName = FileUtil.normalizePath(fileName);
			if (fileName.startsWith("/")) {
				fileName = fileName.substring(1);
			}
			String path = "";
			if (fileName.indexOf("/") > 0) {
				path = fileName.substring(0, fileName.lastIndexOf("/") + 1);
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
			} else {
				ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
				if (ObjectUtil.notEmpty(catalog)) {
					path = catalog.getPath();
				}
			}
			Request.put("Path", path);
			Request.put("FileName", fileName);
		}
		// The rewritten Path and FileName are placed in Request before the save is handed to a new
		// ContentEditorUI.
		new ContentEditorUI().save();
	}

	@Priv
	public DataTable getSchemaList() {
		Q qb = new Q("select ID,Name from ZCSpecialSchema where CatalogID=?", new Object[] { $L("CatalogID") });
		return qb.fetch();
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Edit.${CatalogID}")
	public void saveSchema() {
		String name = $V("Name");
		String logoFile = $V("LogoFile");
		String schemaText = $V("SchemaData");
		long catalogID = $L("CatalogID");
		long siteID = 0L;
		ZCSpecialSchema dao = new ZCSpecialSchema();
		if (StringUtil.isNotEmpty(name)) {
			// Names must be unique within a catalog. An empty name and a catalog ID of 0 each get
			// their own failure message, and nothing is inserted in either case.
			if (dao.query(new Q("where Name = ? and catalogID = ?", new Object[] { name, catalogID })).size() > 0) {
				fail(Lang.get("Special.SchemaNameExists"));
				return;
			} else {
				if (catalogID != 0) {
					siteID = CatalogUtil.getSiteID(catalogID);
					dao.setSiteID(siteID);
					dao.setCatalogID(catalogID);
					dao.setID(NoUtil.getMaxID("ZCSpecialID"));
					dao.setAddTime(new Date());
					dao.setAddUser(User.getUserName());
					dao.setName(name);
					dao.setLogoFile(logoFile);
					dao.setSchemaText(schemaText);
					Current.getTransaction().insert(dao);
					if (Current.getTransaction().commit()) {
						success(Lang.get("Common.ExecuteSuccess"));
					} else {
						fail(Lang.get("Common.ExecuteFailed"));
					}
				}else{
					fail(Lang.get("Special.CatalogIDEmpty"));
				}
			}
		}else{
			fail(Lang.get("Special.SchemaNameEmpty"));
		}
	}

	@Priv
	public void initCondition() {
		long blockID = $L("ID");
		String contentType = $V("ContentType");
		if (blockID != 0) {
			ZCSpecialBlock schema = new ZCSpecialBlock();
			schema.setID(blockID);
			if (schema.fill()) {
				String ownContentType = AutoBlockUtil.getContentType(schema.getContent());
				// The block's own conditions are used in two cases: the requested content type
				// equals the block's, or none is requested and the block has one. Every other
				// case, including a missing block, falls through to the defaults for empty content
				// on the current site.
				if ((StringUtil.isNotNull(contentType) && contentType.equals(ownContentType))
						|| (StringUtil.isNull(contentType) && StringUtil.isNotNull(ownContentType))) {
					Response.putAll(AutoBlockUtil.getCondition(schema.getContent(), schema.getSiteID()));
					$S("AllCondition", AutoBlockUtil.getAllCondition(schema.getContent(), schema.getSiteID()));
					return;
				}
			}
		}
		Response.putAll(AutoBlockUtil.getCondition("", SiteBL.getCurrentSite()));
		$S("AllCondition", AutoBlockUtil.getAllCondition("", SiteBL.getCurrentSite()));
	}

	@Priv
	public void initSchemaDialog() {
		long ID = $L("ID");
		if (ID > 0) {
			ZCContent content = new ZCContent();
			content.setID(ID);
			if (content.fill()) {
				String title = content.getTitle();
				// Long titles are cut to 57 characters plus "...", which gives exactly 60.
				if (title.length() > 60) {
					title = title.substring(0, 57) + "...";
				}
				ZCSpecialSchema schema = new ZCSpecialSchema();
				DAOSet<ZCSpecialSchema> set = null;
				String name = title;
				int i = 1;
				// Keeps appending a counter until no schema on the current site has that name.
				// Example: if Report is taken, Report(1) is tried, then Report(2). A 60-character
				// title becomes its first 54 characters plus "...(1)". A 55–57-character name
				// moves to that cut form once its suffixed version passes 57 characters.
				while (true) {
					set = schema.query(new Q().where().eq("SiteID", SiteBL.getCurrentSite()).and().eq("Name", title));
					if (set == null || set.size() == 0) {
						break;
					} else {
						if (title.length() > 57) {
							title = title.substring(0, 54) + "...(" + (i++) + ")";
						} else {
							title = name + "(" + (i++) + ")";
						}
					}
				}
				$S("Name", title);
			}
		}
	}

	/**
	 * 根据边框命名自动填充别名
	 */
	public void getBorderDir() {
		String name = $V("Name");
		if (StringUtil.isEmpty(name)) {
			return;
		}
		String alias = ChineseSpelling.getCapitalizedSpelling(name).toLowerCase();//首字母简写之后全部小写
		//根据名字类型,建议取pinyin的首字母;有栏目取栏目;
		if (StringUtil.isEmpty($V("Alias"))) {
			String palias = $V("PAlias");
			if (StringUtil.isNotEmpty(palias)) {
				alias = palias + "_" + alias;//别名=栏目拼音简写_边框拼音简写
			}
			$S("Alias", alias);
		}
	}

	/**
	 * 边框格式切割
	 */
	@Priv
	public void borderCutting() {
		long siteID = $L("SiteID");
		if (siteID <= 0) {
			siteID = SiteBL.getCurrentSite();
		}
		String imagePath = $V("Path");
		String specialPath = ContainerTypeBL.getPhysicalContainerPath(siteID);
		// Path is relative to the container folder, and anything from "?" on is dropped. Example:
		// abc/thumb.gif?123 becomes abc/thumb.gif.
		imagePath = specialPath + imagePath;
		if(imagePath.indexOf("?")>0){
			imagePath=imagePath.substring(0, imagePath.indexOf("?"));
		}
		File imgFile = new File(imagePath);
		File dir = imgFile.getParentFile();
		// The image must exist inside the container folder. Its parent folder receives the pieces
		// and style files.
		if (!imgFile.exists() || !isInDirectory(new File(specialPath), imgFile)) {
			fail(Lang.get("Contentcore.ImageCutting.NotExist"));
			return;
		}
		try {
			// The coordinates refer to a scaled preview, so dividing by Scale maps them back to
			// image pixels. Example: Scale 0.5 and x 40 give 80.
			float scale = $F("Scale");
			int x = Math.round($I("x") / scale);
			int y = Math.round($I("y") / scale);
			int w = Math.round($I("w") / scale);
			int h = Math.round($I("h") / scale);
			// Only w and h are checked as integers; x and y are not.
			if (NumberUtil.isInt($V("w")) && NumberUtil.isInt($V("h"))) {
				// heightInfo holds the top and bottom border heights, which feed the CSS template.
				int[] heightInfo = cuttStyleBox(imagePath, dir, x, y, w, h);
				try {
					createBorderStyle(dir, heightInfo);
					success(Lang.get("Common.ExecuteSuccess"));
				} catch (Exception e) {
					e.printStackTrace();
					fail(Lang.get("Common.ExecuteFailed") + ":" + e.getMessage());
				}
			} else {
				fail(Lang.get("Common.ExecuteFailed") + ":" + Lang.get("Special.ErrorBorderCutArea"));
			}
		} catch (Exception e) {
			fail(Lang.get("Common.ExecuteFailed") + ":" + e.getMessage());
			e.printStackTrace();

		}
	}

	@Priv
	public void delBorder() {
		long siteID = SiteBL.getCurrentSite();
		// Each ContainerID value is taken as a folder name under the container path. Folders that
		// are missing or resolve outside that path are skipped silently, and success is still
		// reported.
		JSONArray delIDs = $A("ContainerID");
		File dir = new File(ContainerTypeBL.getPhysicalContainerPath(siteID));
		if (dir.exists()) {
			for (Object object : delIDs) {
				File delDir = new File(dir, object.toString());
				if (delDir.exists() && isInDirectory(dir, delDir)) {
					FileUtil.delete(delDir);
				}
			}
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed") + ":" + Lang.get("Special.NotFoundContainerDir"));
		}
	}

	/**
	 * Canonical paths resolve "." and ".." segments before comparing. The added separator stops a
	 * sibling such as /c/ab from matching base /c/a. The length check rejects the base folder
	 * itself. Any IOException counts as outside.
	 */
	private static boolean isInDirectory(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix) && filePath.length() > prefix.length();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 创建对应的样式文件
	 * 
	 * @param dir
	 * @param heightInfo
	 */
	private void createBorderStyle(File dir, int[] heightInfo) throws IOException {
		UIResourceFile tempCSSFile = new UIResourceFile("special/containers/index.css");
		String cssTemplate = tempCSSFile.readText();
		cssTemplate = cssTemplate.replace("${topHeight}", String.valueOf(heightInfo[0]));
		cssTemplate = cssTemplate.replace("${bottomHeight}", String.valueOf(heightInfo[1]));
		// The class name comes from the folder name, e.g. sp_con_bd_abc2. It goes into both
		// templates, while only the CSS gets the two heights.
		String className = "sp_con_bd_" + dir.getName();
		cssTemplate = cssTemplate.replace("${Name}", className);
		File writeCssFile = new File(dir, "index.css");
		File writeHtmlFile = new File(dir, "index.html");
		FileUtil.writeText(writeCssFile.getCanonicalPath(), cssTemplate);
		UIResourceFile tempHtmlFile = new UIResourceFile("special/containers/index.html");
		String htmlTemplate = tempHtmlFile.readText();
		htmlTemplate = htmlTemplate.replace("${Name}", className);
		FileUtil.writeText(writeHtmlFile.getCanonicalPath(), htmlTemplate);
		// The three language names and the order value come straight from the request and are
		// written to config.properties in the border folder.
		String cnName = $V("cnName");
		String twName = $V("twName");
		String enName = $V("enName");
		String orderIndex = $V("orderIndex");
		Mapx<String, String> config = new Mapx<String, String>(4);
		config.put("Name.zh-cn", cnName);
		config.put("Name.zh-tw", twName);
		config.put("Name.en", enName);
		config.put("Order", orderIndex);
		PropertiesUtil.write(new File(dir, "config.properties"), config);

	}

	/**
	 * 根据模板切割边框切割生成
	 * 
	 * @param src
	 * @param parent
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @throws Exception
	 */
	private static int[] cuttStyleBox(String src, File parent, int x, int y, int w, int h) throws Exception {
		File srcFile = new File(src);
		String ext = FileUtil.getExtension(src);
		if (!parent.exists()) {//如果parent不存在，目录马上被建立
			parent.mkdirs();
		}

		int[] result = new int[2];
		try {
			BufferedImage bi = ImageIO.read(srcFile);
			int srcWidth = bi.getWidth();
			int srcHeight = bi.getHeight();
			// x and y must be non-zero, and the crop box must end before the right and bottom
			// edges. This gives every edge piece a size of at least one pixel. Exceptions thrown
			// here propagate, since only IOException is caught below.
			if (x == 0 || y == 0 || x + w >= srcWidth || y + h >= srcHeight) {
				throw new Exception(Lang.get("Special.ErrorBorderCutArea"));
			}
			Image image = bi.getScaledInstance(srcWidth, srcHeight, Image.SCALE_DEFAULT);
			if (srcWidth < w || srcHeight < h) {
				return result;
			}
			Image img;
			ImageFilter cropFilter;
			// Cases 0–8 each write one piece of a nine-slice border. The top and bottom centre
			// strips are 1 pixel wide, and the middle side strips are 1 pixel tall. Index 9
			// reaches default and returns.
			for (int index = 0, sx = 0, sy = 0, sw = 0, sh = 0, type = 1; true; index++) {
				String dest = "";
				switch (index) {
				case 0:
					sx = 0;
					sy = 0;
					sw = x;
					sh = y;
					dest = "left_top." + ext;
					// Example: a 100×80 image with x=10, y=12, w=70, h=50 gives a top of 12 and a
					// bottom of 80−12−50=18, so result is [12, 18]. The right-side pieces are
					// 100−10−70=20 wide.
					result[0] = y;//上 
					result[1] = srcHeight - y - h;//下
					break;
				case 1:
					sx = x;
					sy = 0;
					sw = 1; //1
					sh = y; //top
					dest = "cent_top." + ext;
					break;
				case 2:
					sx = x + w;
					sy = 0;
					sw = srcWidth - x - w;
					sh = y;
					dest = "right_top." + ext;
					break;
				case 3:
					sx = 0;
					sy = y;
					sw = x;
					sh = 1;//1
					dest = "left_middle." + ext;
					break;
				case 4:
					sx = x;
					sy = y;
					sw = w;
					sh = h;
					dest = "cent_middle." + ext;
					break;
				case 5:
					sx = x + w;
					sy = y;
					sw = srcWidth - x - w;
					sh = 1;//1
					dest = "right_middle." + ext;
					break;
				case 6:
					sx = 0;
					sy = y + h;
					sw = x;
					sh = srcHeight - y - h;//bottom
					dest = "left_bottom." + ext;
					break;
				case 7:
					sx = x;
					sy = y + h;
					sw = 1;
					sh = srcHeight - y - h;//bottom
					dest = "cent_bottom." + ext;
					break;
				case 8:
					sx = x + w;
					sy = y + h;
					sw = srcWidth - x - w;
					sh = srcHeight - y - h;
					dest = "right_bottom." + ext;
					break;
				default:
					return result;
				}
				cropFilter = new CropImageFilter(sx, sy, sw, sh);
				img = Toolkit.getDefaultToolkit().createImage(
						new FilteredImageSource(image.getSource(), cropFilter));
				type = BufferedImage.TYPE_INT_RGB;
				// GIF and PNG pieces use an ARGB buffer so the alpha channel is kept; other
				// formats are drawn as plain RGB.
				if ("gif".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext)) {
					type = BufferedImage.TYPE_INT_ARGB;
				}
				BufferedImage tag = new BufferedImage(sw, sh, type);
				Graphics2D g = (Graphics2D) tag.getGraphics();
				g.drawImage(img, 0, 0, null); // 绘制切割后的图 
				g.dispose();
				// Each piece is written into the border folder with the source image's extension.
				ImageIO.write(tag, ext, new File(parent, dest));
			}
		} catch (IOException e) {
			e.printStackTrace();
			// I/O failures are rethrown with a localized message. borderCutting shows that message
			// after its failure text.
			throw new Exception(Lang.get("Special.BorderFileCutIOError"));
		}
	}

}
