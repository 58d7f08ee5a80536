// Stand-in for the host: the one configured user (settings user.name, user.privileges) and its session values.
package com.fenvoza.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.fenvoza.framework.security.Privilege;

public class User {
	private static final Map<String, Object> session = new ConcurrentHashMap<String, Object>();

	public static String getUserName() {
		String name = Config.getValue("user.name");
		return name == null ? "" : name;
	}

	public static boolean isLogin() {
		return getUserName().length() > 0;
	}

	public static Privilege getPrivilege() {
		String privs = Config.getValue("user.privileges");
		return new Privilege(privs == null ? "" : privs);
	}

	public static Object getValue(String key) {
		return session.get(key);
	}

	public static void setValue(String key, Object value) {
		if (value == null) {
			session.remove(key);
		} else {
			session.put(key, value);
		}
	}
}
