// Stand-in for the host: date helpers.
package com.fenvoza.framework.utility;

import java.util.Date;

public class DateUtil {
	public static Date getCurrentDateTime() {
		return new Date();
	}
}
