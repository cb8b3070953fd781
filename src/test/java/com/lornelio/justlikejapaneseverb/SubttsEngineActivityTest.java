/*
 * Registers two TTS engines with Robolectric's package manager, makes the second the device
 * default, opens the engine screen with the intent that menu item opt2 starts, and checks that it
 * lists both, checks the default, and on a tap stores the tapped package in LG_sysF and finishes.
 */
package com.lornelio.justlikejapaneseverb;

import static com.lornelio.justlikejapaneseverb.MainActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SubttsEngineActivityTest {

	/** Installs a TTS engine on the device: its check-data activity and its service. */
	private static void install(ShadowPackageManager pm, String pkg) throws Exception {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".CheckData";
		// applicationInfo must be filled in, since the engine screen takes each engine's package
		// name from it.
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		pm.addResolveInfoForIntent(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), ri);
		// A service answering the TTS service action with the default category registers the
		// package as a speech service as well as a check-data activity.
		ComponentName service = new ComponentName(pkg, pkg + ".Service");
		pm.addServiceIfNotPresent(service);
		IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForService(service, filter);
	}

	@Test
	public void listsTheInstalledEnginesAndSavesThePickedOne() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		install(pm, "org.example.voicea");
		install(pm, "org.example.voiceb");
		// Making voiceb the default synth is what the checked position 1 below reflects.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH, "org.example.voiceb");

		shadowOf(main).clickMenuItem(R.id.opt2);
		Intent it = shadowOf(main).getNextStartedActivity();
		// The engine screen is built from the intent the menu started, as Android would launch it.
		SubttsEngineActivity screen = Robolectric.buildActivity(SubttsEngineActivity.class, it).setup().get();
		ListView lv = screen.findViewById(R.id.engineList);
		assertEquals(2, lv.getCount());
		assertEquals("org.example.voicea", lv.getItemAtPosition(0));
		assertEquals(1, lv.getCheckedItemPosition());

		shadowOf(lv).performItemClick(0);
		// One LG_sysF row now holds the tapped package as ttsEngine.
		assertEquals("1:org.example.voicea", stored("ttsEngine"));
		assertTrue(screen.isFinishing());
	}
}
