// Stand-in for the host: code tables, read from the host table ZDCode.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;

public class PlatformUtil {
	/** code value to code name */
	public static Mapx<String, Object> getCodeMap(String codeType) {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (DataRow dr : new Q("select CodeValue,CodeName from ZDCode where CodeType=?", codeType).fetch()) {
			map.put(dr.getString("CodeValue"), dr.getString("CodeName"));
		}
		return map;
	}
}
