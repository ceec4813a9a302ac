/*
 * Formats a double with exactly three decimals; for example, 2.5 gives "2.500".
 */
package com.jaldalia.lib.utils;

import java.util.Locale;

/**
 * number format util
 */
public class NumUtils {
	public static String getString3F(double d) {
		return String.format(Locale.ENGLISH, "%.3f", d);
	}
}
