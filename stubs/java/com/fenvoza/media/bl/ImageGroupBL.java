// Stand-in for the host's media plug-in: an image group's script, writing the images related to it (ZCResourcesRela).
package com.fenvoza.media.bl;

import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.media.ImageContent;
import com.fenvoza.schema.ZCContent;

public class ImageGroupBL {
	public static String getJSFilePath(ZCContent content) {
		return "js/imagegroup/" + content.getID() + ".js";
	}

	public static void generateJS(ImageContent ic, String platformID) {
		ZCContent content = ic.getContent();
		String base = SiteUtil.getURL(content.getSiteID());
		base = base == null ? "" : base.endsWith("/") ? base : base + "/";
		StringBuilder html = new StringBuilder("<div class='imagegroup'>");
		for (DataRow dr : new Q("select R.Path from ZCResources R inner join ZCResourcesRela RR on R.ID=RR.ResourceID where RR.ContentID=?",
				content.getID()).fetch()) {
			html.append("<img src='").append(base).append(dr.getString("Path")).append("'/>");
		}
		html.append("</div>");
		FileUtil.writeText(PublishPlatformUtil.getPublishPlatformRoot(content.getSiteID(), platformID) + getJSFilePath(content),
				"document.write(\"" + html.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\");\n");
	}
}
