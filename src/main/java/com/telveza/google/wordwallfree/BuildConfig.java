package com.telveza.google.wordwallfree;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
