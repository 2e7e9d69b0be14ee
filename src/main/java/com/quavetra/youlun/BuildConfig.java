package com.quavetra.youlun;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavetra.youlun";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "1.2.2";
    // Fields from build type: release
    public static final boolean LOG_DEBUG = false;
}
