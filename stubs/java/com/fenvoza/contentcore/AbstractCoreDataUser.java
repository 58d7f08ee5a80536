// Stand-in for the host: a plug-in's part in exporting and importing a site's or a catalog's data.
package com.fenvoza.contentcore;

import java.io.RandomAccessFile;
import java.util.Map;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCCatalog;

public abstract class AbstractCoreDataUser implements IExtendItem {
	/** a column's values are mapped through map's entry named key (e.g. "ZCContent.ID": old ID to new ID) */
	public static class VerifyMapping {
		final String key;
		final boolean keepUnmapped;

		/** keepUnmapped: a value the mapping lacks stays as it is, else it becomes null */
		public VerifyMapping(AbstractCoreDataUser user, String key, boolean keepUnmapped) {
			this.key = key;
			this.keepUnmapped = keepUnmapped;
		}
	}

	public abstract String[] getTableNames();

	/** map: per mapping name (e.g. "ZCContent.ID"), old value to new value */
	public abstract void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile file);

	public abstract void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf);

	public abstract void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName, DataTable dt,
			Transaction tran);

	/** Replaces each mapped column's values in the rows by their new values. */
	protected void setChangeData(Mapx<String, Mapx<String, String>> map, DataTable dt, Mapx<String, VerifyMapping> mapping) {
		for (DataRow dr : dt) {
			for (Map.Entry<String, VerifyMapping> e : mapping.entrySet()) {
				Mapx<String, String> values = map.get(e.getValue().key);
				String old = dr.getString(e.getKey());
				if (values != null && values.containsKey(old)) {
					dr.set(e.getKey(), values.get(old));
				} else if (!e.getValue().keepUnmapped) {
					dr.set(e.getKey(), null);
				}
			}
		}
	}
}
