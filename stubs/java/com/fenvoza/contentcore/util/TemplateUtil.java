// Stand-in for the host: copies web-root files into a site, and runs the @Interactive template of its caller.
package com.fenvoza.contentcore.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.staticize.template.TemplateInstance;

public class TemplateUtil {
	/** Copies the web root's file to the platform root's siteFile when the web root has it. */
	public static void tryUpdateSiteFile(String webFile, String siteFile, long siteID, String platformID) {
		File from = new File(Config.getContextRealPath() + webFile);
		if (!from.isFile()) {
			return;
		}
		File to = new File(PublishPlatformUtil.getPublishPlatformRoot(siteID, platformID) + siteFile);
		try {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			LogUtil.warn("Copy of " + webFile + " failed: " + e.getMessage());
		}
	}

	/** Runs, with the context, the template named by the @Interactive of the nearest calling method that has one. */
	public static String executeInteractiveTemplate(AbstractExecuteContext context, TemplateWriter writer) {
		List<StackWalker.StackFrame> frames = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.walk(s -> s.collect(Collectors.toList()));
		for (StackWalker.StackFrame f : frames) {
			for (Method m : f.getDeclaringClass().getDeclaredMethods()) {
				Interactive a = m.getAnnotation(Interactive.class);
				if (a != null && m.getName().equals(f.getMethodName())) {
					try {
						TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(Config.getContextRealPath() + a.value());
						tpl.setContext(context);
						tpl.setWriter(writer);
						tpl.execute();
					} catch (IOException e) {
						LogUtil.warn(e.getMessage());
					}
					return writer.getResult();
				}
			}
		}
		return writer.getResult();
	}
}
