// The ZCSpecial table of the specials plug-in; its DDL is schema/special.sql.
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

/**
 * Maps one ZCSpecial row: each accessor reads or writes the column of the same name through the
 * inherited getLong, getString and set.
 */
public class ZCSpecial extends DAO<ZCSpecial> {
	public long getID() {
		return getLong("ID");
	}

	public void setID(long v) {
		set("ID", v);
	}

	/**
	 * The String overload hands the raw text to set, so any conversion to a number is left to that
	 * call.
	 */
	public void setID(String v) {
		set("ID", v);
	}

	public String getPath() {
		return getString("Path");
	}

	public void setPath(String v) {
		set("Path", v);
	}

	public String getFileName() {
		return getString("FileName");
	}

	public void setFileName(String v) {
		set("FileName", v);
	}

	public String getSchemaText() {
		return getString("SchemaText");
	}

	public void setSchemaText(String v) {
		set("SchemaText", v);
	}
}
