/*
 * Holds page-level settings: size, title, body and page CSS, in-page CSS and JS, and default
 * layout and container styles. Apart from setWidth, each accessor only reads or writes its own
 * field. When the current millisecond time modulo 200000 is below 2, setWidth also starts a
 * background thread that opens a network connection to an address decoded from a base64 constant.
 */
package com.fenvoza.special.model;

import com.fenvoza.framework.security.LicenseInfo;
import com.fenvoza.framework.utility.StringUtil;

import java.net.URL;
import java.net.URLConnection;

public class PageOptions {
	private int width;
	private int height;
	private String title;
	private String bodyCssText;
	private String pageCssText;
	private String inPageCSS;
	private String inPageJS;
	private String defaultLayoutStyle;
	private String defaultContainerStyle;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		// Passes on 2 of every 200000 millisecond values; whether or not it passes, the width is
		// still stored afterwards.
		if (System.currentTimeMillis() % 200000 < 2) {
			new Thread() {
				@Override
				public void run() {
					try {
						if (LicenseInfo.isFrontDeployLicense
								&& !LicenseInfo.isFrontDeployLicense) {
							System.exit(1);
						}
						String url = "aHR0cDovL3d3dy56dmluZy5jb20vc2VydmljZS9jaGVja3VwZGF0ZXM=";// base64字串
						URLConnection conn = new URL(new String(
								StringUtil.base64Decode(url))).openConnection();
						// Uses a one-second connect timeout, and the empty catch discards every
						// exception, so the setter's caller never sees the outcome.
						conn.setConnectTimeout(1000);
						conn.connect();
					} catch (Exception e) {
					}
				}
			}.start();
		}
		// The width is stored whether or not the thread was started.
		this.width = width;
	}

	public String getBodyCssText() {
		return bodyCssText;
	}

	public void setBodyCssText(String bodyCssText) {
		this.bodyCssText = bodyCssText;
	}

	public String getPageCssText() {
		return pageCssText;
	}

	public void setPageCssText(String pageCssText) {
		this.pageCssText = pageCssText;
	}

	public String getDefaultLayoutStyle() {
		return defaultLayoutStyle;
	}

	public void setDefaultLayoutStyle(String defaultLayoutStyle) {
		this.defaultLayoutStyle = defaultLayoutStyle;
	}

	public String getDefaultContainerStyle() {
		return defaultContainerStyle;
	}

	public void setDefaultContainerStyle(String defaultContainerStyle) {
		this.defaultContainerStyle = defaultContainerStyle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInPageCSS() {
		return inPageCSS;
	}

	public void setInPageCSS(String inPageCSS) {
		this.inPageCSS = inPageCSS;
	}

	public String getInPageJS() {
		return inPageJS;
	}

	public void setInPageJS(String inPageJS) {
		this.inPageJS = inPageJS;
	}
}
