/*
 * Drives MainActivity under Robolectric through lessons, verb lists, search, voice search, the
 * quit dialog, help and reading aloud, asserting on what the screen shows. Each test gets a fresh
 * activity from start(). The helpers read the header, lesson buttons and list rows, and read or
 * write the single LG_sysF row straight in the database the activity copied, so a setting can
 * change between two actions. Clicks idle the main looper first, and the read-aloud tests reach
 * TTSManager's private engines by reflection.
 */
package com.lornelio.justlikejapaneseverb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Equals sysF's sdPath plus DbName under the files directory, so the tests open the very file
	 * the app reads and writes.
	 */
	static final String DB = "/JpVerb/JpVerb.db";
	MainActivity a;

	/** Starts the app as README does; the search field holds the focus, as its layout asks. */
	@Before
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.searchText));
	}

	/**
	 * Returns the row count and the column's text joined by a colon, so "1:2" asserts at once that
	 * LG_sysF holds one row and that the column holds 2; int columns come back as text.
	 */
	static String stored(String column) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MainActivity.activity.getFilesDir() + DB, null, 0);
		Cursor c = db.rawQuery("select " + column + " from LG_sysF", null);
		c.moveToFirst();
		String value = c.getCount() + ":" + c.getString(0);
		c.close();
		db.close();
		return value;
	}

	/**
	 * The update has no where clause, so it sets the column in every LG_sysF row; the value is
	 * bound as a parameter, letting both ints and strings pass.
	 */
	static void store(String column, Object value) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MainActivity.activity.getFilesDir() + DB, null, 0);
		db.execSQL("update LG_sysF set " + column + " = ?", new Object[] {value});
		db.close();
	}

	private String header() {
		return ((TextView) a.findViewById(R.id.TextViewLesson)).getText().toString();
	}

	/**
	 * Collects the text of each child of lin_btn1 in order, casting every child to Button; filler
	 * buttons show as empty strings.
	 */
	private List<String> buttons() {
		LinearLayout lin = a.findViewById(R.id.lin_btn1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lin.getChildCount(); i++) {
			texts.add(((Button) lin.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The rows the list shows, each as VNT|Chinese|Japanese read from the row view. */
	private List<String> rows() {
		ListView lv = a.findViewById(R.id.mainListView);
		ListAdapter adapter = lv.getAdapter();
		List<String> rows = new ArrayList<String>();
		// With no adapter set the loop ends at once and the result is an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a new row for each position, so no row
			// shows texts left from another.
			View row = adapter.getView(i, null, lv);
			rows.add(((TextView) row.findViewById(R.id.VNT)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.rLGText1)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.rLGText2)).getText());
		}
		return rows;
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		// Idling runs what the click posted to the main thread, so assertions see its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void search(String text) {
		((EditText) a.findViewById(R.id.searchText)).setText(text);
		click(R.id.search);
	}

	private boolean back() {
		// Only key-down is sent; the flag is what the activity reports, true when Back closed a
		// verb or result list and false when it opened the quit dialog.
		return a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private int visibility(int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void startCopiesTheDatabaseAndShowsTheFirstLesson() {
		assertTrue(new File(a.getFilesDir() + DB).exists());
		assertEquals("1:1", stored("s1times"));
		Spinner s1 = a.findViewById(R.id.spinner1);
		assertEquals(3, s1.getCount());
		assertEquals("1", s1.getItemAtPosition(0).toString());
		assertEquals(" 第1階 ", header());
		assertEquals(Arrays.asList("書く:寫", "行く:去", "飲む:喝", ""), buttons());
		assertTrue(a.findViewById(R.id.adView) instanceof AdView);

		// without mounted external storage the database, kept in internal storage, is copied too
		new File(a.getFilesDir() + DB).delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3, ((Spinner) a.findViewById(R.id.spinner1)).getCount());
		assertEquals(4, buttons().size());
	}

	@Test
	public void choosingALessonShowsItsVerbsAndStoresIt() {
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
		// The spinner's selection reaches its listener through the main looper, so the looper is
		// idled before the header is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" 第2階 ", header());
		assertEquals(Arrays.asList("見る:看", "食べる:吃", ""), buttons());
		// Position is stored as 2 for the entry at index 1, one above the index.
		assertEquals("1:2", stored("Position"));

		// a lesson of a single verb is padded with filler buttons
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// One verb button is followed by eight fillers, one of which carries text, so nine buttons
		// show.
		assertEquals(Arrays.asList("する:做", "", "待續...", "", "", "", "", "", ""), buttons());
		assertEquals("1:3", stored("Position"));
	}

	@Test
	public void aVerbButtonListsItsFormsAndBackReturnsToTheLesson() {
		// Verb buttons take their index as view id, so id 2 is the third button of the first
		// lesson.
		a.findViewById(2).performClick();	// 飲む
		assertEquals(" 第1階 飲む:喝", header());
		assertEquals(View.VISIBLE, visibility(R.id.lin_list2));
		assertEquals(View.GONE, visibility(R.id.lin_btn1));
		assertEquals(Arrays.asList("1.辭書形|喝|飲む", "2.ます形|喝(禮貌)|飲みます", "3.た形|喝了|飲んだ",
				"4.ない形|不喝|飲まない", "5.て形|請喝|飲んでください"), rows());

		assertTrue(back());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(" 第1階 ", header());
		assertEquals(View.GONE, visibility(R.id.lin_list2));
		assertEquals(4, buttons().size());
	}

	@Test
	public void searchListsRowsHoldingEveryWordInTheColumnVoiceLngPicks() {
		// before the settings are saved VoiceLng is empty: the words match either column
		search("不 吃");
		// Only the row holding both words is listed, so the words are combined rather than
		// searched one by one.
		assertEquals(Arrays.asList("4.ない形|不吃|食べない"), rows());

		store("VoiceLng", "zh-TW");
		search("不 吃");
		assertEquals(Arrays.asList("4.ない形|不吃|食べない"), rows());
		assertEquals(View.VISIBLE, visibility(R.id.lin_list2));
		assertEquals(View.GONE, visibility(R.id.lin_btn1));

		store("VoiceLng", "ja-JP");
		search("吃");
		// With ja-JP the Chinese word is looked up only in the Japanese column, where it finds
		// nothing.
		assertEquals(0, rows().size());
		EditText et = a.findViewById(R.id.searchText);
		et.setText("食べ ない");
		// The keyboard's Done action runs the same search as the button, and the rows are checked
		// without idling the looper.
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Arrays.asList("4.ない形|不吃|食べない"), rows());

		// Back from a result list returns to the lesson, not to the quit dialog
		assertTrue(back());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(" 第1階 ", header());
	}

	@Test
	public void blankSearchRunsNoQuery() {
		search("   ");
		assertNull(((ListView) a.findViewById(R.id.mainListView)).getAdapter());
	}

	@Test
	public void clearEmptiesTheSearchAndShowsTheLesson() {
		store("VoiceLng", "zh-TW");
		search("吃");
		assertEquals(5, rows().size());
		click(R.id.clear);
		assertEquals("", ((EditText) a.findViewById(R.id.searchText)).getText().toString());
		assertEquals(" 第1階 ", header());
		assertEquals(4, buttons().size());
		assertEquals(View.GONE, visibility(R.id.lin_list2));
		click(R.id.clear);	// while the lesson buttons show
		assertEquals(4, buttons().size());
	}

	@Test
	public void voiceSearchAsksInVoiceLngAndSearchesTheFirstHit() {
		store("VoiceLng", "zh-TW");	// as the settings store Chinese
		click(R.id.voice);
		assertEquals(" Speak in Chinese.", ShadowToast.getTextOfLatestToast());
		// Taking the pending recognizer request off the queue makes the next call below return the
		// ja-JP one.
		shadowOf(a).getNextStartedActivityForResult();

		store("VoiceLng", "ja-JP");
		click(R.id.voice);
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		assertEquals("ja-JP", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertEquals(" Speak in Japanese.", ShadowToast.getTextOfLatestToast());

		// Two hits come in rank order; only the first reaches the search field and the query.
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("見ない", "ミナイ")));
		shadowOf(a).receiveResult(asked.intent, android.app.Activity.RESULT_OK, heard);
		assertEquals("見ない", ((EditText) a.findViewById(R.id.searchText)).getText().toString());
		assertEquals(Arrays.asList("4.ない形|不看|見ない"), rows());
	}

	@Test
	public void quitAsksFirst() {
		// Back on the lesson screen reports false and opens the confirm dialog instead of
		// finishing.
		assertFalse(back());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("離開", shadowOf(d).getTitle().toString());
		assertEquals("確定要離開？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(a.isFinishing());

		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void helpFollowsChtOrChs() {
		// The help dialog is built on each menu click from the stored ChtOrChs, so changing the
		// row between clicks changes the title; jpn gives the English one.
		shadowOf(a).clickMenuItem(R.id.opt3);
		assertEquals("如何聽到聲音 ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		store("ChtOrChs", "chs");
		shadowOf(a).clickMenuItem(R.id.opt3);
		assertEquals("如何听到声音 ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		store("ChtOrChs", "jpn");
		shadowOf(a).clickMenuItem(R.id.opt3);
		assertEquals(" How to listen a voice ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/**
	 * Reads a private TextToSpeech field of TTSManager by name (tts, mTts1, mTts2) and returns its
	 * shadow; renaming a field breaks this with NoSuchFieldException.
	 */
	private ShadowTextToSpeech engine(String name) throws Exception {
		Field f = TTSManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return shadowOf((TextToSpeech) f.get(a.ttsManager));
	}

	private int icon() {
		return shadowOf(((ImageButton) a.findViewById(R.id.sayPar)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void sayParReadsPairsChineseThenJapaneseAndTellsEachOne() throws Exception {
		ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
		ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
		// Invoking the init listener of the tts engine by hand reports a successful start-up,
		// after which the two engines get their locales.
		engine("tts").getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.CHINA, engine("mTts1").getCurrentLanguage());
		assertEquals(Locale.JAPAN, engine("mTts2").getCurrentLanguage());
		// Stored after init and still honoured, so s1times is read when reading starts: each
		// Chinese text is spoken twice.
		store("s1times", 2);

		a.findViewById(R.id.sayPar).performClick();
		List<String> chinese = engine("mTts1").getSpokenTextList();
		List<String> japanese = engine("mTts2").getSpokenTextList();
		assertEquals(18, chinese.size());	// 9 pairs, the Chinese twice
		assertEquals(9, japanese.size());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getFilesDir() + DB, null, 0);
		for (int i = 0; i < 9; i++) {
			assertEquals(chinese.get(2 * i), chinese.get(2 * i + 1));
			// Each Japanese text finds its row through the jpn column, and that row's cht must be
			// the Chinese spoken just before it.
			Cursor c = db.rawQuery("select cht from LG_XWebData42 where jpn = ?", new String[] {japanese.get(i)});
			c.moveToFirst();
			assertEquals(c.getString(0), chinese.get(2 * i));
			c.close();
		}
		db.close();
		assertEquals(R.drawable.talkstop32, icon());
		// every finished utterance is toasted; after rMax of them the play icon is back
		shadowOf(Looper.getMainLooper()).idle();
		// 27 toasts are 18 Chinese plus 9 Japanese utterances, the last being the ninth Japanese
		// text.
		assertEquals(27, ShadowToast.shownToastCount());
		assertEquals(japanese.get(8), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.talk32, icon());

		// the reading has ended: one press on the play icon reads again
		a.findViewById(R.id.sayPar).performClick();
		assertEquals(R.drawable.talkstop32, icon());
		assertEquals(36, engine("mTts1").getSpokenTextList().size());
		assertEquals(18, engine("mTts2").getSpokenTextList().size());
	}

	@Test
	public void sayParPressedAgainStopsTheSpeech() throws Exception {
		ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
		ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
		engine("tts").getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// No looper idle between the presses, so the second press lands while reading is still
		// under way.
		a.findViewById(R.id.sayPar).performClick();
		assertFalse(engine("mTts1").isStopped());
		a.findViewById(R.id.sayPar).performClick();
		assertTrue(engine("mTts1").isStopped());
		assertTrue(engine("mTts2").isStopped());
		assertEquals(R.drawable.talk32, icon());
	}

	@Test
	public void noVoiceForChineseSpeaksNothing() throws Exception {
		ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
		engine("tts").getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Without a Chinese voice even the Japanese engine speaks nothing; a toast reports the
		// missing language instead.
		click(R.id.sayPar);
		assertEquals(0, engine("mTts2").getSpokenTextList().size());
		assertEquals("不支援中文發音,請安裝中文語系或安裝其他 TTS  App.", ShadowToast.getTextOfLatestToast());
	}
}
