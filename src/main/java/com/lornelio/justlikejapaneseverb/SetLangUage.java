package com.lornelio.justlikejapaneseverb;

/** The language codes read aloud: s1 first, then s2. */
public class SetLangUage {
	public String SetS1Lg() {
		return new sysF().s1Language;
	}

	public String SetS2Lg() {
		return new sysF().s2Language;
	}
}
