/*
 * Wraps ContentEditorUI for the special dialog. init delegates to it and then puts FileName back
 * when it is not empty. save splits the submitted file name into Path and FileName, using the
 * catalog path when no directory is given. It can also copy SchemaText from an existing special
 * before ContentEditorUI.save handles the request.
 */
package com.fenvoza.special.ui;

import com.fenvoza.contentcore.ui.contentEditor.ContentEditorUI;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;

@Alias("SpecialDialog")
public class SpecialDialogUI extends UIFacade {
	@Priv
	public void init() {
		new ContentEditorUI().init();
		String filename = Response.getString("FileName");
		if (StringUtil.isNotEmpty(filename)) {
			Response.put("FileName", filename);
		}
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Add.${CatalogID}||com.fenvoza.cms.Catalog.Content.Edit.${CatalogID}")
	public void save() {
		String fileName = $V("FileName");
		long catalogID = $L("CatalogID");
		// An empty file name fails before any path handling or delegation.
		if (StringUtil.isEmpty(fileName)) {
			fail(Lang.get("Media.SearchPlaceholder.File"));
			return;
		}
		fileName = FileUtil.normalizePath(fileName);
		// The leading slash is dropped so the directory part stays relative.
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		String path = "";
		// The check indexOf > 0 needs a slash after the first character. For example,
		// "a/b/index.html" gives Path "a/b/" and FileName "index.html", while "index.html" alone
		// takes the catalog path.
		if (fileName.indexOf("/") > 0) {
			path = fileName.substring(0, fileName.lastIndexOf("/") + 1);
			fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		} else {
			// If the catalog is not found, Path stays empty.
			ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
			if (ObjectUtil.notEmpty(catalog)) {
				path = catalog.getPath();
			}
		}
		Request.put("Path", path);
		Request.put("FileName", fileName);
		// Schema gives the ID of a ZCSpecial whose SchemaText is copied in, and an empty result
		// leaves SchemaText unset.
		if (ObjectUtil.notEmpty($V("Schema"))) {
			Q qb = new Q("select SchemaText from ZCSpecial where ID=?", new Object[] { $V("Schema") });
			String schemaText = qb.executeString();
			if (ObjectUtil.notEmpty(schemaText)) {
				Request.put("SchemaText", schemaText);
			}
		}
		new ContentEditorUI().save();
	}
}
