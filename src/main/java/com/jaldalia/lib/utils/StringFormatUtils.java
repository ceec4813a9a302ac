/*
 * Holds one shared Korean-locale date formatter with year, month, day, hour, minute and second
 * labels.
 */
package com.jaldalia.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * format string many time
 */
public class StringFormatUtils {
	public static SimpleDateFormat date = new SimpleDateFormat("yyyy년 MM월 dd일  HH시 mm분 ss초", Locale.KOREA);
}
