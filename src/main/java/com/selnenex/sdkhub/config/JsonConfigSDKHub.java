/*
 * Top-level hub config read from JSON, with debug and log switches, channel, version and package
 * info, and the list of plugins. The @Expose marks only limit which fields are handled when Gson
 * is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.selnenex.sdkhub.config;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 *
 * //是否是debug版本
 * "isDebug":false,
 * //是否使用日志
 * "isEnableLog":true,
 * //渠道名
 * "channelName":"maven",
 * //版本号
 * "versionCode":"1",
 * //版本名
 * "versionName": "1.0.0",
 * //包名
 * "packageName": "com.selnenex.appdemo",
 */
public class JsonConfigSDKHub implements Serializable {

    @Expose
    public boolean isDebug;
    @Expose
    public boolean isEnableLog;
    @Expose
    public String channelName;
    @Expose
    public String versionCode;
    @Expose
    public String versionName;
    @Expose
    public String packageName;
    /**
     * Each entry describes one plugin and its own process list.
     */
    @Expose
    public List<JsonConfigPlugIn> pluginConfigs;
}
