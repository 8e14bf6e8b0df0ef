package com.talsazo.fruitsaga8017;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
