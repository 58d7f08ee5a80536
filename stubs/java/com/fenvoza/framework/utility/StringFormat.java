// Stand-in for the host: fills each "?" of a text with the next argument.
package com.fenvoza.framework.utility;

public class StringFormat {
	private final String format;
	private final Object[] args;

	public StringFormat(String format, Object[] args) {
		this.format = format;
		this.args = args;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (char c : format.toCharArray()) {
			if (c == '?' && n < args.length) {
				sb.append(args[n++]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
