package com.fenvoza.special;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;

/**
 * Extension point for a content block type. getHtml renders one block for the content whose ID is
 * passed, and isShow filters the type list by the caller's privilege.
 */
public interface IContentBlockType extends IExtendItem {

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
	 * 返回内容块的HTML代码
	 * 
	 * @param contentID
	 * @param context
	 * @return
	 */
	public String getHtml(long contentID, AbstractExecuteContext context);

	/***
	 * 判断是否显示在内容块类型中
	 * 
	 * @param priv
	 * @return
	 */
	public boolean isShow(Privilege priv);

	/***
	 * 是否有专题模板内容块功能
	 * 
	 * @return
	 */
	public boolean hasSpecialBlock();
}
