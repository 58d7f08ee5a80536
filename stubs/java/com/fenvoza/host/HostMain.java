// Stand-in for the host: its start. Creates the database, reads the plug-in descriptor, starts the plug-in, serves HTTP.
package com.fenvoza.host;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.data.DBConn;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.special.IContentBlockType;
import com.fenvoza.special.service.ContentBlockTypeService;

public class HostMain {
	public static void main(String[] args) throws Exception {
		Dispatcher dispatcher = boot();
		WeatherCities.start();
		HttpFront.start(dispatcher);
	}

	/** A fresh database with the host's data, every plug-in descriptor read and its plug-in started. */
	public static synchronized Dispatcher boot() throws Exception {
		DAO.clearMetadata();
		AbstractExtendService.clearAll();
		ExtendManager.clear();
		DBConn.runScript("drop all objects");
		DBConn.runScript(resource("host.sql"));
		DBConn.runScript(resource("schema/special.sql"));
		DBConn.runScript(resource("hostdata.sql"));
		Dispatcher dispatcher = new Dispatcher();
		Enumeration<URL> dirs = HostMain.class.getClassLoader().getResources("plugins");
		while (dirs.hasMoreElements()) {
			File[] files = new File(dirs.nextElement().toURI()).listFiles((d, n) -> n.endsWith(".plugin"));
			for (File f : files == null ? new File[0] : files) {
				loadPlugin(FileUtil.readText(f), dispatcher);
			}
		}
		// the host's other plug-ins join the plug-in's content block types
		for (String name : Config.getValue("host.contentblocktypes").split(",")) {
			ContentBlockTypeService.getInstance().register((IContentBlockType) newInstance(name));
		}
		// the host's own actions
		for (String name : Config.getValue("host.ui").split(",")) {
			dispatcher.addUI(Class.forName(name.trim()));
		}
		return dispatcher;
	}

	private static void loadPlugin(String descriptor, Dispatcher dispatcher) throws Exception {
		for (String line : descriptor.split("\n")) {
			line = line.trim();
			if (line.startsWith("plugin=")) {
				((AbstractPlugin) newInstance(line.substring(7))).start();
				LogUtil.info("Plug-in started: " + line.substring(7));
			} else if (line.startsWith("extend=")) {
				String[] parts = line.substring(7).split("\\|");
				if (parts[0].startsWith("point:")) {
					ExtendManager.register(parts[0].substring(6), (ExtendManager.IExtendAction) newInstance(parts[1]));
					continue;
				}
				Object service = Class.forName(parts[0]).getMethod("getInstance").invoke(null);
				if (parts.length > 3) {
					service.getClass().getMethod("register", Class.class, String.class, String.class).invoke(service,
							Class.forName(parts[1]), parts[2], parts[3]);
				} else {
					service.getClass().getMethod("register", com.fenvoza.framework.extend.IExtendItem.class).invoke(service, newInstance(parts[1]));
				}
			} else if (line.startsWith("ui=")) {
				dispatcher.addUI(Class.forName(line.substring(3)));
			}
		}
	}

	private static Object newInstance(String className) throws Exception {
		return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
	}

	static String resource(String name) throws Exception {
		try (InputStream is = HostMain.class.getClassLoader().getResourceAsStream(name)) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
