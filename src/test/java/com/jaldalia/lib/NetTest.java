/*
 * Tests NetState and NetTraffic against Robolectric's fake system services. network() sets the
 * active connection on the ConnectivityManager shadow before each check. The Config below replaces
 * TrafficStats with the Traffic shadow, so the byte counts NetTraffic reads are whatever a test
 * puts in Traffic's static fields.
 */
package com.jaldalia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.provider.Settings;

import com.jaldalia.lib.net.NetState;
import com.jaldalia.lib.net.NetTraffic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetTest.Traffic.class)
public class NetTest {
	/** The host's per-uid byte counts, set by the test. */
	@Implements(TrafficStats.class)
	public static class Traffic {
		static int uid;
		static long rx;
		static long tx;

		/**
		 * A uid other than Traffic.uid reads -1, so NetTraffic sees the set counts only when it
		 * asks for the app's own uid.
		 */
		@Implementation
		protected static long getUidRxBytes(int uid) { return uid == Traffic.uid ? rx : -1; }

		@Implementation
		protected static long getUidTxBytes(int uid) { return uid == Traffic.uid ? tx : -1; }
	}

	Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type means no active network (null NetworkInfo); any other value is a
		// connected network of that ConnectivityManager type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void isOnlineFollowsTheActiveNetwork() {
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals(NetState.State.WIFI, NetState.isOnline(activity));
		network(ConnectivityManager.TYPE_WIMAX);
		// WiMAX is reported as WIFI, not MOBILE.
		assertEquals(NetState.State.WIFI, NetState.isOnline(activity));
		network(ConnectivityManager.TYPE_MOBILE);
		assertEquals(NetState.State.MOBILE, NetState.isOnline(activity));
		network(-1);
		assertEquals(NetState.State.NONE, NetState.isOnline(activity));
	}

	@Test
	public void checkToastsAndOpensSettingsWhenOffline() {
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals(NetState.State.WIFI, NetState.check(activity));
		assertEquals("인터넷에 접속 하였습니다. (Wifi)", ShadowToast.getTextOfLatestToast());
		// While online no activity is started; only the offline case below opens the system
		// settings screen.
		assertNull(shadowOf(activity).getNextStartedActivity());

		network(-1);
		assertEquals(NetState.State.NONE, NetState.check(activity));
		assertEquals("인터넷에 접속 되어 있지 않습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void trafficFollowsTheAppsUid() {
		Traffic.uid = activity.getApplicationInfo().uid;
		Traffic.rx = 1000;
		Traffic.tx = 500;
		// The counts set before construction do not add to the result. sum() is the rx plus tx
		// read by check(): 1048576 + 524288 = 1572864. getSumMb divides that by 1048576 to give
		// 1.5, printed with three decimals.
		NetTraffic traffic = new NetTraffic(activity);
		Traffic.rx = 1048576;
		Traffic.tx = 1048576 / 2;
		traffic.check();
		assertEquals(Long.valueOf(1572864), traffic.sum());
		assertEquals("1.500MB", traffic.getSumMb());
	}
}
