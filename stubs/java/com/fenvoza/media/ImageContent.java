// Stand-in for the host's media plug-in: an image group content.
package com.fenvoza.media;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.schema.ZCContent;

public class ImageContent {
	private ZCContent content;

	public void loadWithDAO(ZCContent content, DAO<?> extendDAO) {
		this.content = content;
	}

	public ZCContent getContent() {
		return content;
	}
}
