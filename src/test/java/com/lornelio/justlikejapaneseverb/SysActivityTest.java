/*
 * Opens the settings screen with the intent that menu item opt1 starts, after writing values into
 * LG_sysF, and checks that each spinner selects the stored value, or its first entry when the
 * value is not listed. Save ends the process, so the test turns System.exit into an exception and
 * reads the saved row back through sysF.
 */
package com.lornelio.justlikejapaneseverb;

import static com.lornelio.justlikejapaneseverb.MainActivityTest.store;
import static com.lornelio.justlikejapaneseverb.MainActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SysActivityTest {
	MainActivity main;

	@Before
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private SysActivity open() {
		shadowOf(main).clickMenuItem(R.id.opt1);
		Intent it = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SysActivity.class, it).setup().get();
	}

	/**
	 * Returns the stored value of the selected entry, not the label it shows.
	 */
	private static String shown(Spinner s) {
		return ((SpinnerData) s.getSelectedItem()).getValue();
	}

	@Test
	public void settingsShowTheStoredValuesAndSaveWritesTheChosenOnes() {
		store("s2speed", "0");
		store("s2times", 5);
		store("sParaTimes", 300);
		store("VoiceLng", "ja-JP");
		SysActivity sys = open();
		assertEquals("1", shown(sys.s1Speed));
		assertEquals("0", shown(sys.s2Speed));
		assertEquals("5", shown(sys.s2Times));
		assertEquals("300", shown(sys.sParaTimes));
		assertEquals("ja-JP", shown(sys.sVoiceLng));

		sys.s1Speed.setSelection(1);
		sys.s1Times.setSelection(3);
		sys.sParaTimes.setSelection(1);
		sys.sVoiceLng.setSelection(0);
		SecurityManager old = System.getSecurityManager();
		// Exit checks throw, carrying the status, while the permission checks allow everything
		// else so the test keeps running under this manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
			@Override
			public void checkPermission(Permission perm) {
			}
			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
		try {
			sys.findViewById(R.id.Save).performClick();
			// Reached only if Save returns without calling exit.
			fail("Save ends the process");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests run without the exit trap.
			System.setSecurityManager(old);
		}
		sysF saved = new sysF().getSysF();
		assertEquals("2", saved.s1speed);
		// Index 3 of s1Times holds 5; s2times keeps the 5 stored before opening, and s2speed its
		// 0.
		assertEquals(5, saved.s1times);
		assertEquals(5, saved.s2times);
		// sParaTimes index 1 is 20 and sVoiceLng index 0 is zh-TW, matching the first entries the
		// fallback test shows.
		assertEquals(20, saved.sParaTimes);
		assertEquals("zh-TW", saved.VoiceLng);
		assertEquals("1:0", stored("s2speed"));
	}

	@Test
	public void aStoredValueOutsideTheListShowsTheFirstEntry() {
		store("s1times", 4);
		store("sParaTimes", 7);
		store("VoiceLng", "");
		SysActivity sys = open();
		assertEquals("1", shown(sys.s1Times));
		assertEquals("10", shown(sys.sParaTimes));
		assertEquals("zh-TW", shown(sys.sVoiceLng));
	}
}
