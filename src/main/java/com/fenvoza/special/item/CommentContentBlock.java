/*
 * Renders the comment area of a special page, where dataID is a content ID, as treatmentSchema
 * sets it for this type. getHtml loads the content, stops when the site or content ID is missing
 * or comments are disabled, and counts comments per user in ZCComment. It outputs a script that
 * sets window.variablesForComment to a JSON object, followed by the rendered interactive template
 * whose path the @Interactive annotation carries.
 */
package com.fenvoza.special.item;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.property.CommentLogin;
import com.fenvoza.comment.property.CommentVerify;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.special.IContentBlockType;

/**
 * 评论扩展项
 */
public class CommentContentBlock implements IContentBlockType {
	public static String ID = "CommentContentBlock";

	public String getExtendItemID() {
		return ID;
	}

	public String getLogoFile() {
		return "special/contentblocktypes/module_comment.png";
	}

	@Override
	public String getEditURL() {
		return "special/comment.zhtml";
	}

	public String getExtendItemName() {
		return "@{Special.ContentBlock.Comment}";
	}

	public String getWidth() {
		return "280";
	}

	public String getHeight() {
		return "120";
	}

	@Interactive("special/template/special_comment.template.html")
	public String getHtml(long dataID, AbstractExecuteContext context) {
		ZCContent dao = new ZCContent();
		dao.setID(dataID);
		if (!dao.fill()) {
			return null;
		}
		// Site.ID must be registered in the template context; a result of 0 means it is absent and
		// rendering stops.
		long siteID = context.evalLong("Site.ID");
		long catalogID = dao.getCatalogID();
		String contentType = "Special";
		long relaID = dao.getID();
		if (siteID == 0) {
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			return null;
		}
		if (relaID == 0) {
			LogUtil.info("没有获取到内容ID!");
			return null;
		}
		// Disabled comments give an empty string, unlike the null returned for a missing content
		// row.
		if (!CommentBL.getContentCommentEnable(dao)) {
			return "";
		}
		// Grouping by UserID yields one row per commenter: if user A wrote 3 comments and user B
		// 1, there are 2 rows, so PersonTotal is 2 and CommentTotal is 4.
		Q qb = new Q("select count(*) Count, UserID from ZCComment where CatalogType=? ", new Object[] { contentType });
		qb.append(" and SiteID=?", new Object[] { siteID });
		qb.append(" and RelaID=?", new Object[] { relaID });
		// When the catalog requires review, only comments flagged Y are counted.
		if (CommentVerify.getValue(catalogID)) {
			qb.append(" and VerifyFlag=?", new Object[] { "Y" });
		}
		qb.append(" group by UserID");
		DataTable dt = qb.fetch();
		int personTotal = dt.getRowCount();// 评论的人数
		int commentTotal = 0;// 总共的评论次数
		for (int i = 0; i < dt.getRowCount(); i++) {
			commentTotal += dt.getInt(i, "Count");
		}
		String commitUrl = context.eval("FrontAppContext") + "comment/commit";// 前台评论接口
		// 前台列表页面接口
		String commentListUrl = context.eval("FrontAppContext") + "comment/list" + "?ContentType=" + contentType + "&ContentID=" + relaID + "&SiteID="
				+ siteID + "&CatalogID=" + catalogID;
		JSONObject json = new JSONObject();
		json.put("IsNeedLogin", CommentLogin.getValue(catalogID));// 是否要登录才能评论
		// The comment button is hidden once CommentBL reports the content expired.
		json.put("isDisplayCommentButton", !CommentBL.isExpired(dao));
		json.put("Prefix", context.eval("Prefix"));
		json.put("FrontAppContext", context.eval("FrontAppContext"));
		json.put("ContentID", relaID);
		json.put("CatalogID", catalogID);
		json.put("PersonTotal", personTotal);// 评论的人数
		json.put("CommentTotal", commentTotal);// 总共的评论次数
		json.put("Catalog_ContentType", context.eval("Content.ContentTypeID"));
		json.put("ContentType", contentType);
		json.put("CheckDisplay", "true");
		json.put("CommitUrl", commitUrl);
		InteractiveTemplate clt = new InteractiveTemplate();
		// The list URL and site ID are added as data variables so the template can use them.
		AbstractExecuteContext templateContext = clt.getContext(siteID, null, context.isPreview());
		templateContext.addDataVariable("CommentlistUrl", commentListUrl);
		templateContext.addDataVariable("SiteID", siteID);
		String str = TemplateUtil.executeInteractiveTemplate(templateContext, new TemplateWriter());
		// The JSON script is emitted before the template output, so window.variablesForComment is
		// already defined when scripts in that output run.
		StringBuffer sb = new StringBuffer();
		sb.append("<script type=\"text/javascript\">\n");
		sb.append("window.variablesForComment=");
		sb.append(json.toJSONString());
		sb.append(";");
		sb.append("</script>\n");
		sb.append(str);
		return sb.toString();
	}

	public boolean isShow(Privilege p) {
		return true;
	}

	@Override
	public boolean hasSpecialBlock() {
		return false;
	}
}
