package com.lornelio.justlikejapaneseverb;

import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app in its host: Robolectric launches MainActivity as Android does, with external
 * storage mounted as on a device, and prints what the main screen shows.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner lessons = a.findViewById(R.id.spinner1);
		StringBuilder out = new StringBuilder("lessons:");
		for (int i = 0; i < lessons.getCount(); i++) {
			out.append(' ').append(lessons.getItemAtPosition(i));
		}
		out.append("\nheader: ").append(((TextView) a.findViewById(R.id.TextViewLesson)).getText());
		LinearLayout buttons = a.findViewById(R.id.lin_btn1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			out.append("\nbutton: ").append(((Button) buttons.getChildAt(i)).getText());
		}
		System.out.println(out);
	}
}
