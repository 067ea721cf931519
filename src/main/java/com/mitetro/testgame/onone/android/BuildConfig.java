package com.mitetro.testgame.onone.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
