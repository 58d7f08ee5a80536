/*
 * Renders a special (topic) page to HTML from its schema text, parsed into a SpecialPage. Version
 * 2 pages are assembled from components and navigation styles; other versions are built from
 * layout and container blocks. In both cases the pieces are pushed into the execute context as
 * root variables and run through a fixed template under the context path (special_v1 or
 * special_v2). The context is kept in a field and can be read through getContext after rendering.
 * Shared script files are then placed in the site for the platform.
 */
package com.fenvoza.special.bl;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.special.SpecialTemplate;
import com.fenvoza.special.model.Component;
import com.fenvoza.special.model.ContainerBlock;
import com.fenvoza.special.model.LayoutBlock;
import com.fenvoza.special.model.SpecialPage;
import com.fenvoza.staticize.template.TemplateInstance;

public class SpecialGenerator {
    /**
     * Set by each getSpecialHtml call, so it holds the context of the latest render.
     */
    AbstractExecuteContext tc;

    public AbstractExecuteContext getContext() {
        return this.tc;
    }

    public String getSpecialHtml(long id, String schemaTxt, boolean preview, String platformID) {
        // Builds the context for special id on the given platform, in preview or publish mode, and
        // adds PlatformID before rendering.
        SpecialTemplate st = new SpecialTemplate();
        this.tc = st.getContext(id, platformID, preview);
        this.tc.addDataVariable("PlatformID", platformID);
        return getSpecialHtml(this.tc, schemaTxt);
    }

