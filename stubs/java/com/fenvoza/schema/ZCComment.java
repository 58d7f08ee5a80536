// Stand-in for the host: its table ZCComment.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;
import java.util.Date;

public class ZCComment extends DAO<ZCComment> {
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

	public long getCatalogID() {
		return getLong("CatalogID");
	}

	public void setCatalogID(long v) {
		set("CatalogID", v);
	}

	public void setCatalogID(String v) {
		set("CatalogID", v);
	}

	public String getContent() {
		return getString("Content");
	}

	public void setContent(String v) {
		set("Content", v);
	}

	public Date getAddTime() {
		return getDate("AddTime");
	}

	public void setAddTime(Date v) {
		set("AddTime", v);
	}
}
