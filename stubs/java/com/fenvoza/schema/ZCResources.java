// Stand-in for the host: its table ZCResources.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;
import java.util.Date;

public class ZCResources extends DAO<ZCResources> {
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

	public String getCatalogInnerCode() {
		return getString("CatalogInnerCode");
	}

	public void setCatalogInnerCode(String v) {
		set("CatalogInnerCode", v);
	}

	public String getResourceType() {
		return getString("ResourceType");
	}

	public void setResourceType(String v) {
		set("ResourceType", v);
	}

	public String getName() {
		return getString("Name");
	}

	public void setName(String v) {
		set("Name", v);
	}

	public String getOldName() {
		return getString("OldName");
	}

	public void setOldName(String v) {
		set("OldName", v);
	}

	public String getPath() {
		return getString("Path");
	}

	public void setPath(String v) {
		set("Path", v);
	}

	public String getSuffix() {
		return getString("Suffix");
	}

	public void setSuffix(String v) {
		set("Suffix", v);
	}

	public long getFileSize() {
		return getLong("FileSize");
	}

	public void setFileSize(long v) {
		set("FileSize", v);
	}

	public void setFileSize(String v) {
		set("FileSize", v);
	}

	public String getLogoFile() {
		return getString("LogoFile");
	}

	public void setLogoFile(String v) {
		set("LogoFile", v);
	}

	public String getSourceURL() {
		return getString("SourceURL");
	}

	public void setSourceURL(String v) {
		set("SourceURL", v);
	}

	public String getConfigProps() {
		return getString("ConfigProps");
	}

	public void setConfigProps(String v) {
		set("ConfigProps", v);
	}

	public String getInfo() {
		return getString("Info");
	}

	public void setInfo(String v) {
		set("Info", v);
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

	public Date getModifyTime() {
		return getDate("ModifyTime");
	}

	public void setModifyTime(Date v) {
		set("ModifyTime", v);
	}

	public String getModifyUser() {
		return getString("ModifyUser");
	}

	public void setModifyUser(String v) {
		set("ModifyUser", v);
	}
}
