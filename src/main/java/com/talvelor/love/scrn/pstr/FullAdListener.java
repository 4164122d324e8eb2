/*
 * Adds nothing to AdListener: the context is dropped, so every callback stays empty unless a
 * subclass overrides it.
 */
package com.talvelor.love.scrn.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * The listener of the full screen ad, which StartActivity extends to show the ad once it loads.
 */
public class FullAdListener extends AdListener {

	public FullAdListener(Context context) {
	}
}
