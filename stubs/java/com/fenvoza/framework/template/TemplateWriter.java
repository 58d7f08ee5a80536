// Stand-in for the host: collects a template's output.
package com.fenvoza.framework.template;

public class TemplateWriter {
	private final StringBuilder sb = new StringBuilder();

	public void write(String s) {
		sb.append(s);
	}

	public String getResult() {
		return sb.toString();
	}

	public void close() {
	}
}
