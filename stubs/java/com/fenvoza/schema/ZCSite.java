// Stand-in for the host: its table ZCSite.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCSite extends DAO<ZCSite> {
	public long getID() {
		return getLong("ID");
	}

	public void setID(long v) {
		set("ID", v);
	}

	public void setID(String v) {
		set("ID", v);
	}

	public String getName() {
		return getString("Name");
	}

	public void setName(String v) {
		set("Name", v);
	}

	public String getPath() {
		return getString("Path");
	}

	public void setPath(String v) {
		set("Path", v);
	}

	public String getURL() {
		return getString("URL");
	}

	public void setURL(String v) {
		set("URL", v);
	}
}
