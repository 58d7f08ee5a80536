// Stand-in for the host: a tool of the template editor.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ITemplateEditorTool extends IExtendItem {
	String getIcon();

	String getConfigURL();
}
