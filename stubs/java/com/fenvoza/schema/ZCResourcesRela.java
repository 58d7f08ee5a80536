// Stand-in for the host: its table ZCResourcesRela.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;
import java.util.Date;

public class ZCResourcesRela extends DAO<ZCResourcesRela> {
	public long getContentID() {
		return getLong("ContentID");
	}

	public void setContentID(long v) {
		set("ContentID", v);
	}

	public void setContentID(String v) {
		set("ContentID", v);
	}

	public String getContentType() {
		return getString("ContentType");
	}

	public void setContentType(String v) {
		set("ContentType", v);
	}

	public long getResourceID() {
		return getLong("ResourceID");
	}

	public void setResourceID(long v) {
		set("ResourceID", v);
	}

	public void setResourceID(String v) {
		set("ResourceID", v);
	}

	public Date getAddTime() {
		return getDate("AddTime");
	}

	public void setAddTime(Date v) {
		set("AddTime", v);
	}

	public String getAddUser() {
		return getString("AddUser");
	}

	public void setAddUser(String v) {
		set("AddUser", v);
	}
}
