// Stand-in for the host: its table ZCVote.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCVote extends DAO<ZCVote> {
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

	public String getTitle() {
		return getString("Title");
	}

	public void setTitle(String v) {
		set("Title", v);
	}
}
