package com.lornelio.justlikejapaneseverb;

import android.speech.tts.UtteranceProgressListener;

/** Hands each finished utterance (its id is its text) to MainActivity.MainToast on the UI thread. */
public class ttsUtteranceListener extends UtteranceProgressListener {
	@Override
	public void onStart(String utteranceId) {
	}

	@Override
	public void onDone(final String utteranceId) {
		final MainActivity main = (MainActivity) MainActivity.activity;
		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				main.MainToast(utteranceId);
			}
		});
	}

	@Override
	public void onError(String utteranceId) {
	}
}
