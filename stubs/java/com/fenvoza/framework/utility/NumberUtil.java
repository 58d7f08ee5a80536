// Stand-in for the host: number helpers.
package com.fenvoza.framework.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static double round(double v, int scale) {
		return new BigDecimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
