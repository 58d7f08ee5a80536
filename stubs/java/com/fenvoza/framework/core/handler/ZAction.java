// Stand-in for the host: a UI method that writes its own reply body or a redirect.
package com.fenvoza.framework.core.handler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ZAction {
	public static class Response {
		private final StringWriter body = new StringWriter();
		private final PrintWriter writer = new PrintWriter(body, true);

		public PrintWriter getWriter() {
			return writer;
		}

		public String getBody() {
			writer.flush();
			return body.toString();
		}
	}

	private final Response response = new Response();
	private String redirectURL;

	public Response getResponse() {
		return response;
	}

	public void redirect(String url) {
		redirectURL = url;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void writeHTML(String html) {
		response.getWriter().write(html == null ? "" : html);
	}
}
