package com.peldetix.doctors;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peldetix.doctors";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ADoctor";
  public static final int VERSION_CODE = 341;
  public static final String VERSION_NAME = "3.4.1";
}
