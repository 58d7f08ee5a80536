// Stand-in for the host: a user's privileges; "*" holds them all.
package com.fenvoza.framework.security;

import java.util.HashSet;
import java.util.Set;

public class Privilege {
	private final Set<String> privs = new HashSet<String>();

	public Privilege(String list) {
		for (String p : list.split(",")) {
			if (p.trim().length() > 0) {
				privs.add(p.trim());
			}
		}
	}

	public boolean hasPriv(String priv) {
		return privs.contains("*") || privs.contains(priv);
	}
}
