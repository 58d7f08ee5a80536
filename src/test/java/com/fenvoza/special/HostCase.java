/*
 * Base class for the special tests. Before each test it points the data root at a new temporary
 * folder, grants all privileges and boots the dispatcher, so each test starts from its own site
 * folder. reply and call send name/value pairs to a dispatcher path and return the reply or its
 * JSON.
 */
package com.fenvoza.special;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.host.Dispatcher;
import com.fenvoza.host.HostMain;

/** Boots the host stand-in on a fresh database and site folder, and calls its dispatcher. */
public abstract class HostCase {
	protected Dispatcher dispatcher;
	protected String siteRoot;

	@Before
	public void boot() throws Exception {
		System.setProperty("host.data.root", Files.createTempDirectory("site").toString());
		System.setProperty("host.user.privileges", "*");
		dispatcher = HostMain.boot();
		siteRoot = Config.getDataRoot() + "demo/";
	}

	protected Dispatcher.Reply reply(String path, List<FileItem> files, String... params) {
		RequestData request = new RequestData();
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.put(params[i], params[i + 1]);
		}
		return dispatcher.handle(path, request, files);
	}

	protected Mapx<String, Object> call(String path, String... params) {
		return reply(path, null, params).json();
	}

	protected static void write(String path, String text) throws Exception {
		// Creates any missing parent folders first, since writeString does not.
		new File(path).getParentFile().mkdirs();
		Files.writeString(new File(path).toPath(), text);
	}
}
