// The ZCSpecialSchema table of the specials plug-in; its DDL is schema/special.sql.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;
import java.util.Date;

/**
 * Maps one ZCSpecialSchema row with accessors named after its columns, in the same way as
 * ZCSpecial and ZCSpecialBlock. Numbers go through getLong, text through getString and dates
 * through getDate, and every write goes through the inherited set.
 */
public class ZCSpecialSchema extends DAO<ZCSpecialSchema> {
	public long getID() {
		return getLong("ID");
	}

	public void setID(long v) {
		set("ID", v);
	}

	/**
	 * As in the other row classes, the String overload passes the text to set unconverted.
	 */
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

	public String getName() {
		return getString("Name");
	}

	public void setName(String v) {
		set("Name", v);
	}

	public String getLogoFile() {
		return getString("LogoFile");
	}

	public void setLogoFile(String v) {
		set("LogoFile", v);
	}

	public String getSchemaText() {
		return getString("SchemaText");
	}

	public void setSchemaText(String v) {
		set("SchemaText", v);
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
