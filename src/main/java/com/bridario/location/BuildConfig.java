package com.bridario.location;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dm.cw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cwsjdw_vivo";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0";
  public static final String APP_CODE = "50001";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String CHANNEL = "vivo";
  public static final String YUNPIAN_APPID = "YOUR_YUNPIAN_APP_ID";
}
