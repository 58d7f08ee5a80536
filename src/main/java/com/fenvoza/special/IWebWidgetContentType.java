package com.fenvoza.special;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * Extension point for a web widget type. Instead of rendering HTML itself, it supplies a template
 * through getTemplate.
 */
public interface IWebWidgetContentType extends IExtendItem {

	/**
	 * 获取标志图片
	 * 
	 * @return
	 */
	public String getLogoFile();

	/**
	 * 获取编辑页面的URL
	 * 
	 * @return
	 */
	public String getEditURL();

	/**
	 * 获取扩展项的名称
	 * 
	 * @return
	 */
	public String getExtendItemName();

	/**
	 * 获取内容块的显示宽度
	 * 
	 * @return
	 */
	public String getWidth();

	/**
	 * 获取内容块的显示高度
	 * 
	 * @return
	 */
	public String getHeight();

	/***
	 * 返回组件的模板
	 * 
	 * @return
	 */
	public String getTemplate();

}
