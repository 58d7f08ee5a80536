/*
 * Serves the special-topic page designer: handlers read request values through $V and $L, load or
 * write schema records (specials, content, blocks, resources) and return results through $S or
 * Response.putAll. The bind methods fill DataTables for list controls, and init and the
 * init*Dialog methods preload form data. getContentBlockHTML and preview render templates. save,
 * saveBase64Image, uploadImage, uploadVideo, videoFromURL and copyBlock persist changes through a
 * Transaction, either the request's Current.getTransaction() or a new one. Where SiteID is absent
 * or not positive, the current site from SiteBL is used.
 */
package com.fenvoza.special.ui;

import com.fenvoza.article.bl.ArticleBL;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.bl.ContentLogBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.ui.contentEditor.ContentEditorUI;
import com.fenvoza.contentcore.util.ContentCoreCache;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.media.VideoUtil;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCSpecial;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.special.IContentBlockType;
import com.fenvoza.special.IWebWidgetContentType;
import com.fenvoza.special.SpecialContent;
import com.fenvoza.special.SpecialTemplate;
import com.fenvoza.special.bl.ContainerTypeBL;
import com.fenvoza.special.bl.NavigationTypeBL;
import com.fenvoza.special.bl.SpecialBlockBL;
import com.fenvoza.special.bl.SpecialGenerator;
import com.fenvoza.special.service.ContentBlockTypeService;
import com.fenvoza.special.service.WebWidgetContentTypeService;
import com.fenvoza.staticize.template.TemplateInstance;

import java.util.Date;

@Alias("SpecialDesigner")
public class SpecialDesignerUI extends UIFacade {

	@Priv
	public void bindContainerTypeList(DataListAction la) {
		// A missing or non-positive SiteID falls back to the current site, so the list is always
		// built for some site.
		long siteID = $L("SiteID");
		if (siteID <= 0) {
			siteID = SiteBL.getCurrentSite();
		}
		// The preview prefix is computed once per call; each row's Path is that prefix with the
		// container ID appended, so prefix P and ID 3 give "P3".
		String path = ContainerTypeBL.getPreviewContainerPath(siteID);
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		dt.insertColumn("Path");
		// Only a Reload value of exactly "true" passes true to the lookup; an absent value or
		// "True" passes false.
		for (ContainerTypeBL.ContainerType ct : ContainerTypeBL.getAllContainerType(siteID, "true".equals($V("Reload")))) {
			dt.insertRow(new Object[] { ct.ID, ct.Name, path + ct.ID });
		}
		la.bindData(dt);
	}

	@Priv
	public void bindNavigationTypeList(ListAction la) {
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		for (NavigationTypeBL.NavigationType ct : NavigationTypeBL.getAllNavigationType()) {
			dt.insertRow(new Object[] { ct.ID, ct.Name });
		}
		la.bindData(dt);
	}

	@Priv
	public void bindContentTypeList(ListAction la) {
		// The special's ID is appended to every edit URL below, so each editor opened from this
		// list is tied to that special.
		long id = $L("ID");
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		dt.insertColumn("URL");
		dt.insertColumn("LogoFile");
		dt.insertColumn("Width");
		dt.insertColumn("Height");
		dt.insertColumn("HasSpecialBlock");
		Privilege p = User.getPrivilege();
		for (IContentBlockType ct : ContentBlockTypeService.getInstance().getAll()) {
			// Content block types are filtered by the current user's privilege; the widget types
			// in the second loop are listed without a privilege check.
			if (ct.isShow(p)) {
				String URL = ct.getEditURL();
				// A '?' after the first character means a query already exists: with ID 7,
				// "edit.zhtml?a=1" becomes "edit.zhtml?a=1&SpecialID=7" and "edit.zhtml" becomes
				// "edit.zhtml?SpecialID=7".
				if (URL.indexOf("?") > 0) {
					URL = URL + "&SpecialID=" + id;
				} else {
					URL = URL + "?SpecialID=" + id;
				}
				// Column order must match the insertColumn calls above; the logo path is prefixed
				// with the context path.
				dt.insertRow(new Object[] { ct.getExtendItemID(), ct.getExtendItemName(), URL, Config.getContextPath() + ct.getLogoFile(), ct.getWidth(), ct.getHeight(), ct.hasSpecialBlock() });
			}
		}
		for (IWebWidgetContentType wt : WebWidgetContentTypeService.getInstance().getAll()) {
			String URL = wt.getEditURL();
			if (URL.indexOf("?") > 0) {
				URL = URL + "&SpecialID=" + id;
			} else {
				URL = URL + "?SpecialID=" + id;
			}
			// Widget rows report HasSpecialBlock as false.
			dt.insertRow(new Object[] { wt.getExtendItemID(), wt.getExtendItemName(), URL, Config.getContextPath() + wt.getLogoFile(), wt.getWidth(), wt.getHeight(), false });
		}
		la.bindData(dt);
	}

