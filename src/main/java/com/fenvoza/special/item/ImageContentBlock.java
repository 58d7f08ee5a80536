/*
 * Renders a single image whose dataID is a ZCResources ID, as an img tag with an absolute URL. It
 * optionally wraps the image in a link described by the context attribute "extendData".
 */
package com.fenvoza.special.item;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.special.IContentBlockType;

/**
 * 图片扩展项
 */
public class ImageContentBlock implements IContentBlockType {
	public String getExtendItemID() {
		return "ImageContentBlock";
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_image.png";
	}

	public String getEditURL() {
		return "special/contentblocktypes/imageTab.zhtml";
	}

	public String getExtendItemName() {
		return "@{Special.ContentBlock.Image}";
	}

	public String getWidth() {
		return "805";
	}

	public String getHeight() {
		return "450";
	}

	public String getHtml(long dataID, AbstractExecuteContext context) {
		// A dataID of 0 means no image was chosen and renders nothing.
		if (dataID == 0) {
			return "";
		}
		ZCResources r = new ZCResources();
		r.setID(dataID);
		if (r.fill()) {
			String path = r.getPath();
			path = ResourceBL.getAbsoluteURL(path, context);
			Object content = context.getAttribute("extendData");
			Mapx<String, Object> attribute = null;
			// extendData may arrive as a Mapx or as a JSON string; any other value leaves
			// attribute null, so no link is drawn.
			if (content instanceof Mapx) {
				attribute = (Mapx) content;
			} else if (content instanceof String) {
				attribute = JSON.parseJSONObject((String) content);
			}
			StringBuilder out = new StringBuilder();
			boolean isLink = false;
			if (attribute != null) {
				String link = attribute.getString("Link");
				if (StringUtil.isNotEmpty(link)) {
					isLink = true;
					// Link and title go inside single-quoted attributes, so they are escaped to
					// keep a quote in them from closing the attribute.
					out.append("<a href='").append(escapeAttribute(link)).append("'");
					String linkName = attribute.getString("LinkName");
					if (StringUtil.isNotEmpty(linkName))
						out.append(" title='").append(escapeAttribute(linkName)).append("'");
					out.append('>');

				}
			}
			// The current-time query parameter gives each render a different URL, so browsers
			// fetch the image again rather than reuse a cached copy.
			out.append("<img class='resourceImg' src='").append(path).append("?t=").append(System.currentTimeMillis()).append("' />");
			if (isLink) {
				out.append("</a>");
			}
			return out.toString();
		}
		// An ID with no resource row also renders nothing.
		return "";
	}

	/**
	 * & is replaced first so the entities added afterwards are not escaped a second time; for
	 * example, a"b becomes a&quot;b.
	 */
	private static String escapeAttribute(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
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
