/*
 * Hands each tick to one TimeAndDateSetter built around the two views at construction; the
 * intent's contents and the context are never read.
 */
package com.talvelor.love.scrn.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Registered by StartActivity for ACTION_TIME_TICK: each tick refreshes the time and date views.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
	private TimeAndDateSetter timeAndDateSetter;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate) {
		this.timeAndDateSetter = new TimeAndDateSetter(tvTime, tvDate);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		timeAndDateSetter.setTimeAndDate();
	}
}