    public String getSpecialHtml(AbstractExecuteContext tc, String schemaText) {
        this.tc = tc;
        StringBuilder sb = new StringBuilder();
        StringBuilder sbFullColumn = new StringBuilder();
        // An empty schema argument falls back to the special's stored SchemaText; if that is also
        // empty, the result is an empty string and no scripts are placed.
        if (StringUtil.isEmpty(schemaText)) {
            schemaText = tc.eval("${Special.SchemaText}");
        }
        if (ObjectUtil.empty(schemaText)) {
            return "";
        }
        // Internal links are resolved before parsing, so the parsed page and the pageJson variable
        // carry the resolved URLs.
        schemaText = InternalURLUtil.dealZRL(schemaText, tc);
        TemplateWriter writer = new TemplateWriter();
        SpecialPage sp = new SpecialPage(schemaText);
        long siteID = tc.evalLong("Site.ID");
        String platformID = PublishPlatformUtil.getPlatformID(tc);
        if (sp.getVersion() != 2) {
            if ((sp.getLayoutBlocks() == null) || (sp.getLayoutBlocks().size() == 0)) {
                // Returning here also skips placing the three script files at the end.
                writer.close();
                return "";
            }
            for (LayoutBlock layout : sp.getLayoutBlocks().values()) {
                sb.append(layout.getHtml(tc));
            }
            String layoutHtml = sb.toString();
            layoutHtml = InternalURLUtil.dealZRL(layoutHtml, tc);

            
            sb = new StringBuilder();
            // Adds one stylesheet link per container block, pointing at
            // special/containers/<type>/index.css as resolved for this context; unlike nav
            // stylesheets, these files are not placed in the site first.
            for (ContainerBlock cb : sp.getContainerBlocks().values()) {
                String cssFile = "special/containers/" + cb.getContainerType() + "/index.css";
                cssFile = ResourceBL.getAbsoluteURL(cssFile, tc);
                sb.append("<link rel='stylesheet' type='text/css' href='" + cssFile + "' media='all' />");
            }
            String css = sb.toString();
            if (StringUtil.isNotEmpty(sp.getOptions().getTitle())) {
                tc.addRootVariable("title", sp.getOptions().getTitle());
            } else {
                // When the page has no title, the special's title (its content's Title) is used.
                tc.addRootVariable("title", tc.eval("Special.Title"));
            }
            tc.addRootVariable("contents", layoutHtml);
            tc.addRootVariable("css", css);
            tc.addRootVariable("InPageCSS", StringUtil.isNotEmpty(sp.getOptions().getInPageCSS()) ? sp.getOptions().getInPageCSS() : "");
            tc.addRootVariable("InPageJS", StringUtil.isNotEmpty(sp.getOptions().getInPageJS()) ? sp.getOptions().getInPageJS() : "");
            tc.addRootVariable("bodyCssText", sp.getOptions().getBodyCssText());
            tc.addRootVariable("pageCssText", sp.getOptions().getPageCssText());
            // A width of 0 falls back to 960.
            tc.addRootVariable("width", sp.getOptions().getWidth() == 0 ? "960" : String.valueOf(sp.getOptions().getWidth()));
            
            String file = Config.getContextRealPath() + "special/template/special_v1.template.html";
            try {
                TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);
                tpl.setContext(tc);
                tpl.setWriter(writer);
                tpl.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringBuilder csssb = new StringBuilder();
            String navTemplates = "";
            Mapx<String, String> navTypes = sp.getNavtypes();
            // Each nav style's stored template is HTML-decoded and appended to complates, and its
            // index.css is placed in the site before its link is added.
            for (String key : navTypes.keySet()) {
                navTemplates = navTemplates + StringUtil.htmlDecode(navTypes.getString(key));//模板
                String cssFile = "special/navs/" + key + "/index.css";
                TemplateUtil.tryUpdateSiteFile(cssFile, cssFile, siteID, platformID);
                cssFile = ResourceBL.getAbsoluteURL(cssFile, tc);
                csssb.append("<link rel='stylesheet' type='text/css' href='" + cssFile + "' media='all' />");
            }
            tc.addRootVariable("complates", navTemplates);
            if (sp.getComponents() != null) {
                for (Component component : sp.getComponents().values()) {
                    String html = component.getHtml(tc);
                    // FullColumn components go to fullColumns and all others to contents; the
                    // dealZRL pass below applies only to contents.
                    if ("FullColumn".equals(component.getComponentType())) {
                        sbFullColumn.append(html);
                    } else {
                        sb.append(html);
                    }
					if ("Border".equals(component.getComponentType())) {
						// 边框组件：引入对应栏目容器的样式
						String containerType = component.getModuleUrl();
						// The container type is the path segment after the first slash; for
						// example a module URL containers/blue/index.html gives blue.
						containerType = containerType.substring(containerType.indexOf("/") + 1);
						containerType = containerType.substring(0, containerType.indexOf("/"));
						String cssFile = "special/containers/" + containerType + "/index.css";
						cssFile = ResourceBL.getAbsoluteURL(cssFile, tc);
						csssb.append("<link rel='stylesheet' type='text/css' href='" + cssFile + "' media='all' />");
					}
                }
            }
            String layoutHtml = sb.toString();
            layoutHtml = InternalURLUtil.dealZRL(layoutHtml, tc);
            String css = csssb.toString();
            if (StringUtil.isNotEmpty(sp.getOptions().getTitle())) {
                tc.addRootVariable("title", sp.getOptions().getTitle());
            } else {
                tc.addRootVariable("title", tc.eval("Special.Title"));
            }
            tc.addRootVariable("contents", layoutHtml);
            tc.addRootVariable("css", css);
            tc.addRootVariable("InPageCSS", StringUtil.isNotEmpty(sp.getOptions().getInPageCSS()) ? sp.getOptions().getInPageCSS() : "");
            tc.addRootVariable("InPageJS", StringUtil.isNotEmpty(sp.getOptions().getInPageJS()) ? sp.getOptions().getInPageJS() : "");
            tc.addRootVariable("bodyCssText", sp.getOptions().getBodyCssText());
            tc.addRootVariable("pageCssText", sp.getOptions().getPageCssText());
            tc.addRootVariable("width", sp.getOptions().getWidth() == 0 ? "960" : String.valueOf(sp.getOptions().getWidth()));
            // The v2 template also receives the schema JSON itself, the page height and the
            // height-auto and nav flags reported by the parsed page.
            tc.addRootVariable("pageJson", schemaText);
            tc.addRootVariable("height", sp.getOptions().getHeight());
            tc.addRootVariable("hasHeightAuto", sp.isHasHeightAuto());
            tc.addRootVariable("hasNav", sp.isHasNav());
            tc.addRootVariable("fullColumns", sbFullColumn.toString());
            String file = Config.getContextRealPath() + "special/template/special_v2.template.html";
            try {
                TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);
                tpl.setContext(tc);
                tpl.setWriter(writer);
                tpl.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		// Runs for both page versions: framework/zcms_require.js is placed at js/zcms_require.js,
		// and the other two scripts keep their paths.
		TemplateUtil.tryUpdateSiteFile("framework/zcms_require.js", "js/zcms_require.js", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("special/nav.js", "special/nav.js", siteID, platformID);
		TemplateUtil.tryUpdateSiteFile("special/repaintForHeightAuto.js", "special/repaintForHeightAuto.js", siteID, platformID);
        return writer.getResult();
    }
}
