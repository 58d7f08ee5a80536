// Stand-in for the host: a JSON object, kept in key order.
package com.fenvoza.framework.json;

import com.fenvoza.framework.collection.Mapx;

public class JSONObject extends Mapx<String, Object> {
	private static final long serialVersionUID = 1L;

	public JSONObject getJSONObject(String key) {
		return (JSONObject) get(key);
	}

	public String toJSONString() {
		return JSON.toJSONString(this);
	}

	@Override
	public String toString() {
		return toJSONString();
	}
}
