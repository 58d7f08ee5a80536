/*
 * Renders a container as an outer div that carries the container CSS and uses the container type
 * as its class. Inside it is a wrap div that holds each content block's HTML in array order. The
 * wrap markup is then placed into the site's template for this container type, filling its Title,
 * More and Content placeholders. Without a matching template, the wrap markup is inserted as is.
 * LayoutBlock calls getHtml for every container in each column.
 */
package com.fenvoza.special.model;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.StringFormat;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.special.bl.ContainerTypeBL;

public class ContainerBlock {
	private String id;
	private String layoutID;
	private int marginTop;
	private int marginBottom;
	private int marginLeft;
	private int marginRight;
	private int minHeight;
	private int top;
	private int height;
	private int left;
	private int width;
	private String containerCssText;
	private String contentWrapCssText;
	private String title;
	private String background;
	/**
	 * Defaults to false, so the More placeholder stays empty unless this is set.
	 */
	private boolean showMoreLink = false;
	private String url;
	/**
	 * Must be non-null when getHtml runs; an empty array yields an empty wrap div.
	 */
	private ContentBlock[] contents;
	private String containerType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getContainerCssText() {
		return containerCssText;
	}

	public void setContainerCssText(String containerCssText) {
		this.containerCssText = containerCssText;
	}

	public String getContentWrapCssText() {
		return contentWrapCssText;
	}

	public void setContentWrapCssText(String contentWrapCssText) {
		this.contentWrapCssText = contentWrapCssText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public boolean isShowMoreLink() {
		return showMoreLink;
	}

	public void setShowMoreLink(boolean showMoreLink) {
		this.showMoreLink = showMoreLink;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLayoutID(String layoutID) {
		this.layoutID = layoutID;
	}

	public String getLayoutID() {
		return layoutID;
	}

	public ContentBlock[] getContents() {
		return contents;
	}

	public void setContents(ContentBlock[] contents) {
		this.contents = contents;
	}

	public String getHtml(AbstractExecuteContext context) {
		StringBuilder sb = new StringBuilder();
		sb.append("<div id=\"" + getId() + "\" style=\"");
		sb.append(getContainerCssText());
		// The container type serves both as the CSS class and as the template lookup key below.
		sb.append("\" class=\"" + getContainerType() + "\" ztype=\"Container\">");
		StringBuilder sb2 = new StringBuilder();
		sb2.append("<div class=\"content_block_wrap\" style=\"");
		sb2.append(getContentWrapCssText());
		sb2.append("\"  ztype=\"content_block_wrap\">");

		for (ContentBlock cb : this.contents) {
			sb2.append(cb.getHtml(context));
		}
		sb2.append("</div>");
		String content = sb2.toString();
		String title = this.getTitle();
		String url = this.url;
		Mapx<String, String> map = new Mapx<String, String>();
		map.put("Title", title);
		if (this.showMoreLink) {
			// An empty url falls back to the placeholder href "#;" so the link is still emitted.
			if (StringUtil.isEmpty(url)) {
				url = "#;";
			}
			// StringFormat replaces "?" with the url; the link text is the "Special.MoreLink"
			// language entry followed by "&gt;&gt;".
			StringFormat sf = new StringFormat("<a href=\"?\">"+Lang.get("Special.MoreLink")+"&gt;&gt;</a>",
					new Object[] { url });
			map.put("More", sf.toString());
		} else {
			map.put("More", "");
		}
		map.put("Content", content);
		String containerType=getContainerType();
		// The site id read from the context's "Site.ID" selects that site's container templates.
		ContainerTypeBL.ContainerType ct = ContainerTypeBL.getContainerType(context.evalLong("Site.ID"), containerType);
		if (ct == null) {
			sb.append(content);
		} else {
			sb.append(HtmlUtil.replacePlaceHolder(ct.Template, map, true));
		}
		sb.append("</div>");
		return sb.toString();
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

}
