// Stand-in for the host: resource IDs, names and files, and URLs under the context's Prefix.
package com.fenvoza.contentcore.resource;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvoza.contentcore.code.CatalogResourceTypeCode;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCResources;

public class ResourceBL {
	private static final Pattern RELATIVE = Pattern.compile("(\\s(?:src|href)\\s*=\\s*[\"'])(?![a-zA-Z][\\w+.-]*:|/|#|\\$\\{)");

	public static long getResourcesMaxID() {
		return NoUtil.getMaxID("ResourceID");
	}

	public static String generateResourceFileName(ZCResources r) {
		return String.valueOf(r.getID());
	}

	/** a path relative to the site made absolute with the context's Prefix; absolute URLs stay */
	public static String getAbsoluteURL(String path, AbstractExecuteContext context) {
		if (path == null || path.startsWith("/") || path.matches("^[a-zA-Z][\\w+.-]*:.*")) {
			return path;
		}
		return context.eval("Prefix") + path;
	}

	/** Makes each relative src and href of the page absolute with the context's Prefix. */
	public static String dealPath(String html, AbstractExecuteContext context) {
		if (html == null) {
			return null;
		}
		return RELATIVE.matcher(html).replaceAll("$1" + Matcher.quoteReplacement(context.eval("Prefix")));
	}

	/** Writes the uploaded file to the resource's place, and an image's thumbnail beside it. */
	public static void addResourceFile(FileItem fi, ZCResources r) {
		String path = ResourceUtil.getResourceAbsolutePath(r);
		try {
			fi.write(new File(path));
			if (CatalogResourceTypeCode.isImage(r.getResourceType())) {
				ZImageUtil.saveThumbnail(path);
			}
		} catch (Exception e) {
			LogUtil.warn("Resource file " + path + " not written: " + e.getMessage());
		}
	}

	public static void delResourceFile(ZCResources r) {
		String path = ResourceUtil.getResourceAbsolutePath(r);
		new File(path).delete();
		new File(ZImageUtil.getThumbnailPath(path, 120, 120)).delete();
	}
}
