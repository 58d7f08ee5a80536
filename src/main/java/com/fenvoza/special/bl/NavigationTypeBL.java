/*
 * Loads, once per process, the navigation-bar styles shipped as UI resources under special/navs.
 * Each style folder's index.html body becomes a template with ${Title}, ${More} and ${Content}
 * slots, kept with its stylesheet and localized names. Unlike containers, one map serves all sites
 * and nothing resets it. getAllNavigationType triggers the load and returns the cached values.
 */
package com.fenvoza.special.bl;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.PropertiesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 导航条样式
 * 
 */
public class NavigationTypeBL {
	/**
	 * Assigned only after it is fully built; because it is volatile, a reader of the unlocked
	 * check sees either null or the finished map.
	 */
	private static volatile Mapx<String, NavigationType> map = null;
	private static Lock lock = new ReentrantLock();

	/**
	 * 加载所有的导航条样式，如果已经加载过了，则不会执行
	 */
	public static void loadAllNavigation() {
		if (map == null) {
			lock.lock();
			try {
				// Second check under the lock, so threads that waited while another thread loaded
				// do not rescan.
				if (map == null) {
					Mapx<String, NavigationType> loaded = new Mapx<String, NavigationType>();
					List<NavigationType> list = new ArrayList<NavigationType>();
					UIResourceFile parent = new UIResourceFile("special/navs");
					for (UIResourceFile f : parent.listFiles()) {
						// A folder counts as a style only if it has index.html, and its name
						// becomes the ID.
						if (f.isDirectory() && new UIResourceFile(f.getFullPath() + "/index.html").exists()) {
							Mapx<String, String> properties = readAllProperties(f);
							StringBuilder sb = new StringBuilder();
							sb.append("@Lang\n");
							for (String k : properties.keySet()) {
								if (k.startsWith("Name.")) {
									String lang = k.substring(5);
									sb.append(lang + "=" + properties.get(k) + "\n");
								}
							}
							String html = new UIResourceFile(f.getFullPath() + "/index.html").readText();
							NavigationType ct = new NavigationType();
							ct.ID = f.getName();
							ct.Name = sb.toString();
							// Order defaults to the text 999 and is compared as a string below, so
							// "100" sorts before "20".
							ct.Order = properties.getString("Order");
							if (ct.Order == null) {
								ct.Order = "999";
							}
							// Styles whose index.html lacks <body> are left out. Otherwise each
							// marker pair with its contents is replaced by a placeholder; for
							// example <!--more-->...<!--/more--> becomes ${More}.
							if (html.indexOf("<body>") >= 0) {
								String tpl = html.substring(html.indexOf("<body>") + "<body>".length(), html.indexOf("</body>"));
								if (tpl.indexOf("<!--title-->") >= 0) {
									tpl = tpl.substring(0, tpl.indexOf("<!--title-->")) + "${Title}" + tpl.substring(tpl.indexOf("<!--/title-->") + "<!--/title-->".length());
								}
								if (tpl.indexOf("<!--more-->") >= 0) {
									tpl = tpl.substring(0, tpl.indexOf("<!--more-->")) + "${More}" + tpl.substring(tpl.indexOf("<!--/more-->") + "<!--/more-->".length());
								}
								if (tpl.indexOf("<!--content-->") >= 0) {
									// As in container templates, the content section becomes
									// ${Content}.
									tpl = tpl.substring(0, tpl.indexOf("<!--content-->")) + "${Content}" + tpl.substring(tpl.indexOf("<!--/content-->") + "<!--/content-->".length());
								}
								ct.Template = tpl;
								if (new UIResourceFile(f.getFullPath() + "/index.css").exists()) {
									ct.CSS = new UIResourceFile(f.getFullPath() + "/index.css").readText();
								}
								list.add(ct);
							} else {
								continue;
							}
						}
					}
					list = ObjectUtil.sort(list, new Comparator<NavigationType>() {
						@Override
						public int compare(NavigationType ct1, NavigationType ct2) {

							return ct1.Order.compareTo(ct2.Order);

						}
					});
					for (NavigationType ct : list) {
						loaded.put(ct.ID, ct);
					}
					map = loaded;
				}
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Uses the same merge as container properties, read through UI resource streams: keys from
	 * later files override earlier ones, and unreadable files are printed and skipped.
	 */
	private static Mapx<String, String> readAllProperties(UIResourceFile dir) {
		Mapx<String, String> all = new Mapx<String, String>();
		for (UIResourceFile f : dir.listFiles()) {
			if (!f.getName().endsWith(".properties")) {
				continue;
			}
			InputStream is = null;
			try {
				is = f.toStream();
				Mapx<String, String> map = PropertiesUtil.read(is);
				all.putAll(map);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return all;
	}

	/**
	 * 获取所有可用的导航条样式列表
	 * 
	 * @return
	 */
	public static Collection<NavigationType> getAllNavigationType() {
		loadAllNavigation();
		return map.values();
	}

	public static class NavigationType {
		public String ID;
		public String Name;
		public String Template;
		public String CSS;
		public String Order;
	}
}
