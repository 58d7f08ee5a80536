// Stand-in for the host: a JSON array.
package com.fenvoza.framework.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	public JSONObject getJSONObject(int i) {
		return (JSONObject) get(i);
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