	@Priv
	public void getContentBlockHTML() {
		String type = $V("Type");
		long dataID = $L("DataID");
		long ID = $L("ID");
		String content = $V("Content");
		String extendData = $V("ExtendData");
		// Without a Type or DataID, as judged by ObjectUtil.empty, the method returns and no HTML
		// is set.
		if (ObjectUtil.empty(type) || ObjectUtil.empty(dataID)) {
			return;
		}
		// Type is resolved first as a content block type, then as a web widget type; if neither
		// matches, the method returns without HTML.
		IContentBlockType cbt = ContentBlockTypeService.getInstance().get(type);
		if (cbt == null) {
			IWebWidgetContentType wct = WebWidgetContentTypeService.getInstance().get(type);
			if (wct == null) {
				return;
			}
			SpecialTemplate st = new SpecialTemplate();
			AbstractExecuteContext context = st.getContext(ID, null, true);
			// Content arrives HTML-encoded and is decoded before it reaches the template; on this
			// widget path it is added even when empty.
			context.addDataVariable("Content", StringUtil.htmlDecode(content));
			context.addDataVariable("DataID", dataID);
			// The widget template is resolved against the real context path on disk and executed
			// with a fresh TemplateWriter.
			String file = Config.getContextRealPath() + wct.getTemplate();
			TemplateWriter writer = new TemplateWriter();
			try {
				TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);
				tpl.setContext(context);
				tpl.setWriter(writer);
				tpl.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
			$S("HTML", writer.getResult());
			return;
		}
		ZCSpecialBlock sb = new ZCSpecialBlock();
		sb.setID(dataID);
		sb.fill();

		SpecialTemplate st = new SpecialTemplate();
		AbstractExecuteContext context = st.getContext(ID, null, true);
		// Content and extendData are added only when present; note the template variable name is
		// lowercase extendData, unlike the ExtendData request key.
		if (StringUtil.isNotNull(content)) {
			context.addDataVariable("Content", StringUtil.htmlDecode(content));
		}
		if (StringUtil.isNotEmpty(extendData)) {
			context.addDataVariable("extendData", StringUtil.htmlDecode(extendData));
		}
		// The block type renders the HTML itself from the DataID and the special's template
		// context.
		String html = cbt.getHtml(dataID, context);
		$S("HTML", html);
	}

	@Priv
	public void init() {
		long id = $L("ID");
		long siteID = $L("SiteID");
		if (siteID <= 0) {
			siteID = SiteBL.getCurrentSite();
		}
		Response.put("PreviewPrefix", SiteBL.getPreviewPrefix(siteID));
		// The ID is copied into the request under ContentID before ContentEditorUI.init runs on
		// this same request.
		Request.put("ContentID", id);
		new ContentEditorUI().init();
		// A default empty schema is set first, so a new special (ID 0) or one with no stored row
		// still gets parseable SchemaText.
		$S("SchemaText", "{Options:{},Layouts:[],Containers:{},Contents:{}}");
		if (ObjectUtil.notEmpty(id)) {
			ZCSpecial special = new ZCSpecial();
			special.setID(id);
			if (special.fill()) {
				//数据中不含components的旧版专题跳转到designer_v1
				if(Request.getURL().indexOf("designer.zhtml") > 0
						&& ObjectUtil.notEmpty(special.getSchemaText())	&& special.getSchemaText().indexOf("components") == -1){
					// The redirect keeps the original query string; execution then continues and
					// the response is still filled below.
					redirect("designer_v1.zhtml?" + Request.getQueryString());
				}
				// All special fields are copied first, so the ContentID and SchemaText set after
				// them take precedence.
				Response.putAll(special.toMapx());
				$S("ContentID", special.getID());
				if (StringUtil.isEmpty(special.getSchemaText())) {
					$S("SchemaText", "{Options:{},Layouts:[],Containers:{},Contents:{}}");
				} else {
					// Stored schemas hold the "{ContextPath}preview" placeholder written by save;
					// it is turned back into a real path, e.g. context path "/cms/" gives
					// "/cms/preview".
					$S("SchemaText", StringUtil.replaceEx(special.getSchemaText(), "{ContextPath}preview", Config.getContextPath() + "preview"));
				}
				ZCContent content = new ZCContent();
				content.setID(special.getID());
				// Link and Status are set only when a content row with the same ID exists; the
				// link is built for the "pc" platform.
				if (content.fill()) {
					String link = ContentUtil.getPublishedURL(SiteUtil.getURL(content.getSiteID()), content, "pc");
					$S("Link", link);
					$S("Status", content.getStatus());
				}
			}
		}

	}

