// Stand-in for the host: one uploaded file, read whole from the multipart request.
package com.fenvoza.framework.thirdparty.commons.fileupload;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class FileItem {
	private final String name;
	private final byte[] data;

	public FileItem(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return data.length;
	}

	public byte[] get() {
		return data;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}

	public void write(File file) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}
}
