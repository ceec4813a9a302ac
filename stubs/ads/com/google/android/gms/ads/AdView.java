/*
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves: a plain grey View of the
 * banner's size. loadAd, pause, resume and destroy load and show no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Extends View, while the real AdView is a ViewGroup that holds the ad's own view.
 */
public class AdView extends View {
	AdSize adSize;
	String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void loadAd(AdRequest request) { }
	public void pause() { }
	public void resume() { }
	public void destroy() { }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
