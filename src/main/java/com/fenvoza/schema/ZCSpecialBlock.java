// The ZCSpecialBlock table of the specials plug-in; its DDL is schema/special.sql.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;
import java.util.Date;

/**
 * Maps one ZCSpecialBlock row with accessors named after its columns; WidgetContentBlock fills it
 * by ID and passes its values to a ZCBlock for rendering.
 */
public class ZCSpecialBlock extends DAO<ZCSpecialBlock> {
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

	/**
	 * Ties the block to its special; the designer tests save every block with SpecialID 1 and
	 * CatalogID 10.
	 */
	public long getSpecialID() {
		return getLong("SpecialID");
	}

	public void setSpecialID(long v) {
		set("SpecialID", v);
	}

	public void setSpecialID(String v) {
		set("SpecialID", v);
	}

	/**
	 * In the designer tests, a new block gets Code and Name "Special" followed by its own ID.
	 */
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

	/**
	 * In the designer tests, a Manual block saved with empty content still gets a template here
	 * that starts with a cms:blockrow tag.
	 */
	public String getTemplateContent() {
		return getString("TemplateContent");
	}

	public void setTemplateContent(String v) {
		set("TemplateContent", v);
	}

	/**
	 * The tests expect Draft for a new block. When Published or ToPublish is requested, Editing is
	 * stored instead, while Draft is kept as sent.
	 */
	public String getStatus() {
		return getString("Status");
	}

	public void setStatus(String v) {
		set("Status", v);
	}

	public Date getAddTime() {
		return getDate("AddTime");
	}

	/**
	 * Dates are read with getDate and written with set as java.util.Date values.
	 */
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
