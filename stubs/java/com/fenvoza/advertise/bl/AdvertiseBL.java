// Stand-in for the host's advertise plug-in: an ad position's place in a page, not its ads.
package com.fenvoza.advertise.bl;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCAdPosition;

public class AdvertiseBL {
	public static String getHtml(AbstractExecuteContext context, ZCAdPosition position, String platformID) {
		return "<div class=\"advertise\" id=\"ad_" + position.getCode() + "\" title=\"" + position.getName() + "\"></div>";
	}
}
