/*
 * Encodes a search query for a URL query string while keeping its & and = separators.
 */
package com.jaldalia.lib.parser;

import java.net.URLEncoder;

public class HtmlParser {
	/**
	 * Percent-encodes as UTF-8 what can't stand in a URL query as it is (spaces, Hangul and the
	 * like). &amp; and = stay, so a whole "&amp;name=value" query can be passed.
	 */
	public static String htmlConvert(String query) {
		try {
			// URLEncoder writes a space as +, which is turned into %20; a literal + was already
			// %2B, so it is not touched. Example: "a b&c=d" gives "a+b%26c%3Dd", then "a%20b&c=d".
			return URLEncoder.encode(query, "UTF-8").replace("+", "%20").replace("%26", "&").replace("%3D", "=");
		} catch (Exception e) {
			e.printStackTrace();
			return query;
		}
	}
}
