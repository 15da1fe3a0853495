package com.selvirix.normal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvirix.normal";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 293;
  public static final String VERSION_NAME = "2.9.3";
}
