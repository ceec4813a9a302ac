/*
 * Shared static settings: service address, key parameter, and the search type MainActivity sets
 * before each lookup.
 */
package com.jaldalia.post;

public class Post {
	public static String url = "http://openapi.epost.go.kr/postal/";
	public static String key = "ServiceKey=YOUR_SERVICE_KEY";
	public static Type search = Type.road;

	public static enum Type {
		dong,
		road,
		post;
	}
}
