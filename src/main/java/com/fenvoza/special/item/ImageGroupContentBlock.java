/*
 * Renders an image gallery whose dataID is a ZCContent ID. Maximum image size is read from the
 * context's "Content" text, defaulting to 500 by 500. The output defines script globals with that
 * size, then a span holding a script tag that loads the gallery's JavaScript. In preview that
 * script comes from an editor endpoint; otherwise it comes from a published file, generated first
 * if it is missing.
 */
package com.fenvoza.special.item;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.ImageContent;
import com.fenvoza.media.bl.ImageGroupBL;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.special.IContentBlockType;

import java.io.File;

/**
 * 图集扩展项
 */
public class ImageGroupContentBlock implements IContentBlockType {
	public final static String ID = "ImageGroupContenBlock";

	public final static String NAME = "@{Special.ContentBlock.ImageGroup}";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_imageslist.png";
	}

	public String getEditURL() {
		return "special/imageGroup.zhtml";
	}

	public String getWidth() {
		return "450";
	}

	public String getHeight() {
		return "200";
	}

	public String getHtml(long dataID, AbstractExecuteContext context) {
		ZCContent dao = new ZCContent();
		dao.setID(dataID);
		if (!dao.fill()) {
			return null;
		}
		String content = context.eval("Content");
		int width = 500;// 宽
		int height = 500;// 高
		if (StringUtil.isNotNull(content)) {
			// Content is split on double quotes, and the first piece containing "ImageMax" is
			// parsed as comma-separated key:value pairs; e.g.
			// "ImageMaxWidth:300,ImageMaxHeight:200" gives 300 by 200.
			String[] strs = StringUtil.splitEx(content, "\"");
			for (String imageMessage : strs) {
				if (imageMessage.contains("ImageMax")) {// 最大宽和高
					Mapx<String, String> params = StringUtil.splitToMapx(imageMessage, ",", ":");
					// A width of zero or below falls back to 500.
					width = params.getInt("ImageMaxWidth") <= 0 ? 500 : params.getInt("ImageMaxWidth");
					// A height that is missing, not an integer, or zero or below, also falls back
					// to 500.
					if (params.getString("ImageMaxHeight") != null && NumberUtil.isInt(params.getString("ImageMaxHeight").replace("\"", ""))) {
						int temp = Integer.valueOf(params.getString("ImageMaxHeight").replace("\"", ""));
						height = temp <= 0 ? 500 : temp;
					} else {
						height = 500;
					}
					break;
				}
			}
		}
		StringBuilder result = new StringBuilder();
		result.append("<script>var isSpecial=true;var currentImgGroupWidth=" + width + ",currentImgGroupHeight=" + height + ";</script><span ");
		result.append(" id='imagegroupjs_");
		result.append(dao.getID());
		// The span ID carries the content ID, and its path attribute carries the evaluated Prefix.
		result.append("' path='").append(context.eval("Prefix")).append("' ");

		result.append("><script language='javascript' src='");
		String file;
		String platformID = PublishPlatformUtil.getPlatformID(context);// 取发布平台ID
		// The preview URL already has a query string, so the size is appended with &; the
		// published file path below starts its query with ?.
		if (context.isPreview()) {
			file = Config.getContextPath() + "imagegroup/editorPreview?ID=" + dao.getID() + "&platformID=" + platformID;
			result.append(file + "&imgW=" + width + "&imgH=" + height);
		} else {
			file = ImageGroupBL.getJSFilePath(dao);
			String siteRoot = PublishPlatformUtil.getPublishPlatformRoot(dao.getSiteID(), platformID);
			// The JavaScript file is generated only when it is absent under the platform's publish
			// root; an existing file is linked as is.
			if (!new File(siteRoot + file).exists()) {
				ImageContent ic = new ImageContent();
				ic.loadWithDAO(dao, null);
				ImageGroupBL.generateJS(ic, platformID);
			}
			file = ResourceBL.getAbsoluteURL(file, context);
			result.append(file + "?imgW=" + width + "&imgH=" + height);
		}
		result.append("' ></script></span> ");
		return result.toString();
	}

	@Override
	public boolean isShow(Privilege p) {
		return true;
	}

	@Override
	public boolean hasSpecialBlock() {
		return false;
	}
}
