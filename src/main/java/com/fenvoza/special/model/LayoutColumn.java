/*
 * Holds a column's position and its container blocks in array order, which LayoutBlock reads when
 * it renders each table cell.
 */
package com.fenvoza.special.model;

public class LayoutColumn {
	public int index;

	public ContainerBlock[] containers;

	public LayoutColumn(int index, ContainerBlock[] containers) {
		this.index = index;
		this.containers = containers;
	}

	public int getIndex() {
		return index;
	}

	public ContainerBlock[] getContainers() {
		return containers;
	}

}
