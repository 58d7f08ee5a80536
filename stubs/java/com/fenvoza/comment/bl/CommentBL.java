// Stand-in for the host's comment plug-in: comments are on unless setting comment.enable is N; they close comment.days days after publishing (0: never).
package com.fenvoza.comment.bl;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.schema.ZCContent;

public class CommentBL {
	public static boolean getContentCommentEnable(ZCContent content) {
		return !"N".equals(Config.getValue("comment.enable"));
	}

	public static boolean isExpired(ZCContent content) {
		long days = Mapx.toLong(Config.getValue("comment.days"));
		return days > 0 && content.getPublishDate() != null
				&& System.currentTimeMillis() > content.getPublishDate().getTime() + days * 24 * 3600 * 1000;
	}
}
