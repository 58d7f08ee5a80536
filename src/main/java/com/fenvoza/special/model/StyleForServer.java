/*
 * Holds the per-component CSS text strings for the wrapper, border, padding and content layers,
 * plus a flag for automatic height, filled by SpecialPage from a component's styleForServer map.
 */
package com.fenvoza.special.model;

public class StyleForServer
{
	private String cssTextForComponentWrapper;
	private String cssTextForWrapperBorder;
	private String cssTextForWrapperPadding;
	private String cssTextForWrapperContent;
	/**
	 * Read from the style map's heightAuto key as a boolean, not as CSS text like the fields
	 * above.
	 */
	private boolean heightAuto;

	public String getCssTextForComponentWrapper() {
		return cssTextForComponentWrapper;
	}

	public void setCssTextForComponentWrapper(String cssTextForComponentWrapper) {
		this.cssTextForComponentWrapper = cssTextForComponentWrapper;
	}

	public String getCssTextForWrapperBorder() {
		return cssTextForWrapperBorder;
	}

	public void setCssTextForWrapperBorder(String cssTextForWrapperBorder) {
		this.cssTextForWrapperBorder = cssTextForWrapperBorder;
	}

	public String getCssTextForWrapperPadding() {
		return cssTextForWrapperPadding;
	}

	public void setCssTextForWrapperPadding(String cssTextForWrapperPadding) {
		this.cssTextForWrapperPadding = cssTextForWrapperPadding;
	}

	public String getCssTextForWrapperContent() {
		return cssTextForWrapperContent;
	}

	public void setCssTextForWrapperContent(String cssTextForWrapperContent) {
		this.cssTextForWrapperContent = cssTextForWrapperContent;
	}

	public boolean isHeightAuto() {
		return heightAuto;
	}

	public void setHeightAuto(boolean heightAuto) {
		this.heightAuto = heightAuto;
	}

}
