package com.lannedor.mobilesdk;

public final class BuildConfig {
    public static final String BITRISE_DEFAULT_BRANCH = "master";
    public static final String BITRISE_GIT_BRANCH = "master";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lannedor.mobilesdk";
    public static final String VERSION_NAME = "4.4.5";
}
