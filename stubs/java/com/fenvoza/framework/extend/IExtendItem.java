// Stand-in for the host: an item that joins an extend service.
package com.fenvoza.framework.extend;

public interface IExtendItem {
	String getExtendItemID();

	String getExtendItemName();
}
