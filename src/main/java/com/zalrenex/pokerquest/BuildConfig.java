package com.zalrenex.pokerquest;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
