/*
 * Manages the resources attached to a special. bindSpecialResourceList pages the special's image
 * resources with a preview prefix and logo URLs that bypass the cache, and initResUploadDialog
 * sends the allowed file types and file count. uploadResource and importResource both create
 * resource rows and relations in the current transaction but write files at different times.
 * Upload writes the files first and deletes them if the commit fails, while import writes them
 * only after the commit succeeds. del removes only the relation rows.
 */
package com.fenvoza.special.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCResourcesRela;
import com.fenvoza.special.service.SpecialResourceService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Alias("SpecialResource")
public class SpecialResourceUI extends UIFacade {

	@Priv
	public void bindSpecialResourceList(DataListAction la) {
		long specialID = $L("SpecialID");// 由前段传入
		// The key is read as ResourctType, exactly as spelled, so the caller must send that name.
		String resourceType = $V("ResourctType");
		String prefix = SiteBL.getPreviewPrefix(SiteBL.getCurrentSite());
		// Without a positive SpecialID and a non-empty type, nothing is bound.
		if (specialID > 0 && StringUtil.isNotEmpty(resourceType)) {
			// The type is lowercased before it reaches SpecialResourceService.
			resourceType = resourceType.toLowerCase();
			DataTable dt = SpecialResourceService.getSpecialResource(specialID, resourceType, la);
			// A null table, which is returned for non-image types, leaves the list unbound.
			if (dt != null) {
				// Every row gets the same Prefix, taken from the current site's preview prefix.
				dt.insertColumn("Prefix", prefix);
				// 处理缓存问题的一种方法
				long cacheTimeMillis = System.currentTimeMillis();
				for (int i = 0; i < dt.getRowCount(); ++i) {
					// One timestamp is shared by all rows of this call and is appended after "?",
					// so "a.jpg" becomes "a.jpg?" followed by the millisecond time.
					dt.set(i, "LogoFile", dt.get(i, "LogoFile") + "?" + cacheTimeMillis);
				}

				la.bindData(dt);
			}
		}
	}

	/**
	 * 获取该专题板块的允许上传的资源类型
	 */
	@Priv
	public void initResUploadDialog() {
		long resourceID = $L("ResourceID");
		String resourceType = $V("ResourceType");
		String lowerResourceType = null;
		if (resourceType != null) {
			lowerResourceType = resourceType.toLowerCase();
		}
		// Allowed types come from the requested type unless an existing resource is being
		// replaced.
		String allowTypes = ResourceUtil.getResourceAllowType(lowerResourceType);
		int fileCount = 0;
		if (resourceID > 0) { // 如果resourceID>0，说明是置换附件，只允许一次上传一个
			fileCount = 1;
			ZCResources resource = ResourceUtil.getDAO(resourceID);
			// A replacement uses the stored resource's own type and overrides the ResourceType
			// from the request.
			allowTypes = ResourceUtil.getResourceAllowType(resource.getResourceType());
		}
		$S("AllowTypes", allowTypes);
		$S("FileCount", fileCount);
		// ContentType keeps ResourceType as it was sent, without lowercasing, unlike the value
		// used to look up AllowTypes.
		$S("ContentType", "Special" + resourceType);
	}

	/**
	 * 上传专题板块的资源的文件操作，提交失败时删除已写入的文件
	 */
	@Priv
	public void uploadResource(UploadAction ua) {
		List<FileItem> items = ua.getAllFiles();
		if (ObjectUtil.empty(items)) {
			fail(Lang.get("Contentcore.ResourceNotExist"));
			return;
		}
		Transaction tran = Current.getTransaction();
		long catalogID = $L("CatalogID");
		long siteID = SiteBL.getCurrentSite();
		long specialID = $L("SpecialID");
		String contentType = $V("ContentType");

		// Each entry pairs an uploaded file with the resource row created for it, and insertion
		// order follows the upload order.
		Map<FileItem, ZCResources> fr = new LinkedHashMap<FileItem, ZCResources>(items.size());
		for (FileItem fi : items) {
			// Files smaller than 2 bytes are skipped and get no resource row, no relation and no
			// file write.
			if (fi.getSize() < 2) {
				continue;
			}
			ResourceManager rm = new ResourceManager(User.getUserName(), tran);
			ZCResources resource = rm.add(fi.getName(), fi.getSize(), catalogID, siteID);
			ResourceRelaBL.addRelationship(specialID, contentType, resource, tran);
			// The file is written before the commit, which is why the failure branch below has to
			// delete it.
			ResourceBL.addResourceFile(fi, resource);
			fr.put(fi, resource);
		}
		if (!tran.commit()) {
			// If the commit fails, every file written in the loop is deleted, because its row and
			// relation did not commit.
			for (Map.Entry<FileItem, ZCResources> entry : fr.entrySet()) {
				ResourceBL.delResourceFile(entry.getValue());
			}
			fail(Lang.get("Common.ExecuteFailed"));
		} else {
			success(Lang.get("Common.ExecuteSuccess"));
		}
	}

	/**
	 * 导入文件的操作，提交成功后再写入文件
	 */
	public void importResource(UploadAction ua) {
		List<FileItem> items = ua.getAllFiles();
		if (ObjectUtil.empty(items)) {
			fail(Lang.get("Contentcore.ResourceNotExist"));
			return;
		}
		Transaction tran = Current.getTransaction();
		long catalogID = $L("CatalogID");
		long siteID = SiteBL.getCurrentSite();
		long specialID = $L("SpecialID");
		String contentType = $V("ContentType");

		// Files are kept here unwritten until the commit succeeds, and only rows and relations are
		// staged in the loop.
		Map<FileItem, ZCResources> fr = new LinkedHashMap<FileItem, ZCResources>(items.size());
		for (FileItem fi : items) {
			// Files smaller than 2 bytes are skipped, just as in uploadResource.
			if (fi.getSize() < 2) {
				continue;
			}
			ResourceManager rm = new ResourceManager(User.getUserName(), tran);
			ZCResources resource = rm.add(fi.getName(), fi.getSize(), catalogID, siteID);
			ResourceRelaBL.addRelationship(specialID, contentType, resource, tran);
			fr.put(fi, resource);
		}
		// A failed commit has written no files, so there is nothing to clean up.
		if (!tran.commit()) {
			fail(Lang.get("Common.ExecuteFailed"));
		} else {
			// Files are written only after their rows are committed.
			for (Map.Entry<FileItem, ZCResources> entry : fr.entrySet()) {
				ResourceBL.addResourceFile(entry.getKey(), entry.getValue());
			}
			success(Lang.get("Common.ExecuteSuccess"));
		}
	}

	/**
	 * 专题编辑，删除资源内容
	 */
	@Priv
	public void del() {
		JSONArray ids = $A("ResourcesID");
		long specialID = $L("SpecialID");
		// An empty ID list fails before any query runs.
		if (ObjectUtil.empty(ids)) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		// Only relations that match both this SpecialID and the given resource IDs are selected,
		// and the ZCResources rows and their files are left in place.
		DAOSet<ZCResourcesRela> set = new ZCResourcesRela()
				.fetch(new Q().where("ContentID", specialID).and().in("ResourceID", ids));
		Transaction trans = Current.getTransaction();
		trans.deleteAndBackup(set);
		// The staged deletes take effect only through this commit, whose result decides the
		// message.
		if (trans.commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}
}
