/*
 * Stand-in for Google Mobile Ads' AdSize, which no registry here serves: only what MainActivity
 * uses. The ad service itself is not rebuilt.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
