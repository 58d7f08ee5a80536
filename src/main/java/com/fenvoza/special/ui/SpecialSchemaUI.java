/*
 * Backs the admin screens for saved special-page schemas. init loads one record by ID into the
 * response. bindList pages through the current site's records for a catalog, with an optional name
 * search. save overwrites an existing record from request fields, and del removes records in one
 * transaction. Each call reads its inputs from the request, and no state is kept between calls.
 */
package com.fenvoza.special.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCSpecialSchema;

import java.util.Date;

@Alias("SpecialSchema")
public class SpecialSchemaUI extends UIFacade {
	@Priv
	public void init() {
		// An ID of 0 means no record was asked for, so the response is left empty.
		long id = $L("ID");
		if (id != 0) {
			ZCSpecialSchema dao = new ZCSpecialSchema();
			dao.setID(id);
			if (dao.fill()) {
				Response.putAll(dao.toMapx());
			}
		}
	}

	@Priv
	public void bindList(DataListAction dla) {
		long catalogID = $L("CatalogID");
		Q qb = new Q(" select * from ZCSpecialSchema where SiteID=? and catalogID=?", new Object[] {SiteBL.getCurrentSite(), catalogID});

		if (StringUtil.isNotNull($V("SearchWord"))) {
			qb.append(" and Name like ? ", new Object[] {"%" + $V("SearchWord") + "%"});
		}

		// The total is taken before the ordering clause is appended. fetch then reads only the
		// page given by the list's page size and index.
		dla.setTotal(qb);

		qb.append(" order by id desc");
		DataTable dt = qb.fetch(dla.getPageSize(), dla.getPageIndex());

		dla.bindData(dt);
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Add.${CatalogID}||com.fenvoza.cms.Catalog.Content.Edit.${CatalogID}")
	public void save() {
		long id = $L("ID");
		// save only updates existing records: an ID of 0 is rejected rather than inserted.
		if (id == 0) {
			fail(Lang.get("Common.ModifyFailed"));
			return;
		}
		ZCSpecialSchema dao = new ZCSpecialSchema();
		dao.setID(id);
		if (!dao.fill()) {
			fail(Lang.get("Contentadvance.CodeNotNull"));
			return;
		}
		dao.setValue(Request);
		// The modify time and user are set after setValue, so request fields with the same names
		// cannot replace them.
		dao.setModifyTime(new Date());
		dao.setModifyUser(User.getUserName());
		if (dao.update()) {
			success(Lang.get("Common.ModifySuccess"));
		} else {
			fail(Lang.get("Common.ModifyFailed"));
		}
	}

	@Priv("com.fenvoza.cms.Catalog.Content.Delete.${CatalogID}")
	public void del() {
		String ids = $V("IDs");
		if (ObjectUtil.empty(ids)) {
			fail(Lang.get("Common.DeleteFailed"));
			return;
		}
		DAOSet<ZCSpecialSchema> set = new ZCSpecialSchema().query(new Q().where().in("id", ids, Long.class));
		// Deletion and backup are only queued here. Nothing takes effect until commit, whose
		// result picks the message.
		Current.getTransaction().deleteAndBackup(set);
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.DeleteSuccess"));
		} else {
			fail(Lang.get("Common.DeleteFailed"));
		}
	}
}
