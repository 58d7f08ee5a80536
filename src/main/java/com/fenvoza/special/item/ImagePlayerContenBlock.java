/*
 * Renders an image player whose dataID is a ZCImagePlayer ID, with the HTML produced by
 * ImagePlayerBL. The type is shown only to users with the ImagePlayerManage privilege. Because it
 * has no special block, treatmentSchema keeps the dataID pointing at the existing player.
 */
package com.fenvoza.special.item;

import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.imageplayer.bl.ImagePlayerBL;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.special.IContentBlockType;

/**
 * 图片播放器扩展项
 */
public class ImagePlayerContenBlock implements IContentBlockType {
	/**
	 * Schemas store this string as a component's type and treatmentSchema matches on it, so it
	 * must stay exactly as spelled.
	 */
	public final static String ID = "ImagePlyerContenBlock";
	public final static String NAME = "@{Special.ContentBlock.ImagePlayer}";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return NAME;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_images.png";
	}

	public String getEditURL() {
		return "imageplayer/imagePlayer.zhtml";
	}

	public String getWidth() {
		return "1000";
	}

	public String getHeight() {
		return "540";
	}

	public String getHtml(long dataID, AbstractExecuteContext context) {
		ZCImagePlayer schema = new ZCImagePlayer();
		schema.setID(dataID);
		// An unknown player ID yields null.
		if (!schema.fill()) {
			return null;
		}
		return ImagePlayerBL.getHtml(context, schema);
	}

	@Override
	public boolean isShow(Privilege p) {
		return p.hasPriv("ImagePlayerManage");
	}

	@Override
	public boolean hasSpecialBlock() {
		return false;
	}
}
