package com.draderex.hotchristmasgirls;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
