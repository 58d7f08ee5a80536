// Stand-in for the host: one row of a DataTable; column names are matched without case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Mapx;

public class DataRow {
	final DataTable table;
	Object[] values;

	DataRow(DataTable table, Object[] values) {
		this.table = table;
		this.values = values;
	}

	public Object get(String column) {
		int i = table.indexOf(column);
		return i < 0 ? null : values[i];
	}

	public Object get(int i) {
		return values[i];
	}

	public String getString(String column) {
		Object v = get(column);
		return v == null ? "" : String.valueOf(v);
	}

	public long getLong(String column) {
		return Mapx.toLong(get(column));
	}

	public int getInt(String column) {
		return (int) getLong(column);
	}

	public void set(String column, Object value) {
		int i = table.indexOf(column);
		if (i < 0) {
			table.insertColumn(column);
			i = table.indexOf(column);
		}
		values[i] = value;
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (int i = 0; i < table.columns.size(); i++) {
			map.put(table.columns.get(i), values[i]);
		}
		return map;
	}
}
