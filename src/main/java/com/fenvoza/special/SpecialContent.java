/*
 * Stores, saves and publishes specials as a content type. insert and save copy the ZCSpecial
 * extension record's FileName into the content row's static file name. insert also expands the
 * chosen schema's text through SpecialSchemaBL. publish marks the content as published and raises
 * the publish event once, then renders the schema text into an HTML file for each used publish
 * platform. Link, mapping and external-link contents skip every step that touches the extension
 * record or writes files.
 */
package com.fenvoza.special;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.code.DetailNameRule;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.service.EventTypeService;
import com.fenvoza.schema.ZCSpecial;
import com.fenvoza.schema.ZCSpecialSchema;
import com.fenvoza.special.bl.SpecialGenerator;
import com.fenvoza.special.bl.SpecialSchemaBL;

import java.io.File;
import java.util.Date;
import java.util.List;

public class SpecialContent extends AbstractContent {

	/**
	 * The "Special" value is stored on the content row by insert and is the ContentTypeID that
	 * SpecialCoreDataUser filters on when it exports.
	 */
	public String getContentTypeID() {
		return "Special";
	}

	public String getPreviewLink() {
		return "special/preview?ID=" + getID();
	}

	@Override
	public String getRelativeLink() {
		// Joins the site root and the FileName field with "/", then collapses repeated slashes.
		// For example, "/s1/" plus "t/a.html" gives "/s1//t/a.html", which becomes "/s1/t/a.html".
		String specialPath = SiteUtil.getSiteRoot(getSiteID());
		specialPath += "/" + getField("FileName");
		specialPath = specialPath.replaceAll("\\/+", "/");
		return specialPath;
	}

	// 添加专题
	public long insert() {
		// Only ordinary specials have a ZCSpecial extension record. Other kinds reach the parent
		// insert with just the content type set.
		if (!isLink() && !isMapping() && !isExternalLink()) {
			ZCSpecial special = (ZCSpecial) extendDAO;
			// 处理专题的内容，将其中的块替换成相应的数据
			if (StringUtil.isNotEmpty((String) getProp("Schema"))) {
				// The schema row is looked up by the "Schema" property. If fill() finds nothing,
				// the special keeps its existing schema text. The expanded text is built with this
				// content's ID, catalog and site.
				ZCSpecialSchema schema = new ZCSpecialSchema();
				schema.setID((String) getProp("Schema"));
				if (schema.fill()) {
					special.setSchemaText(SpecialSchemaBL.treatmentSchema(schema.getSchemaText(), getID(),
							getCatalogID(), getSiteID()));
				}
			}
			// Keeps the content row's static file name equal to the special's FileName; save
			// repeats this so later edits stay in step.
			content.setStaticFileName(special.getFileName());
		}
		content.setContentTypeID(getContentTypeID());
		return super.insert();
	}

	public void save() {
		if (!isLink() && !isMapping() && !isExternalLink()) {
			ZCSpecial special = (ZCSpecial) extendDAO;
			content.setStaticFileName(special.getFileName());
		}
		super.save();
	}

	// 发布专题，主要是专题块的发布
	public void publish() {
		if (!isDataLoaded()) {
			Errorx.addError("Content data not loaded!");
			return;
		}
		// An empty publish date is set to now. A date in the future records an error and returns
		// before the status or any file is touched.
		if (ObjectUtil.empty(content.getPublishDate())) {
			content.setPublishDate(DateUtil.getCurrentDateTime());
		} else {
			if (new Date().before(getPublishDate())) {
				Errorx.addError(Lang.get("Content.CanNotPublishBeforePublishTime") + ","
						+ Lang.get("Contentcore.ContentType") + "="
						+ LangUtil.get(ContentTypeService.getContentType(getContentTypeID()).getExtendItemName())
						+ ":" + getTitle());
				return;
			}
		}
		long status = content.getStatus();
		// 30：已发布状态
		if (status != 30L) {
			content.setModifyTime(new Date());
			content.setStatus(30L);
			if (!content.update()) {
				Errorx.addError(Lang.get("Content.UpdatePublishStatusFailed"));
				return;
			}
			EventTypeService.put("com.fenvoza.cms.content.Publish", content);
		}
		if (!isLink() && !isMapping() && !isExternalLink()) {
			SpecialGenerator sp = new SpecialGenerator();
			List<IPublishPlatform> list = PublishPlatformService.getUsedPublishPlatform(content.getSiteID());
			ZCSpecial special = (ZCSpecial) extendDAO;
			for (IPublishPlatform pt : list) {
				String path = special.getPath();
				if (special.getFileName().indexOf("/") > -1) {
					path += special.getFileName().substring(0, special.getFileName().lastIndexOf("/") + 1);
				}
				SpecialTemplate st = new SpecialTemplate();
				// Builds a context for this platform's ID, so rendering and ResourceBL.dealPath
				// resolve resources for that platform.
				AbstractExecuteContext context = st.getContext(content.getID(), pt.getExtendItemID(), false);
				String html = sp.getSpecialHtml(context, special.getSchemaText());
				html = ResourceBL.dealPath(html, context);
				String specialPath = PublishPlatformUtil.getPublishPlatformRoot(content.getSiteID(),
						pt.getExtendItemID());
				// Creates the platform root if it is missing. It then appends the content path
				// from DetailNameRule, collapses slashes and creates the parent folder. For
				// example, "/r//s/a/b.html" becomes "/r/s/a/b.html", and "/r/s/a/" is created
				// before the HTML is written.
				File dir = new File(specialPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				specialPath += "/" + DetailNameRule.getContentPath(content, pt.getExtendItemID());
				specialPath = specialPath.replaceAll("\\/+", "/");
				FileUtil.mkdir(specialPath.substring(0, specialPath.lastIndexOf("/") + 1));
				FileUtil.writeText(specialPath, html);
				LogUtil.info("发布专题成功：" + specialPath);
			}

		}
	}

}
