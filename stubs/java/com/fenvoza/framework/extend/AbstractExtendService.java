// Stand-in for the host: a singleton registry of extend items by ID, in registration order.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractExtendService<T extends IExtendItem> {
	private static final Map<Class<?>, AbstractExtendService<?>> instances = new ConcurrentHashMap<Class<?>, AbstractExtendService<?>>();

	private final Map<String, T> items = new LinkedHashMap<String, T>();

	@SuppressWarnings("unchecked")
	protected static <S extends AbstractExtendService<?>> S findInstance(Class<S> clazz) {
		return (S) instances.computeIfAbsent(clazz, c -> {
			try {
				return (AbstractExtendService<?>) c.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Empties every service, for a host started anew. */
	public static void clearAll() {
		instances.clear();
	}

	public synchronized void register(T item) {
		items.put(item.getExtendItemID(), item);
	}

	public synchronized T get(String id) {
		return id == null ? null : items.get(id);
	}

	public synchronized List<T> getAll() {
		return new ArrayList<T>(items.values());
	}
}
