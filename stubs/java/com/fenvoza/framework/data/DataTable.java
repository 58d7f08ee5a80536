// Stand-in for the host: a table of rows with named columns.
package com.fenvoza.framework.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.fenvoza.framework.collection.Mapx;

public class DataTable implements Iterable<DataRow> {
	final List<String> columns = new ArrayList<String>();
	final List<DataRow> rows = new ArrayList<DataRow>();

	public int indexOf(String column) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(column)) {
				return i;
			}
		}
		return -1;
	}

	public List<String> getColumnNames() {
		return columns;
	}

	public boolean containsColumn(String column) {
		return indexOf(column) >= 0;
	}

	public void insertColumn(String column) {
		insertColumn(column, (Object) null);
	}

	/** Adds a column holding the same value in every row, or one value a row when given an array. */
	public void insertColumn(String column, Object value) {
		columns.add(column);
		for (int i = 0; i < rows.size(); i++) {
			DataRow row = rows.get(i);
			row.values = Arrays.copyOf(row.values, columns.size());
			row.values[columns.size() - 1] = value instanceof Object[] ? ((Object[]) value)[i] : value;
		}
	}

	public void insertRow(Object[] values) {
		rows.add(new DataRow(this, Arrays.copyOf(values, columns.size())));
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow getDataRow(int i) {
		return rows.get(i);
	}

	public Object get(int row, String column) {
		return rows.get(row).get(column);
	}

	public String getString(int row, String column) {
		return rows.get(row).getString(column);
	}

	public int getInt(int row, String column) {
		return rows.get(row).getInt(column);
	}

	public void set(int row, String column, Object value) {
		rows.get(row).set(column, value);
	}

	public Object[] getColumnValues(int column) {
		Object[] vs = new Object[rows.size()];
		for (int i = 0; i < vs.length; i++) {
			vs[i] = rows.get(i).values[column];
		}
		return vs;
	}

	public Object[] getColumnValues(String column) {
		return getColumnValues(indexOf(column));
	}

	/** Replaces each value of the column by its name in the code map, where the map has it. */
	public void decodeColumn(String column, Mapx<String, ?> codes) {
		for (DataRow row : rows) {
			Object v = row.get(column);
			if (v != null && codes.containsKey(v.toString())) {
				row.set(column, codes.get(v.toString()));
			}
		}
	}

	@Override
	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}
}
