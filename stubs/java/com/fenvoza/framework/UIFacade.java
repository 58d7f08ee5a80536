// Stand-in for the host: base of the UI classes; Request and Response are the current request's.
package com.fenvoza.framework;

import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;

public class UIFacade {
	protected RequestData Request = Current.getRequest();
	protected ResponseData Response = Current.getResponse();

	protected String $V(String key) {
		return Request.getString(key);
	}

	protected long $L(String key) {
		return Request.getLong(key);
	}

	protected int $I(String key) {
		return Request.getInt(key);
	}

	protected float $F(String key) {
		try {
			return Float.parseFloat($V(key));
		} catch (Exception e) {
			return 0;
		}
	}

	/** a request value holding a JSON array; null when it holds none */
	protected JSONArray $A(String key) {
		Object v = Request.get(key);
		if (v instanceof JSONArray || v == null) {
			return (JSONArray) v;
		}
		try {
			return JSON.parseJSONArray(v.toString());
		} catch (RuntimeException e) {
			return null;
		}
	}

	protected void $S(String key, Object value) {
		Response.put(key, value);
	}

	protected void success(String message) {
		Response.setStatus(1);
		Response.setMessage(message);
	}

	protected void fail(String message) {
		Response.setStatus(0);
		Response.setMessage(message);
	}

	protected void redirect(String url) {
		Response.setRedirectURL(url);
	}
}
