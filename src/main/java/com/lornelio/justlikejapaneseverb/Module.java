package com.lornelio.justlikejapaneseverb;

/** Shared module of the screens' queries; constructed before each query, it holds nothing yet. */
public class Module {
}
