package com.lornelio.justlikejapaneseverb;

/** A spinner entry: the value that is stored and queried, and the label that shows. */
public class SpinnerData {
	private String value;
	private String label;

	public SpinnerData(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return label;
	}
}
