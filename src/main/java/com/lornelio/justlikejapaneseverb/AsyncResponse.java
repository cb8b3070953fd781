package com.lornelio.justlikejapaneseverb;

/** Receives the result of a finished background task. */
public interface AsyncResponse {
	void processFinish(Object output);
}
