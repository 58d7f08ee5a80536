// Stand-in for the host: the content types, each an ID, a name and the class of its contents.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.AbstractContent;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.IExtendItem;

public class ContentTypeService extends AbstractExtendService<ContentTypeService.ContentType> {
	public static class ContentType implements IExtendItem {
		private final Class<?> contentClass;
		private final String id, name;

		ContentType(Class<?> contentClass, String id, String name) {
			this.contentClass = contentClass;
			this.id = id;
			this.name = name;
		}

		public String getExtendItemID() {
			return id;
		}

		public String getExtendItemName() {
			return name;
		}

		public AbstractContent newContent() {
			try {
				return (AbstractContent) contentClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static ContentTypeService getInstance() {
		return findInstance(ContentTypeService.class);
	}

	public void register(Class<?> contentClass, String id, String name) {
		register(new ContentType(contentClass, id, name));
	}

	public static ContentType getContentType(String id) {
		return getInstance().get(id);
	}
}
