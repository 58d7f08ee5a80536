// Stand-in for the host: a file or folder under the web root, named by its path from there.
package com.fenvoza.framework.ui.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fenvoza.framework.Config;

public class UIResourceFile {
	private final String path;
	private final File file;

	public UIResourceFile(String path) {
		this.path = path;
		this.file = new File(Config.getContextRealPath() + path);
	}

	public String getFullPath() {
		return path;
	}

	public String getName() {
		return file.getName();
	}

	public boolean exists() {
		return file.exists();
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}

	public List<UIResourceFile> listFiles() {
		List<UIResourceFile> list = new ArrayList<UIResourceFile>();
		String[] names = file.list();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names) {
				list.add(new UIResourceFile(path + "/" + n));
			}
		}
		return list;
	}

	public String readText() {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public InputStream toStream() throws IOException {
		return new FileInputStream(file);
	}
}