	@Priv
	public void initBlockContents() {
		String type = $V("Type");
		// Default markup for list blocks: one ul per block row and one linked li per block item,
		// using Title, URL and TitleStyle.
		String template = "<cms:blockrow>\n" + " <z:list>\n" + "  <ul>\n" + "   <cms:blockitem>\n" + "    <z:list>\n" + "     <li><a title=\"${BlockItem.Title}\" target=\"_blank\" href=\"${BlockItem.URL}\" style=\"${BlockItem.TitleStyle}\">${BlockItem.Title}</a></li>\n" + "    </z:list>\n" + "   </cms:blockitem>\n" + "  </ul>\n" + " </z:list>\n" + "</cms:blockrow>";

		// Only Manual and Auto blocks get the default template; Template and Html blocks do not.
		if ("Manual".equals(type) || "Auto".equals(type)) {
			$S("TemplateContent", template);
		}
		long id = $L("DataID");
		// An existing block of one of the four types is loaded and its fields are put into the
		// response after TemplateContent; any other case only gets Path "include/".
		if (id != 0
				&& ("Manual".equals(type) || "Auto".equals(type)
						|| "Template".equals(type) || "Html".equals(type))) {
			ZCSpecialBlock block = new ZCSpecialBlock();
			block.setID(id);
			block.fill();
			$S("PreviewPath",
					Config.getContextPath()
							+ "preview/"
							+ SiteUtil
									.getPath(SiteBL.getCurrentSite()) + "/");
			Response.putAll(block.toMapx());
		} else {
			$S("Path", "include/");
		}
		// These values are set on every call, whatever the branch above.
		$S("SiteID", SiteBL.getCurrentSite());
		$S("NotLoadData", "true");
		$S("IsPublished", "true");
	}

	@Priv
	public void initImageDialog() {
		long dataID = $L("DataID");
		if (dataID != 0) {
			ZCResources r = new ZCResources();
			r.setID(dataID);
			if (r.fill()) {
				Response.putAll(r.toMapx());
				String path = r.getPath();
				// The image URL joins the context path, "preview/", the site's path and the stored
				// path, e.g. "/cms/" + "preview/" + "s1" + "/" + "upload/a.png".
				path = Config.getContextPath() + "preview/"
						+ SiteUtil.getPath(r.getSiteID()) + "/" + path;
				$S("ImageSrc", path);
			}
		} else {
			// With no DataID, a placeholder image is shown so the dialog opens for a new image.
			$S("ImageSrc", "../platform/images/addpicture.png");
		}
	}

	@Priv
	public void initVideoDialog() {
		// Request values are echoed first, so the defaults set after them replace same-named
		// request values.
		Response.putAll(Request);
		$S("Source", "upload");
		$S("SourceURL", "http://");
		$S("Width", 320);
		$S("Height", 240);

		long dataID = $L("DataID");
		if (dataID != 0) {
			ZCResources r = new ZCResources();
			r.setID(dataID);
			if (r.fill()) {
				Response.putAll(r.toMapx());
				// Stored VideoWidth and VideoHeight replace the 320 by 240 defaults only when they
				// are all digits.
				if (StringUtil.isNotNull(r.getConfigProps())) {
					Mapx<String, String> mapx = PropertyUtil.parse(r.getConfigProps());
					if (mapx != null && mapx.size() > 0) {
						if (StringUtil.isNotNull(mapx.get("VideoWidth"))
								&& StringUtil.isDigit(mapx.get("VideoWidth"))) {
							$S("Width", mapx.get("VideoWidth"));
						}
						if (StringUtil.isNotNull(mapx.get("VideoHeight"))
								&& StringUtil.isDigit(mapx.get("VideoHeight"))) {
							$S("Height", mapx.get("VideoHeight"));
						}
					}
				}
				if (StringUtil.isEmpty(r.getSourceURL())) {
					$S("SourceURL", "http://");
				}
				// ExternalURL set to yes, as videoFromURL writes it, switches the dialog to the
				// web source.
				if (StringUtil.isNotNull(r.getConfigProps())
						&& YesOrNo.isYes(PropertyUtil.getValue(r.getConfigProps(), "ExternalURL"))) {
					$S("Source", "web");
				}
				$S("Name", r.getOldName());
			}
		}
	}

