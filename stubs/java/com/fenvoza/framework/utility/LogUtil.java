// Stand-in for the host: the log, written to standard output.
package com.fenvoza.framework.utility;

public class LogUtil {
	public static void info(String message) {
		System.out.println("INFO " + message);
	}

	public static void warn(String message) {
		System.out.println("WARN " + message);
	}
}
