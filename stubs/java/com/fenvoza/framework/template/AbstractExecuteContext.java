// Stand-in for the host: the variables a template runs with; eval takes X or ${X}, and X may be Obj.Field.
package com.fenvoza.framework.template;

import java.util.Map;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.orm.DAO;

public abstract class AbstractExecuteContext {
	private final Mapx<String, Object> variables = new Mapx<String, Object>();
	private boolean preview;
	private TemplateWriter out;

	public void addRootVariable(String name, Object value) {
		variables.put(name, value);
	}

	public void addDataVariable(String name, Object value) {
		variables.put(name, value);
	}

	public void removeVariable(String name) {
		variables.remove(name);
	}

	public Object getAttribute(String name) {
		return variables.get(name);
	}

	/** the value of X or ${X}; "Obj.Field" reads a field of a map or DAO variable, case aside; missing: "" */
	public String eval(String expression) {
		Object v = evalObject(expression);
		return v == null ? "" : String.valueOf(v);
	}

	public Object evalObject(String expression) {
		String name = expression.trim();
		if (name.startsWith("${") && name.endsWith("}")) {
			name = name.substring(2, name.length() - 1).trim();
		}
		if (variables.containsKey(name)) {
			return variables.get(name);
		}
		int dot = name.indexOf('.');
		if (dot < 0) {
			return null;
		}
		Object o = variables.get(name.substring(0, dot));
		String field = name.substring(dot + 1);
		if (o instanceof DAO) {
			o = ((DAO<?>) o).toMapx();
		}
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (String.valueOf(e.getKey()).equalsIgnoreCase(field)) {
					return e.getValue();
				}
			}
		}
		return null;
	}

	public long evalLong(String expression) {
		return Mapx.toLong(evalObject(expression));
	}

	public boolean isPreview() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	public TemplateWriter getOut() {
		return out;
	}

	public void setOut(TemplateWriter out) {
		this.out = out;
	}
}
