/*
 * Forwards a city-list lookup to a remote weather service. The response body goes into "ret" with
 * status 1. Status 0 is set when level is missing or an exception occurs.
 */
package com.fenvoza.special.ui;

import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.utility.IOUtil;
import com.fenvoza.framework.utility.StringUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@Alias("weather")
public class WeatherEditUI extends UIFacade {
	@Priv
	public void getCity() {
		String level = $V("level");
		String city = $V("city");
		try {
			if (StringUtil.isEmpty(level)) {
				Response.setStatus(0);
				return;
			}
			if (StringUtil.isEmpty(city)) {
				city = "";
			}
			String url = "http://service.weather.com.cn/plugin/data/city";
			// Example: level 1 requests city.xml?level=1. Level 2 with city 101 requests
			// city101.xml?level=2.
			if (level.equals("1")) {
				url = url + ".xml?level=1";
			} else {
				url = url + city + ".xml?level=" + level;
			}
			HttpClient hc = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			get.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			HttpResponse r = hc.execute(get);
			// A non-200 answer leaves the status and "ret" unset.
			if (r.getStatusLine().getStatusCode() == 200) {
				byte[] bs = IOUtil.getBytesFromStream(r.getEntity().getContent(), 40000000);
				$S("ret", new String(bs, "UTF-8"));
				Response.setStatus(1);
			}
		} catch (Exception ex) {
			Response.setStatus(0);
		}
	}
}
