/*
 * Reads EXIF metadata from an image file on external storage and writes twelve fixed tags to the
 * debug log under the tag ImageExif. sdFile opens the file, showExif builds the text, and
 * getTagString adds one "name : value" line for each tag.
 */
package com.jaldalia.lib.utils;

import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

public class ImageExif {
	public static String tag = "ImageExif";

	/**
	 * fileName is taken relative to the external storage root, so "DCIM/a.jpg" becomes
	 * "<root>/DCIM/a.jpg". If the file can't be read, only a stack trace is printed and nothing is
	 * logged.
	 */
	public void sdFile(String fileName) {
		// 메모리 카드 위치
		String filename = Environment.getExternalStorageDirectory().getPath() + "/" + fileName;

		ExifInterface exif;
		try {
			exif = new ExifInterface(filename);
			Log.d(tag, showExif(exif)); // 로그에 입력
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String showExif(ExifInterface exif) {
		String myAttribute = "[Exif information] \n\n";
		myAttribute += getTagString(ExifInterface.TAG_DATETIME, exif);
		myAttribute += getTagString(ExifInterface.TAG_FLASH, exif);
		myAttribute += getTagString(ExifInterface.TAG_GPS_LATITUDE, exif);
		myAttribute += getTagString(ExifInterface.TAG_GPS_LATITUDE_REF, exif);
		myAttribute += getTagString(ExifInterface.TAG_GPS_LONGITUDE, exif);
		myAttribute += getTagString(ExifInterface.TAG_GPS_LONGITUDE_REF, exif);
		myAttribute += getTagString(ExifInterface.TAG_IMAGE_LENGTH, exif);
		myAttribute += getTagString(ExifInterface.TAG_IMAGE_WIDTH, exif);
		myAttribute += getTagString(ExifInterface.TAG_MAKE, exif);
		myAttribute += getTagString(ExifInterface.TAG_MODEL, exif);
		myAttribute += getTagString(ExifInterface.TAG_ORIENTATION, exif);
		myAttribute += getTagString(ExifInterface.TAG_WHITE_BALANCE, exif);
		return myAttribute;
	}
	/** get tag string **/
	private String getTagString(String tag, ExifInterface exif) {
		// The parameter hides the static tag field. A tag the image lacks comes back as null, and
		// string concatenation shows it as "null".
		return (tag + " : " + exif.getAttribute(tag) + "\n");
	}
}
