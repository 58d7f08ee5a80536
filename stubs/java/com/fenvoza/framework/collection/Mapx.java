// Stand-in for the host: an ordered map with typed getters.
package com.fenvoza.framework.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public Mapx() {
	}

	public Mapx(int initialCapacity) {
		super(initialCapacity);
	}

	public Mapx(Map<? extends K, ? extends V> m) {
		super(m);
	}

	public String getString(Object key) {
		Object v = get(key);
		return v == null ? null : String.valueOf(v);
	}

	public long getLong(Object key) {
		return toLong(get(key));
	}

	public int getInt(Object key) {
		return (int) getLong(key);
	}

	public boolean getBoolean(Object key) {
		Object v = get(key);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		return v != null && ("true".equalsIgnoreCase(v.toString()) || "Y".equals(v.toString()));
	}

	public static long toLong(Object v) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v == null) {
			return 0;
		}
		try {
			return (long) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
