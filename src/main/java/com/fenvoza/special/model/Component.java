/*
 * Renders one page component as five nested wrapper divs whose inline CSS comes from a
 * StyleForServer, then fills the innermost div according to the component type. A "Border"
 * component looks up the current site's container-type template and fills its Title and More
 * placeholders. A "Content" component with a positive data id is rendered by a content block type,
 * or else by a web widget template run against the shared execute context. styleForServer must be
 * set before getHtml is called. A "#style#" marker in the outer class attribute is replaced at the
 * very end, so the class suffix can be chosen after the body is built.
 */
package com.fenvoza.special.model;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.StringFormat;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.special.IContentBlockType;
import com.fenvoza.special.IWebWidgetContentType;
import com.fenvoza.special.bl.ContainerTypeBL;
import com.fenvoza.special.service.ContentBlockTypeService;
import com.fenvoza.special.service.WebWidgetContentTypeService;
import com.fenvoza.staticize.template.TemplateInstance;

/**
 * 模型：组件
 */
public class Component {
	private String id;//元素id
	private String componentType;//组件类型，如‘Content'、‘Border’、‘Nav’
	private boolean showMore;//是否显示更多
	private String moreUrl;//更多的url
	private String moduleUrl;//调用的模版的路径
	private String title;
	private Nav nav;//导航
	private long dataID;//数据id
	private String content;//内容
	/**
	 * Exposed to content block types as the "extendData" context variable when a Content component
	 * is rendered.
	 */
	private Mapx<String, Object> extendData;//扩展数据
	private String type;//类型
	private String className;
	/**
	 * Supplies the inline CSS for the four outer wrapper divs and decides whether the height div
	 * is auto or 100%; getHtml reads it without a null check.
	 */
	private StyleForServer styleForServer; //用到了StyleForServer类中的值
	private Mapx<String, Object> data; 
	
