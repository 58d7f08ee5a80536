// Stand-in for the host: the current request's parameters.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class RequestData extends Mapx<String, Object> {
	private static final long serialVersionUID = 1L;
	private String url = "";
	private String queryString = "";

	/** the page the call came from (its Referer), else the called path */
	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}
}
