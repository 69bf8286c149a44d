package com.beltatro.core.util;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A server on a free loopback port for the tests: it keeps the last request it was sent and
 * answers every one with the status and reply set on it.
 */
public class RecordingServer {
	public String method;
	public String path;
	public String query;
	public String body;
	public int status = 200;
	public String reply = "";
	private final HttpServer server;

	public RecordingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b = in.read(); b >= 0; b = in.read()) {
				bytes.write(b);
			}
			body = bytes.toString("UTF-8");
			byte[] out = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, out.length);
			try (OutputStream response = exchange.getResponseBody()) {
				response.write(out);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The last body, read as a UTF-8 form. */
	public Map<String, String> form() throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
		}
		return form;
	}

	public void stop() {
		server.stop(0);
	}
}
