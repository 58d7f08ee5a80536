/*
 * Renders a single content block as a div whose inline margins, min-height and paddings come from
 * its integer fields, then fills that div from the data map. A non-empty "DataID" entry selects
 * rendering: the "Type" entry is looked up first among content block types and then among web
 * widget types. The HTML-decoded "Content" entry is put into the shared context for whichever type
 * is used. Without a DataID, an empty "content_holder" div is emitted instead. ContainerBlock
 * calls getHtml once for each block.
 */
package com.fenvoza.special.model;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.special.IContentBlockType;
import com.fenvoza.special.IWebWidgetContentType;
import com.fenvoza.special.service.ContentBlockTypeService;
import com.fenvoza.special.service.WebWidgetContentTypeService;
import com.fenvoza.staticize.template.TemplateInstance;

public class ContentBlock {
	private String id;
	private String containerId;
	private String name;
	private int marginTop;
	private int marginBottom;
	private int marginLeft;
	private int marginRight;
	private int minHeight;
	private int paddingTop;
	private int paddingBottom;
	private int paddingLeft;
	private int paddingRight;
	private String style;
	/**
	 * Read through its "DataID", "Type" and "Content" keys; it must be non-null when getHtml runs.
	 */
	private Mapx<String, String> data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public Mapx<String, String> getData() {
		return data;
	}

	public void setData(Mapx<String, String> data) {
		this.data = data;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public String getHtml(AbstractExecuteContext context) {
		StringBuilder sb = new StringBuilder();
		sb.append("<div id=\"" + this.getId() + "\" style=\"width:100%;overflow:hidden;");
		// A zero top margin is written as 1px, so marginTop 0 gives "margin-top:1px;"; the other
		// margins are written as they are.
		sb.append("margin-top:" + (this.getMarginTop() == 0 ? "1" : this.getMarginTop()) + "px;");

		sb.append("margin-bottom:" + this.getMarginBottom() + "px;");
		sb.append("margin-left:" + this.getMarginLeft() + "px;");
		sb.append("margin-right:" + this.getMarginRight() + "px;");
		sb.append("min-height:" + this.getMinHeight() + "px;");
		sb.append("padding-top:" + this.getPaddingTop() + "px;");
		sb.append("padding-bottom:" + this.getPaddingBottom() + "px;");
		sb.append("padding-left:" + this.getPaddingLeft() + "px;");
		sb.append("padding-right:" + this.getPaddingRight() + "px;");
		sb.append("\" class=\"content_block\" ztype=\"Content\">");

		// The test checks the string form, so a DataID of "0" still counts as present and is then
		// parsed by getLong.
		if (StringUtil.isNotEmpty(this.getData().getString("DataID"))) {
			String type = this.getData().getString("Type");
			long dataID = this.getData().getLong("DataID");
			String content = this.getData().getString("Content");
			IContentBlockType cbt = ContentBlockTypeService.getInstance().get(type);
			if (cbt != null) {
				if (StringUtil.isNotNull(content)) {
					// Unlike the widget branch, Content is added here only when it is non-null.
					context.addDataVariable("Content", StringUtil.htmlDecode(content));
				}
				String html = cbt.getHtml(dataID, context);
				sb.append(html);
			} else {
				IWebWidgetContentType wct = WebWidgetContentTypeService.getInstance().get(type);
				if (wct != null) {
					context.addDataVariable("Content", StringUtil.htmlDecode(content));
					context.addDataVariable("DataID", dataID);
					// The template path is the context's real path joined directly with the
					// widget's template path.
					String file = Config.getContextRealPath() + wct.getTemplate();
					TemplateWriter writer = new TemplateWriter();
					try {
						TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);
						tpl.setContext(context);
						tpl.setWriter(writer);
						tpl.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					String html = writer.getResult();
					sb.append(html);
				}
			}
		} else {
			// Without data, the block keeps an empty holder div as its body.
			sb.append("<div class=\"content_holder\"></div>");
		}
		sb.append("</div>");
		return sb.toString();
	}
}
