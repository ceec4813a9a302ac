/*
 * Stand-in for the postal Open API server (Post.url), which can't be had here: a small HTTP
 * server on 127.0.0.1 that answers the road-name and lot-number searches in UTF-8 XML, computed
 * from the made-up addresses in stubs/postal/addresses.txt (zip|lot-number address|road-name address).
 */
package com.jaldalia.post.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostalApiServer {
	/** Requests answered so far. */
	public static volatile int requests = 0;
	/** Milliseconds each answer waits first, as a slow network would. */
	public volatile long delay = 0;

	final HttpServer server;
	final List<String> lines;

	public PostalApiServer() throws IOException {
		lines = Files.readAllLines(Paths.get("stubs/postal/addresses.txt"), StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/postal/", this::answer);
		server.start();
	}

	/** The base URL to put in Post.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/postal/";
	}

	public void stop() {
		server.stop(0);
	}

	void answer(HttpExchange ex) throws IOException {
		requests++;
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String word = q.get("srchwrd"), se = q.get("searchSe");
		boolean detail = ex.getRequestURI().getPath().endsWith("/getDetailListAreaCd");
		int count = detail ? Integer.parseInt(q.get("countPerPage")) : Integer.MAX_VALUE;
		int skip = detail ? (Integer.parseInt(q.get("currentPage")) - 1) * count : 0;

		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		for (String line : lines) {
			String[] a = line.split("\\|");
			boolean match = "post".equals(se) ? a[0].equals(word) : ("road".equals(se) ? a[2] : a[1]).contains(word);
			if (!match || skip-- > 0 || count-- <= 0) {
				continue;
			}
			if (detail) {
				sb.append("<detailListAreaCd><zipNo>").append(a[0]).append("</zipNo><adres>").append(a[1])
						.append("</adres></detailListAreaCd>");
			} else {
				sb.append("<newAddressListAreaCd><zipNo>").append(a[0]).append("</zipNo><lnmAdres>").append(a[1])
						.append("</lnmAdres><rnAdres>").append(a[2]).append("</rnAdres></newAddressListAreaCd>");
			}
		}
		byte[] body = sb.append("</response>").toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
