// Stand-in for the Google Mobile Ads SDK's AdView: a grey strip reading "Ad". Like the SDK, it
// answers a load later, on the main looper, unless it is destroyed first.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setPadding(24, 8, 24, 8);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds; the SDK can fail, and throws when the unit id or size is unset.
	 */
	public void loadAd(AdRequest request) {
		handler.post(() -> listener.onAdLoaded());
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
