/*
 * Caches, per site, the container (border) styles found as subfolders of the site's
 * special/containers folder. Each folder's index.html body becomes a template with ${Title},
 * ${More} and ${Content} slots, kept with its index.css and localized names. The static map is
 * keyed by site ID, and loadAllContainer fills a site's entry only while it is missing or null.
 * Both getters call it first, so a lookup for an unloaded site triggers the scan. Passing
 * reload=true clears a site's entry, so the next load rescans the disk.
 */
package com.fenvoza.special.bl;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.PropertiesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ContainerTypeBL {
    public static final String CONTAINERPATH = "special/containers";
    /**
     * Maps site ID to a map of container folder name to container type; a null or missing value
     * means the site still has to be scanned.
     */
    private static Mapx<Long, Mapx<String, ContainerType>> map = new Mapx(5);
    /**
     * Serializes scans; it is taken only after the unlocked null check on the site's entry.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * 返回预览栏目容器的模板目录
     * 
     * @param siteID
     * @return
     */
    public static String getPreviewContainerPath(long siteID) {
        // Differs from the physical path only in its prefix (SiteBL's preview prefix instead of
        // the site root); both end in special/containers with a trailing slash.
        return SiteBL.getPreviewPrefix(siteID) + CONTAINERPATH + "/";
    }

    /**
     * 返回物理栏目容器的模板目录
     * 
     * @param siteID
     * @return
     */
    public static String getPhysicalContainerPath(long siteID) {
        return SiteUtil.getSiteRoot(siteID) + CONTAINERPATH + "/";
    }

    /**
     * 加载指定站点下所有的栏目模板
     * 
     * @param siteID
     */
    public static void loadAllContainer(long siteID) {
        // The site's entry is stored once its folder is scanned. A site without
        // special/containers caches an empty map until the next reload. The early return
        // still releases the lock through finally.
        Mapx<String, ContainerType> containers = map.get(siteID);
        if (containers == null) {
            lock.lock();
            try {
                containers = new Mapx();
                File containerDir = new File(SiteUtil.getSiteRoot(siteID) + CONTAINERPATH);
                if (!containerDir.exists()) {
                    map.put(siteID, containers);
                    return;
                }
                List<ContainerType> list = new ArrayList();
                // Only subfolders holding an index.html become container types, and the folder
                // name becomes the ID; loose files are ignored.
                for (File f : containerDir.listFiles()) {
                    if (f.isDirectory()) {
                        File indexFile = new File(f, "index.html");
                        if (indexFile.exists()) {
                            Mapx<String, String> properties = readAllProperties(f);
                            // Name is built as an @Lang block with one lang=value line per Name.*
                            // property; for example Name.en=Blue Box yields the line en=Blue Box,
                            // the text after the five-character prefix "Name." being the language.
                            StringBuilder sb = new StringBuilder();
                            sb.append("@Lang\n");
                            for (String k : properties.keySet()) {
                                if (k.startsWith("Name.")) {
                                    String lang = k.substring(5);
                                    sb.append(lang + "=" + properties.get(k) + "\n");
                                }
                            }
                            String html = FileUtil.readText(indexFile);
                            ContainerType ct = new ContainerType();
                            ct.ID = f.getName();
                            ct.Name = sb.toString();
                            // Order is kept as text and defaults to 999 when the properties omit
                            // it.
                            ct.Order = properties.getString("Order");
                            if (ct.Order == null) {
                                ct.Order = "999";
                            }
                            // A file without <body> is skipped entirely and never reaches the
                            // list. Otherwise only the text between <body> and </body> is kept,
                            // and each marked section is cut out with its markers and replaced by
                            // a placeholder; for example <h3><!--title-->News<!--/title--></h3>
                            // becomes <h3>${Title}</h3>.
                            if (html.indexOf("<body>") >= 0) {
                                String tpl = html.substring(html.indexOf("<body>") + "<body>".length(), html.indexOf("</body>"));
                                if (tpl.indexOf("<!--title-->") >= 0) {
                                    tpl = tpl.substring(0, tpl.indexOf("<!--title-->")) + "${Title}" + tpl.substring(tpl.indexOf("<!--/title-->") + "<!--/title-->".length());
                                }
                                if (tpl.indexOf("<!--more-->") >= 0) {
                                    tpl = tpl.substring(0, tpl.indexOf("<!--more-->")) + "${More}" + tpl.substring(tpl.indexOf("<!--/more-->") + "<!--/more-->".length());
                                }
                                // The content section becomes ${Content}, which ContainerBlock fills.
                                if (tpl.indexOf("<!--content-->") >= 0) {
                                    tpl = tpl.substring(0, tpl.indexOf("<!--content-->")) + "${Content}" + tpl.substring(tpl.indexOf("<!--/content-->") + "<!--/content-->".length());
                                }
                                ct.Template = tpl;
                                // CSS stays null when the folder has no index.css.
                                File cssFile = new File(f, "index.css");
                                if (cssFile.exists()) {
                                    ct.CSS = FileUtil.readText(cssFile);
                                }
                            } else {
                                continue;
                            }
                            list.add(ct);
                        }
                    }
                }
                // Order values are compared as strings, so "100" sorts before "20".
                list = ObjectUtil.sort(list, new Comparator<ContainerType>() {
                    @Override
                    public int compare(ContainerType ct1, ContainerType ct2) {
                        return ct1.Order.compareTo(ct2.Order);
                    }
                });
                for (ContainerType ct : list) {
                    containers.put(ct.ID, ct);
                }
                map.put(siteID, containers);
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Merges every .properties file in the folder into one map; when two files share a key, the
     * file read later wins, and File.listFiles gives no fixed order. A file that fails to read is
     * printed to stderr and skipped, and its stream is closed in every case.
     */
    private static Mapx<String, String> readAllProperties(File dir) {
        Mapx<String, String> all = new Mapx();
        for (File f : dir.listFiles()) {
            if (f.getName().endsWith(".properties")) {
                InputStream is = null;
                try {
                    is = new FileInputStream(f);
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
        }
        return all;
    }

    /**
     * Returns null when the container ID is unknown for the site.
     */
    public static ContainerType getContainerType(long siteID, String containerID) {
        loadAllContainer(siteID);
        Mapx<String, ContainerType> containers = map.get(siteID);
        if (containers != null) {
            return containers.get(containerID);
        }
        return null;
    }

    public static Collection<ContainerType> getAllContainerType(long siteID, boolean reload) {
        if (reload) {
            // Storing null makes loadAllContainer's null check pass, forcing a rescan of the
            // folder on the call below.
            map.put(siteID, null);
        }
        return getAllContainerType(siteID);
    }

    public static Collection<ContainerType> getAllContainerType(long siteID) {
        loadAllContainer(siteID);
        Mapx<String, ContainerType> containers = map.get(siteID);
        return containers.values();
    }

    public static class ContainerType {
        public String ID;
        public String Name;
        public String Template;
        public String CSS;
        public String Order;
    }
}
