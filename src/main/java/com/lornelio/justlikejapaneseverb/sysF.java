package com.lornelio.justlikejapaneseverb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Settings holder: where the database lives, which table is read aloud in which two languages,
 * and the values stored in the LG_sysF row.
 */
public class sysF {
	public String sdPath = "/JpVerb/";
	public String DbName = "JpVerb.db";
	public String DataTlbName2 = "LG_XWebData42";	// the table with the cht and jpn columns
	public String s1Language = "cht";
	public String s2Language = "jpn";
	public String s1speed;
	public String s2speed;
	public int s1times;
	public int s2times;
	public int sParaTimes;
	public String VoiceLng;
	public String Position;
	public String ChtOrChs;
	public String LocalLanguage;

	/**
	 * Loads the stored LG_sysF row into this holder and returns it. The language codes stay the
	 * objects they are, since TTSManager compares them with ==.
	 */
	public sysF getSysF() {
		SQLiteDatabase db = openDb();
		Cursor c = db.rawQuery(" select s1speed,s2speed,s1times,s2times,sParaTimes,VoiceLng,Position,ChtOrChs,LocalLanguage From LG_sysF ", null);
		if (c.moveToFirst()) {
			s1speed = c.getString(0);
			s2speed = c.getString(1);
			s1times = c.getInt(2);
			s2times = c.getInt(3);
			sParaTimes = c.getInt(4);
			VoiceLng = c.getString(5);
			Position = c.getString(6);
			ChtOrChs = c.getString(7);
			LocalLanguage = c.getString(8);
		}
		c.close();
		db.close();
		return this;
	}

	/** Number of rows in the data table. */
	public int tDataCount() {
		SQLiteDatabase db = openDb();
		Cursor c = db.rawQuery(" select count(*) From " + DataTlbName2, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		db.close();
		return count;
	}

	private SQLiteDatabase openDb() {
		Context context = MainActivity.activity;
		return context.openOrCreateDatabase(context.getFilesDir() + sdPath + DbName, Context.MODE_PRIVATE, null);
	}
}
