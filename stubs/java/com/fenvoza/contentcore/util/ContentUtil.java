// Stand-in for the host: a content's published URL, and the row of its type's own table ZC<ContentTypeID>.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.code.DetailNameRule;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCContent;

public class ContentUtil {
	/** a link content's RedirectURL, else the site URL followed by the content's page path */
	public static String getPublishedURL(String siteURL, ZCContent content, String platformID) {
		if (YesOrNo.isYes(content.getLinkFlag()) && StringUtil.isNotEmpty(content.getRedirectURL())) {
			return content.getRedirectURL();
		}
		String base = siteURL == null ? "" : siteURL;
		if (base.length() > 0 && !base.endsWith("/")) {
			base += "/";
		}
		return base + DetailNameRule.getContentPath(content, platformID);
	}

	/** an empty row of the table com.fenvoza.schema.ZC<contentTypeID>; null when there is no such table */
	public static DAO<?> newExtendDAO(String contentTypeID) {
		try {
			return (DAO<?>) Class.forName("com.fenvoza.schema.ZC" + contentTypeID).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** the content's row of the table ZC<contentTypeID>; null when there is none */
	public static DAO<?> getExtendDAO(String contentTypeID, long contentID) {
		DAO<?> extend = newExtendDAO(contentTypeID);
		if (extend == null) {
			return null;
		}
		extend.set("ID", contentID);
		return extend.fill() ? extend : null;
	}
}
