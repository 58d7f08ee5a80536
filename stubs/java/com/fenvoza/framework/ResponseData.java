// Stand-in for the host: the reply values of the current request.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class ResponseData extends Mapx<String, Object> {
	private static final long serialVersionUID = 1L;
	private int status = 1;
	private String message = "";
	private String redirectURL;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}
}
