// Stand-in for the host: reads template files.
package com.fenvoza.staticize.template;

import java.io.File;
import java.io.FileNotFoundException;

import com.fenvoza.framework.utility.FileUtil;

public class TemplateManager {
	public TemplateInstance find(String file) throws FileNotFoundException {
		if (!new File(file).isFile()) {
			throw new FileNotFoundException("Template not found: " + file);
		}
		return new TemplateInstance(FileUtil.readText(file));
	}
}
