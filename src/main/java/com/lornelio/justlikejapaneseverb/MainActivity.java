/*
 * Runs the main screen of a two-language drill app that reads a SQLite file kept in internal
 * storage. onCreate works in a fixed order: it copies the database file from assets, creates the
 * LG_sysF settings table and seeds it with one row, fills the lesson spinner from LG_XWebData41,
 * and turns the selected lesson's VN groups into a column of buttons. Tapping a group button, or
 * searching typed or spoken words, fills the main ListView with LG_XWebData42 rows through
 * lvAdapter2. returnFlag records which view is showing, so Back can return to the buttons. The say
 * button queues a random run of rows into TTSManager, and callToast counts its calls against rMax
 * to reset the button.
 */
package com.lornelio.justlikejapaneseverb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AsyncResponse {

	/**
	 * Holds the text of the last search; SearchResult overwrites it from the search field before
	 * querying.
	 */
	String 		sText;
	ArrayList<String> al ;
	ArrayList<String> al2 ;
	ArrayAdapter<String> aa ;
	ArrayAdapter<String> aa2 ;
	EditText 	serhText;
	public Spinner 	s1;// 下拉選單
	Context		mcontext;
	sysF		sysf;
	SQLiteDatabase 	db;
	/**
	 * rComeDown counts callToast calls since playback started, and rMax is the count at which the
	 * say button returns to its idle icon; both are zeroed when the say button starts playback.
	 */
	int 		rMax;
	int			rComeDown = 0;
	Toast		rToast1;
	Toast		rToast2;
	private Toast mToastToShow;
	public  String android_id = null;
	public  static Activity activity;
	/**
	 * Set true just before sayParagraph runs and back to false in callToast or when sayParagraph
	 * throws out of the runnable.
	 */
	boolean		isRunning = false;
	final int	everyCount = 500;
	public static String PACKAGE_NAME;	//应用程序包名
	Toast 	toaster = null;
	/**
	 * ToastBest stores the CountDownTimer length (timer) and its tick interval (timerBase) here,
	 * both in milliseconds.
	 */
	int 	timer ;
	int 	timerBase ;
	Toast	toaster2 = null;
	/**
	 * 1 means the say button shows the talk icon and the next press starts playback; 0 means
	 * playback was started and the next press stops it. callToast and the other stop paths set it
	 * back to 1.
	 */
	int 	buttonsay_status =1 ;
	String 	NowttsEngine ;
	//tts
	TTSManager ttsManager = null ;  
	/**
	 * lin_list2 is visible only while a word list is shown (returnFlag 2); every path back to the
	 * lesson buttons sets it to GONE.
	 */
	ListView lv;
	ListView lv2;
	LinearLayout lin_list2;
	final int REQUEST_OK = 1;	// request code for startActivityForResult
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);	
		//ad after setcontent
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The static activity reference is what the toasts and callChangeImage in this class use
		// as their context and view lookup.
		activity    = this;
		PACKAGE_NAME = getApplicationContext().getPackageName();
		// sysf must exist before the next three calls, because they build the database path from
		// sysf.sdPath and sysf.DbName. The order matters: the file is copied first, then LG_sysF
		// is created, then a row is inserted only if the table is empty.
		sysf = new sysF() ;
		ChkDbfile();
		ChkSysF();
		InsertOneRecord();
		// Replaces the plain sysF with one whose s1Language/s2Language pair comes from the package
		// name.
		sysf=Setup();	
		ttsManager = new TTSManager();
		ttsManager.init(MainActivity.this);
		s1	= (Spinner) findViewById(R.id.spinner1);
		lin_list2 = (LinearLayout) findViewById(R.id.lin_list2);
		lin_list2 .setVisibility(android.view.View.GONE);
		// 0 means nothing has been opened yet; Back from 0 or 1 shows the exit dialog, and Back
		// from 2 returns to the lesson buttons.
		returnFlag = 0;
		sText = "";
		//load lessons to spinner
		ShowAll();
		// Relies on ShowAll having added at least one lesson; with an empty adapter
		// getSelectedItem returns null and this cast chain fails.
		String m = (((SpinnerData) s1.getSelectedItem()).getValue()); 
		dyShowLvSelf_1(m);

		// Choosing a lesson hides the word list, rebuilds the group buttons for that lesson, and
		// saves the value to LG_sysF.Position so RetnSel can pick it again before playback.
		s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				lin_list2 .setVisibility(android.view.View.GONE);
				ClearSearchText();
				String m = (((SpinnerData) s1.getSelectedItem()).getValue()); 
				LinearLayout lin_btn1 = (LinearLayout) findViewById(R.id.lin_btn1);
				lin_btn1.removeAllViews();
				lin_btn1.setVisibility(android.view.View.GONE);
				dyShowLvSelf_1(m); //load   selftitle
				update_Position(m); //remember the selected lesson
				returnFlag = 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Search stops any speech, resets the say button, and sets returnFlag to 2 so that Back
		// afterwards restores the lesson buttons.
		ImageButton btnSearch= (ImageButton)findViewById(R.id.search);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				StopParagraph();
				callChangeImage();
				buttonsay_status = 1;
				HideKeyboard();
				returnFlag = 2;
				SearchResult(); //search text
			}
		});

		// Clear returns the screen to the group buttons of the currently selected lesson and hides
		// the word list.
		ImageButton btnClear = (ImageButton)findViewById(R.id.clear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ClearSearchText();
				StopParagraph();
				String m = (((SpinnerData) s1.getSelectedItem()).getValue()); 
				returnFlag = 1;
				dyShowLvSelf_1(m); //load   selftitle
				lin_list2 .setVisibility(android.view.View.GONE);
			}
		});


		// Starts speech recognition in the saved VoiceLng language; the reply comes back through
		// onActivityResult with REQUEST_OK. The toast after the launch only shows which language
		// to speak, and any failure building it is ignored.
		ImageButton btnVoice = (ImageButton)findViewById(R.id.voice);
		btnVoice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				sysf = sysf.getSysF();
				String language = sysf.VoiceLng.trim();
				// These strings are the values of RecognizerIntent.ACTION_RECOGNIZE_SPEECH and
				// RecognizerIntent.EXTRA_LANGUAGE.
				Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
				i.putExtra("android.speech.extra.LANGUAGE", language);

				startActivityForResult(i, REQUEST_OK);

				try {
					String str = SpeakLanguage();
					Toast.makeText(activity,str,Toast.LENGTH_SHORT).show();
				} catch (Exception e) {	
				}
			}
		});


		ImageButton btnSayPar = (ImageButton)findViewById(R.id.sayPar); //button sayPar
		btnSayPar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Start branch: it stops any queued speech, re-selects the saved lesson, zeroes
				// the counters and swaps to the stop icon before queuing new speech. The else
				// branch stops speech and restores the talk icon.
				if(buttonsay_status == 1){					
					LinearLayoutVision(true);
					HideKeyboard();
					StopParagraph();
					// Re-selecting the saved lesson can fire onItemSelected, which rebuilds the
					// group buttons and writes Position again.
					RetnSel() ;
					rComeDown=0;
					rMax =0;
					((ImageButton)findViewById(R.id.sayPar)).setImageResource(R.drawable.talkstop32);
					buttonsay_status = 0;
					// The click listener already runs on the UI thread, so runOnUiThread runs this
					// runnable at once and sayParagraph's database work happens synchronously
					// here.
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							try{
								isRunning = true;
								sayParagraph();		
							}catch (Exception e) {
								e.printStackTrace();
								isRunning = false;
							}
						}
					}); 
				}else{					
					HideKeyboard();
					StopParagraph();
					callChangeImage();
					buttonsay_status=1;
				}
				// Runs in both branches, so the search field is empty after each press of the say
				// button.
				ClearSearchText();
			}
		});

		final EditText et = (EditText) findViewById(R.id.searchText);  
		et.setInputType(InputType.TYPE_TEXT_VARIATION_URI);  

		et.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
			@Override  
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {  
				// The keyboard's Done action searches like the search button does; returning false
				// lets the editor still do its default handling for the action.
				if(actionId == EditorInfo.IME_ACTION_DONE){ 
					SearchResult();
				}
				return false;  
			}  
		});  

		// Any touch on the search field stops speech and makes lin_list INVISIBLE; returning false
		// lets the field still receive the touch and take focus.
		et.setOnTouchListener(new View.OnTouchListener() {  
			@Override  
			public boolean onTouch(View v, MotionEvent event) {  
				StopParagraph();
				callChangeImage();
				buttonsay_status=1;
				LinearLayoutVision(false);
				return false;  
			}  
		});

	}

	int returnFlag ; 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is handled, so holding the key does not stack several exit
		// dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 ) {

			if(returnFlag == 2){
				String m = (((SpinnerData) s1.getSelectedItem()).getValue()); 
				returnFlag = 1;
				dyShowLvSelf_1(m); //load   selftitle
				lin_list2 .setVisibility(android.view.View.GONE);
				return true;
			}
			dialog();
		}

		return false;
	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// toTransChtChn returns its argument unchanged, so the dialog shows these strings as
		// written.
		String message = toTransChtChn( "確定要離開？");
		String title = toTransChtChn("離開");
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(toTransChtChn("確認"), 
				new android.content.DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
						dialog.dismiss();
						MainActivity.this.finish();
					}  
				});  
		builder.setNegativeButton(toTransChtChn("取消"), 
				new android.content.DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
						dialog.dismiss();  
					}  
				});  
		builder.create().show();
	}


	// handle result
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful recognizer reply is handled; on cancel resultCode differs and data may
		// be null.
		if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {
			// Element 0 is the recognizer's first candidate. It is put into the search field and
			// searched at once, as if typed.
			ArrayList<String> thingsYouSaid = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			try {
				Toast.makeText(activity,thingsYouSaid.get(0),Toast.LENGTH_SHORT).show();
			}catch (Exception e) { 
				e.printStackTrace();
			}
			((EditText)findViewById(R.id.searchText)).setText(thingsYouSaid.get(0));
			SearchResult() ;
		}
	}

	/**
	 * Builds a fresh sysF holding only the language pair. The package name is checked for each
	 * known substring in turn, and any package that matches none of them gets eng/jpn. The two
	 * codes are later used as column names in sayParagraph's query.
	 */
	public sysF Setup(){
		sysF s = new sysF();
		s.s1Language = "cht";    //cht>chinese
		s.s2Language = "jpn";    //jpn > japan

		if(PACKAGE_NAME.contains("com.lornelio.justlikeenglishjapan")){
			s.s1Language = "eng"; 
			s.s2Language = "jpn";
		}else if(PACKAGE_NAME.contains("com.lornelio.justlikeenglishchina")){
			s.s1Language = "eng"; 
			s.s2Language = "cht";
		}else if(PACKAGE_NAME.contains("com.lornelio.justlikejapaneseverb")){
			s.s1Language = "cht"; 
			s.s2Language = "jpn";
		}else if(PACKAGE_NAME.contains("com.lornelio.justlikeenglishspanish")){
			s.s1Language = "eng"; //eng > English
			s.s2Language = "esp";
		}else{
			s.s1Language = "eng"; 
			s.s2Language = "jpn";
		}
		return s;
	}

	/**
	 * Maps the saved recognizer locale to a hint string by exact match; for example "ja_JP" gives
	 * Japanese, while "zh-CN" and the empty default both fall to English.
	 */
	public String SpeakLanguage(){

		String str =" Speak in Chinese.";; 
		sysf = sysf.getSysF();
		if (sysf.VoiceLng.equals("ja-JP")
				|| sysf.VoiceLng.equals("ja_JP")
				|| sysf.VoiceLng.equals("ja")){
			str = " Speak in Japanese." ;
		}else if (sysf.VoiceLng.equals("en-US") //eng
				|| sysf.VoiceLng.equals("us") ) { //eng
			str = " Speak in English." ;
		}else if (sysf.VoiceLng.equals("zh_TW")|| sysf.VoiceLng.equals("zh-TW")|| sysf.VoiceLng.equals("zh_CN")) {
			str = " Speak in Chinese." ;	
		}else{
			str = " Speak in English." ;
		}	
		return str;
	}

	/**
	 * Turns the stored Position into a spinner index: "0" or an unparsable value selects index 0,
	 * 300 selects index 1, and any other number is looked up by item text through getIndex.
	 */
	public void RetnSel() {
		sysf = sysf.getSysF();
		int ret = 0;
		try{
			ret = Integer.parseInt(sysf.Position); 
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == 0){
			try{
				s1.setSelection(0);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else if (ret == 300 ){  
			try{
				s1.setSelection(1);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{  
			try{
				s1.setSelection(getIndex(s1, sysf.Position));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Compares each item's toString(), trimmed, with the target; the last match wins, and 0 is
	 * returned when nothing matches.
	 */
	private int getIndex(Spinner spinner, String myString){
		int index = 0;
		for (int i=0;i<spinner.getCount();i++){
			if (spinner.getItemAtPosition(i).toString().trim().equals(myString.trim())){
				index = i;
			}
		}
		return index;
	}


	//關閉toast
	public void ToastBest(String txt) {
		try {
			timer = 500;
			timerBase = 1000;

			if(txt.length() <= 10){
				timer = 500;
				timerBase = 500;
			}else if(txt.length() >=11 && txt.length() <=20){
				timer = 1000;
				timerBase = 1000;
			}else{
				timer = 2000;
				timerBase = 1000;
			}

			try {
				toaster = Toast.makeText(activity, txt, Toast.LENGTH_SHORT);
				toaster.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
			CountDownTimer countDownTimer = new CountDownTimer(timer, timerBase) {

				//override the two methods
				public void onTick(long millisUntilFinished) {
					toaster.show(); 
				}
				public void onFinish() {
					toaster.cancel();
				}
			};
			//start the CountDownTimer
			countDownTimer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//關閉toast
	public void NewToast(String txt) {
		try {
			int mShortDur;
			if(txt.length() <= 10){
				mShortDur= 600 ;
			}else if(txt.length() >=11 && txt.length() <=20){
				mShortDur= 1100 ;
			}else{
				mShortDur= 2000 ;
			}
			final Toast toast = Toast.makeText(activity, txt, Toast.LENGTH_SHORT);
			toast.show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() { if (toast != null) {toast.cancel(); } }
			}, mShortDur);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a focused view: getCurrentFocus() returns null when nothing has focus, and then the
	 * getWindowToken call throws.
	 */
	public void HideKeyboard(){
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * Fills the lesson spinner; the count from tDataCount and the 500 limit are only passed on to
	 * BindMainSpinner.
	 */
	public void ShowAll(){     
		int maxLong = 500 ;
		sysF sf =new sysF();
		int sfCount = sf.tDataCount();
		BindMainSpinner(maxLong, sfCount);
	}

	/**
	 * A blank or all-space entry runs no query, but lin_list is still made visible.
	 */
	public void SearchResult(){
		// Perform action on keyboard enter
		serhText = (EditText)findViewById(R.id.searchText);
		sText = serhText.getText().toString();
		if(sText.trim().equals("")==false)
		{
			dyShowLv2("" , "" , sText.trim());   
		}
		LinearLayoutVision(true);
	}

	public void MainToast(String txt){
		callToast(txt);
	}

	/**
	 * Each call adds one to rComeDown; rMax is the larger repeat count times (sParaTimes − 1),
	 * which matches the number of rows sayParagraph queues. With the seeded settings s1times 1,
	 * s2times 1 and sParaTimes 10, rMax is 9, so the ninth call restores the talk icon and zeroes
	 * the counter. On a tie the first branch is taken, with the same result.
	 */
	public void callToast(String txt) {
		sysF sf = new sysF().getSysF();

		if(sf.s1times >= sf.s2times)
			rMax = sf.s1times * (sf.sParaTimes - 1);
		else if (sf.s2times >= sf.s1times)
			rMax = sf.s2times * (sf.sParaTimes - 1);

		rComeDown += 1;   
		isRunning = false;
		if(rComeDown >= rMax){
			callChangeImage();
			buttonsay_status = 1;
			rComeDown = 0;
		}  
		NewToast(txt);
	}

	/**
	 * Goes through the static activity, so it works from any code holding this class, not only
	 * from this instance's own views.
	 */
	public void callChangeImage(){	
		((ImageButton)activity.findViewById(R.id.sayPar)).setImageResource(R.drawable.talk32);
	}

	/**
	 * Reads the speed, repeat count and paragraph size settings, then queues a run of consecutive
	 * rows from sysf.DataTlbName2, sorted by the second language column. Each row is passed
	 * through XFiles.Decryp and queued into TTSManager twice, once per language, with that
	 * language's repeat count and speed. Any exception after the database opens is swallowed.
	 */
	public void sayParagraph() {
		sysf = Setup();

		sysf = sysf.getSysF();
		String s1speed = sysf.s1speed ;
		String s2speed = sysf.s2speed ;   
		String ChtOrChs = sysf.ChtOrChs ;
		int s1times  = sysf.s1times ;
		int s2times  = sysf.s2times ;
		int sParaTimes = sysf.sParaTimes;
		// This local db hides the field of the same name, so the field is left untouched here.
		SQLiteDatabase db;
		try{	
			db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);
			String	sql = " select "+sysf.s1Language+","+sysf.s2Language
					+" From  "+sysf.DataTlbName2
					+" order by "+sysf.s2Language+" " ;
			Cursor  curs = db.rawQuery(sql,null);
			int iCount = curs.getCount();		
			int startCount = 0 ,intPos=0 ;
			// With no rows the toast is shown and the loop below reads nothing.
			if(iCount == 0 ){
				try{
					Toast.makeText(activity,"no data to say ! ",Toast.LENGTH_LONG).show();
				}catch (Exception e) {				
					e.printStackTrace();
				}
			}

			intPos = startCount  ;
			int i = 0 ;
			// Chooses the start so that a full run usually fits: intPos = (int)((iCount + 1) · k)
			// − sParaTimes. For example, iCount 100, k 0.5 and sParaTimes 10 give 50 − 10 = 40.
			// The cursor moves to row 40 and the loop reads rows 41 to 49. A negative value leaves
			// the cursor before the first row, so reading starts at row 0.
			double k = Math.random(); 	//for random get position record
			intPos = (int) ((iCount - startCount + 1)*k + startCount ); //for (x value from x1 to x2)
			intPos = (intPos - i) - sParaTimes ;				//for remember many number

			curs.moveToPosition(intPos);
			while (curs.moveToNext()) {
				i++;
				// i counts rows read, so at most sParaTimes − 1 rows are queued; the loop also
				// stops at the last row.
				if ( curs.getPosition()<iCount && i <sParaTimes ){
					String str1 = XFiles.Decryp("tsai", curs.getString(0).toString()); 
					ttsManager.initQueue( str1 ,sysf.s1Language,s1times,s1speed);
					String str2 = XFiles.Decryp("tsai", curs.getString(1).toString());
					ttsManager.initQueue( str2 ,sysf.s2Language,s2times,s2speed);
				}else{
					break ;
				}
			};
			curs.close();
			db.close();

		}catch (Exception e) { 
		}  
	}

	/**
	 * When true, it locks the screen to the orientation it has now; when false, it lets the system
	 * rotate freely again.
	 */
	public void onCheckedChanged(boolean isChecked) {
		try{
			if (isChecked) {	
				int orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE){   
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if(orientation == Configuration.ORIENTATION_PORTRAIT){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the assets only when the database file is absent, so existing settings and data are
	 * kept. If the folder is missing and mkdirs fails, nothing is copied.
	 */
	private void ChkDbfile() {
		// The database lives in internal storage, so it is copied whether or not external
		// storage is mounted.
		File file = new File(this.getFilesDir(), sysf.sdPath); 
		try {
			if (!file.exists()) {
				if (file.mkdirs()) {
					if(!new File(this.getFilesDir() + sysf.sdPath + sysf.DbName).exists()){
						this.copyAssets();
					}
				}
			} else {
				if(!new File(this.getFilesDir() + sysf.sdPath + sysf.DbName).exists()){
					this.copyAssets();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; it leaves both streams open for the caller to
	 * close.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Copies every entry listed at the asset root into the database folder under the same name. If
	 * listing fails, files stays null and the loop throws, which ChkDbfile's catch absorbs. An
	 * IOException on one entry skips that entry, and the loop moves on.
	 */
	private void copyAssets() {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try{ 
			files = assetManager.list("");
		} catch (IOException e) {
		}
		for(String filename : files) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in  = assetManager.open(filename);
				File outFile = new File(this.getFilesDir() + sysf.sdPath, filename);
				out = new FileOutputStream(outFile);
				copyFile(in, out);
				// The streams are closed here and set to null so that the finally block only
				// closes them when an exception came first.
				if ( in != null) {       
					in.close();
					in = null;
				}
				if (out != null){          
					out.close();
					out = null;
				}		
			} catch(IOException e) { 
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e2) {}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e2) {}
				}
			}
		}
	}    

	/**
	 * Seeds one settings row when LG_sysF is empty; the other columns take their defaults. It must
	 * run after ChkSysF has created the table. SQLite table names are case-insensitive, so LG_SysF
	 * names the same table.
	 */
	public void InsertOneRecord() {
		SQLiteDatabase db;
		String str;
		Cursor curs;
		db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);
		str = " select * From LG_sysF " ;  
		curs = db.rawQuery(str, null);
		curs.moveToFirst();
		if (curs.getCount() == 0) {
			try{
				db.execSQL(" INSERT INTO LG_SysF (s1speed,s2speed,s1times,s2times,sParaTimes) VALUES ('1','1',1,1,10) ");  
			}catch (Exception e) { 
				e.printStackTrace();
			}
		}	  
		curs.close();
		db.close();
	}


	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing table and its row alone; columns missing from
	 * an older table are not added here but by ChkColumn. It opens the database into the db field
	 * and closes it, and errors are ignored.
	 */
	private void ChkSysF() {
		String str;
		try{
			db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE , null);
			str = " CREATE TABLE IF NOT EXISTS LG_sysF( "; // "LG_sysF" = "永久.設定檔"
			str = str + " pk1No INTEGER PRIMARY KEY   AUTOINCREMENT, ";   //pk1No p1 = 1
			str = str + " userID  char(16)   NOT NULL default '', ";     //用戶物件序號  
			str = str + " UserPwd  char(50)    NOT NULL default '', ";   //密碼  
			str = str + " s1speed  char(1)    NOT NULL default '1', ";   //s1person 本人基本單句讀音
			str = str + " s2speed  char(1)    NOT NULL default '1', ";   //s1mark   本人重複單句讀音
			str = str + " s1times  INT  NOT NULL default 1, ";             //為s1times >= s2times 段落讀數
			str = str + " s2times  INT  NOT NULL default 1, ";             //為s2times >= s1times 段落讀數
			str = str + " sParaTimes  INT  NOT NULL default 10, ";         //sParaTimes
			str = str + " LastVer  real not null default 1, ";             //LastVer 最新的版本
			str = str + " ChtOrChs char(10) not null default 'cht', ";      //ChtOrChs
			str = str + " Position char(10) not null default '0', ";        //Position=記錄選單位置
			str = str + " ttsEngine char(50) not null default '', ";        //ttsEngine
			str = str + " LocalLanguage char(10) not null default 'zh_TW', ";       //LocalLanguage
			str = str + " VoiceLng char(10) not null default '', ";         //VoiceLng
			str = str + " NewVer   REAL  not null default 1 ";              //this new version
			str = str + " );" ;
			
			
			db.execSQL(str); 
			db.close(); 
		} catch (Exception e) { 
		}
	}

	/**
	 * The SQL is built by plain concatenation, so FieldStr must start with a space, as the "  add
	 * column …" strings in ChkColumn do. A failure, for example a column that already exists, is
	 * ignored.
	 */
	private void Addfield(SQLiteDatabase db , String tblName , String FieldStr){
		try{
			String str ="";
			str = " alter table " + tblName + FieldStr ;
			db.execSQL(str);
		} catch (Exception e) {
		}
	}

	/**
	 * The UPDATE has no WHERE clause, so every LG_sysF row is set; InsertOneRecord only seeds a
	 * single row. The value is bound through the ? placeholder.
	 */
	public void update_VoiceLng(String str){
		sysF sysf = new sysF() ;
		SQLiteDatabase db = null;
		String strSQL ="";		
		try{
			db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null); 
			strSQL = " update LG_sysF   set VoiceLng = ?  ";
			db.execSQL(strSQL, new Object[] { str });
		}catch (Exception e) { 
		}finally {
			db.close();
		}
	}

	/**
	 * Stores the chosen lesson value in every LG_sysF row; RetnSel reads it back.
	 */
	public void update_Position(String str){
		sysF sysf = new sysF() ;
		SQLiteDatabase db = null;
		String strSQL ="";
		try{
			db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);
			strSQL = " update LG_sysF   set Position = ?  ";
			db.execSQL(strSQL, new Object[] { str });
		}catch (Exception e) { 
		}finally {
			db.close();
		}
	}

	public void update_ttsEngineName(String str){
		sysF sysf = new sysF() ;
		SQLiteDatabase db = null;
		String strSQL ="";
		try{
			db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null); 
			strSQL = " update LG_sysF   set ttsEngine = ?  ";
			db.execSQL(strSQL, new Object[] { str });
		}catch (Exception e) { 
		}finally {
			db.close();
		}
	}

	/**
	 * Each distinct VLesson value becomes one SpinnerData, with the raw value and an unchanged
	 * label. Any exception leaves the spinner as it was.
	 */
	private void BindMainSpinner(int maxLong, int sfCount) {	
		String str =null;
		Cursor curs = null;
		s1	= (Spinner) findViewById(R.id.spinner1);
		try{
			sysf = Setup();

			List<SpinnerData> items = new ArrayList<SpinnerData>();
			db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);
			str= " SELECT [VLesson] FROM [LG_XWebData41] group by  [VLesson] order by [VLesson]   " ;
			curs =db.rawQuery(str, null);

			if(curs.getCount()==0){
				try{
					Toast.makeText(activity,
							"no data", Toast.LENGTH_SHORT).show();
				}catch (Exception e) { 
					e.printStackTrace();
				}
			}

			while (curs.moveToNext()) {
				String m = curs.getString(0); 
				items.add(new SpinnerData(m , toTransChtChn(""+m )));
			}//end while
			ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(this,
					android.R.layout.simple_spinner_item,
					items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			s1.setAdapter(adapter);
			curs.close();
			db.close();		

		}catch (Exception e) { 
		}
	}

	public void ClearSearchText(){
		serhText = (EditText)findViewById(R.id.searchText);
		serhText.setText("");
	}

	public String GetLesson_Text() {
		s1	= (Spinner) findViewById(R.id.spinner1);

		String m = (((SpinnerData) s1.getSelectedItem()).getValue()); 
		return m  ; 
	}

	/**
	 * Sets the header to " 第m階 " and adds one button per VN/VN_DOC group of lesson m, with button
	 * id k equal to its index. mListy keeps, per index, the VN and the header text for the list,
	 * and each click listener reads its row through buttonId.
	 */
	public void dyShowLvSelf_1(String m ){
		 TextView   TextViewLesson = (TextView) findViewById(R.id.TextViewLesson);
		 String str = toTransChtChn(" 第"+m+"階 ");
		 TextViewLesson.setText(str);
		
		 alVN = GetLessonVN(m);
		 
		 // Declared final so the click listeners created in the loop can read it after this method
		 // returns.
		 final String mListy[][] = new String[alVN.size()][2];
		 ((LinearLayout) findViewById(R.id.lin_btn1)).removeAllViews();
		 
        for (int k = 0; k <= alVN.size()-1;k++){    		
        	String key = alVN.get(k).getrVN()+":"+toTransChtChn(alVN.get(k).getrVN_DOC()) ;
    		
    		//put the data to array
        	mListy[k][0] =  alVN.get(k).getrVN();
        	// For lesson 3 and a group with VN "A" and VN_DOC "B", this becomes " 第3階 A:B", which
        	// dyShowLv2 shows as the list header.
        	mListy[k][1] = str +
        			           alVN.get(k).getrVN() +":"+
        			           toTransChtChn(alVN.get(k).getrVN_DOC());
    		
        	Button btn1  = new Button(MainActivity.this);
    		btn1.setText(key);
    	    btn1.setId(k);
    	    final int buttonId = btn1.getId();
    	    LinearLayout lin_btn1 = (LinearLayout) findViewById(R.id.lin_btn1);
    		lin_btn1.setVisibility(android.view.View.VISIBLE);
    		lin_btn1.setOrientation(LinearLayout.VERTICAL); 
    	    // Buttons are appended to lin_btn1, emptied above, so old buttons do not stay.
    	    lin_btn1.addView(btn1);
    	    
    	    //a single entry gets filler buttons below it
    	    LinearLayout lin_btn = (LinearLayout) findViewById(R.id.lin_btn1);
        	// With a single group, seven filler buttons (ids 2 to 8) are added below it, the
        	// second reading 待續.... Both branches attach the same click behavior: show the list,
        	// set returnFlag to 2, clear the buttons and load that group's rows.
        	if(alVN.size()==1){
        		for (int k1 = 0; k1 <= 6 ; k1++){ 
        			lin_btn.setVisibility(android.view.View.VISIBLE);
        			lin_btn.setOrientation(LinearLayout.VERTICAL); 
        			Button btn  = new Button(MainActivity.this);
        			lin_btn1.addView(btn);
        			if(k1==1){
        				btn.setText(toTransChtChn("待續...")); 
        			}else{
        				btn.setText(""); 
        			}
        			btn.setId(k1+2);
        		}
        		btn1.setOnClickListener(new View.OnClickListener(){  
        			public void onClick(View v) {
        				lin_list2 .setVisibility(android.view.View.VISIBLE);
        				returnFlag = 2;
        				LinearLayout lin_btn = (LinearLayout) findViewById(R.id.lin_btn1);
    					lin_btn.removeAllViews();
    					lin_btn.setVisibility(android.view.View.GONE);
    					//load mListy[][] data to array
        				dyShowLv2(mListy[buttonId][0],mListy[buttonId][1] , "");   
        			}
        		}); 
        	}else{
        		btn1.setOnClickListener(new View.OnClickListener(){  
        			public void onClick(View v) {
        				lin_list2 .setVisibility(android.view.View.VISIBLE);
        				returnFlag = 2;
            				
        				LinearLayout lin_btn = (LinearLayout) findViewById(R.id.lin_btn1);
    					lin_btn.removeAllViews();
    					lin_btn.setVisibility(android.view.View.GONE);
    					//load mListy[][] data to array
        				dyShowLv2(mListy[buttonId][0],mListy[buttonId][1] , "");   
        			}
        		}); 
        	}//else

        }//for Vn_title
        
        // A blank button with a transparent background (id 9) always closes the column, even when
        // the lesson has no groups.
        LinearLayout lin_btn = (LinearLayout) findViewById(R.id.lin_btn1);
        lin_btn.setVisibility(android.view.View.VISIBLE);
		lin_btn.setOrientation(LinearLayout.VERTICAL); 
		Button btn  = new Button(MainActivity.this);
		lin_btn.addView(btn);
		btn.setText("");
		btn.setId(9);
		btn.setBackgroundColor(0x00ffffff);
	} 	

	public void dyShowLv2(String VNx , String str , String KeyWords) {	
		// A keyword search hides the lesson buttons and shows the list. str is empty in that case,
		// so the header is cleared.
		if (KeyWords.equals("") != true) {
			// This branch only runs when KeyWords is non-empty.
			LinearLayout lin_btn1 = (LinearLayout) findViewById(R.id.lin_btn1);
			lin_btn1.removeAllViews();
			lin_btn1.setVisibility(android.view.View.GONE);
			lin_list2 .setVisibility(android.view.View.VISIBLE);
		}
		TextView   TextViewLesson = (TextView) findViewById(R.id.TextViewLesson);	
		TextViewLesson.setText(str);
		ListView listview = (ListView) findViewById(R.id.mainListView);		
		// With KeyWords empty the rows are those of group VNx in the selected lesson; otherwise
		// they are all rows filtered by the keywords. The old adapter is removed before the new
		// one is set.
		ArrayList<LvButton2>  DynamicVerb = GetDynamicVerb2(VNx,KeyWords);
		listview.setAdapter(null);
		lvAdapter2 adapter = new lvAdapter2(this, DynamicVerb);
		listview.setAdapter(adapter);	
	}

	/**
	 * Groups of the lesson last shown by dyShowLvSelf_1; it is replaced on each call.
	 */
	ArrayList<VN_title> alVN =null;

	/**
	 * m is placed into the WHERE clause without quotes. Each row gets a new VN_title after it is
	 * added, so the list entries are separate objects.
	 */
	private ArrayList<VN_title> GetLessonVN(String m) {	
		String str =null;
		Cursor curs = null;
		ArrayList<VN_title> rss = new ArrayList<VN_title>();
		VN_title r = new VN_title(); 	
		new Module();
		sysf = Setup();
		db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);
		s1	= (Spinner) findViewById(R.id.spinner1);

		str = " SELECT VN,VN_DOC FROM [LG_XWebData41] ";
		str = str + " where VLesson =" + m + " " ;
		str = str + " group by VN,VN_DOC " ;
		curs =db.rawQuery(str, null);

		if(curs.getCount()==0){
			try{
				Toast.makeText(activity,
						"no data 1", Toast.LENGTH_SHORT).show();
			}catch (Exception e) { 
				e.printStackTrace();
			}
		}
		while (curs.moveToNext()) { 
			String vn  = curs.getString(0).toString();
			String rdoc = curs.getString(1).toString();
			r.setrVN(vn);                         
			r.setrVN_DOC(rdoc);
			rss.add(r);
			r = new VN_title();  
		}//end while
		curs.close();
		db.close();
		return(rss);
	}

	/**
	 * Splits on single spaces and requires every piece to appear, case-insensitive, in checkN. For
	 * example, "Go home" matches "go HOME now" but not "go away", where the loop stops at "home".
	 * An empty piece, from doubled spaces or empty KeyWords, always matches, because every string
	 * contains the empty string.
	 */
	public boolean chkContain(String checkN,String KeyWords){
		String KeyWord[] = KeyWords.trim().split(" ");
		boolean isContained=false; 
		for (int k=0;k<=KeyWord.length-1;k++) {
			if (KeyWord[k] != "") {
				isContained = checkN.toLowerCase().contains(KeyWord[k].toLowerCase()); 
				if (!isContained) {
					break;
				}
			}
		}
		return isContained ;
	}

	/**
	 * With empty KeyWords the SQL itself selects group VNx of the selected lesson, and every row
	 * is kept. With keywords, all LG_XWebData42 rows are read and filtered after XFiles.Decryp.
	 * The column checked depends on VoiceLng: zh_TW and zh_CN check the cht text, ja checks the
	 * jpn text, and any other value accepts a match in either one.
	 */
	private ArrayList<LvButton2> GetDynamicVerb2(String VNx ,String KeyWords) {
		ArrayList<LvButton2> rss = new ArrayList<LvButton2>();
		LvButton2 r = new LvButton2();

		String str =null;
		Cursor curs = null;
		new Module();

		sysf = new sysF() ;
		sysf =sysf.getSysF();
		db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);

		s1	= (Spinner) findViewById(R.id.spinner1);

		String SearchColumn = "";
		String	m = (((SpinnerData)s1.getSelectedItem()).getValue()); 

		if(KeyWords.equals("")==true){
            str = " SELECT VNT,[cht],[jpn]  FROM [LG_XWebData42] p1 ";
            str = str + " inner join [LG_XWebData41] p2 ";
            str = str + " on p1.VN=p2.VN ";
            str = str + " where p2.VLesson = " +    m + " ";
            // VNx is quoted in the SQL, while the lesson value m is not, the same as in
            // GetLessonVN.
            str = str + " and p1.VN = '"+VNx+"'";
            str = str + " order by p1.VN,p1.VNT ";
		}else{
			returnFlag = 2;
			//pick the column the keywords are matched against
			if (sysf.VoiceLng.trim().equals("zh_TW")  ||  sysf.VoiceLng.trim().equals("zh-TW")  ){
				SearchColumn = "chn" ;
			}else if (sysf.VoiceLng.trim().equals("zh_CN")|| sysf.VoiceLng.trim().equals("zh-CN")  ){
				SearchColumn = "cht" ;	
			}else if (sysf.VoiceLng.trim().equals("ja_JP") || sysf.VoiceLng.trim().equals("ja-JP")|| sysf.VoiceLng.trim().equals("ja")  ){  //jpn
				SearchColumn = "jpn" ;
			}
			str = " SELECT VNT,[cht],[jpn]  FROM [LG_XWebData42]  ";
		}

		curs =db.rawQuery(str, null);

		if(curs.getCount()==0){
			try{
				Toast.makeText(activity,
						"no data 1", Toast.LENGTH_SHORT).show();  
			}catch (Exception e) { 
				e.printStackTrace();
			}
		}

		while (curs.moveToNext()) { 
			String itemText  = curs.getString(0).toString();       //VNT
			String rLGText1  = curs.getString(1).toString();     //cht
			String rLGText2  = curs.getString(2).toString();     //jpn
			rLGText1 = XFiles.Decryp("tsai", rLGText1);
			rLGText2 = XFiles.Decryp("tsai", rLGText2);
			// filter by KeyWords in SearchColumn
			if(SearchColumn =="chn" || SearchColumn =="cht"){
				if(chkContain(rLGText1,KeyWords.trim()) != true){
					continue;
				}
			}else if(SearchColumn =="jpn"){
				if(chkContain(rLGText2,KeyWords.trim()) != true){
					continue;
				}
			}else if(KeyWords.equals("") != true){
				// no column chosen (VoiceLng empty or English): the words may match either one
				if(chkContain(rLGText1,KeyWords.trim()) != true
						&& chkContain(rLGText2,KeyWords.trim()) != true){
					continue;
				}
			}   
			// A fresh LvButton2 is created after each add, so every list entry is a separate
			// object.
			r.setVNT(itemText);	
			r.setrLGText1(rLGText1);	
			r.setrLGText2(rLGText2);		
			rss.add(r);
			r = new LvButton2();    
		}//end while
		curs.close();
		db.close();
		return(rss);
	} 


	/**
	 * Ignores both arguments and always returns the same two fixed Results rows.
	 */
	private ArrayList<Results> GetSearchResults(String Lesson, String KeyWords) {
		ArrayList<Results> rss = new ArrayList<Results>();
		Results r = new Results();
		r.setrText1("where");
		r.setrText2("are");
		r.setrText3("toy");
		rss.add(r);
		Results r2 = new Results();
		r2.setrText1("yoo");
		r2.setrText2("tom");
		r2.setrText3("new");
		rss.add(r2);
		return(rss);
	}


	/**
	 * Starts this package's launch activity again with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void ReStartActivity() {
		String packName = getBaseContext().getPackageName();
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(packName);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public void onResume() {
		// On each return to the foreground, for example after the settings screens, speech is
		// stopped and the word list container is hidden; returnFlag is left as it was.
		super.onResume();
		if(ttsManager != null){
			ttsManager.shutStop();
		} 
		
		lin_list2 .setVisibility(android.view.View.GONE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(ttsManager != null){
			ttsManager.shutStop();
		} 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(ttsManager != null){
			ttsManager.shutStop();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// opt1 opens SysActivity, opt2 opens SubttsEngineActivity, and opt3 shows the help dialog;
		// the superclass result is returned in every case.
		if (item.getItemId() == R.id.opt1) {
			Intent it = new Intent();
			it.setClass(this, SysActivity.class);
			this.startActivity(it);
		} else if (item.getItemId() == R.id.opt2) {
			Intent it = new Intent();
			it.setClass(this, SubttsEngineActivity.class);
			this.startActivity(it);
		} else if (item.getItemId() == R.id.opt3){
			alertPop();
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Called before each new playback and on every path back to idle; exceptions from shutStop are
	 * ignored.
	 */
	public void StopParagraph(){
		try {  
			if(ttsManager != null){
				ttsManager.shutStop();
			}   
		} catch (Exception e) {
		}
	}


	/**
	 * Checks for the column by reading the names of a LIMIT 1 query, which are present even when
	 * the table has no rows. A missing column is added to LG_sysF with a default: ChtOrChs and
	 * LocalLanguage depend on Language, and VoiceLng is derived from s1Language. It opens into the
	 * db field and closes it at the end.
	 */
	public void ChkColumn(String TblName, String colName, String Language) {
		db = openOrCreateDatabase(this.getFilesDir() + sysf.sdPath + sysf.DbName, MODE_PRIVATE, null);		

		boolean chkColumn=false;
		Cursor c = null ;
		try {
			String query1 = "SELECT * FROM " + TblName + " LIMIT 1";
			c = db.rawQuery(query1, null);
			int colIndex = c.getColumnIndex(colName); 
			if (colIndex != -1) {
				chkColumn =true;
			}
		}catch (Exception e) {
			chkColumn = false;
		} finally {
			if (c != null) { c.close();}
		}
		if(chkColumn == false){
			if(colName.equals("ttsEngine") ==true){
				String strSql = "  add column ttsEngine char(50) not null default ''";
				Addfield(db,"LG_sysF",strSql);

			}else if (colName.equals("Position") ==true){
				String strSql = "  add column Position char(10) not null default '0'";
				Addfield(db,"LG_sysF",strSql);

			}else if (colName.equals("ChtOrChs") ==true){   
				if (Language.equals("zh_TW")  ){
					String strSql = "  add column ChtOrChs char(10) not null default 'cht'";
					Addfield(db,"LG_sysF",strSql);
				}else if  (Language.equals("zh_CN")){
					String strSql = "  add column ChtOrChs char(10) not null default 'chs'";
					Addfield(db,"LG_sysF",strSql);
				}else {
					String strSql = "  add column ChtOrChs char(10) not null default 'cht'";
					Addfield(db,"LG_sysF",strSql);
				}	

			}else if (colName.equals("LocalLanguage") ==true){   
				if (Language.equals("zh_TW")  ){   
					String strSql = "  add column LocalLanguage char(10) not null default 'zh_TW'";
					Addfield(db,"LG_sysF",strSql);
				}else if  (Language.equals("zh_CN")){
					String strSql = "  add column LocalLanguage char(10) not null default 'zh_CN'";
					Addfield(db,"LG_sysF",strSql);
				}else if  (Language.equals("ja_JP")){
					String strSql = "  add column LocalLanguage char(10) not null default 'ja_JP'";
					Addfield(db,"LG_sysF",strSql);
				}else {
					String strSql = "  add column LocalLanguage char(10) not null default 'US'";
					Addfield(db,"LG_sysF",strSql);
				}	
			}else if (colName.equals("VoiceLng") ==true){   
				String strSql = "  add column VoiceLng char(10) not null default '" + VoiceLng(sysf.s1Language.trim()) + "'";
				Addfield(db,"LG_sysF",strSql);
			}
		}
		db.close();
	}


	/**
	 * false uses INVISIBLE, not GONE, so the list area keeps its space in the layout while hidden.
	 */
	public  void LinearLayoutVision(boolean s){
		if(s == true){
			LinearLayout lin_list = (LinearLayout) findViewById(R.id.lin_list); 
			lin_list.setVisibility(android.view.View.VISIBLE);
		}else{
			LinearLayout lin_list = (LinearLayout) findViewById(R.id.lin_list); 
			lin_list.setVisibility(android.view.View.INVISIBLE);
		}
	}

	@Override
	public void processFinish(Object output) {
	}

	public class Toaster {
		private static final int SHORT_TOAST_DURATION = 2000;
		private Toaster() {
		}
	}


	/**
	 * Help dialog about speech engines. Its title and message are in traditional or simplified
	 * Chinese when ChtOrChs is "cht" or "chs", and in English otherwise, including "jpn". The
	 * added EditText has no key listener, so nothing can be typed into it. The OK handler is
	 * empty; pressing it just closes the dialog.
	 */
	public void alertPop(){

		sysF sf = new sysF() ;
		AlertDialog.Builder ad=new AlertDialog.Builder(this);
		sysf = sf.getSysF();
		String title = " How to listen a voice ?"  ;
		String message ="";
		message = "  At google play search text to speech engine ," +
				"like SVOX. \n" +
				"  After buy it ,please click icon to download to install. \n"+
				"Or other tts Engine.."+
				"Good Luck and Happy enjoy it.";

		if(sysf.ChtOrChs.trim().equals("cht")){
			title = "如何聽到聲音 ?";
			message ="    一般 android 手機都會自動安裝 Google文字語音引擎 (com.google.android.tts) \n,"+
					"也可以裝優質的語音引擎 \n"+
					"如 SVOX(com.svox.classic) \n"+
					"(右上方目錄-選擇文字語音引擎-如無預設引擎,可選 \ncom.google.android.tts) \n"+
					"祝好運並好好享用.";
		}else if(sysf.ChtOrChs.trim().equals("chs") ){
			title = "如何听到声音 ?";
			message = "    一般 android 手机都会自动安装 Google文字语音引擎 (com.google.android.tts) \n,"+
					"也可以装优质的语音引擎 \n"+
					"如 SVOX(com.svox.classic) \n"+
					"(右上方目录-选择文字语音引擎-如无预设引擎,可选 \ncom.google.android.tts) \n"+
					"祝好运并好好享用.";
		}else if(sysf.ChtOrChs.trim().equals("jpn") ){  
			// keeps the English text
		}

		ad.setTitle(title);
		ad.setMessage(message);
		EditText inputb = new EditText(this);
		inputb.setKeyListener(null);
		ad.setView(inputb);
		ad.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
			}
		});

		ad.show();
	}


	public void alertEdit() {
	}

	/**
	 * Returns the string unchanged; every label and message in this class passes through it.
	 */
	private String toTransChtChn(String paramString) {
		return paramString;
	}

	/**
	 * Holds the VN and VN_DOC of one group row, both "" until set.
	 */
	public class VN_title{
		private String    rVN ="";
		private String    rVN_DOC ="";
		public  void setrVN(String m){
			rVN = m ; }
		public String getrVN(){
			return rVN ;}
		public  void setrVN_DOC(String m){
			rVN_DOC = m ; }
		public String getrVN_DOC(){
			return rVN_DOC ;}
	}

	

	/**
	 * Maps a language code to a recognizer locale: eng gives en_US, jpn gives ja_JP, cht gives
	 * zh_TW, chs gives zh_CN, and anything else gives "en-US". The match uses ==, so it depends on
	 * the argument being the same String object as the literal.
	 */
	public String VoiceLng(String Language) {
		String VoiceLng = "en-US";
		//Local  Language
		if (Language == "eng") {   // English
			VoiceLng = "en_US";
		} else if (Language == "jpn") { // Japanese
			VoiceLng = "ja_JP";
		} else if (Language == "cht") { //Taiwan
			VoiceLng = "zh_TW";
		} else if (Language == "chs") {   // China
			VoiceLng = "zh_CN";
		} 
		return VoiceLng;
	}
}
