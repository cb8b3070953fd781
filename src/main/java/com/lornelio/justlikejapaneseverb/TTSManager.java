/*
 * Wraps three Android TextToSpeech engines: mTts1 for the first study language, mTts2 for the
 * second, and tts for an English test phrase. init creates all three with one shared init
 * listener, which reloads sysF through MainActivity.Setup, sets both engines' languages and marks
 * them loaded on success. initQueue and initQueue2 pick the engine whose language code matches the
 * request, set a speech rate from a speed code and queue the text repeatedly; initQueue2 then
 * waits for the second engine. init must run first, because the engines stay null until then.
 */
package com.lornelio.justlikejapaneseverb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class TTSManager{
	
	protected static final String TAG = null;
	private TextToSpeech mTts1 = null;
	private TextToSpeech mTts2 = null;
	private TextToSpeech tts = null;
	
	/**
	 * Counts failed language probes in initQueue; only the first three failures can show a toast.
	 */
	int TotstOne;
	Boolean buttonlistenISEnable;
	
	/**
	 * Both flags are set together by the first successful init callback from any of the three
	 * engines.
	 */
	private boolean isLoaded1 = false;
	private boolean isLoaded2 = false;
	
	Context ttsManagerContext;
    sysF sysf;
    MainActivity MainX = new MainActivity();
    
    SetLangUage languages;

    String getS1()  
    {
		
		return languages.SetS1Lg();
    	
    }
    String getS2()  
    {
		
		return languages.SetS2Lg();
    	
    }
	
    /**
     * Stores the context, loads sysF and creates the engines. Any exception is swallowed, which
     * can leave some engines null.
     */
    public void init( Context ParaContext) {

		try
		{   
			ttsManagerContext = ParaContext;

			sysf = MainX.Setup();
			
			// Engine binding is asynchronous; onInit arrives later for each engine, once per
			// construction.
			mTts1 = new TextToSpeech(ParaContext, onInitListener);
			mTts2 = new TextToSpeech(ParaContext, onInitListener);
			
			tts = new TextToSpeech(ParaContext, onInitListener);
			// Each engine gets its own ttsUtteranceListener instance.
			tts.setOnUtteranceProgressListener(new ttsUtteranceListener());
			mTts1.setOnUtteranceProgressListener(new ttsUtteranceListener());
		    mTts2.setOnUtteranceProgressListener(new ttsUtteranceListener());
		    
		    
		}
		catch(Exception e)
		{
			
			
		}
	}
    
    /**
     * Takes a listener but does nothing with it.
     */
    public void init(
			final View.OnClickListener pButtonlistenAdd) {
		
	}
    
    public String getDefaultTTS() {
		
		
		// Needs init to have created tts first.
		return tts.getDefaultEngine();
        
	}
	TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
		public void onInit(int status) {
			
			sysf = MainX.Setup();
			
			// Because one listener serves all three engines, any single success runs
			// setLanguageType and marks both language engines loaded.
			if (status == TextToSpeech.SUCCESS) {
				setLanguageType();
				isLoaded1 = true;		
				isLoaded2 = true;				
			}
		}
	};
	
	// Sets mTts1 to s1's language, then mTts2 to s2's.
	public int setLanguageType() {

		int result=0;
		sysf = MainX.Setup();
		
			// The result is the last setLanguage's code. It is also 0 when no language code
			// matches, the same value as LANG_AVAILABLE.
			if (sysf.s1Language == "eng"){
				 result = mTts1.setLanguage(Locale.US);
			}
			else if (sysf.s1Language == "jpn") {
				result = mTts1.setLanguage(Locale.JAPAN);
			} 
			else if (sysf.s1Language == "cht") 
			{
				result = mTts1.setLanguage(Locale.CHINA);
			}
			if (sysf.s2Language == "eng"){
				 result = mTts2.setLanguage(Locale.US);
			}
			else if (sysf.s2Language == "jpn") {
				result = mTts2.setLanguage(Locale.JAPAN);
			} 
			else if (sysf.s2Language == "cht") 
			{
				result = mTts2.setLanguage(Locale.CHINA);
			}
			
			

			return result;
	}
   
    public void shutDown() {
    	 try {	 
    		
    		// Exceptions are swallowed, so calling this before init returns without effect.
    		mTts1.shutdown();
    	 	mTts2.shutdown();	 		                  
    	 	tts.shutdown();
    	     

          } 
          catch (Exception e) {}
    	
	}
	
    public void shutStop() {
   	 try {	 
   		
   		mTts1.stop();
   	 	mTts2.stop();	
   	 	tts.stop();
         
         } 
         catch (Exception e) 
         {}
   	
	}
	
    /**
     * Lists activities that answer ACTION_CHECK_TTS_DATA, one for each installed speech engine
     * offering a data check, with their metadata.
     */
    public List<ResolveInfo> getEngines() 
	{
		
	    Intent i = new Intent();
	    i.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

	    PackageManager pm = ttsManagerContext.getPackageManager();
	    List<ResolveInfo> list = pm.queryIntentActivities(i, PackageManager.GET_META_DATA);
	   
	    return list;
	 
	}	
    public void getEngines2() 
   	{
   		
   	    Intent intent = new Intent();
   	    intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

   	    PackageManager packMan  = ttsManagerContext.getPackageManager();
   	    List<ResolveInfo> list = packMan.queryIntentActivities(intent, PackageManager.GET_META_DATA);
	    // Shows one toast per engine package name.
	    for (ResolveInfo i : list) 
	    {
			
	    	Toast.makeText(ttsManagerContext, i.activityInfo.applicationInfo.packageName , Toast.LENGTH_SHORT).show();
				   
	    } 
   	   
   	 
   	}	
    /**
     * Speaks a fixed English phrase on tts, flushing anything already queued on it, under a
     * constant utterance ID.
     */
    public void initQueueWait() {


		HashMap<String, String> mTtsParams = new HashMap<String, String>();
		mTtsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
		{
			
			tts.setLanguage(Locale.US);
			
			tts.speak("hello everybody!", TextToSpeech.QUEUE_FLUSH, mTtsParams);
			
		
		}
		
	}

	/**
	 * Speaks ParaText ParaTimes times on the engine whose language equals ParaLanguage. A
	 * ParaTimes of 0 or less speaks nothing.
	 */
	public void initQueue(String ParaText ,String ParaLanguage, Integer ParaTimes, String ParaAudioSpeed ) {

		HashMap<String, String> mTtsParams = new HashMap<String, String>();
		// The utterance ID is the text itself, so every repetition shares one ID.
		mTtsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ParaText);
		
		// Probes Chinese support on mTts1. On missing data or no support the method returns
		// without speaking, whatever ParaLanguage is; for example, a Japanese request also stops
		// here.
		int x = mTts1.setLanguage(Locale.CHINA);
		
		if(x==TextToSpeech.LANG_MISSING_DATA || x==TextToSpeech.LANG_NOT_SUPPORTED)
		{
		   	
			// Counts every failure, but toasts are limited to the first three and appear only when
			// the request's own language is the one missing.
			TotstOne=TotstOne+1;
			if (TotstOne <= 3) 
			{
				if (ParaLanguage == "cht" )
				{
					
					Toast.makeText(ttsManagerContext, "不支援中文發音,請安裝中文語系或安裝其他 TTS  App."   , Toast.LENGTH_SHORT).show();
				}
				
			}
			
		   	return ;
		}
		else 
		{
			
			if (sysf.s1Language =="cht")
			{
				mTts1.setLanguage(Locale.CHINA);	
			}
			
		}
		
		// Probes Japanese support on mTts2 the same way; a failure here stops requests in either
		// language.
		int x1 = mTts2.setLanguage(Locale.JAPAN);
		
		if(x1==TextToSpeech.LANG_MISSING_DATA || x1==TextToSpeech.LANG_NOT_SUPPORTED)
		{
		   	
			TotstOne=TotstOne+1;
			
			if (TotstOne <= 3) 
			{
				if (ParaLanguage == "jpn" )
				{
					
					Toast.makeText(ttsManagerContext, "不支援日文發音,請安裝日文語系或安裝其他 TTS  App."   , Toast.LENGTH_SHORT).show();
				}
				
			}
		   	return ;
		}
		else 
		{
			if (ParaLanguage =="jpn" )
			{
				mTts2.setLanguage(Locale.JAPAN);	
			}
			
		}

		// The probes above leave mTts1 Chinese and mTts2 Japanese; both go back to their languages.
		setLanguageType();
		// The first language is checked first, so if both codes equal ParaLanguage, mTts1 speaks.
		if (isLoaded1 && ParaLanguage == sysf.s1Language ) {
			for(Integer h1=1; h1<=ParaTimes; h1++) {
					
					// Speed codes map by substring: "2" gives 1.2, then "1" gives 0.8, then "0"
					// gives 0.4, and anything else 0.8. For example, "10" has no "2" but has a
					// "1", so it gives 0.8.
					if( ParaAudioSpeed.contains("2")) { mTts1.setSpeechRate(1.2f); }
					else if (ParaAudioSpeed.contains("1")) { mTts1.setSpeechRate(0.8f);}
					else if (ParaAudioSpeed.contains("0")){ mTts1.setSpeechRate(0.4f);}
					else { mTts1.setSpeechRate(0.8f); }
															
					// QUEUE_ADD appends to the queue, so a ParaTimes of 3 queues three utterances
					// back to back.
					mTts1.speak(ParaText, TextToSpeech.QUEUE_ADD, mTtsParams);	
											
					
			}
			       
		} 
		else if (isLoaded2 && ParaLanguage == sysf.s2Language ) {
			
			for(Integer l1=1; l1<=ParaTimes; l1++) {
				         if( ParaAudioSpeed.contains("2")) { mTts2.setSpeechRate(1.2f); }
				         else if (ParaAudioSpeed.contains("1")) { mTts2.setSpeechRate(0.8f);}
				         else if (ParaAudioSpeed.contains("0")){ mTts2.setSpeechRate(0.4f);}
			             else { mTts2.setSpeechRate(0.8f); }
											
								mTts2.speak(ParaText, TextToSpeech.QUEUE_ADD, mTtsParams);
			
					}
			
					
		}

	}
	/**
	 * Sets both engines' languages from sysF without any probe, then handles the request. It
	 * returns 1 only after the second engine's branch has queued the text and finished speaking,
	 * and 0 otherwise.
	 */
	public int initQueue2(String ParaText ,String ParaLanguage, Integer ParaTimes, String ParaAudioSpeed   ) {

		sysf = MainX.Setup();
		if (sysf.s1Language =="cht" )
		{
			mTts1.setLanguage(Locale.CHINA);	
		}
		else if (sysf.s1Language == "jpn" )
		{
			mTts1.setLanguage(Locale.JAPAN);	
		}
		else if (sysf.s1Language == "eng" ) {
			mTts1.setLanguage(Locale.US);	
		}

		
		sysf = MainX.Setup();
		if (sysf.s2Language =="cht" )
		{
			mTts2.setLanguage(Locale.CHINA);	
		}
		else if (sysf.s2Language == "jpn" )
		{
			mTts2.setLanguage(Locale.JAPAN);	
		}
		
		else if (sysf.s2Language == "eng" ) {
			mTts2.setLanguage(Locale.US);	
		}
		
		
		int result = 0;
		if (isLoaded1 && ParaLanguage == sysf.s1Language ) {
			
			for(Integer i=1; i<=ParaTimes; i++) {
				if( ParaAudioSpeed.contains("2")) { mTts1.setSpeechRate(1.2f); }
				else if (ParaAudioSpeed.contains("1")) { mTts1.setSpeechRate(0.8f);}
				else if (ParaAudioSpeed.contains("0")){ mTts1.setSpeechRate(0.4f);}
			        else { mTts1.setSpeechRate(0.8f); }
						
					}
						
			
		} 
		else if (isLoaded2 && ParaLanguage == sysf.s2Language )
		{	
			for(Integer i=1; i<=ParaTimes; i++) {
				              
						if( ParaAudioSpeed.contains("2")) { mTts2.setSpeechRate(1.2f); }
						else if (ParaAudioSpeed.contains("1")) { mTts2.setSpeechRate(0.8f);}
						else if (ParaAudioSpeed.contains("0")){ mTts2.setSpeechRate(0.4f);}
					       	else { mTts2.setSpeechRate(0.8f); }
						
						// Null params give these utterances no utterance ID.
						mTts2.speak(ParaText, TextToSpeech.QUEUE_ADD, null);
					       		             
		}
		
		
		// Blocks until the second engine has finished speaking.
		while(mTts2.isSpeaking())
		{
		}
		 Toast.makeText(ttsManagerContext, " jpn say over! !!",Toast.LENGTH_SHORT).show();
		 
		 result = 1;
		
		}
		return result;
	} 
	 /**
	  * Spins on the calling thread until mTts2 stops speaking, then returns true.
	  */
	 public boolean chkSpeakDone()
	 {
		
		while(mTts2.isSpeaking())
		{ 
		}
		return true;
	 }  
	 /**
	  * Returns true only when p1 is exactly one more than p2: (5, 4) gives true and (5, 5) gives
	  * false.
	  */
	 public boolean chkSpeakDone2(int p1,int p2)
	 {
		
		if ( p1 -1 == p2)
		{
			return true;	
		}
		else
		{
			return false;	
		}
		
	 }
      
}
