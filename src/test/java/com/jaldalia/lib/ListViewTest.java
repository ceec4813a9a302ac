/*
 * Exercises ListPostViewAdapter with NewAddress items under Robolectric. It covers edits by index,
 * replacing the whole list, and how getView binds the three fields into a listview_postitem row,
 * hiding the road-name view when that field is null.
 */
package com.jaldalia.lib;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jaldalia.post.NewAddress;
import com.jaldalia.post.R;
import com.jaldalia.post.listview.ListPostViewAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewTest {
	/**
	 * Every item gets "lot " plus its zip code as its lot-number address, so rows can be told
	 * apart by zip alone.
	 */
	static NewAddress address(String zipNo, String rnAdres) {
		NewAddress a = new NewAddress();
		a.setZipNo(zipNo);
		a.setLnmAdres("lot " + zipNo);
		a.setRnAdres(rnAdres);
		return a;
	}

	@Test
	public void addRemoveAndUpdateKeepTheOrder() {
		ListPostViewAdapter<NewAddress> adapter = new ListPostViewAdapter<NewAddress>(RuntimeEnvironment.getApplication(),
				R.layout.listview_postitem);
		NewAddress a = address("1", null), b = address("2", null), c = address("3", null);
		adapter.addItem(a);
		adapter.addItem(c);
		// Inserting at index 1, between a and c, gives a, b, c; removing index 0 then returns a
		// and leaves b, c.
		adapter.addItem(1, b);
		assertEquals(3, adapter.getCount());
		assertEquals(b, adapter.getItem(1));
		assertEquals(a, adapter.remove(0));
		assertEquals(c, adapter.getItem(1));

		ArrayList<NewAddress> newlist = new ArrayList<NewAddress>();
		newlist.add(a);
		// updateList replaces the whole contents. Adding b to newlist after the call still leaves
		// a count of 1, so the adapter does not follow later changes to the caller's list.
		adapter.updateList("today", newlist);
		newlist.add(b);
		assertEquals(1, adapter.getCount());
		assertEquals(a, adapter.getItem(0));
	}

	@Test
	public void getViewFillsRecycledRows() {
		ListPostViewAdapter<NewAddress> adapter = new ListPostViewAdapter<NewAddress>(RuntimeEnvironment.getApplication(),
				R.layout.listview_postitem);
		adapter.addItem(address("1", null));
		adapter.addItem(address("2", "road 2"));
		// A null convertView makes the adapter build a new row; item 0 has no road-name address,
		// so that view must be GONE.
		View row = adapter.getView(0, (View) null, null);
		TextView rn = (TextView) row.findViewById(R.id.tv_rn_adres);
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_zipno)).getText().toString());
		assertEquals("lot 1", ((TextView) row.findViewById(R.id.tv_lnm_adres)).getText().toString());
		assertEquals(View.GONE, rn.getVisibility());

		// Passing the row back as convertView must return the same View, refilled with item 1's
		// values and with the road-name view shown again.
		assertEquals(row, adapter.getView(1, row, null));
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_zipno)).getText().toString());
		assertEquals("road 2", rn.getText().toString());
		assertEquals(View.VISIBLE, rn.getVisibility());
	}
}
