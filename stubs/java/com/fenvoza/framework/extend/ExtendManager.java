// Stand-in for the host: extend points and the actions joined to them.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtendManager {
	public interface IExtendAction {
		Object execute(Object[] args) throws ExtendException;
	}

	private static final Map<String, List<IExtendAction>> actions = new ConcurrentHashMap<String, List<IExtendAction>>();

	public static void clear() {
		actions.clear();
	}

	public static void register(String pointID, IExtendAction action) {
		actions.computeIfAbsent(pointID, k -> new ArrayList<IExtendAction>()).add(action);
	}

	public static List<IExtendAction> getActions(String pointID) {
		List<IExtendAction> list = actions.get(pointID);
		return list == null ? new ArrayList<IExtendAction>() : list;
	}

	/** Runs every action joined to the point; a point without actions does nothing. */
	public static void invoke(String pointID, Object[] args) {
		for (IExtendAction a : getActions(pointID)) {
			try {
				a.execute(args);
			} catch (ExtendException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
