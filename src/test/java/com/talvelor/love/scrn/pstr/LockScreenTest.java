/*
 * Robolectric tests that open StartActivity and ThemeActivity through their launcher entries, push
 * system events at them (battery and time broadcasts, slider touches, keys, call states, loss of
 * network) and check views, stored preferences and ad state. Broadcasts sent after an activity
 * starts reach it only once the main looper is idled, and controller keeps the last opened
 * activity so a test can destroy it.
 */
package com.talvelor.love.scrn.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	/**
	 * Robolectric builds a fresh application per test, so preferences, sticky broadcasts and
	 * shadow state do not carry between tests.
	 */
	private Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open(), so it always holds the most recently opened activity; earlier ones in the
	 * same test are no longer reachable through it.
	 */
	private ActivityController<? extends Activity> controller;

	/** Opens the launcher activity of the manifest with the given class, as the launcher does. */
	private <T extends Activity> T open(Class<T> type) {
		// Resolving through the manifest fails the test if the class loses its launcher entry,
		// instead of building it directly.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.equals(type.getName())) {
				controller = Robolectric.buildActivity(type, main.setClassName(app, info.activityInfo.name)).setup();
				return type.cast(controller.get());
			}
		}
		throw new AssertionError(type + " has no launcher entry");
	}

	private Intent battery(int level, int scale, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The drawable resource the background was inflated from, as the shadow records it; tests
	 * identify theme art this way.
	 */
	private int resId(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Checks against the current minute in US formats, so a minute boundary passing between the
	 * activity's update and this check would fail it.
	 */
	private void assertNow(Activity activity) {
		Date now = new Date();
		assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(now), text(activity, R.id.tv_time));
		assertEquals(new SimpleDateFormat("EEEE, d MMMM", Locale.US).format(now), text(activity, R.id.tv_date));
	}

	@Test
	public void lockScreenShowsTimeDateBatteryAndThemeOne() {
		// Sent before open so the battery receiver gets it as it registers: 25 of 50 gives 50%;
		// with no theme stored, theme one's art shows.
		app.sendStickyBroadcast(battery(25, 50, 0));
		StartActivity activity = open(StartActivity.class);
		assertNow(activity);
		assertEquals("50%", text(activity, R.id.tv_power));
		assertEquals(R.drawable.heart1, resId(activity, R.id.tv_time));
		assertEquals(R.drawable.back1, resId(activity, R.id.road));
		assertEquals(R.drawable.backswipe1, resId(activity, R.id.myseek));
	}

	@Test
	public void eachThemeTileSelectsItsTheme() {
		int[] tiles = { R.id.woodtheme, R.id.whitetheme, R.id.whitetheme1, R.id.woodtheme1 };
		// Tile i stores theme i + 1, and row i holds the expected tv_time, road and myseek
		// backgrounds, e.g. the third tile gives heart4, back4 and backswipe4.
		int[][] backgrounds = { { R.drawable.heart1, R.drawable.back1, R.drawable.backswipe1 },
				{ R.drawable.heart4, R.drawable.back2, R.drawable.backswipe1 },
				{ R.drawable.heart4, R.drawable.back4, R.drawable.backswipe4 },
				{ R.drawable.heart4, R.drawable.back3, R.drawable.backswipe3 } };
		for (int i = 0; i < 4; i++) {
			ThemeActivity themes = open(ThemeActivity.class);
			assertEquals("Tap to select Theme", ShadowToast.getTextOfLatestToast());
			themes.findViewById(tiles[i]).performClick();
			// ThemeActivity must finish and have saved the choice before the lock screen reopens
			// and reads it.
			assertTrue(themes.isFinishing());
			assertEquals(i + 1, app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getInt("selecttheme", 0));
			StartActivity lock = open(StartActivity.class);
			assertEquals(backgrounds[i][0], resId(lock, R.id.tv_time));
			assertEquals(backgrounds[i][1], resId(lock, R.id.road));
			assertEquals(backgrounds[i][2], resId(lock, R.id.myseek));
		}
		// A stored value matching no theme, here 5, must leave tv_time without any background.
		app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putInt("selecttheme", 5).commit();
		assertNull(open(StartActivity.class).findViewById(R.id.tv_time).getBackground());
	}

	@Test
	public void timeTickRefreshesTimeAndDate() {
		StartActivity activity = open(StartActivity.class);
		// Blanked first so only the tick, not startup, can make the check pass.
		activity.<TextView>findViewById(R.id.tv_time).setText("");
		activity.<TextView>findViewById(R.id.tv_date).setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// sendBroadcast only queues delivery; idling the main looper runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertNow(activity);
	}

	@Test
	public void batteryChangeShowsChargeGaugeAndPlug() {
		StartActivity activity = open(StartActivity.class);
		// Level 30 of scale 200: 30 × 100 / 200 = 15% as text and 30 × 10000 / 200 = 1500 as clip
		// level; the AC plug shows the icon.
		app.sendBroadcast(battery(30, 200, BatteryManager.BATTERY_PLUGGED_AC));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("15%", text(activity, R.id.tv_power));
		assertEquals(1500, activity.batteryImg.getBackground().getLevel());
		assertEquals(View.VISIBLE, activity.power.getVisibility());
		app.sendBroadcast(battery(30, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.power.getVisibility());
	}

	private void touch(SeekBar seekBar, int action, float fraction) {
		long time = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, seekBar.getWidth() * fraction, 10, 0));
	}

	@Test
	public void slideUnlocksOnlyNearTheEnd() {
		// Gives the car sound a 200 ms duration and no preparation delay, so the shadow player can
		// play it on unlock.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
				+ "/" + R.raw.carsound), new ShadowMediaPlayer.MediaInfo(200, 0));
		StartActivity activity = open(StartActivity.class);
		// Half way: the hint hides while the finger is down, and release snaps back to 0 without
		// unlocking.
		touch(activity.sb, MotionEvent.ACTION_DOWN, 0.5f);
		assertEquals(View.INVISIBLE, activity.sliderText.getVisibility());
		touch(activity.sb, MotionEvent.ACTION_UP, 0.5f);
		assertEquals(0, activity.sb.getProgress());
		assertEquals(View.VISIBLE, activity.sliderText.getVisibility());
		assertFalse(activity.isFinishing());

		// At the far end, release leaves 95 rather than 0, switches to the used slider art, plays
		// the sound and finishes the activity.
		touch(activity.sb, MotionEvent.ACTION_DOWN, 1f);
		touch(activity.sb, MotionEvent.ACTION_UP, 1f);
		assertEquals(95, activity.sb.getProgress());
		assertEquals(R.drawable.slider_back_use, resId(activity, R.id.myseek));
		assertTrue(activity.mediaPlayer1.isPlaying());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keysBackMenuAndSearchKeepTheLock() {
		StartActivity activity = open(StartActivity.class);
		// An ordinary letter key must be consumed too, not only the three system keys.
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SEARCH,
				KeyEvent.KEYCODE_A }) {
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		// The direct callbacks must also refuse menus and search, and back must not finish the
		// activity.
		activity.onBackPressed();
		assertFalse(activity.onMenuOpened(0, null));
		assertFalse(activity.onSearchRequested());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void ringingOrOffHookCallClosesTheLock() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// IDLE must leave the lock up while RINGING and OFFHOOK finish it at once, with no looper
		// idle; the state goes back to IDLE after each pass.
		for (int state : new int[] { TelephonyManager.CALL_STATE_IDLE, TelephonyManager.CALL_STATE_RINGING,
				TelephonyManager.CALL_STATE_OFFHOOK }) {
			StartActivity activity = open(StartActivity.class);
			shadowOf(telephony).setCallState(state);
			assertEquals(state != TelephonyManager.CALL_STATE_IDLE, activity.isFinishing());
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		}
	}

	@Test
	public void bannerShowsOnlyWithANetwork() {
		// Robolectric reports an active network by default, so the banner AdView is added and its
		// load makes the bar visible.
		FrameLayout adBar = open(StartActivity.class).adBar;
		assertTrue(adBar.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, adBar.getVisibility());

		// With no active network the next launch adds no banner and hides the bar.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		adBar = open(StartActivity.class).adBar;
		assertEquals(0, adBar.getChildCount());
		assertEquals(View.GONE, adBar.getVisibility());
	}

	@Test
	public void interstitialShowsEveryMaxLaunches() {
		StartActivity activity = open(StartActivity.class);
		// A first launch stores the counter as 1 and builds no interstitial.
		assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("clickedForAD", -1));
		assertNull(activity.interstitialAd);

		// getPreferences is per activity class, so the reopened activity reads this value; at
		// CC.max - 1 (4) the launch resets it to 0, loads an interstitial and shows it once, as
		// the single log line proves.
		activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("clickedForAD", CC.max - 1).commit();
		activity = open(StartActivity.class);
		assertEquals(0, activity.getPreferences(Context.MODE_PRIVATE).getInt("clickedForAD", -1));
		assertTrue(activity.interstitialAd.isLoaded());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void closingUnregistersReceiversAndCallListener() {
		StartActivity activity = open(StartActivity.class);
		// destroy() runs onDestroy, after which no tick or battery receiver remains and a ringing
		// call no longer finishes the activity.
		controller.destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.isFinishing());
	}
}
