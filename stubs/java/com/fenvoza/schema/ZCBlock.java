// Stand-in for the host: its table ZCBlock.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCBlock extends DAO<ZCBlock> {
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

	public String getCode() {
		return getString("Code");
	}

	public void setCode(String v) {
		set("Code", v);
	}

	public String getName() {
		return getString("Name");
	}

	public void setName(String v) {
		set("Name", v);
	}

	public String getType() {
		return getString("Type");
	}

	public void setType(String v) {
		set("Type", v);
	}

	public String getPath() {
		return getString("Path");
	}

	public void setPath(String v) {
		set("Path", v);
	}

	public String getContent() {
		return getString("Content");
	}

	public void setContent(String v) {
		set("Content", v);
	}

	public String getTemplateContent() {
		return getString("TemplateContent");
	}

	public void setTemplateContent(String v) {
		set("TemplateContent", v);
	}

	public String getStatus() {
		return getString("Status");
	}

	public void setStatus(String v) {
		set("Status", v);
	}
}
