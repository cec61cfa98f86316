package com.selnenex.sdkhub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selnenex.sdkhub";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.selnenex.punballcn.aligames";
  public static final int STORE_ID = 17;
  public static final String SETUP_JSON = "{\"isEnableLog\":true,\"versionName\":\"1\",\"versionCode\":\"0.0.6\",\"packageName\":\"com.habby.punballcn.aligames\",\"channelName\":\"uc\",\"platformId\":\"17\",\"minSdkVersion\":23,\"targetSdkVersion\":26,\"compileSdkVersion\":30,\"buildToolsVersion\":\"30.0.2\",\"storeName\":\"uc\",\"storeNameId\":17,\"dependency\":null,\"signingConfigs\":null,\"pluginRuntimeData\":null,\"pluginConfigs\":[]}";
}
