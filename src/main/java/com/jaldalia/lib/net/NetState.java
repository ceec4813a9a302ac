/*
 * Reports which kind of network is active by asking the connectivity service for its active
 * network: none, Wi-Fi or mobile. isOnline only classifies. check classifies the same way, but
 * also shows a long toast for each outcome and, when there is no network, starts the system
 * settings screen.
 */
package com.jaldalia.lib.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

public class NetState {
	public static enum State {
		NONE,WIFI,MOBILE
	}
	public static State isOnline(Activity atx) {
		ConnectivityManager cm = (ConnectivityManager) atx
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return State.NONE;
		}else {
			// WiMAX counts as Wi-Fi, and any other type falls through to MOBILE, whether it is
			// cellular or something else.
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI
			|| networkInfo.getType() == ConnectivityManager.TYPE_WIMAX){
				return State.WIFI;
			}
			return State.MOBILE;
		}
	}
	public static State check(Activity atx){
		ConnectivityManager cm = (ConnectivityManager) atx
        .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			Toast.makeText(atx, "인터넷에 접속 되어 있지 않습니다.", Toast.LENGTH_LONG).show();
			// no connection: open the system settings screen
			Intent it = new Intent(Settings.ACTION_SETTINGS);
			atx.startActivity(it);
			return State.NONE;
		}else {
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI
			|| networkInfo.getType() == ConnectivityManager.TYPE_WIMAX){
				Toast.makeText(atx, "인터넷에 접속 하였습니다. (Wifi)", Toast.LENGTH_LONG).show();
				return State.WIFI;
			}
			Toast.makeText(atx, "인터넷에 접속 하였습니다. (Mobile)", Toast.LENGTH_LONG).show();
			return State.MOBILE;
		}
	}
}
