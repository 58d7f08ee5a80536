// Stand-in for the host: the files of a multipart request.
package com.fenvoza.framework.ui.control;

import java.util.ArrayList;
import java.util.List;

import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;

public class UploadAction {
	private final List<FileItem> files;

	public UploadAction(List<FileItem> files) {
		this.files = files == null ? new ArrayList<FileItem>() : files;
	}

	public FileItem getFirstFile() {
		return files.isEmpty() ? null : files.get(0);
	}

	public List<FileItem> getAllFiles() {
		return files;
	}
}
