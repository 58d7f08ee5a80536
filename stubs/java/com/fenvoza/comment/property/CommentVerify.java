// Stand-in for the host's comment plug-in: whether comments show only once verified (setting comment.verify Y), the same for every catalog.
package com.fenvoza.comment.property;

import com.fenvoza.framework.Config;
import com.fenvoza.platform.code.YesOrNo;

public class CommentVerify {
	public static boolean getValue(long catalogID) {
		return YesOrNo.isYes(Config.getValue("comment.verify"));
	}
}
