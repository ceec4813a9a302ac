/*
 * Tests ImageExif's logging of a picture's EXIF tags, and checks that number and date formatting
 * give the same text whatever the default locale.
 */
package com.jaldalia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import com.jaldalia.lib.utils.ImageExif;
import com.jaldalia.lib.utils.NumUtils;
import com.jaldalia.lib.utils.StringFormatUtils;
import com.jaldalia.lib.view.listview.ListViewAdapter;
import com.jaldalia.post.listview.ListPostViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Test
	public void exifLogsTheListedTags() throws Exception {
		// Writes an 8x8 JPEG to the emulated external storage and gives it only a Make tag, so the
		// log has one known value and missing ones.
		File file = new File(Environment.getExternalStorageDirectory(), "a.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_MAKE, "Jaldalia");
		exif.saveAttributes();

		// sdFile takes a name relative to external storage. The missing file writes no log line,
		// so the one ImageExif entry comes from a.jpg.
		new ImageExif().sdFile("a.jpg");
		new ImageExif().sdFile("missing.jpg");
		assertEquals(1, ShadowLog.getLogsForTag("ImageExif").size());
		String log = ShadowLog.getLogsForTag("ImageExif").get(0).msg;
		assertTrue(log, log.contains("Make : Jaldalia\n"));
		// A tag the file lacks is logged as "null".
		assertTrue(log, log.contains("Model : null\n"));
	}

	@Test
	public void formatsWhateverTheLocale() {
		Locale locale = Locale.getDefault();
		// German uses a decimal comma and a grouping point, so a locale-dependent format would
		// give "1,235" or "1.234,500".
		Locale.setDefault(Locale.GERMANY);
		ListViewAdapter<?> adapter = new ListPostViewAdapter<Object>(RuntimeEnvironment.getApplication(), 0);
		assertEquals("1.235", NumUtils.getString3F(1.23456));
		assertEquals("1234.500", adapter.getString(1234.5));
		// StringFormatUtils.date pads month, day, hour, minute and second to two digits, uses a
		// 24-hour clock and puts two spaces between date and time.
		assertEquals("2026년 01월 05일  17시 04분 09초",
				StringFormatUtils.date.format(new GregorianCalendar(2026, 0, 5, 17, 4, 9).getTime()));
		Locale.setDefault(locale);
	}
}
