/*
 * Postal search screen. A button click clears the list and starts one or more lookups for the
 * typed text; their handlers append results to the adapter and reveal ll_addressAll. Digits-only
 * input runs a postal-code lookup. Other input runs a town lookup and a detail lookup side by
 * side, and falls back to a road lookup when the town answer is empty. searchNo and pending are
 * shared by all handlers on the UI thread: they discard stale answers and tell a repeating check
 * when to show the help panel or a no-results toast.
 */
package com.jaldalia.post;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaldalia.lib.net.NetState;
import com.jaldalia.post.getDetailListAreaCd.GetDetailListAreaCd;
import com.jaldalia.post.getNewAddressListAreaCd.GetNewAddressListAreaCd;
import com.jaldalia.post.listview.ListPostViewAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate. The timer task uses it to reach the UI thread and as the toast context.
	 */
	public static MainActivity instance;

	public static String tag = "MainActivity";

	private ListView mListView = null;
	public ListPostViewAdapter<NewAddress> mAdapter = null;

	EditText et_detail;
	Button btn_search;
	GetNewAddressListAreaCd getNewAddressListAreaCd;
	GetDetailListAreaCd getDetailListAreaCd;
	LinearLayout ll_help;
	LinearLayout ll_addressAll;
	// Each click takes the next number. A handler whose number is no longer the latest belongs to an
	// earlier search and drops its answer.
	int searchNo = 0;
	// Answers the latest search still waits for.
	int pending = 0;
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.getActionBar().hide();

		instance = this;
		ll_help = (LinearLayout) findViewById(R.id.ll_help);
		ll_addressAll = (LinearLayout) findViewById(R.id.ll_addressAll);
		// Stays hidden until some answer adds rows. Its visibility is what the delayed check reads
		// to judge the outcome.
		ll_addressAll.setVisibility(View.GONE);

		mListView = (ListView) findViewById(android.R.id.list);

		// Each new row of listview_postitem is parsed once through ListViewItem to cache its
		// id-to-view lookups.
		mAdapter = new ListPostViewAdapter<NewAddress>(this, R.layout.listview_postitem);
		mListView.setAdapter(mAdapter);
		// Shown by the ListView whenever the adapter is empty, including right after each click's
		// dataClear.
		mListView.setEmptyView(findViewById(R.id.empty));

		et_detail = (EditText) findViewById(R.id.et_detail);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		layout.addView(adView);

		// Create an ad request. Check logcat output for the hashed device ID
		// to get test ads on a
		// physical device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("014994AF1500A019")
				.addTestDevice("192.168.56.102:5555")
				.addTestDevice("LGF320S11c8e8a0")
				.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			// Incremented even when the input is blank or the device is offline, so such a click
			// also silences answers still arriving from the previous search.
			final int no = ++searchNo;
			// Reset first, so a blank or offline click leaves no answers counted.
			pending = 0;
			mAdapter.dataClear();
			ll_addressAll.setVisibility(View.GONE);
			// Input made only of whitespace counts as empty.
			if (et_detail.getText().toString().trim().equals("")) {
				Toast.makeText(this, "검색어를 넣어 주세요.", Toast.LENGTH_SHORT).show();
			} else {
				// 네트워크 연결 여부 확인
				if (NetState.State.NONE.equals(NetState.isOnline(MainActivity.this))){
					Toast.makeText(this, "인터넷에 연결되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
				} else {

					// For example, "12345" takes the postal-code branch, while any letter or space
					// sends the text to the town, detail and road lookups.
					if (TextUtils.isDigitsOnly(et_detail.getText())) {
						Post.search = Post.Type.post;
						pending = 1;
						getNewAddressListAreaCd = new GetNewAddressListAreaCd(et_detail.getText().toString(),
								new Handler(new Handler.Callback() {
									@Override
									public boolean handleMessage(Message msg) {
										// Belongs to an earlier click, so the answer is dropped
										// and pending is left alone.
										if (no != searchNo) return false;
										pending--;
										if (getNewAddressListAreaCd.list.size() != 0) {
											for (int i = 0; i < getNewAddressListAreaCd.list.size(); i++) {
												final NewAddress d = getNewAddressListAreaCd.list.get(i);
												mAdapter.addItem(d);
											}
											ll_addressAll.setVisibility(View.VISIBLE);
										}
										return false;
									}
								}));

					} else {
						// 읍면동 검색 결과가 없으면 도로명으로 다시 검색
						Post.search = Post.Type.dong;
						// Two answers are expected: the town lookup and the detail lookup below.
						pending = 2;
						getNewAddressListAreaCd = new GetNewAddressListAreaCd(et_detail.getText().toString(),
								new Handler(new Handler.Callback() {
									@Override
									public boolean handleMessage(Message msg) {
										if (no != searchNo) return false;
										pending--;
										if (getNewAddressListAreaCd.list.size() != 0) {
											for (int i = 0; i < getNewAddressListAreaCd.list.size(); i++) {
												final NewAddress d = getNewAddressListAreaCd.list.get(i);
												mAdapter.addItem(d);
											}
											ll_addressAll.setVisibility(View.VISIBLE);
										} else {
											Post.search = Post.Type.road;
											// The road lookup is counted before it starts, so
											// pending never reaches 0 while it is outstanding.
											// Trace: 2, town answers empty to 1, +1 to 2, then
											// road and detail answers bring it to 0.
											pending++;
											// Reassigning the field means the road handler below
											// reads the road request's list, not the town
											// request's.
											getNewAddressListAreaCd = new GetNewAddressListAreaCd(et_detail.getText()
													.toString(),
													new Handler(new Handler.Callback() {
														@Override
														public boolean handleMessage(Message msg) {
															if (no != searchNo) return false;
															pending--;
															// This handler runs only after a town answer was
															// empty, so it never mixes its rows with town rows
															// from the same click.
															if (getNewAddressListAreaCd.list.size() != 0) {
																for (int i = 0; i < getNewAddressListAreaCd.list.size(); i++) {
																	final NewAddress d = getNewAddressListAreaCd.list.get(i);
																	mAdapter.addItem(d);
																}
																ll_addressAll.setVisibility(View.VISIBLE);
															}
															return false;
														}
													}));
										}
										return false;
									}
								}));
						// Starts right after the town lookup without waiting for it, so rows are
						// appended in whatever order the answers arrive.
						getDetailListAreaCd = new GetDetailListAreaCd(et_detail.getText().toString(),
								new Handler(new Handler.Callback() {
									@Override
									public boolean handleMessage(Message msg) {
										if (no != searchNo) return false;
										pending--;
										if (getDetailListAreaCd.list.size() != 0) {
											for (int i = 0; i < getDetailListAreaCd.list.size(); i++) {
												final NewAddress newaddress = getDetailListAreaCd.list.get(i);
												mAdapter.addItem(newaddress);
											}
											ll_addressAll.setVisibility(View.VISIBLE);
										}
										return false;
									}
								}));
					}

					// The outcome is judged from ll_addressAll's visibility 300 ms after the click
					// or, while answers are still pending, every 300 ms after that until all are in.
					final Timer timer = new Timer();
					// Runs on the timer's background thread, so all view work is handed to the UI
					// thread.
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// The task runs once, so its timer's thread ends with it.
							timer.cancel();
							MainActivity.instance.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Still no rows but answers outstanding: look again in 300 ms
									// on the UI thread.
									if (ll_addressAll.getVisibility() == View.GONE && pending > 0) {
										ll_addressAll.postDelayed(this, 300);
									} else if (ll_addressAll.getVisibility() == View.GONE) {
										// No rows and nothing pending. For example, a postal-code
										// search whose single answer was empty brings pending from
										// 1 to 0 and lands here.
										ll_help.setVisibility(View.VISIBLE);
										Toast.makeText(MainActivity.instance, "검색된 정보가 없습니다.", Toast.LENGTH_SHORT).show();
									} else {
										// At least one answer added rows, so the help panel is
										// hidden.
										ll_help.setVisibility(View.GONE);
									}
								}
							});
						}
					};
					timer.schedule(task, 300);

				}
			}
		}

	}

	@Override
	public void onPause() {
		// The ad pauses before the superclass call here and resumes after it in onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Called when returning to the activity after it was hidden
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