	public Mapx<String, Object> getExtendData() {
		return extendData;
	}
	public void setExtendData(Mapx<String, Object> extendData) {
		this.extendData = extendData;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getComponentType() {
		return componentType;
	}
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}
	public boolean isShowMore() {
		return showMore;
	}
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
	public String getMoreUrl() {
		return moreUrl;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
	public String getModuleUrl() {
		return moduleUrl;
	}
	public void setModuleUrl(String moduleUrl) {
		this.moduleUrl = moduleUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Nav getNav() {
		return nav;
	}
	public void setNav(Nav nav) {
		this.nav = nav;
	}
	public long getDataID() {
		return dataID;
	}
	/**
	 * Takes an int, which is widened into the long field.
	 */
	public void setDataID(int dataID) {
		this.dataID = dataID;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	
	public StyleForServer getStyleForServer() {
		return styleForServer;
	}
	public void setStyleForServer(StyleForServer styleForServer) {
		this.styleForServer = styleForServer;
	}
	
	
	public Mapx<String, Object> getData() {
		return data;
	}
	public void setData(Mapx<String, Object> data) {
		this.data = data;
	}
	/**
	 * Builds the markup in two buffers: sb holds the wrappers and any Border template, and
	 * sbcontent holds the Content body, which is joined in just before the closing tags.
	 */
	public String getHtml(AbstractExecuteContext context) {
		StringBuilder sb = new StringBuilder();
		StringBuilder sbcontent = new StringBuilder();
		String styleClass="";
		// The "#style#" marker stays in the string until the final replace, where it becomes "
		// htmlBlock" or nothing.
		sb.append("<div class=\"componentWrapper#style#\" id=\""+getId()+"\" ");
		sb.append("style=\""+this.styleForServer.getCssTextForComponentWrapper()+"\">");
		sb.append("<div class=\"wrapperBorder\" style=\""+this.styleForServer.getCssTextForWrapperBorder()+"\">");
		sb.append("<div class=\"wrapperPadding\" style=\""+this.styleForServer.getCssTextForWrapperPadding()+"\">");
		sb.append("<div class=\"wrapperContent\" id=\""+getId()+"_contentWrapper\" style=\""+this.styleForServer.getCssTextForWrapperContent()+"\">");
		// Auto height lets the component grow with its content; otherwise the inner div fills the
		// fixed height set by the wrapper CSS.
		if(this.styleForServer.isHeightAuto()){
			sb.append("<div id=\""+getId()+"_content4height\" style=\"width:100%;height:auto;\">");
		}else{
			sb.append("<div id=\""+getId()+"_content4height\" style=\"width:100%;height:100%;\">");
		}
		if(("Nav").equals(this.getComponentType())){
			//做导航
		}
		if(("Border").equals(this.getComponentType())){
			String title = this.getTitle();
			String url = this.getMoreUrl();
			Mapx<String, String> map = new Mapx<String, String>();
			map.put("Title", title);
			if(this.isShowMore()){
				if(StringUtil.isEmpty(url)){
					url = "#;";
				}
				StringFormat sf = new StringFormat("<a href=\"?\">"+Lang.get("Special.MoreLink")+"&gt;&gt;</a>",
						new Object[]{url});
				map.put("More", sf.toString());
			}else{
				map.put("More", "");
			}
			// The container type is the second slash-separated segment of the module url. For
			// example, "special/box/tpl.html" gives "box". A url with fewer than two slashes makes
			// the second substring throw.
			String containerType = this.getModuleUrl();
			containerType = containerType.substring(containerType.indexOf("/") + 1);
			containerType = containerType.substring(0, containerType.indexOf("/"));
			ContainerTypeBL.ContainerType ct = ContainerTypeBL.getContainerType(context.evalLong("Site.ID"), containerType);
			// When the site has no such container type, a Border component contributes no template
			// markup.
			if (ct != null) {
				sb.append(HtmlUtil.replacePlaceHolder(ct.Template, map, true));
			}
		}
		
		// Content rendering is skipped when dataID is zero or negative, which leaves the inner div
		// empty.
		if(("Content").equals(this.getComponentType()) && this.getDataID()>0){
			String type = this.getType();
			long dataID = this.getDataID();
			IContentBlockType cbt = ContentBlockTypeService.getInstance().get(type);
			if(cbt != null){
				// Content is HTML-decoded before it is put into the context, and is added only
				// when it is non-null.
				if(StringUtil.isNotNull(content)){
					context.addDataVariable("Content", StringUtil.htmlDecode(content));
				}
				context.addDataVariable("extendData", extendData);
				String html = cbt.getHtml(dataID, context);
				if(StringUtil.isNotEmpty(html)){
					sbcontent.append(html);
				}
				// A content block type with extend item id "HtmlContentBlock" turns the outer
				// class into "componentWrapper htmlBlock".
				if("HtmlContentBlock".equals(cbt.getExtendItemID())){
					styleClass=" htmlBlock";
				}
			}			
			
			
			else{
				// Web widget types are tried only when no content block type matches the type
				// string.
				IWebWidgetContentType wct = WebWidgetContentTypeService.getInstance().get(type);
				if(wct != null){
					context.addDataVariable("Content", StringUtil.htmlDecode(content));
					context.addDataVariable("DataID", dataID);
					// The template file path is the context's real path joined directly with the
					// widget's template path.
					String file = Config.getContextRealPath() + wct.getTemplate();
					TemplateWriter writer = new TemplateWriter();
					try {
						TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);						
						tpl.setContext(context);
						tpl.setWriter(writer);
						tpl.execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
					String html = writer.getResult();
					sbcontent.append(html);
				} 
			}
		}
		sb.append(sbcontent.toString());
		// Together these five closing tags match the five divs opened at the top, in reverse
		// order.
		sb.append("</div></div></div>");
		sb.append("</div></div>");
		String ret = sb.toString();
		ret = ret.replace("#style#", styleClass);
		return ret;
		
	}
}
