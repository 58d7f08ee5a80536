// Stand-in for the host: its table ZCImagePlayer.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCImagePlayer extends DAO<ZCImagePlayer> {
	public long getID() {
		return getLong("ID");
	}

	public void setID(long v) {
		set("ID", v);
	}

	public void setID(String v) {
		set("ID", v);
	}

	public long getSiteID() {
		return getLong("SiteID");
	}

	public void setSiteID(long v) {
		set("SiteID", v);
	}

	public void setSiteID(String v) {
		set("SiteID", v);
	}

	public String getName() {
		return getString("Name");
	}

	public void setName(String v) {
		set("Name", v);
	}

	public String getCode() {
		return getString("Code");
	}

	public void setCode(String v) {
		set("Code", v);
	}
}
