/*
 * Builds a settings screen for two study languages. Display labels for speed and voice-language
 * choices come from the locale and the language codes held in a shared sysF. Six spinners are
 * filled with value/label pairs, and each is preselected from the LG_SysF row in a private SQLite
 * file; if the table is empty, a row keyed by the device's ANDROID_ID is inserted instead. The
 * Save button reads the selected values back, writes them into the row whose userID it reads from
 * the table, and then ends the process, as Back also does.
 */
package com.lornelio.justlikejapaneseverb;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SysActivity extends Activity {
	/**
	 * Device ID read in onCreate, used only as the userID of the row inserted when LG_SysF is
	 * empty.
	 */
	private String android_id;
	public Spinner s1Speed;
	public Spinner s1Times;
	public Spinner s2Speed;
	public Spinner s2Times;
	public Spinner sParaTimes;
	public Spinner sVoiceLng;
	/**
	 * Holds the userID of the last row read in onCreate; the save handler reads its own copy from
	 * the table instead.
	 */
	public String userID;
	/**
	 * Shared settings object supplying the locale, both language codes, and the database path and
	 * file name.
	 */
	sysF sysf;
	SQLiteDatabase db;
	/**
	 * Taken from the static MainActivity.activity; used for the content resolver and every toast.
	 */
	Context Maincntx;
	MainActivity MainX = new MainActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sysf = new sysF();
		// The freshly constructed sysF is replaced by whatever getSysF returns, so all later
		// fields come from that object.
		sysf = sysf.getSysF();
		// Defaults kept unless a branch overrides them; the speed labels change only in the
		// fallback branch.
		String SLowSpeed = "慢速";
		String SNormalSpeed = "正常";
		String SHightSpeed = "快速";
		String VLS1Language = "Chinese";
		String VLS2Language = "English";

		String strReg = sysf.LocalLanguage;

		// The three Chinese and Japanese locale branches behave the same: an s1 code other than
		// cht, chs, jpn or eng keeps the "Chinese" default, while an unmatched s2 code becomes
		// "Japanese". For example, zh_CN with s1 "chs" and s2 "jpn" yields the labels 中文 and 日文.
		if (strReg.trim().equals("zh_TW"))
		{

			if (sysf.s1Language.trim().equals("cht")
					|| sysf.s1Language.trim().equals("chs")) {
				VLS1Language = "中文";
			} else if (sysf.s1Language.trim().equals("jpn")) {
				VLS1Language = "日文";
			} else if (sysf.s1Language.trim().equals("eng")) {
				VLS1Language = "英文";
			}
			if (sysf.s2Language.trim().equals("cht")
					|| sysf.s2Language.trim().equals("chs")) {
				VLS2Language = "中文";
			} else if (sysf.s2Language.trim().equals("jpn")) {
				VLS2Language = "日文";
			} else if (sysf.s2Language.trim().equals("eng")) {
				VLS2Language = "英文";
			} else {
				VLS2Language = "Japanese";
			}
		} else if (strReg.trim().equals("zh_CN"))
		{
			if (sysf.s1Language.trim().equals("cht")
					|| sysf.s1Language.trim().equals("chs")) {
				VLS1Language = "中文";
			} else if (sysf.s1Language.trim().equals("jpn")) {
				VLS1Language = "日文";
			} else if (sysf.s1Language.trim().equals("eng")) {
				VLS1Language = "英文";
			}
			if (sysf.s2Language.trim().equals("cht")
					|| sysf.s2Language.trim().equals("chs")) {
				VLS2Language = "中文";
			} else if (sysf.s2Language.trim().equals("jpn")) {
				VLS2Language = "日文";
			} else if (sysf.s2Language.trim().equals("eng")) {
				VLS2Language = "英文";
			} else {
				VLS2Language = "Japanese";
			}
		} else if (strReg.trim().equals("ja_JP"))
		{
			if (sysf.s1Language.trim().equals("cht")
					|| sysf.s1Language.trim().equals("chs")) {
				VLS1Language = "中文";
			} else if (sysf.s1Language.trim().equals("jpn")) {
				VLS1Language = "日文";
			} else if (sysf.s1Language.trim().equals("eng")) {
				VLS1Language = "英文";
			}
			if (sysf.s2Language.trim().equals("cht")
					|| sysf.s2Language.trim().equals("chs")) {
				VLS2Language = "中文";
			} else if (sysf.s2Language.trim().equals("jpn")) {
				VLS2Language = "日文";
			} else if (sysf.s2Language.trim().equals("eng")) {
				VLS2Language = "英文";
			} else {
				VLS2Language = "Japanese";
			}

		} else // "US" and any other locale
		{
			// Any locale other than the three above gets English speed labels and English language
			// names.
			SLowSpeed = "slow";
			SNormalSpeed = "normal";
			SHightSpeed = "high";
			if (sysf.s1Language.trim().equals("cht")
					|| sysf.s1Language.trim().equals("chs")) {
				VLS1Language = "Chinese";
			} else if (sysf.s1Language.trim().equals("jpn")) {
				VLS1Language = "Japanese";
			} else if (sysf.s1Language.trim().equals("eng")) {
				VLS1Language = "English";
			} else {
				VLS1Language = "Chinese";
			}
			if (sysf.s2Language.trim().equals("cht")
					|| sysf.s2Language.trim().equals("chs")) {
				VLS2Language = "Chinese";
			} else if (sysf.s2Language.trim().equals("jpn")) {
				VLS2Language = "Japanese";
			} else if (sysf.s2Language.trim().equals("eng")) {
				VLS2Language = "English";
			} else {
				VLS2Language = "Japanese";
			}

		}

		setContentView(R.layout.activity_sys);
		Maincntx = MainActivity.activity;

		android_id = Settings.Secure.getString(Maincntx.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Each SpinnerData pairs a stored value with a shown label. The order normal, high, slow
		// puts value "1" at position 0, so when getIndex finds no match, the normal speed is
		// selected.
		s1Speed = (Spinner) findViewById(R.id.spinner1Speed);
		List<SpinnerData> dataList = new ArrayList<SpinnerData>();
		dataList.add(new SpinnerData("1", SNormalSpeed));
		dataList.add(new SpinnerData("2", SHightSpeed));
		dataList.add(new SpinnerData("0", SLowSpeed));
		ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(this,
				android.R.layout.simple_spinner_item, dataList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1Speed.setAdapter(adapter);

		s2Speed = (Spinner) findViewById(R.id.spinner2Speed);
		List<SpinnerData> dataList2 = new ArrayList<SpinnerData>();
		dataList2.add(new SpinnerData("1", SNormalSpeed));
		dataList2.add(new SpinnerData("2", SHightSpeed));
		dataList2.add(new SpinnerData("0", SLowSpeed));
		ArrayAdapter<SpinnerData> adapter2 = new ArrayAdapter<SpinnerData>(
				this, android.R.layout.simple_spinner_item, dataList2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s2Speed.setAdapter(adapter2);

		// Repeat-count values equal their labels and are written unquoted in the update, so they
		// must stay numeric.
		s1Times = (Spinner) findViewById(R.id.spinner1Times);
		List<SpinnerData> dataList3 = new ArrayList<SpinnerData>();
		dataList3.add(new SpinnerData("1", "1"));
		dataList3.add(new SpinnerData("2", "2"));
		dataList3.add(new SpinnerData("3", "3"));
		dataList3.add(new SpinnerData("5", "5"));
		dataList3.add(new SpinnerData("10", "10"));
		dataList3.add(new SpinnerData("20", "20"));
		dataList3.add(new SpinnerData("50", "50"));
		ArrayAdapter<SpinnerData> adapter3 = new ArrayAdapter<SpinnerData>(this,
				android.R.layout.simple_spinner_item, dataList3);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1Times.setAdapter(adapter3);

		s2Times = (Spinner) findViewById(R.id.spinner2Times);
		List<SpinnerData> dataList4 = new ArrayList<SpinnerData>();
		dataList4.add(new SpinnerData("1", "1"));
		dataList4.add(new SpinnerData("2", "2"));
		dataList4.add(new SpinnerData("3", "3"));
		dataList4.add(new SpinnerData("5", "5"));
		dataList4.add(new SpinnerData("10", "10"));
		dataList4.add(new SpinnerData("20", "20"));
		dataList4.add(new SpinnerData("50", "50"));
		ArrayAdapter<SpinnerData> adapter4 = new ArrayAdapter<SpinnerData>(
				this, android.R.layout.simple_spinner_item, dataList4);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s2Times.setAdapter(adapter4);

		// Uses a larger set of counts than the two per-language times spinners.
		sParaTimes = (Spinner) findViewById(R.id.spinnersParaTimes);
		List<SpinnerData> dataList5 = new ArrayList<SpinnerData>();
		dataList5.add(new SpinnerData("10", "10"));
		dataList5.add(new SpinnerData("20", "20"));
		dataList5.add(new SpinnerData("50", "50"));
		dataList5.add(new SpinnerData("100", "100"));
		dataList5.add(new SpinnerData("300", "300"));
		ArrayAdapter<SpinnerData> adapter5 = new ArrayAdapter<SpinnerData>(
				this, android.R.layout.simple_spinner_item, dataList5);
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sParaTimes.setAdapter(adapter5);

		sVoiceLng = (Spinner) findViewById(R.id.voiceSrh);
		List<SpinnerData> dataList6 = new ArrayList<SpinnerData>();
		// The chs/jpn pair gets underscore codes (zh_CN, ja_JP), and every other pair gets
		// hyphenated codes (zh-TW, ja-JP). A stored VoiceLng written under the other code style
		// matches nothing, so getIndex selects position 0.
		if (sysf.s1Language == "cht" && sysf.s2Language == "jpn") {
			dataList6.add(new SpinnerData("zh-TW", VLS1Language));
			dataList6.add(new SpinnerData("ja-JP", VLS2Language));

		} else if (sysf.s1Language == "chs" && sysf.s2Language == "jpn") {
			dataList6.add(new SpinnerData("zh_CN", VLS1Language));
			dataList6.add(new SpinnerData("ja_JP", VLS2Language));
		} else {
			dataList6.add(new SpinnerData("zh-TW", VLS1Language));
			dataList6.add(new SpinnerData("ja-JP", VLS2Language));
		}

		ArrayAdapter<SpinnerData> adapter6 = new ArrayAdapter<SpinnerData>(
				this, android.R.layout.simple_spinner_item, dataList6);
		adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sVoiceLng.setAdapter(adapter6);

		Cursor c = null;
		try {
			// The path is getFilesDir() followed directly by sdPath and DbName. The file is
			// created if it is missing.
			db = openOrCreateDatabase(getFilesDir() + sysf.sdPath
					+ sysf.DbName, Context.MODE_PRIVATE, null);
			// Column order matters: indices 0 to 6 are read below, and ChtOrChs, LastVer and
			// NewVer are selected but not read here.
			String Sql_S = " select userID,s1speed,s2speed,s1times,s2times,sParaTimes,VoiceLng"
					+ ",ChtOrChs,LastVer,NewVer from  LG_SysF ";
			c = db.rawQuery(Sql_S, null);
			// On an empty table, a row holding only the userID is inserted, and every spinner
			// stays at position 0.
			if (c.getCount() == 0) {
				String InSql_S = " INSERT INTO LG_SysF (userID) VALUES ( '"
						+ android_id + "')";
				db.execSQL(InSql_S);
			} else

			{
				// Each row overwrites all the selections, so with several rows the last one read
				// decides them.
				while (c.moveToNext()) {

					// Every read column must be non-null; a null makes toString throw, and the
					// catch below reports it in a toast.
					userID = c.getString(0).toString();
					s1Speed.setSelection(getIndex(s1Speed,
							c.getString(1).toString()));
					s2Speed.setSelection(getIndex(s2Speed,
							c.getString(2).toString()));
					s1Times.setSelection(getIndex(s1Times,
							c.getString(3).toString()));
					s2Times.setSelection(getIndex(s2Times,
							c.getString(4).toString()));
					sParaTimes.setSelection(getIndex(sParaTimes,
							c.getString(5).toString()));
					sVoiceLng.setSelection(getIndex(sVoiceLng,
							c.getString(6).toString()));
				}
			}
			c.close();
			db.close();
		} catch (Exception e) {
			// The cursor and database are closed here only when the query had produced a cursor.
			if (c != null) {
				c.close();
				db.close();
			}
			Toast.makeText(Maincntx, "init data error: " + e.toString(),
					Toast.LENGTH_LONG).show();
		}

		Button btnSave = (Button) findViewById(R.id.Save);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This toast appears before the update is attempted, so it shows even when the
				// update later fails.
				Toast.makeText(Maincntx, " Update ok! ", Toast.LENGTH_SHORT)
						.show();
				db = openOrCreateDatabase(getFilesDir() + sysf.sdPath
						+ sysf.DbName, Context.MODE_PRIVATE, null);
				// Reads every userID and keeps the last, which becomes the update's key.
				String Sql_S = " select userID from  LG_SysF ";
				Cursor c = db.rawQuery(Sql_S, null);
				String sUserID = "";
				while (c.moveToNext()) {
					if (c.getCount() == 0) {
						Toast.makeText(Maincntx, "userID error!!! ",
								Toast.LENGTH_LONG).show();
						continue;
					}
					sUserID = c.getString(0).toString();
				}

				// When the table has no rows, nothing is written, but the process still exits
				// below.
				if (c.getCount() != 0) {

					// Each getValue returns the stored code, not the label. For example, "normal"
					// gives "1".
					String s1Speed1 = ((SpinnerData) s1Speed.getSelectedItem())
							.getValue();
					String s2Speed2 = ((SpinnerData) s2Speed.getSelectedItem())
							.getValue();

					String s1Times1 = ((SpinnerData) s1Times.getSelectedItem())
							.getValue();
					String s2Times2 = ((SpinnerData) s2Times.getSelectedItem())
							.getValue();

					String sParaTimes1 = ((SpinnerData) sParaTimes
							.getSelectedItem()).getValue();

					String sVoiceLng1 = ((SpinnerData) sVoiceLng
							.getSelectedItem()).getValue();
					try {
						// Speeds and VoiceLng are quoted as text, and the counts are unquoted. For
						// example, normal, high, 5, 1, 100 and zh-TW give "set s1Speed = '1',
						// s2Speed = '2', s1Times = 5, s2Times = 1, sParaTimes = 100, VoiceLng =
						// 'zh-TW' where userID = '…'".
						String UpSql_S = " update LG_SysF  set s1Speed = '"
								+ s1Speed1 + "' ";
						UpSql_S = UpSql_S + " , s2Speed = '" + s2Speed2 + "' ";
						UpSql_S = UpSql_S + " , s1Times = " + s1Times1 + " ";
						UpSql_S = UpSql_S + " , s2Times = " + s2Times2 + " ";
						UpSql_S = UpSql_S + " , sParaTimes = " + sParaTimes1
								+ " ";
						UpSql_S = UpSql_S + " , VoiceLng = '" + sVoiceLng1
								+ "'";

						UpSql_S = UpSql_S + " where userID = '" + sUserID + "'";

						db.execSQL(UpSql_S);

						Toast.makeText(Maincntx, " 更新 ok! ",
								Toast.LENGTH_SHORT).show();

					} catch (Exception e) {
						Toast.makeText(Maincntx,
								"update data error: " + e.toString(),
								Toast.LENGTH_LONG).show();

					}

				}

				c.close();
				db.close();
				// Ends the whole process, not just this activity, after the cursor and database
				// are closed.
				System.exit(0);

			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sys, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Ends the process without writing the current selections.
		System.exit(0);

	}

	// Position of the item whose value matches, or 0 if none does.
	private int getIndex(Spinner spinner, String myString) {

		int index = 0;

		// Linear scan comparing each item's stored value. For example, on s1Times, "5" returns 3,
		// while "7" matches nothing and returns 0, which is the "1" item.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((SpinnerData) spinner.getItemAtPosition(i)).getValue().equals(
					myString)) {
				index = i;
				break;
			}
		}
		return index;
	}

}
