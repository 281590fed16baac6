package com.velrorio.irma;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
