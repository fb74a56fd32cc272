package com.pritenia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.glasscarrier";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "glasscarrier";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.0.1";
  public static final String CODEPUSH_KEY = "";
  public static final String ENVIRONMENT = "chengyunduan";
}
