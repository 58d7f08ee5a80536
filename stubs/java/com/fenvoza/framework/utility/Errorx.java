// Stand-in for the host: the current request's error messages.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.List;

public class Errorx {
	private static final ThreadLocal<List<String>> errors = ThreadLocal.withInitial(ArrayList::new);

	public static void init() {
		errors.get().clear();
	}

	public static void addError(String message) {
		errors.get().add(message);
	}

	public static boolean hasError() {
		return !errors.get().isEmpty();
	}

	public static String getAllMessage() {
		return String.join("\n", errors.get());
	}
}
