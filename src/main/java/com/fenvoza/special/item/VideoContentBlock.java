/*
 * Builds the player markup for a video resource placed in a special topic. getHtml loads the
 * ZCResources row for the data ID and reads size and cover-image settings from its ConfigProps. It
 * takes the video URL either from the external SourceURL or from the stored path. Markup then
 * depends on the suffix: an object/embed pair with the configured player for flv and mp4, a plain
 * embed tag for rm, rmvb and other suffixes, or the decoded URL text itself when the suffix is
 * empty or "webhtml". A data ID of 0 or a missing row gives an empty string.
 */
package com.fenvoza.special.item;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.media.bl.VideoBL;
import com.fenvoza.media.config.VideoPlayerPath;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.special.IContentBlockType;

/**
 * 视频内容块
 */
public class VideoContentBlock implements IContentBlockType
{
	public String getExtendItemID()
	{
		return "VideoContentBlock";
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_video.png"; //视频
	}

	public String getEditURL()
	{
		return "special/videoTab.zhtml";
	}

	public String getExtendItemName()
	{
		return "@{Special.ContentBlock.Video}";
	}

	public String getWidth()
	{
		return "640";
	}

	public String getHeight()
	{
		return "450";
	}

	public String getHtml(long dataID, AbstractExecuteContext context)
	{
		// An ID of 0 returns at once without a database lookup.
		if (dataID == 0)
		{
			return "";
		}
		ZCResources r = new ZCResources();
		r.setID(dataID);
		if (r.fill())
		{
			Mapx<String, String> mapx = PropertyUtil.parse(r.getConfigProps());
			//视频高度
			long r_height = 240l;
			//视频宽度
			long r_width = 320l;
			//图片形式
			String logoFile = "flvplayerbg.png";
			// Defaults are 320 by 240 with "flvplayerbg.png", and each key overrides its default
			// only when valid; e.g. VideoHeight "360" gives 360, while "360px" fails isDigit and
			// 240 stays.
			if (mapx != null && mapx.size() > 0)
			{
				r_height = StringUtil.isDigit(mapx.get("VideoHeight")) ? mapx.getLong("VideoHeight") : r_height;
				r_width = StringUtil.isDigit(mapx.get("VideoWidth")) ? mapx.getLong("VideoWidth") : r_width;
				logoFile = StringUtil.isNotNull(mapx.getString("VideoLogo")) ? mapx.getString("VideoLogo") : logoFile;
			}
			String videoPath = "";
			String imagePath = "";
			String playerPath = "";
			// The external URL is used only when the props are non-empty, ExternalURL is yes and
			// SourceURL is non-empty; in that case imagePath stays empty.
			if (StringUtil.isNotEmpty(r.getConfigProps())
					&& YesOrNo.isYes(PropertyUtil.getValue(r.getConfigProps(), "ExternalURL"))
					&& StringUtil.isNotEmpty(r.getSourceURL()))
			{
				videoPath = r.getSourceURL();
			}
			else
			{
				String path = r.getPath();
				videoPath = ResourceBL.getAbsoluteURL(path, context);
				// The cover image sits in the video's folder, e.g. "upload/v/a.flv" gives
				// "upload/v/flvplayerbg.png"; a path with no slash gives -1+1=0, leaving just the
				// logo file name.
				path = path.substring(0, path.lastIndexOf("/") + 1);
				imagePath = path + logoFile;
				imagePath = ResourceBL.getAbsoluteURL(imagePath, context);
			}
			// The player location comes from configuration and is made absolute for this context,
			// like the video and image paths.
			playerPath = VideoPlayerPath.getValue();
			playerPath = ResourceBL.getAbsoluteURL(playerPath, context);
			String suffix = r.getSuffix();
			StringBuilder sb = new StringBuilder();
			// An empty video path produces an empty string.
			if (StringUtil.isNotEmpty(videoPath))
			{
				if ("flv".equalsIgnoreCase(suffix) || "mp4".equalsIgnoreCase(suffix))
				{
					// Strips every non-word character from the player URL to form the id and name,
					// e.g. "/a/b-c.d" becomes "abcd".
					String name = playerPath.replaceAll("[^\\w]", "");
					sb.append("<object id=\"")
							.append(name)
							.append("\" classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" width=\"")
							.append(r_width)
							.append("\" height=\"")
							.append(r_height)
							.append("\" style=\"vertical-align:middle;\">\n");
					sb.append("<param name=\"movie\" value=\"").append(playerPath).append("\">\n");
					sb.append("<param name=\"quality\" value=\"high\">\n");
					sb.append("<param name=\"wmode\" value=\"transparent\">\n");
					sb.append("<param name=\"allowfullscreen\" value=\"true\">\n");
					sb.append("<param name=\"FlashVars\" value=\"file=").append(videoPath);
					// This is the negation of the external-URL test above, so the image parameter
					// is added only for locally stored videos, where imagePath was set.
					if (!StringUtil.isNotEmpty(r.getConfigProps())
							|| !YesOrNo.isYes(PropertyUtil.getValue(r.getConfigProps(), "ExternalURL"))
							|| !StringUtil.isNotEmpty(r.getSourceURL()))
					{
						sb.append("&image=").append(imagePath);
					}
					sb.append("&stretching=fill\">\n");
					// The conditional-comment wrapper hides the inner embed from Internet
					// Explorer, which uses the outer object, while other browsers read the embed.
					sb.append("<!--[if !IE]>-->");
					sb.append("<embed type=\"").append(VideoBL.getEmbedType(suffix)).append("\"");
					sb.append(" width=\"").append(r_width).append("\"");
					sb.append(" height=\"").append(r_height).append("\"");
					sb.append(" name=\"").append(name).append("\"");
					sb.append(" wmode=\"transparent\"");
					sb.append(" flashvars=\"file=").append(videoPath);
					// The same test as for the object's FlashVars, so object and embed carry the
					// same parameters.
					if (!StringUtil.isNotEmpty(r.getConfigProps())
							|| !YesOrNo.isYes(PropertyUtil.getValue(r.getConfigProps(), "ExternalURL"))
							|| !StringUtil.isNotEmpty(r.getSourceURL()))
					{
						sb.append("&image=").append(imagePath);
					}
					sb.append("&stretching=fill\"");
					sb.append(" src=\"").append(playerPath).append("\"");
					sb.append(" quality=\"high\"");
					sb.append(" allowfullscreen=\"true\">");
					sb.append("</embed>\n");
					sb.append("<!--<![endif]-->");
					sb.append("</object>\n");
				}
				else if ("rmvb".equalsIgnoreCase(suffix) || "rm".equalsIgnoreCase(suffix))
				{
					sb.append("<embed type=\"").append(VideoBL.getEmbedType(suffix)).append("\"");
					sb.append(" width=\"").append(r_width).append("\"");
					sb.append(" height=\"").append(r_height).append("\"");
					sb.append(" src=\"").append(videoPath).append("\"");
					sb.append(" align=\"absmiddle\"");
					sb.append(" autostart=\"0\"");
					sb.append(" loop=\"0\"");
					sb.append(" showcontrols=\"1\"");
					sb.append(" showdisplay=\"0\"");
					sb.append(" showstatusbar=\"1\">");
					sb.append("</embed>\n");
				}
				else if (StringUtil.isNull(suffix) || "webhtml".equalsIgnoreCase(suffix))
				{
					sb.append(StringUtil.htmlDecode(videoPath));
				}
				else
				{
					// Any other suffix gets a basic embed whose MIME type comes from
					// VideoBL.getEmbedType.
					sb.append("<embed type=\"").append(VideoBL.getEmbedType(suffix)).append("\"");
					sb.append(" width=\"").append(r_width).append("\"");
					sb.append(" height=\"").append(r_height).append("\"");
					sb.append(" src=\"").append(videoPath).append("\"");
					sb.append(" autostart=\"0\"");
					sb.append(" volume=\"0\"");
					sb.append(" showstatusbar=\"1\">");
					sb.append("</embed>\n");
				}
			}
			return sb.toString();
		}
		// A data ID with no resource row renders as an empty string.
		return "";
	}

	public boolean isShow(Privilege p)
	{
		return true;
	}

	public boolean hasSpecialBlock()
	{
		return false;
	}
}
