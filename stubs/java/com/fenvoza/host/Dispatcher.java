// Stand-in for the host: calls a UI class's method for a request path and builds the reply.
package com.fenvoza.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.framework.utility.Errorx;

public class Dispatcher {
	public static class Reply {
		public int httpStatus = 200;
		public String contentType = "application/json; charset=utf-8";
		public String body = "";
		public String location;

		/** the JSON reply as a map, for a method that does not write its own body */
		public Mapx<String, Object> json() {
			return JSON.parseJSONObject(body);
		}
	}

	private static final Pattern PARAM = Pattern.compile("\\$\\{(\\w+)\\}");

	private final Map<String, Method> routes = new ConcurrentHashMap<String, Method>();

	/** /<ClassAlias>.<method> for each public method; a method's own @Alias is its path. */
	public void addUI(Class<?> clazz) {
		Alias classAlias = clazz.getAnnotation(Alias.class);
		for (Method m : clazz.getDeclaredMethods()) {
			if (!java.lang.reflect.Modifier.isPublic(m.getModifiers())) {
				continue;
			}
			Alias alias = m.getAnnotation(Alias.class);
			if (alias != null) {
				routes.put(alias.value(), m);
			} else if (classAlias != null) {
				routes.put(classAlias.value() + "." + m.getName(), m);
			}
		}
	}

	public Reply handle(String path, RequestData request, List<FileItem> files) {
		Reply reply = new Reply();
		Method m = routes.get(path.startsWith("/") ? path.substring(1) : path);
		if (m == null) {
			reply.httpStatus = 404;
			reply.body = "{\"status\":0,\"message\":\"Not found: " + path + "\"}";
			return reply;
		}
		Current.init(request);
		Errorx.init();
		ResponseData response = Current.getResponse();
		String refused = checkPriv(m.getAnnotation(Priv.class), request);
		ZAction za = null;
		Mapx<String, Object> json = new Mapx<String, Object>();
		if (refused != null) {
			reply.httpStatus = 403;
			response.setStatus(0);
			response.setMessage(refused);
		} else {
			ListAction la = null;
			Object[] args = new Object[m.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				Class<?> t = m.getParameterTypes()[i];
				if (ListAction.class.isAssignableFrom(t)) {
					int size = request.getInt("PageSize");
					la = t == DataListAction.class ? new DataListAction(size > 0 ? size : 20, request.getInt("PageIndex"))
							: new ListAction(size > 0 ? size : 20, request.getInt("PageIndex"));
					args[i] = la;
				} else if (t == UploadAction.class) {
					args[i] = new UploadAction(files);
				} else if (t == ZAction.class) {
					args[i] = za = new ZAction();
				}
			}
			try {
				Object result = m.invoke(m.getDeclaringClass().getDeclaredConstructor().newInstance(), args);
				if (result != null) {
					json.put("return", toJSONValue(result));
				}
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
				reply.httpStatus = 500;
				response.setStatus(0);
				response.setMessage(String.valueOf(e.getCause()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (la != null && la.getData() != null) {
				json.put("data", toJSONValue(la.getData()));
				json.put("total", la.getTotal());
			}
		}
		if (za != null && reply.httpStatus == 200) {
			reply.contentType = "text/html; charset=utf-8";
			reply.location = za.getRedirectURL();
			reply.body = za.getResponse().getBody();
		} else {
			reply.location = response.getRedirectURL();
			Mapx<String, Object> all = new Mapx<String, Object>();
			all.put("status", response.getStatus());
			all.put("message", response.getMessage());
			for (Map.Entry<String, Object> e : response.entrySet()) {
				all.put(e.getKey(), toJSONValue(e.getValue()));
			}
			all.putAll(json);
			reply.body = LangUtil.get(JSON.toJSONString(all));
		}
		if (reply.location != null) {
			reply.httpStatus = 302;
		}
		return reply;
	}

	/** null when the user may call the method, else why not */
	static String checkPriv(Priv priv, RequestData request) {
		if (priv != null && !priv.login()) {
			return null;
		}
		if (!User.isLogin()) {
			return "Not logged in";
		}
		if (priv == null || priv.value().length() == 0) {
			return null;
		}
		Matcher m = PARAM.matcher(priv.value());
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = request.getString(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		m.appendTail(sb);
		Privilege p = User.getPrivilege();
		for (String alternative : sb.toString().split("\\|\\|")) {
			if (p.hasPriv(alternative.trim())) {
				return null;
			}
		}
		return "No privilege: " + sb;
	}

	private static Object toJSONValue(Object v) {
		if (v instanceof DataTable) {
			List<Mapx<String, Object>> rows = new ArrayList<Mapx<String, Object>>();
			for (DataRow row : (DataTable) v) {
				rows.add(row.toMapx());
			}
			return rows;
		}
		if (v instanceof DAO) {
			return ((DAO<?>) v).toMapx();
		}
		return v;
	}
}
