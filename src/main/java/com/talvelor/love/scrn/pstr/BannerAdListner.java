/*
 * Forwards only a successful banner load, as one empty message to the given handler; the context
 * is ignored, and load failures send nothing.
 */
package com.talvelor.love.scrn.pstr;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells StartActivity's handler, with message 0x79, that the banner has loaded, so that it shows
 * the ad bar.
 */
public class BannerAdListner extends AdListener {
	private Handler handler;

	public BannerAdListner(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onAdLoaded() {
		handler.sendEmptyMessage(0x79);
	}
}
