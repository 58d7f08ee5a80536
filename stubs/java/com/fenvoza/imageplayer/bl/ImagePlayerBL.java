// Stand-in for the host's image player plug-in: a player's place in a page, not its images.
package com.fenvoza.imageplayer.bl;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCImagePlayer;

public class ImagePlayerBL {
	public static String getHtml(AbstractExecuteContext context, ZCImagePlayer player) {
		return "<div class=\"imageplayer\" id=\"imageplayer_" + player.getCode() + "\" title=\"" + player.getName() + "\"></div>";
	}
}
