// Stand-in for the host's comment plug-in: whether commenting needs a login (setting comment.login Y), the same for every catalog.
package com.fenvoza.comment.property;

import com.fenvoza.framework.Config;
import com.fenvoza.platform.code.YesOrNo;

public class CommentLogin {
	public static boolean getValue(long catalogID) {
		return YesOrNo.isYes(Config.getValue("comment.login"));
	}
}
