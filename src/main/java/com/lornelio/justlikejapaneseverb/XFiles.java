package com.lornelio.justlikejapaneseverb;

/**
 * The shipped database holds its text as it is shown, so Decryp hands the text on unchanged;
 * no decoder is written here.
 */
public class XFiles {
	public static String Decryp(String key, String text) {
		return text;
	}
}
