/*
 * Plain model of a navigation's display options, each written through its setter: the element id,
 * style type, background colour, direction, whether item width may change, the width of top-level
 * items and the overall width.
 */
package com.fenvoza.special.model;

/**
 * 模型：导航的选项
 */
public class NavOption {
	private String id;
	private String type;//导航样式
	private String bgColor;
	private String direction;
	private boolean itemWidthChangable;
	private int topListItemWidth;
	private int width;

	public void setId(String id) {
		this.id = id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public void setItemWidthChangable(boolean itemWidthChangable) {
		this.itemWidthChangable = itemWidthChangable;
	}
	public void setTopListItemWidth(int topListItemWidth) {
		this.topListItemWidth = topListItemWidth;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