	@Priv
	public void preview() {
		long id = $L("ID");
		String local = $V("local");
		String platformID = $V("PlatformID");
		String schemaTxt = $V("Schema");
		// A posted schema is kept in the logged-in user's session under "SpecialData_" plus the
		// ID, so later previews can render the unsaved draft.
		if (StringUtil.isNotEmpty(schemaTxt) && User.isLogin()) {
			User.setValue("SpecialData_" + id, schemaTxt);
		}
		// The schema is always re-read from the session, so a request without Schema still uses
		// the last posted draft.
		schemaTxt = (String) User.getValue("SpecialData_" + id);
		if (id != 0) {
			SpecialGenerator sp = new SpecialGenerator();
			String html = null;
			// The draft is rendered only when local is exactly "true" and a draft exists;
			// otherwise null is passed and the stored schema is used.
			if (StringUtil.isNotEmpty(local) && local.equals("true") && StringUtil.isNotEmpty(schemaTxt)) {
				html = sp.getSpecialHtml(id, schemaTxt, true, platformID);
			} else {
				html = sp.getSpecialHtml(id, null, true, platformID);
			}
			// Resource paths in the rendered HTML are adjusted using the generator's context from
			// the render just done.
			html = ResourceBL.dealPath(html, sp.getContext());
			$S("html", html);
		}

	}

	/**
	 * 保存专题
	 */
	@Priv
	@Verify(ignoreAll = true)
	public void save() {
		String data = $V("Schema");
		// The inverse of init: the real context path before "preview" becomes the "{ContextPath}"
		// placeholder, so the stored schema does not depend on where the application is deployed.
		data = StringUtil.replaceEx(data, Config.getContextPath() + "preview", "{ContextPath}preview");
		long id = $L("ID");
		ZCContent content = new ZCContent();
		content.setID(id);

		Transaction trans = Current.getTransaction();
		boolean addflag = true;
		// An existing content row means an edit: the content row and the schema text of its
		// special are updated, and the special is filled first so its other fields keep their
		// values.
		if (content.fill()) {
			addflag = false;
			content.setModifyTime(new Date());
			content.setModifyUser(User.getUserName());
			content.setStatus(60L);
			trans.update(content);

			ZCSpecial special = new ZCSpecial();
			special.setID(content.getID());
			special.fill();
			special.setSchemaText(data);
			trans.update(special);
			SpecialContent sc = new SpecialContent();
			sc.loadWithDAO(content, special);
		} else {
			// A new special is inserted under the ID from the request; content and special share
			// that ID.
			trans.insert(content);
			content.setAddTime(new Date());
			content.setAddUser(User.getUserName());

			ZCSpecial special = new ZCSpecial();
			special.setID(content.getID());
			special.setSchemaText(data);
			trans.insert(special);
			SpecialContent sc = new SpecialContent();
			sc.loadWithDAO(content, special);
		}
		// The site ID is set after both branches and before the commit.
		content.setSiteID(SiteBL.getCurrentSite());
		// The log action is "add" or "edit" by branch; on failure the transaction's exception
		// message is logged and returned to the user.
		if (trans.commit()) {
			success(Lang.get("Common.SaveSuccess"));
			ContentLogBL.success(content, addflag ? "add" : "edit", null);
		} else {
			String actionDetail = trans.getExceptionMessage();
			ContentLogBL.fail(content, addflag ? "add" : "edit", actionDetail);
			fail(Lang.get("Common.SaveFailed") + ":" + actionDetail);
		}
	}
	
