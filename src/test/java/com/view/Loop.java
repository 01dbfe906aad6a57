/*
 * answer stops any earlier server, starts a new one on a free loopback port and puts its address
 * in the showm.server property. The handler records each call's path and UTF-8 body, then replies
 * 200 with the fixed body. Because of this, answer must run before the app calls, and path and
 * form hold only the latest call.
 */
package com.view;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The tests' own loopback account server: it answers every call with the given body, keeps the
 * last call's path and form, and the showm.server setting points the app at it.
 */
public class Loop {
	public static String path, form;
	private static HttpServer server;

	public static void answer(String body) throws Exception {
		if (server != null) {
			// stop(0) closes the server at once, without waiting for exchanges in progress.
			server.stop(0);
		}
		// Port 0 lets the system pick a free port, which is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			path = ex.getRequestURI().getPath();
			form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			// The length is counted in UTF-8 bytes, not chars; a Chinese character takes three
			// bytes, so a char count would be too short.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		System.setProperty("showm.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}
}
