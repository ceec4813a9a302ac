package com.jaldalia.post;

public final class BuildConfig {

	public static final boolean DEBUG = false;
}
