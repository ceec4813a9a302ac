/*
 * Runs the app by hand from the command line. main hands its arguments through a system property
 * to a single JUnit run of this class, so the activity is loaded by Robolectric's runner. run()
 * then searches each word in turn, printing the rows, the panel states and the toast.
 * MainActivityTest reuses search and rows.
 */
package com.jaldalia.post;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldalia.post.stub.PostalApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test): runs the postal API stand-in, points Post.url at it, opens MainActivity
 * under Robolectric and searches each word given on the command line, printing what the screen
 * shows. The word --offline takes the network away for the words after it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		StringBuilder words = new StringBuilder();
		for (String arg : args) {
			// Every word is preceded by a newline, so the property starts with an empty element
			// that run() skips at index 0. For example, args a and "" give "\na\n", which splits
			// to "", "a", "".
			words.append('\n').append(arg);
		}
		System.setProperty("start.words", words.toString());
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		PostalApiServer server = new PostalApiServer();
		Post.url = server.url();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The -1 limit keeps trailing empty strings, so an empty last argument is still searched.
		String[] words = System.getProperty("start.words").split("\n", -1);
		for (int i = 1; i < words.length; i++) {
			// Nothing turns the network back on, so --offline holds for every later word.
			if (words[i].equals("--offline")) {
				ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				shadowOf(cm).setActiveNetworkInfo(null);
				System.out.println("> (network off)");
				continue;
			}
			System.out.println("> [" + words[i] + "]");
			search(activity, words[i]);
			for (String row : rows(activity)) {
				System.out.println("  " + row);
			}
			System.out.println("  ll_help: " + shown(activity, R.id.ll_help) + ", ll_addressAll: "
					+ shown(activity, R.id.ll_addressAll));
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		server.stop();
	}

	/** Types word, presses the search button and lets the main looper run, and its clock go on, for about a second. */
	public static void search(MainActivity activity, String word) throws InterruptedException {
		// Clearing first makes getTextOfLatestToast report only a toast from this search, or null.
		ShadowToast.reset();
		activity.et_detail.setText(word);
		activity.btn_search.performClick();
		// Fifty rounds of 20 ms move the paused looper's clock, running timers due by then, and
		// also sleep in real time. That gives the HTTP answers from other threads about a second
		// to arrive and be handled.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// A last idle runs whatever was posted during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each list row as the adapter fills it: zip | lot-number address [| road-name address]. */
	public static List<String> rows(MainActivity activity) {
		List<String> rows = new ArrayList<String>();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < activity.mAdapter.getCount(); i++) {
			// A null convertView makes a fresh row for each item, so each row shows exactly what
			// the adapter binds for it.
			View row = activity.mAdapter.getView(i, null, list);
			TextView rn = (TextView) row.findViewById(R.id.tv_rn_adres);
			rows.add(((TextView) row.findViewById(R.id.tv_zipno)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.tv_lnm_adres)).getText()
					+ (rn.getVisibility() == View.VISIBLE ? " | " + rn.getText() : ""));
		}
		return rows;
	}

	static String shown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}
}
