/*
 * Fetches a URL with a plain GET and returns the whole body as one string; an error status, an
 * unsupported charset or any other exception is printed and gives null.
 */
package com.jaldalia.lib.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {
	/**
	 * HTTP GET of url. The body is decoded in charset; any failure is printed and gives null.
	 */
	public static String connectGet(String url, String charset) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			// Decoding waits until every byte is read, so a multi-byte character split across two
			// 4096-byte reads stays whole.
			return out.toString(charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
