// Stand-in for the host: relations of resources to contents (ZCResourcesRela).
package com.fenvoza.contentcore.resource;

import java.util.Date;

import com.fenvoza.framework.User;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCResourcesRela;

public class ResourceRelaBL {
	public static void addRelationship(long contentID, String contentType, ZCResources r, Transaction tran) {
		addRelationship(contentID, contentType, r.getID(), tran);
	}

	/** Adds the relation unless the content has the resource already (the type may be null: no DataType given). */
	public static void addRelationship(long contentID, String contentType, long resourceID, Transaction tran) {
		if (new Q("select count(*) from ZCResourcesRela where ContentID=? and ResourceID=?", contentID, resourceID)
				.executeInt() > 0) {
			return;
		}
		ZCResourcesRela rela = new ZCResourcesRela();
		rela.setContentID(contentID);
		rela.setContentType(contentType);
		rela.setResourceID(resourceID);
		rela.setAddTime(new Date());
		rela.setAddUser(User.getUserName());
		tran.insert(rela);
	}

	/** Removes, with backup, every relation of the content of that type. */
	public static void delAllRelationship(long contentID, String contentType, Transaction tran) {
		tran.deleteAndBackup(new ZCResourcesRela().query(new Q().where("ContentID", contentID).and().eq("ContentType", contentType)));
	}
}
