// Stand-in for the host: its events; the stand-in has no listeners and writes each event to the log.
package com.fenvoza.platform.service;

import com.fenvoza.framework.utility.LogUtil;

public class EventTypeService {
	public static void put(String eventID, Object data) {
		LogUtil.info("Event " + eventID + ": " + data);
	}
}
