/*
 * Shows a full-screen screen with the current time, date and battery level over a themed
 * background, and closes when the user drags a seek bar near its end or when a phone call rings or
 * is answered. onCreate wires everything up. It loads a banner ad only when a network is connected
 * and bumps a launch counter that may request an interstitial ad. It picks backgrounds from the
 * "selecttheme" value that ThemeActivity writes, and registers receivers for minute ticks and
 * battery changes. onDestroy undoes those registrations, stops call listening and releases the
 * unlock sound. Key, Back, menu and search input are swallowed, so the slider is the path to
 * closing it by hand.
 */
package com.talvelor.love.scrn.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity is its own seek bar listener, so slider callbacks land in the methods below.
 */
public class StartActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	private TextView tvTime;
	private TextView tvPower;
	private TextView tvDate;
	private RelativeLayout layout;
	private TimeChangeReceiver timeChangeReceiver ;
	/**
	 * Set right after each registerReceiver call, so onDestroy unregisters only receivers that
	 * were really registered.
	 */
	private boolean isTimeReceiverRegistered;
	private boolean isPowerReceiverRegistered;
	private PowerChangeReceiver powerChangeReceiver ;
	SeekBar sb;
	LinearLayout road;
	MediaPlayer mediaPlayer, mediaPlayer1, mediaPlayer2;
	TextView sliderText;
	int valueofseekBar[] = new int[4];
	int matchvalueofseekBar[] = new int[4];

	public static Animation animation1, animation2;
	public Bitmap clockBitmap;
	public RelativeLayout batteryImg, mylock;
	ImageView doorView,openscreenLock;
	ImageView mylock1,  power;
	ImageView heart, fire;

	/**
	 * Opened on the "SettingPreference" file, the same one ThemeActivity writes "selecttheme"
	 * into; it also supplies the "sound" flag checked on unlock.
	 */
	SharedPreferences prefs;
	SharedPreferences preferences;

	
	AdView adView;
	FrameLayout adBar;
	
	/**
	 * Created in LoadBannerAd and handed to BannerAdListner; it makes adBar visible when it gets a
	 * message whose what is 0x79.
	 */
	Handler adBarHandler;
	
	InterstitialAd interstitialAd;
	PhoneStateListener phoneStateListener;
	@SuppressLint({ "CutPasteId" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);

		adBar = (FrameLayout) findViewById(R.id.adBar);
		/***
		 * Load Banner Ads
		 ***/
		if (isNetworkAvailable()) {
			LoadBannerAd(adBar);
		}

		// Reads the launch counter (0 when absent) and writes it back to this activity's own
		// preferences file; loadFullScreenAd then increments it.
		int counter = showPreferences("clickedForAD");

		if (counter == 0)	{
			SavePreferences("clickedForAD", 0);

		} else {
			SavePreferences("clickedForAD", counter);

		}

		loadFullScreenAd();

		tvTime = (TextView) findViewById(R.id.tv_time);
		tvPower = (TextView) findViewById(R.id.tv_power);
		tvDate = (TextView) findViewById(R.id.tv_date);

		road = (LinearLayout) findViewById(R.id.road);

		sb = (SeekBar) findViewById(R.id.myseek);
		
	
		sliderText = (TextView)findViewById (R.id.slider_text);

		// Close the lock screen when a call rings or is answered
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// An idle state leaves the screen open.
				if (state == TelephonyManager.CALL_STATE_RINGING)
					StartActivity.this.finish();
				if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					StartActivity.this.finish();
				}
			}
		};
		// The listener stays registered until onDestroy passes it again with LISTEN_NONE.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		
		power = (ImageView) findViewById(R.id.power);

		

		// With no stored theme the default 1 selects heart1 and back1; values outside 1 to 4 leave
		// the backgrounds set by the layout.
		if (prefs.getInt("selecttheme", 1) == 1) {
			tvTime.setBackgroundResource(R.drawable.heart1);
			road.setBackgroundResource(R.drawable.back1);
			sb.setBackgroundResource(R.drawable.backswipe1);

		} else if (prefs.getInt("selecttheme", 1) == 2) {
			tvTime.setBackgroundResource(R.drawable.heart4);
			road.setBackgroundResource(R.drawable.back2);
			sb.setBackgroundResource(R.drawable.backswipe1);

		} else if (prefs.getInt("selecttheme", 1) == 3) {
			tvTime.setBackgroundResource(R.drawable.heart4);

			road.setBackgroundResource(R.drawable.back4);
			sb.setBackgroundResource(R.drawable.backswipe4);

		} else if (prefs.getInt("selecttheme", 1) == 4) {
			tvTime.setBackgroundResource(R.drawable.heart4);

			road.setBackgroundResource(R.drawable.back3);
			sb.setBackgroundResource(R.drawable.backswipe3);

		}

		
		
		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);

		
		layout = (RelativeLayout) findViewById(R.id.mylock);
	
		sb.setOnSeekBarChangeListener(this);
		
		
		// Created once here, played on unlock only when "sound" is on, and released in onDestroy.
		mediaPlayer1 = MediaPlayer.create(this, R.raw.carsound);

		batteryImg = (RelativeLayout) findViewById(R.id.batteryImg);
		
		mylock = (RelativeLayout) findViewById(R.id.batteryImg);

		Typeface.createFromAsset(getAssets(), "abc.ttf");
		Typeface myTypeface1 = Typeface.createFromAsset(getAssets(),
				"VERDANA.TTF");

		tvTime.setTextColor(Color.WHITE);
		tvTime.setTextSize(35);

		tvDate.setTypeface(myTypeface1);

		tvDate.setTextSize(17);
		tvDate.setTextColor(Color.parseColor("#FF1975"));

		tvPower.setTypeface(myTypeface1);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		IntentFilter timeFilter = new IntentFilter();
		// ACTION_TIME_TICK fires once a minute and can only reach receivers registered in code, so
		// it is registered here rather than in the manifest.
		timeFilter.addAction(Intent.ACTION_TIME_TICK);

		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);

		registerReceiver(timeChangeReceiver,timeFilter);
		isTimeReceiverRegistered = true;
	
		// Fills in the time and date at once, since the first tick only arrives at the next minute
		// change.
		new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();
		
		IntentFilter powerFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered.
		powerFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		
		this.powerChangeReceiver = new PowerChangeReceiver(tvPower,batteryImg,power);
		
		registerReceiver(this.powerChangeReceiver,powerFilter);
		isPowerReceiverRegistered = true;

		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for each progress change, including those made by setProgress in
		// onStopTrackingTouch. For example, setProgress(95) hides the hint and starts imgclick,
		// while setProgress(0) shows the hint again.
		Animation push_left_out = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);
		Animation imgclick = AnimationUtils.loadAnimation(this,
				R.anim.imgclick);

		if(progress>95) tvTime.startAnimation(push_left_out);
		
		// The hint hides while the slider is off zero and reappears when it returns to 0.
		if(seekBar.getProgress() > 0){
			sliderText.setVisibility(View.INVISIBLE);
			tvTime.startAnimation(imgclick);
		}else {
			sliderText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Unlock only when the slider is dragged almost to the end
		if (seekBar.getProgress() < 90) {
			seekBar.setProgress(0);
		} else {
			seekBar.setProgress(95);
			if (prefs.getBoolean("sound", true)) {
				mediaPlayer1.start();
			}
			sb.setBackgroundResource(R.drawable.slider_back_use);
			finish();
		}
	}

	/**
	 * Returns true for every key, so the activity consumes all key presses.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the options menu from opening.
		return false;
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false without calling super means no search is launched.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the flags.
		if (this.isTimeReceiverRegistered) {
			unregisterReceiver(this.timeChangeReceiver);	
		}
		if(this.isPowerReceiverRegistered){
			unregisterReceiver(this.powerChangeReceiver);
		}
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		// adView stays null when no network was found in onCreate, because LoadBannerAd was
		// skipped.
		if (adView != null) {
			adView.destroy();
		}
		// A player still sounding the unlock is released once it completes.
		if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
			mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else if (mediaPlayer1 != null) {
			mediaPlayer1.release();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Leaving out the super call means Back does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}

	// checking internet connection

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Banner ADS
	 */

	private void LoadBannerAd(FrameLayout adBar) {

		// The Handler is bound to the calling thread's looper, here the main thread, so the
		// visibility change runs on the UI thread. Returning false lets the Handler's own empty
		// handleMessage run too.
		adBarHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 0x79) {
					StartActivity.this.adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.admob_banner));
		// SMART_BANNER sizes the ad to the screen width; the params below centre it horizontally
		// in adBar.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(this, adBarHandler));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		adBar.addView(adView, params);
		// The request is asynchronous; the result reaches BannerAdListner.
		adView.loadAd(new AdRequest.Builder().build());
		System.out.println("admob called");
	}

	/**
	 * 
	 * AppPreferences
	 */
	private void SavePreferences(String key, int value) {
		// getPreferences uses a file private to this activity, separate from "SettingPreference".
		// commit writes synchronously before returning.
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private int showPreferences(String key) {
		// Restore preferences
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		int clicked = settings.getInt(key, 0);
		return clicked;
	}

	/***
	 * Full screen ad, shown once the launch counter hits its target
	 **/

	private void loadFullScreenAd() {

		int clicked = showPreferences("clickedForAD");

		clicked++;
		SavePreferences("clickedForAD", clicked);

		// Example: a stored 2 becomes 3 and is saved. If 3 equals CC.max or the value CC.randInt
		// returns for (CC.min, CC.max), the counter resets to 0 and an interstitial is requested;
		// otherwise 3 waits for the next launch.
		if (clicked == CC.max || clicked == CC.randInt(CC.min, CC.max)) {

			SavePreferences("clickedForAD", 0);

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.admob_intersitials));
			interstitialAd.loadAd(new AdRequest.Builder().build());

			interstitialAd.setAdListener(new FullAdListener(this) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					// Shows the interstitial as soon as it has loaded, over the lock screen.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});

		}

	}

}
