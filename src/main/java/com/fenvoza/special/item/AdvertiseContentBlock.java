/*
 * Renders an advertising position inside a special page: the component's dataID is a ZCAdPosition
 * ID whose HTML comes from AdvertiseBL. The type is offered only to users with the AdvertiseManage
 * privilege. Because hasSpecialBlock is false, treatmentSchema keeps the dataID pointing at the
 * existing ad position rather than copying anything.
 */
package com.fenvoza.special.item;

import com.fenvoza.advertise.bl.AdvertiseBL;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCAdPosition;
import com.fenvoza.special.IContentBlockType;

/**
 * 广告位内容块
 */
public class AdvertiseContentBlock implements IContentBlockType {
	public final static String ID = "AdvertiseContentBlock";

	public final static String NAME = "@{Special.ContentBlock.Advertise}";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_AD.png";
	}

	public String getEditURL() {
		return "advertise/advertisePosition.zhtml";
	}

	public String getWidth() {
		return "1100";
	}

	public String getHeight() {
		return "540";
	}

	public String getHtml(long dataID, AbstractExecuteContext context) {
		ZCAdPosition adp = new ZCAdPosition();
		adp.setID(dataID);
		// An unknown position ID yields null rather than an empty string.
		if (!adp.fill()) {
			return null;
		}
		return AdvertiseBL.getHtml(context, adp, null);
	}

	@Override
	public boolean isShow(Privilege p) {
		return p.hasPriv("AdvertiseManage");
	}

	@Override
	public boolean hasSpecialBlock() {
		return false;
	}
}
