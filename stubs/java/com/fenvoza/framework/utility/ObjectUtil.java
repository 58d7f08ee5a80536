// Stand-in for the host: object helpers.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ObjectUtil {
	/** null, "", 0, or an empty collection, map or array */
	public static boolean empty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof String) {
			return ((String) o).length() == 0;
		}
		if (o instanceof Number) {
			return ((Number) o).doubleValue() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		if (o instanceof Object[]) {
			return ((Object[]) o).length == 0;
		}
		return false;
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}

	public static <T> List<T> sort(List<T> list, Comparator<T> comparator) {
		List<T> sorted = new ArrayList<T>(list);
		sorted.sort(comparator);
		return sorted;
	}

	public static String[] toStringArray(Object[] values) {
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = values[i] == null ? null : values[i].toString();
		}
		return s;
	}
}
