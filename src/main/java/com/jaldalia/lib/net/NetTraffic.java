/*
 * Tracks the bytes this app's uid has received and sent, using the per-uid counters of
 * TrafficStats. The constructor finds the app's own process among the running processes to learn
 * its uid, then takes the first reading. Each check call moves the last reading into before_rx and
 * before_tx, reads again and logs the difference. sum and getSumMb report the latest totals.
 */
package com.jaldalia.lib.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class NetTraffic {
	Activity aty;
	public static String tag = NetTraffic.class.getSimpleName();
	long rx;
	long tx;
	long before_rx;
	long before_tx;
	long first_rx;
	long first_tx;
	
	ActivityManager.RunningAppProcessInfo processInfo;
	List<ActivityManager.RunningAppProcessInfo> runningProcesses;
	 
	public NetTraffic(Activity aty){
		this.aty = aty;
		ActivityManager manager = (ActivityManager)aty.getSystemService(Context.ACTIVITY_SERVICE);
		runningProcesses = manager.getRunningAppProcesses();

		// find this app's own process to read its uid
		if(runningProcesses!=null&&runningProcesses.size()>0){
			for(int i=0; i<runningProcesses.size(); i++) {
		    	// A process matches when its name equals the package name; if several match, the
		    	// last one in the list is kept.
		    	if(runningProcesses.get(i).processName.equals(aty.getApplicationContext().getPackageName())){
		    		processInfo = runningProcesses.get(i);
		    	}
		    }
		}
		

	    rx = TrafficStats.getUidRxBytes(processInfo.uid);
	    first_rx = rx;
	    before_rx = rx;

	    tx = TrafficStats.getUidTxBytes(processInfo.uid);
	    first_tx = tx;
	    before_tx = tx;
	}
	
	public void check(){

		before_rx = rx;
		before_tx = tx;
		
	    rx = TrafficStats.getUidRxBytes(processInfo.uid);
	    tx = TrafficStats.getUidTxBytes(processInfo.uid);
	    
	    aty.runOnUiThread(new Runnable(){
	    	@Override
	    	public void run() {
				Log.d(tag,"rx="+(rx-before_rx)+",tx="+(tx-before_tx));
	    	}
		});
	    
	}
	public Long sum(){
		return rx+tx;
	}
	public String getSumMb(){
		// Example: 1572864 bytes gives 1572864 / 1048576 = 1.5, formatted as "1.500MB".
		// Locale.ENGLISH keeps the decimal point a dot.
		return getString(getMB(rx+tx))+"MB";
		
	}
	private double getMB(long size){
		return size/(1024.0*1024.0);
	}
	private String getString(double f){

	    return String.format(Locale.ENGLISH, "%.3f", f);
	}
	
}
