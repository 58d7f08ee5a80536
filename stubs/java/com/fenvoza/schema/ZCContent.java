// Stand-in for the host: its table ZCContent.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;
import java.util.Date;

public class ZCContent extends DAO<ZCContent> {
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

	public String getContentTypeID() {
		return getString("ContentTypeID");
	}

	public void setContentTypeID(String v) {
		set("ContentTypeID", v);
	}

	public String getTitle() {
		return getString("Title");
	}

	public void setTitle(String v) {
		set("Title", v);
	}

	public long getStatus() {
		return getLong("Status");
	}

	public void setStatus(long v) {
		set("Status", v);
	}

	public void setStatus(String v) {
		set("Status", v);
	}

	public String getStaticFileName() {
		return getString("StaticFileName");
	}

	public void setStaticFileName(String v) {
		set("StaticFileName", v);
	}

	public String getLinkFlag() {
		return getString("LinkFlag");
	}

	public void setLinkFlag(String v) {
		set("LinkFlag", v);
	}

	public String getRedirectURL() {
		return getString("RedirectURL");
	}

	public void setRedirectURL(String v) {
		set("RedirectURL", v);
	}

	public long getCopyType() {
		return getLong("CopyType");
	}

	public void setCopyType(long v) {
		set("CopyType", v);
	}

	public void setCopyType(String v) {
		set("CopyType", v);
	}

	public String getLogoFile() {
		return getString("LogoFile");
	}

	public void setLogoFile(String v) {
		set("LogoFile", v);
	}

	public Date getPublishDate() {
		return getDate("PublishDate");
	}

	public void setPublishDate(Date v) {
		set("PublishDate", v);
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
