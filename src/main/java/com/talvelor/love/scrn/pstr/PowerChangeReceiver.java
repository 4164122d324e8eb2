/*
 * The constructor installs a green ClipDrawable as the box's background, and each broadcast
 * resizes whatever getBackground() returns, so that background must stay in place; no state is
 * kept between broadcasts.
 */
package com.talvelor.love.scrn.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Registered by StartActivity for ACTION_BATTERY_CHANGED: shows the charge as a percentage, fills
 * the battery box in proportion and shows the charging mark while the battery is plugged in.
 */
public class PowerChangeReceiver extends BroadcastReceiver {
	private TextView tvPower;
	private RelativeLayout batteryImg;
	private ImageView power;

	public PowerChangeReceiver(TextView tvPower, RelativeLayout batteryImg, ImageView power) {
		this.tvPower = tvPower;
		this.batteryImg = batteryImg;
		this.power = power;
		// Left gravity with horizontal clipping fills from the left; a new drawable's level is 0,
		// so the box starts empty until the first broadcast.
		batteryImg.setBackground(new ClipDrawable(new ColorDrawable(Color.parseColor("#43A047")),
				Gravity.LEFT, ClipDrawable.HORIZONTAL));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Multiplying first keeps the integer result: level 30 of scale 200 gives 3000 / 200 =
		// 15%, where 30 / 200 alone would truncate to 0.
		tvPower.setText(level * 100 / scale + "%");
		// A ClipDrawable's level runs from 0 (empty) to 10000 (full).
		batteryImg.getBackground().setLevel(level * 10000 / scale);
		// Any nonzero plug type counts as charging; INVISIBLE rather than GONE keeps the icon's
		// space in the layout.
		if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
			power.setVisibility(View.VISIBLE);
		} else {
			power.setVisibility(View.INVISIBLE);
		}
	}
}
