/*
 * Checks LayoutParser on the listview_postitem layout under Robolectric. One path reads the
 * compiled resource into a map from view id to tag name. The other reads the layout by file name
 * into ordered [tag, id attribute] pairs. A third check looks up an id's value by its field name
 * in R.id.
 */
package com.jaldalia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.jaldalia.lib.xml.LayoutParser;
import com.jaldalia.post.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutParserTest {
	@Test
	public void compiledLayoutMapsIdsToTags() {
		SparseArray<String> map = LayoutParser.get(RuntimeEnvironment.getApplication(), R.layout.listview_postitem);
		assertEquals(3, map.size());
		assertEquals("TextView", map.get(R.id.tv_zipno));
		assertEquals("TextView", map.get(R.id.tv_lnm_adres));
		assertEquals("TextView", map.get(R.id.tv_rn_adres));
	}

	@Test
	public void resIdByName() {
		assertEquals(R.id.tv_zipno, LayoutParser.getResId("tv_zipno", R.id.class));
		// A name with no field in R.id gives -1, not an exception.
		assertEquals(-1, LayoutParser.getResId("no_such_id", R.id.class));
	}

	@Test
	public void layoutFileListsTagAndIdPairs() {
		ArrayList<String[]> list = LayoutParser.get("listview_postitem.xml");
		assertEquals(3, list.size());
		// Pairs keep the file's order: the zip code view comes first and the road-name view third.
		assertArrayEquals(new String[] { "TextView", "@+id/tv_zipno" }, list.get(0));
		assertArrayEquals(new String[] { "TextView", "@+id/tv_rn_adres" }, list.get(2));
	}
}
