/*
 * Registers a template-editor tool for special-topic lists with the ID "SpecialList", a localized
 * name key, a toolbar icon and a configuration page; every method returns a constant.
 */
package com.fenvoza.special.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

/**
 * 专题模板编辑器工具
 */
public class SpecialTemplateEditorTool implements ITemplateEditorTool
{
	public static final String ID = "SpecialList"; //专题列表

	public String getExtendItemID()
	{
		return ID;
	}

	public String getExtendItemName()
	{
		return "@{Contentcore.SpecialList}";
	}

	public String getIcon()
	{
		return "special/templateeditor/specialList.gif";
	}

	public String getConfigURL()
	{
		return "special/templateeditor/specialList.zhtml";
	}
}
