// Stand-in for the host: the log of actions on contents, written to the log.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.User;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.schema.ZCContent;

public class ContentLogBL {
	public static void success(ZCContent content, String action, String detail) {
		LogUtil.info("Content " + content.getID() + " " + action + " by " + User.getUserName() + ": success" + (detail == null ? "" : ", " + detail));
	}

	public static void fail(ZCContent content, String action, String detail) {
		LogUtil.warn("Content " + content.getID() + " " + action + " by " + User.getUserName() + ": failed" + (detail == null ? "" : ", " + detail));
	}
}
