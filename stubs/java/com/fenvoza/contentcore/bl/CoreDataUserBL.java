// Stand-in for the host: data export files (records of a table name and its rows as JSON) and their import.
package com.fenvoza.contentcore.bl;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAO;

public class CoreDataUserBL {
	/** Appends one record: the DAO's table name, then the rows. */
	public static void writeToBraf(DataTable dt, Class<?> daoClass, RandomAccessFile file) {
		JSONArray rows = new JSONArray();
		for (DataRow dr : dt) {
			rows.add(dr.toMapx());
		}
		try {
			file.writeUTF(daoClass.getSimpleName());
			byte[] bs = rows.toString().getBytes(StandardCharsets.UTF_8);
			file.writeInt(bs.length);
			file.write(bs);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads the file from its start: each table's rows, in the order first written. */
	public static Mapx<String, DataTable> readFromBraf(RandomAccessFile file) throws IOException {
		Mapx<String, DataTable> tables = new Mapx<String, DataTable>();
		file.seek(0);
		while (file.getFilePointer() < file.length()) {
			String table = file.readUTF();
			byte[] bs = new byte[file.readInt()];
			file.readFully(bs);
			DataTable dt = tables.computeIfAbsent(table, k -> new DataTable());
			for (Object o : JSON.parseJSONArray(new String(bs, StandardCharsets.UTF_8))) {
				JSONObject row = (JSONObject) o;
				for (String k : row.keySet()) {
					if (!dt.containsColumn(k)) {
						dt.insertColumn(k);
					}
				}
				Object[] values = new Object[dt.getColumnNames().size()];
				for (Map.Entry<String, Object> e : row.entrySet()) {
					values[dt.indexOf(e.getKey())] = e.getValue();
				}
				dt.insertRow(values);
			}
		}
		return tables;
	}

	/** Adds each row to the transaction as a new row of the DAO's table. */
	public static <T extends DAO<T>> void importDataTable(Class<T> daoClass, DataTable dt, Transaction tran) {
		for (DataRow dr : dt) {
			try {
				T dao = daoClass.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				tran.insert(dao);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
