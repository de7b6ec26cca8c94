package com.dralaro.publicitydepartment;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
