package com.belmevo.difbox;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
