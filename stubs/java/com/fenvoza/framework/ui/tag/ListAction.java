// Stand-in for the host: a list bound by a UI method, built from the request's PageSize and PageIndex.
package com.fenvoza.framework.ui.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.IPageEnableAction;

public class ListAction implements IPageEnableAction {
	private final int pageSize;
	private final int pageIndex;
	private int total = -1;
	private DataTable data;

	public ListAction(int pageSize, int pageIndex) {
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setTotal(Q q) {
		total = q.getCount();
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** the total set, else the bound rows' count */
	public int getTotal() {
		return total >= 0 ? total : data == null ? 0 : data.getRowCount();
	}

	public void bindData(DataTable dt) {
		data = dt;
	}

	public DataTable getData() {
		return data;
	}
}
