/*
 * Renders a layout row as a div holding a one-row table, with one cell for each entry of widths
 * and each cell holding its column's containers. Widths are percentage strings, and each one is
 * also converted to pixels from pageWidth. setPageWidth must therefore be called before getHtml,
 * or every pixel width comes out as 0. Columns are matched to widths by index, so columns needs at
 * least as many entries as widths.
 */
package com.fenvoza.special.model;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.NumberUtil;

import org.apache.commons.lang.math.NumberUtils;

public class LayoutBlock {
	private String id;
	private String name;
	private int columnCount;
	private int marginTop;
	private int marginBottom;
	private String style;
	/**
	 * Percentages as strings, for example "30"; each entry produces one td.
	 */
	private String[] widths;
	private int pageWidth;
	private LayoutColumn[] columns;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String[] getWidths() {
		return widths;
	}

	public void setWidths(String[] widths) {
		this.widths = widths;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public LayoutColumn[] getColumns() {
		return columns;
	}

	public void setColumns(LayoutColumn[] columns) {
		this.columns = columns;
	}

	public String getHtml(AbstractExecuteContext context) {
		StringBuilder sb = new StringBuilder();
		sb.append("<div id=\"" + this.getId()
				+ "\" class=\"layout_block\" style=\"margin-top:" + (this.getMarginTop() == 0 ? "1" : this.getMarginTop()) + "px;margin-bottom:" + (this.getMarginBottom() == 0 ? "1" : this.getMarginBottom()) + "px;\">");
		sb.append("<table id=\"" + this.getId()
				+ "_table\" class=\"layout_block_table\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
		sb.append("<tr>");
		String[] ws = this.getWidths();
		for (int i = 0; i < ws.length; i++) {
			sb.append("<td class=\"layout_block_col\" width=\"" + ws[i]
					+ "%\" valign=\"top\">");
			// For example, pageWidth 1000 and width "33.3" gives 333 after rounding to zero
			// decimals; a non-numeric string parses to 0.
			double w = NumberUtils.toDouble(ws[i]);
			w = NumberUtil.round(pageWidth * w / 100, 0);
			sb.append("<div class=\"layout_block_inner\"");
			// Because w is a double, it prints with a decimal, for example "333.0px".
			sb.append(" style=\"width:" + w + "px;overflow:hidden;\" width=\"" + w + "\">");
			// Column i supplies the containers for cell i.
			for (ContainerBlock cb : columns[i].getContainers()) {
				sb.append(cb.getHtml(context));
			}
			sb.append("</div>");
			sb.append("</td>");
		}
		sb.append("</tr>");
		sb.append("</table>");
		sb.append("</div>");
		return sb.toString();
	}

	public void setPageWidth(int pageWidth) {
		this.pageWidth = pageWidth;
	}

	public int getPageWidth() {
		return pageWidth;
	}
}
