package com.lornelio.justlikejapaneseverb;

/** One row of a verb's forms: the form (VNT), its Chinese and its Japanese text. */
public class LvButton2 {
	private String VNT = "";
	private String rLGText1 = "";
	private String rLGText2 = "";
	public void setVNT(String m) {
		VNT = m; }
	public String getVNT() {
		return VNT; }
	public void setrLGText1(String m) {
		rLGText1 = m; }
	public String getrLGText1() {
		return rLGText1; }
	public void setrLGText2(String m) {
		rLGText2 = m; }
	public String getrLGText2() {
		return rLGText2; }
}
