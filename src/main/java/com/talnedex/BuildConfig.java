package com.talnedex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
