// Stand-in for the host: the weather city list on 127.0.0.1:80 (level 1: provinces; level 2/3: the children of the code).
package com.fenvoza.host;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvoza.framework.utility.LogUtil;
import com.sun.net.httpserver.HttpServer;

public class WeatherCities {
	private static final Pattern PATH = Pattern.compile("/plugin/data/city(\\d*)\\.xml");

	/** Starts the list on port 80; null when the port is taken already (another start serves the same list). */
	public static HttpServer start() throws Exception {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			LogUtil.info("Weather city list: port 80 is taken, left to the server there");
			return null;
		}
		String[] lines = HostMain.resource("weathercities.txt").split("\n");
		server.createContext("/plugin/data/", ex -> {
			Matcher m = PATH.matcher(ex.getRequestURI().getPath());
			String query = ex.getRequestURI().getQuery();
			int level = query != null && query.matches("level=[123]") ? query.charAt(6) - '0' : 0;
			int status = 404;
			StringBuilder sb = new StringBuilder();
			if (m.matches() && level > 0 && m.group(1).length() == level * 2 - 2) {
				status = 200;
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cities>\n");
				for (String line : lines) {
					String[] cols = line.trim().split(" ");
					if (cols.length == 2 && cols[0].length() == level * 2 && cols[0].startsWith(m.group(1))) {
						sb.append("<city code=\"").append(cols[0]).append("\" name=\"").append(cols[1]).append("\"/>\n");
					}
				}
				sb.append("</cities>\n");
			}
			HttpFront.send(ex, status, "text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		LogUtil.info("Weather city list started on http://127.0.0.1:80/plugin/data/");
		return server;
	}
}
