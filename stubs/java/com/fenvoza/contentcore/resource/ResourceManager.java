// Stand-in for the host: adds resource rows (type from the file's extension, file upload/<type>/<ID>.<ext>) to a transaction.
package com.fenvoza.contentcore.resource;

import java.util.Date;

import com.fenvoza.contentcore.code.CatalogResourceTypeCode;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCResources;

public class ResourceManager {
	private final String user;
	private final Transaction tran;

	public ResourceManager(String user, Transaction tran) {
		this.user = user;
		this.tran = tran;
	}

	public ZCResources add(String fileName, long size, long catalogID, long siteID) {
		String ext = FileUtil.getExtension(fileName);
		ZCResources r = new ZCResources();
		r.setID(ResourceBL.getResourcesMaxID());
		r.setSiteID(siteID);
		r.setCatalogID(catalogID);
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		r.setCatalogInnerCode(catalog == null ? "0" : catalog.getInnerCode());
		r.setResourceType(ResourceUtil.getResourceType(ext));
		r.setOldName(fileName);
		r.setSuffix(ext);
		r.setName(ResourceBL.generateResourceFileName(r) + (ext == null ? "" : "." + ext));
		r.setPath("upload/" + r.getResourceType() + "/" + r.getName());
		r.setLogoFile(CatalogResourceTypeCode.isImage(r.getResourceType()) ? ZImageUtil.getThumbnailPath(r.getPath(), 120, 120) : "");
		r.setFileSize(size);
		r.setAddTime(new Date());
		r.setAddUser(user);
		tran.insert(r);
		return r;
	}
}
