/*
 * Groups navigation items with a single options object; Component holds one as its nav field.
 */
package com.fenvoza.special.model;

/**
 * 模型：导航
 */
public class Nav {
	private NavItem[] items;//导航项
	private NavOption option;//导航的选项
	
	public NavItem[] getItems() {
		return items;
	}
	public void setItems(NavItem[] items) {
		this.items = items;
	}
	public NavOption getOption() {
		return option;
	}
	public void setOption(NavOption option) {
		this.option = option;
	}
	

}
