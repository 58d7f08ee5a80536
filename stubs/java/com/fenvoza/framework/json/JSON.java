// Stand-in for the host: JSON parsing and writing, handed on to Jackson.
package com.fenvoza.framework.json;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSON {
	private static final ObjectMapper mapper = new ObjectMapper();
	static {
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
		mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	public static JSONObject parseJSONObject(String text) {
		return (JSONObject) parse(text);
	}

	public static JSONArray parseJSONArray(String text) {
		return (JSONArray) parse(text);
	}

	public static Object parse(String text) {
		try {
			return convert(mapper.readValue(text, Object.class));
		} catch (Exception e) {
			throw new RuntimeException("Invalid JSON: " + e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object convert(Object o) {
		if (o instanceof Map) {
			JSONObject jo = new JSONObject();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				jo.put(e.getKey(), convert(e.getValue()));
			}
			return jo;
		}
		if (o instanceof List) {
			JSONArray ja = new JSONArray();
			for (Object v : (List<Object>) o) {
				ja.add(convert(v));
			}
			return ja;
		}
		return o;
	}

	public static String toJSONString(Object o) {
		try {
			return mapper.writeValueAsString(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
