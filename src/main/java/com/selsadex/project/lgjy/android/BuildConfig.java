package com.selsadex.project.lgjy.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
