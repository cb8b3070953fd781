/*
 * Holds three result texts, each an empty string until its own setter replaces it.
 */
package com.lornelio.justlikejapaneseverb;

/** One search result of three texts. */
public class Results {
	private String rText1 = "";
	private String rText2 = "";
	private String rText3 = "";
	public void setrText1(String m) {
		rText1 = m; }
	public void setrText2(String m) {
		rText2 = m; }
	public void setrText3(String m) {
		rText3 = m; }
}
