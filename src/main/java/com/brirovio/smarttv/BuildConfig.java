package com.brirovio.smarttv;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.shows.smarttv";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1016;

  public static final String VERSION_NAME = "1.01.6";
}
