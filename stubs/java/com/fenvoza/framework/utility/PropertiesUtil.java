// Stand-in for the host: properties files read and written in UTF-8, keeping their order.
package com.fenvoza.framework.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import com.fenvoza.framework.collection.Mapx;

public class PropertiesUtil {
	public static Mapx<String, String> read(InputStream is) throws IOException {
		Mapx<String, String> map = new Mapx<String, String>();
		BufferedReader r = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
		for (String line; (line = r.readLine()) != null;) {
			line = line.trim();
			int i = line.indexOf('=');
			if (line.startsWith("#") || i <= 0) {
				continue;
			}
			map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
		}
		return map;
	}

	public static void write(File file, Mapx<String, String> map) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('\n');
		}
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}
}
