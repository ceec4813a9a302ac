/*
 * Drives MainActivity end to end under Robolectric against the local PostalApiServer. Each test
 * starts a new server, points Post.url at it and opens the activity. It then types a word and
 * checks the listed rows, the help and all-addresses panels and the latest toast. Start.search
 * does the typing and lets both the looper and real time run for about a second, so answers from
 * the server thread are in before the checks.
 */
package com.jaldalia.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.jaldalia.post.stub.PostalApiServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	PostalApiServer server;
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new PostalApiServer();
		// Set before the activity is built, so every search it makes goes to this test's server.
		Post.url = server.url();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void assertScreen(String word, int help, int addressAll, String toast, String... rows) throws Exception {
		Start.search(activity, word);
		List<String> shown = Start.rows(activity);
		// Rows are sorted before the comparison, so expected rows must be given in sorted order,
		// and the order of arrival does not matter.
		Collections.sort(shown);
		assertEquals(Arrays.asList(rows), shown);
		// The ListView must hold as many items as the adapter rows read above.
		assertEquals(rows.length, ((ListView) activity.findViewById(android.R.id.list)).getCount());
		assertEquals(help, activity.findViewById(R.id.ll_help).getVisibility());
		assertEquals(addressAll, activity.findViewById(R.id.ll_addressAll).getVisibility());
		// Null means this search showed no toast, since Start.search clears the toasts first.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Searches 04510: both of its addresses listed, help hidden, no toast. */
	void assertZipCode04510Screen() throws Exception {
		assertScreen("04510", View.GONE, View.VISIBLE, null,
				"04510 | 서울특별시 한빛구 다솜동 3 | 서울특별시 한빛구 누리로 40",
				"04510 | 서울특별시 한빛구 다솜동 3-1 | 서울특별시 한빛구 누리로 42");
	}

	@Test
	public void screenOpens() {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// The list must use the activity's own mAdapter, which Start.rows reads.
		assertSame(activity.mAdapter, list.getAdapter());
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.linearLayout);
		// The banner layout's first child must be the AdView.
		assertEquals(AdView.class, banner.getChildAt(0).getClass());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_addressAll).getVisibility());
	}

	@Test
	public void postalCodeListsEveryAddressOfTheZipCode() throws Exception {
		assertZipCode04510Screen();
	}

	@Test
	public void answersSlowerThanTheTimerAreWaitedFor() throws Exception {
		// Each answer waits 500 ms, which is still inside the roughly one second Start.search
		// waits, so the rows must still appear.
		server.delay = 500;
		assertZipCode04510Screen();
	}

	@Test
	public void anEarlierSearchAnsweringLateAddsNothing() throws Exception {
		// This click is not waited for; the 04510 search after it must list only its own two rows,
		// so rows from the earlier word arriving late must not be added.
		activity.et_detail.setText("누리동 27");
		activity.btn_search.performClick();
		assertZipCode04510Screen();
	}

	@Test
	public void dongListsRoadNameAndLotNumberRows() throws Exception {
		// The lot-number search gives the row with its road-name view hidden, and the road-name
		// search gives the same place with both addresses.
		assertScreen("누리동 27", View.GONE, View.VISIBLE, null,
				"04502 | 서울특별시 한빛구 누리동 27-3",
				"04502 | 서울특별시 한빛구 누리동 27-3 | 서울특별시 한빛구 누리로 17");
	}

	@Test
	public void roadIsSearchedWhenDongFindsNothing() throws Exception {
		// No lot-number address contains this word, so the listed rows come from the road search,
		// matched by road-name address.
		assertScreen("별빛길", View.GONE, View.VISIBLE, null,
				"04503 | 서울특별시 한빛구 누리동 105 | 서울특별시 한빛구 별빛길 8",
				"04511 | 서울특별시 한빛구 다솜동 88 | 서울특별시 한빛구 별빛길 21");
	}

	@Test
	public void nothingFoundShowsHelp() throws Exception {
		assertScreen("없는동", View.VISIBLE, View.GONE, "검색된 정보가 없습니다.");
	}

	@Test
	public void emptyQuerySendsNothingAndClearsRows() throws Exception {
		// A search comes first, so the blank query must also clear what it listed; the unchanged
		// request count shows that whitespace alone sends nothing.
		Start.search(activity, "48001");
		int requests = PostalApiServer.requests;
		assertScreen("  ", View.GONE, View.GONE, "검색어를 넣어 주세요.");
		assertEquals(requests, PostalApiServer.requests);
	}

	@Test
	public void offlineSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity must refuse before sending, show help and its own
		// toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		int requests = PostalApiServer.requests;
		assertScreen("누리동", View.VISIBLE, View.GONE, "인터넷에 연결되어 있지 않습니다.");
		assertEquals(requests, PostalApiServer.requests);
	}
}
