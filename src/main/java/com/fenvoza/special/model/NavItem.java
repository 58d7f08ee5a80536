/*
 * Plain model of one navigation entry: its position, label, how it opens, the index of its parent
 * entry and its sort order, each filled through its own setter.
 */
package com.fenvoza.special.model;

/**
 * 模型：导航项
 */
public class NavItem {
	private int index;//序号
	private String name;//名称
	private String target;//打开方式
	private int parent;//上级导航项
	private int order;//排序

	public void setIndex(int index) {
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public void setParent(int parent) {
		this.parent = parent;
	}
	public void setOrder(int order) {
		this.order = order;
	}
}
