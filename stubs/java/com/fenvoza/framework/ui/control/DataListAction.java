// Stand-in for the host: a data list bound by a UI method.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.ui.tag.ListAction;

public class DataListAction extends ListAction {
	public DataListAction(int pageSize, int pageIndex) {
		super(pageSize, pageIndex);
	}
}