	@Priv
	@Verify(ignoreAll = true)
	public void saveBase64Image() {
		String DataURL = $V("DataURL");
		long catalogID = $L("CatalogID");
		long ContentID = $L("ContentID");
		String DataType = $V("DataType");
		String suffix;
		String fileName;
		// Only data URLs that start with "data:image/" and contain "base64," after that prefix are
		// handled; anything else returns with nothing set.
		if(StringUtil.isNotNull(DataURL) && DataURL.startsWith("data:image/") && DataURL.indexOf("base64,") > DataURL.indexOf("data:image/")){
			// 11 is the length of "data:image/", so "data:image/png;base64,..." yields the suffix
			// "png".
			int startIndex = DataURL.indexOf("data:image/") + 11;
			suffix = DataURL.substring(startIndex, DataURL.indexOf(";",startIndex));
			// The suffix must be letters, digits, '+' or '-', optionally in dot-separated parts:
			// "svg+xml" passes, while anything with '/' is logged and rejected.
			if (!suffix.matches("[A-Za-z0-9+\\-]+(\\.[A-Za-z0-9+\\-]+)*")) {
				LogUtil.warn("invalid base64 image type:" + suffix);
				return;
			}
			// The file name comes from the current time in milliseconds, e.g.
			// "base64_<millis>.png".
			fileName = "base64_"+ System.currentTimeMillis() +"."+ suffix;
			ResourceManager rm = new ResourceManager(User.getUserName(), Current.getTransaction());
			// The resource is added with size 0, before its bytes are decoded.
			ZCResources resource = rm.add(fileName, 0, catalogID,SiteBL.getCurrentSite());
			ResourceRelaBL.addRelationship(ContentID, DataType , resource,
					Current.getTransaction());
			// The resource row and its relation are committed before the file is written; if
			// decoding fails only a warning is logged and processing goes on.
			Current.getTransaction().commit();
			String path = ResourceUtil.getResourceAbsolutePath(resource);
			if(!ArticleBL.getBase64File(DataURL,path)){
				LogUtil.warn("conver base64 image failed:"+DataURL);
			}
			ZImageUtil.saveThumbnail(path);
			ZCContent special = new ZCContent();
			special.setID(ContentID);
			// The content's LogoFile is set to the new resource path, and uri is returned only
			// when that update succeeds.
			if(special.fill()){
				String imagePath = resource.getPath();
				special.setLogoFile(imagePath);
				if(special.update()){
					$S("uri", imagePath);
				}
			}
		}
	}
	/**
	 * 上传图片
	 */
	@Priv
	public void uploadImage(UploadAction ua) {
		// Only the first uploaded file is used.
		FileItem fi = ua.getFirstFile();
		if (fi == null) {
			fail(Lang.get("Contentcore.ResourceNotExist"));
			return;
		}
		ResourceManager rm = new ResourceManager(User.getUserName(), Current
				.getTransaction());
		// The resource row and the relation to SpecialID share the request transaction; the file
		// is written before commit and deleted again if the commit fails.
		ZCResources resource = rm.add(fi.getName(), fi.getSize(), $L("CatalogID"),
				SiteBL.getCurrentSite());
		ResourceRelaBL.addRelationship($L("SpecialID"), $V("DataType"), resource,
				Current.getTransaction());
		ResourceBL.addResourceFile(fi, resource);
		if (Current.getTransaction().commit()) {
			$S("ID", resource.getID());
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			ResourceBL.delResourceFile(resource);
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	/**
	 * 上传视频
	 * 
	 */
	@Priv
	public void uploadVideo(UploadAction ua) {
		FileItem fileItem = ua.getFirstFile();
		// The raw CatalogID string is checked here; the name is required as well.
		if (StringUtil.isNull(Request.getString("CatalogID"))) {
			fail(Lang.get("Contentcore.CatalogIDWrong"));
			return;
		}
		String oldName = $V("Name");
		if (StringUtil.isEmpty(oldName)) {
			fail(Lang.get("Media.SearchPlaceholder.File"));
			return;
		}
		long resourceID = 0;
		long ID = $L("ID");
		// Cover size defaults to 320 by 240 and is replaced only by all-digit Width and Height
		// values.
		int width = 320;
		int height = 240;
		if (StringUtil.isNotNull($V("Width"))
				&& StringUtil.isDigit($V("Width"))) {
			width = Integer.valueOf($V("Width"));
		}
		if (StringUtil.isNotNull($V("Height"))
				&& StringUtil.isDigit($V("Height"))) {
			height = Integer.valueOf($V("Height"));
		}
		// For a new file the resource row is committed first so its ID exists; the file is then
		// written and the relation goes into a separate new transaction.
		if (fileItem != null) {
			ResourceManager rm = new ResourceManager(User.getUserName(), Current
					.getTransaction());
			ZCResources resource = rm.add(fileItem.getName(), fileItem.getSize(),
					$L("CatalogID"), SiteBL.getCurrentSite());
			if (!Current.getTransaction().commit()) {
				fail(Lang.get("Advertise.AdvertiseUI.upload.UploadFailed"));
				return;
			}
			resourceID = resource.getID();
			ResourceBL.addResourceFile(fileItem, resource);
			Transaction trans = new Transaction();
			ResourceRelaBL.addRelationship($L("SpecialID"), $V("DataType"), resource, trans);
			trans.commit();
		} else if (ID != 0) {
			resourceID = ID;
		}
		if (resourceID > 0) {
			ZCResources resource = ResourceUtil.getDAO(resourceID);
			if (resource != null) {
				resource.setOldName(oldName);
				resource.setInfo($V("Info"));
				Mapx<String, String> props = PropertyUtil.parse(resource
						.getConfigProps());
				// The directory is the site root plus the resource path up to its last slash: path
				// "upload/v/a.mp4" gives siteRoot + "upload/v/", and the file is that directory
				// plus the resource name.
				String abstractDir = SiteUtil.getSiteRoot(resource.getSiteID()) + resource.getPath().substring(0, resource.getPath().lastIndexOf("/") + 1);
				String absoluteFilePath = abstractDir + resource.getName();
				String logoFile = "";
				// 截取视频图片作为封面
				String imageName = resource.getID()+"_0.jpg";
				if (VideoUtil.captureImage(absoluteFilePath, abstractDir + imageName, 1, width, height)) {
					logoFile = imageName;
				}
				// VideoLogo is stored as an empty string when no frame could be captured.
				props.put("VideoLogo", logoFile);
				props.put("VideoWidth", width + "");
				props.put("VideoHeight", height + "");
				resource.setConfigProps(PropertyUtil.toString(props));
				resource.setModifyTime(new Date());
				resource.setModifyUser(User.getUserName());
				resource.update();
			}

		}
		// ID stays 0 when there was neither a file nor an ID.
		$S("ID", resourceID);
	}
	/**
	 * 保存从外部链接的短视频
	 * 
	 */
	@Priv
	public void videoFromURL() {
		long catalogID = $L("CatalogID");
		String oldName = $V("Name");
		String sourceURL = $V("SourceURL");
		if (StringUtil.isEmpty(oldName) || "null".equals(oldName)) {
			oldName = sourceURL.substring(sourceURL.lastIndexOf("/") + 1, sourceURL
					.lastIndexOf(".") > sourceURL.lastIndexOf("/") ? sourceURL.lastIndexOf(".") : sourceURL.length());
		}
		long resourceID = 0;
		long ID = $L("ID");
		Transaction trans = new Transaction();
		ZCResources resourcesDAO = null;

		String ext;
		if ((sourceURL.startsWith("http://") && !sourceURL.equals("http://"))
				|| (sourceURL.startsWith("https://") && !sourceURL.equals("https://"))) {
			ext = sourceURL.substring(sourceURL.lastIndexOf(".") + 1);
		} else {
			ext = "webhtml";
		}
		// For an existing resource the stored name's suffix is swapped when the extension changed,
		// e.g. "123.mp4" with "flv" becomes "123.flv"; an unknown ID returns with no ID set.
		if (ID != 0) {
			resourcesDAO = ResourceUtil.getDAO(ID);
			if (resourcesDAO == null) {
				return;
			}
			if (!resourcesDAO.getSuffix().equals(ext)) {
				String name = resourcesDAO.getName();
				resourcesDAO.setName(name.substring(0, name.lastIndexOf(".") + 1)
						+ ext);
			}
			ResourceRelaBL.addRelationship($L("SpecialID"), $V("DataType"), resourcesDAO.getID(),
					trans);
			resourcesDAO.setModifyTime(new Date());
			resourcesDAO.setModifyUser(User.getUserName());
			trans.add(resourcesDAO, Transaction.UPDATE);
		} else {
			resourcesDAO = new ZCResources();
			// A new resource takes its ID from ResourceBL before the relation and the generated
			// file name, which both need it.
			resourcesDAO.setID(ResourceBL.getResourcesMaxID());
			ResourceRelaBL.addRelationship($L("SpecialID"), $V("DataType"), resourcesDAO.getID(), trans);
			// 生成文件名
			String fileName = ResourceBL.generateResourceFileName(resourcesDAO)
					+ "." + ext;
			resourcesDAO.setName(fileName);
			resourcesDAO.setAddTime(new Date());
			resourcesDAO.setAddUser(User.getUserName());
			trans.add(resourcesDAO, Transaction.INSERT);
		}
		resourcesDAO.setOldName(oldName);
		resourcesDAO.setSiteID(SiteBL.getCurrentSite());
		// A non-positive catalog ID stores catalog 0 with inner code "0"; an unknown catalog
		// returns with no ID set.
		if (catalogID <= 0) {
			resourcesDAO.setCatalogID(0L);
			resourcesDAO.setCatalogInnerCode("0");
		} else {
			ZCCatalog schema = ContentCoreCache.getCatalog(catalogID);
			if (schema == null) {
				return;
			}
			resourcesDAO.setCatalogID(catalogID);
			resourcesDAO.setCatalogInnerCode(schema.getInnerCode());
		}
		resourcesDAO.setSuffix(ext);
		resourcesDAO.setResourceType("video");
		// Path and SourceURL both hold the external URL; no file is stored.
		resourcesDAO.setPath(sourceURL);
		resourcesDAO.setSourceURL(sourceURL);
		// Config props are rewritten, and ExternalURL set to "Y", only when a Width or Height is
		// sent.
		if(StringUtil.isNotNull($V("Width")) || StringUtil.isNotNull($V("Height"))){
			Mapx<String,String> props = PropertyUtil.parse(resourcesDAO.getConfigProps());
			if(StringUtil.isNotNull($V("Width")) && StringUtil.isDigit($V("Width"))){
				props.put("VideoWidth", $V("Width"));
			}
			if(StringUtil.isNotNull($V("Height")) && StringUtil.isDigit($V("Height"))){
				props.put("VideoHeight", $V("Height"));
			}
			props.put("ExternalURL", "Y");
			resourcesDAO.setConfigProps(PropertyUtil.toString(props));
		}
		// The ID is returned only on a successful commit; otherwise it stays 0.
		if(trans.commit()){
			resourceID = resourcesDAO.getID();
		}
		
		$S("ID", resourceID);
	}
	/**
	 * 复制选中个数据的内容块
	 */
	@Priv
	public void copyBlock(){
		String ids = $V("DataIDs");
		if(StringUtil.isNull(ids)){
			fail(Lang.get("Platform.API.ParamNotNull"));
			return;
		}
		StringBuffer copyIDs = new StringBuffer();
		// IDs are comma-separated and parsed with Long.parseLong, so a non-numeric entry throws; a
		// zero ID or a missing block ends the request before commit, so nothing is copied.
		String[] idsarr = ids.split(",");
		Transaction tran = new Transaction();
		for (int i=0;i<idsarr.length; i++) {
			long id = Long.parseLong(idsarr[i]);
			if(id == 0){
				fail(Lang.get("Platform.API.ParamNotNull"));
				return;
			}
			ZCSpecialBlock block = new ZCSpecialBlock();
			block.setID(id);
			if(!block.fill()){
				fail(Lang.get("Contentcore.DataNotFind"));
				return;
			}
			// Each clone gets a new ID from SpecialBlockBL and all inserts share one transaction,
			// committed together after the loop.
			ZCSpecialBlock copyDao = block.clone();
			copyDao.setID(SpecialBlockBL.getSpecialBlockMaxID());
			tran.insert(copyDao);
			// New IDs are joined in input order, so two source IDs give two new IDs,
			// comma-separated, in the same order.
			if(i==0){
				copyIDs.append(copyDao.getID());
			}else{
				copyIDs.append("," + copyDao.getID());
			}
			
		}
		if(tran.commit()){
			$S("DataIDs", copyIDs.toString());
			success(Lang.get("Comment.CommentUI.verify.VerifySuccess"));
		}else{
			fail(Lang.get("Comment.CommentUI.verify.CheckFailed"));
		}
	}
}
