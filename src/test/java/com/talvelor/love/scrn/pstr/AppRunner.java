/*
 * Uses Robolectric to take every MAIN/LAUNCHER activity of this package through full startup,
 * after a sticky battery broadcast so battery receivers get a value the moment they register. For
 * each activity it walks the decor view's tree, then draws that same view into an ARGB bitmap and
 * writes it as a PNG. Native graphics mode with the fixed w360dp-h640dp-xhdpi qualifiers gives
 * real drawn pixels at a fixed size.
 */
package com.talvelor.love.scrn.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app (README: the start command): opens each launcher activity of the manifest, prints
 * the texts it shows and saves a screenshot of it to target/. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The device's battery state, which a phone always has
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
			String name = info.activityInfo.name;
			// setup() runs create, start, resume and visible, so layout is done and the decor view
			// has a size before it is drawn.
			Activity activity = Robolectric.buildActivity(
					Class.forName(name).asSubclass(Activity.class),
					new Intent(main).setClassName(context, name)).setup().get();
			System.out.println("== " + name);
			View root = activity.getWindow().getDecorView();
			printTexts(root);
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, so target/ must already exist; PNG is
			// lossless and ignores the quality of 100.
			try (FileOutputStream out = new FileOutputStream("target/" + activity.getLocalClassName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/**
	 * Pre-order and depth-first: a TextView, including subclasses such as Button, prints only when
	 * isShown() is true, meaning it and every ancestor are visible and attached.
	 */
	private void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
