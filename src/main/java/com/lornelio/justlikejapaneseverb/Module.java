package com.lornelio.justlikejapaneseverb;

/** Constructed before each of MainActivity's queries; it holds nothing. */
public class Module {
}
