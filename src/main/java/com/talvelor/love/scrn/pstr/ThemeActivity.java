/*
 * Lets the user pick one of four lock-screen themes by tapping an image. Each tap stores its
 * number as "selecttheme" in the "SettingPreference" file and closes the picker: woodtheme is 1,
 * whitetheme 2, whitetheme1 3 and woodtheme1 4. StartActivity reads that value in onCreate, so the
 * choice appears the next time the lock screen is created.
 */
package com.talvelor.love.scrn.pstr;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class ThemeActivity extends Activity {

	SharedPreferences prefs;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

		ImageView woodtheme = (ImageView) findViewById(R.id.woodtheme);
		ImageView whitetheme = (ImageView) findViewById(R.id.whitetheme);
		
		ImageView woodtheme1 = (ImageView) findViewById(R.id.woodtheme1);
		ImageView whitetheme1 = (ImageView) findViewById(R.id.whitetheme1);
	

		Toast.makeText(this, "Tap to select Theme", Toast.LENGTH_SHORT)
				.show();
		
		woodtheme1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the choice is on disk before finish closes the
				// picker.
				Editor prefEditor = prefs.edit();
				prefEditor.putInt("selecttheme", 4);
				prefEditor.commit();
				finish();
			}
		});

		whitetheme1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefEditor = prefs.edit();
				prefEditor.putInt("selecttheme", 3);
				prefEditor.commit();
				finish();
			}
		});
		whitetheme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefEditor = prefs.edit();
				prefEditor.putInt("selecttheme", 2);
				prefEditor.commit();
				finish();
			}
		});
		woodtheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Editor prefEditor = prefs.edit();
				prefEditor.putInt("selecttheme", 1);
				prefEditor.commit();
				finish();
			}
		});
		

	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Defers to Activity, so Back closes the picker and leaves the stored theme unchanged.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
