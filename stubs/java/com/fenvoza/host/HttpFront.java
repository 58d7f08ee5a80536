// Stand-in for the host: its HTTP server on 127.0.0.1; UI calls go to the dispatcher, preview/ serves site files.
package com.fenvoza.host;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.UploadContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.LogUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HttpFront {
	public static HttpServer start(Dispatcher dispatcher) throws Exception {
		int port = Integer.parseInt(Config.getValue("http.port"));
		HttpServer server = HttpServer.create(new InetSocketAddress(Config.getValue("http.host"), port), 0);
		server.createContext("/", ex -> {
			try {
				serve(dispatcher, ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		LogUtil.info("Host started on http://" + Config.getValue("http.host") + ":" + port + Config.getContextPath());
		return server;
	}

	private static void serve(Dispatcher dispatcher, HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath().substring(Config.getContextPath().length() - 1);
		if (path.startsWith("/preview/")) {
			File f = new File(Config.getDataRoot() + path.substring(9));
			if (f.isFile() && f.getCanonicalPath().startsWith(new File(Config.getDataRoot()).getCanonicalPath())) {
				send(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
			} else {
				send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		RequestData request = new RequestData();
		String query = ex.getRequestURI().getRawQuery();
		request.setQueryString(query == null ? "" : query);
		String referer = ex.getRequestHeaders().getFirst("Referer");
		request.setURL(referer != null ? referer : ex.getRequestURI().toString());
		addParams(request, query);
		List<FileItem> files = new ArrayList<FileItem>();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			for (org.apache.commons.fileupload.FileItem item : new FileUpload(new DiskFileItemFactory()).parseRequest(context(type, body))) {
				if (item.isFormField()) {
					request.put(item.getFieldName(), item.getString("UTF-8"));
				} else if (item.getName() != null && item.getName().length() > 0) {
					files.add(new FileItem(item.getName(), item.get()));
				}
			}
		} else if (body.length > 0) {
			addParams(request, new String(body, StandardCharsets.UTF_8));
		}
		Dispatcher.Reply reply = dispatcher.handle(path, request, files);
		if (reply.location != null) {
			ex.getResponseHeaders().set("Location", reply.location);
		}
		send(ex, reply.httpStatus, reply.contentType, reply.body.getBytes(StandardCharsets.UTF_8));
	}

	private static void addParams(RequestData request, String query) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				request.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static UploadContext context(String type, byte[] body) {
		return new UploadContext() {
			public String getCharacterEncoding() {
				return "UTF-8";
			}

			public String getContentType() {
				return type;
			}

			public int getContentLength() {
				return body.length;
			}

			public long contentLength() {
				return body.length;
			}

			public InputStream getInputStream() {
				return new ByteArrayInputStream(body);
			}
		};
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
