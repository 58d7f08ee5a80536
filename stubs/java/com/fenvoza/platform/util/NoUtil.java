// Stand-in for the host: counters kept per key in the host table ZDMaxNo.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;

public class NoUtil {
	public static synchronized long getMaxID(String key) {
		if (new Q("update ZDMaxNo set MaxValue=MaxValue+1 where NoType=?", key).executeNoQuery() == 0) {
			new Q("insert into ZDMaxNo (NoType,MaxValue) values (?,1)", key).executeNoQuery();
		}
		return new Q("select MaxValue from ZDMaxNo where NoType=?", key).executeLong();
	}

	/** count: how many IDs the caller will take in all; each call hands on the next one */
	public static long getMaxID(String key, int count) {
		return getMaxID(key);
	}
}
