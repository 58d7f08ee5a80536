// Stand-in for the host: a content: its ZCContent row, its type's row ZC<ContentTypeID> (extendDAO) and the editor's values (props).
package com.fenvoza.contentcore;

import java.util.Date;
import java.util.Map;

import com.fenvoza.contentcore.code.DetailNameRule;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCContent;

public abstract class AbstractContent {
	protected ZCContent content;
	protected DAO<?> extendDAO;
	private Map<String, Object> props = new Mapx<String, Object>();
	private Transaction transaction;

	public abstract String getContentTypeID();

	public abstract void publish();

	/** extendDAO null: the type's row is read by the content's ID */
	public void loadWithDAO(ZCContent content, DAO<?> extendDAO) {
		this.content = content;
		this.extendDAO = extendDAO;
		if (extendDAO == null) {
			this.extendDAO = ContentUtil.newExtendDAO(getContentTypeID());
			if (this.extendDAO != null) {
				this.extendDAO.set("ID", content.getID());
				this.extendDAO.fill();
			}
		}
	}

	public boolean isDataLoaded() {
		return content != null;
	}

	public void setProps(Map<String, Object> props) {
		this.props = props;
	}

	public Object getProp(String name) {
		return props.get(name);
	}

	/** a field of the type's row, else of ZCContent */
	public Object getField(String name) {
		Object v = extendDAO == null ? null : extendDAO.get(name);
		return v != null ? v : content.get(name);
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	private Transaction tran() {
		return transaction != null ? transaction : Current.getTransaction();
	}

	public long getID() {
		return content.getID();
	}

	public long getSiteID() {
		return content.getSiteID();
	}

	public long getCatalogID() {
		return content.getCatalogID();
	}

	public String getTitle() {
		return content.getTitle();
	}

	public Date getPublishDate() {
		return content.getPublishDate();
	}

	/** a link content: its page redirects (LinkFlag Y) */
	public boolean isLink() {
		return YesOrNo.isYes(content.getLinkFlag());
	}

	/** a link to another site's address */
	public boolean isExternalLink() {
		return isLink() && StringUtil.isNotEmpty(content.getRedirectURL()) && content.getRedirectURL().contains("://");
	}

	/** a mapping of another content (CopyType 2) */
	public boolean isMapping() {
		return content.getCopyType() == 2;
	}

	/** the content's page path under its platform's root */
	public String getRelativeLink() {
		return DetailNameRule.getContentPath(content, "pc");
	}

	/** Adds the rows to the transaction; the ID is the caller's. */
	public long insert() {
		if (content.getAddTime() == null) {
			content.setAddTime(new Date());
			content.setAddUser(User.getUserName());
		}
		tran().insert(content);
		if (extendDAO != null) {
			extendDAO.set("ID", content.getID());
			tran().insert(extendDAO);
		}
		return content.getID();
	}

	public void save() {
		content.setModifyTime(new Date());
		content.setModifyUser(User.getUserName());
		tran().update(content);
		if (extendDAO != null) {
			tran().update(extendDAO);
		}
	}

	/** Deletes the rows with backups, for the recycle bin. */
	public void delete() {
		tran().deleteAndBackup(content);
		if (extendDAO != null && extendDAO.fill()) {
			tran().deleteAndBackup(extendDAO);
		}
	}
}
