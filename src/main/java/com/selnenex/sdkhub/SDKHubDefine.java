/*
 * Shared constants for the hub: keys for values kept in the BlackBoard global data, identifiers
 * for events, plugins and components, and integer result codes. The class holds no state.
 * SDKHubManager, for example, writes KEY_CONFIG_IS_LOG_ENABLE, KEY_CHANNEL_NAME and KEY_IS_DEBUG
 * from the parsed setup JSON, and excuteProcess returns CODE_ERROR_NOT_INIT when there is no
 * plugin container. Code that uses these constants works with the string and number values, so
 * changing a value changes the identifier that every user of the constant reads, writes or
 * compares.
 */
package com.selnenex.sdkhub;

public class SDKHubDefine {
    /**
     * The three keys under the sdkhub.config. prefix are the ones SDKHubManager.configSDKHub fills
     * from the setup JSON, and its isEnableLog and isDebug methods read two of them back.
     */
    public static final String KEY_RANGER_APPID = "data.ranger.AppId";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_IS_DEBUG = "sdkhub.config.isDebug";
    public static final String KEY_WX_APPID = "data.wx.AppId";
    public static final String KEY_OAID_IS_SUPPROT = "data.oaid.isSupport";
    public static final String KEY_WX_SIGN = "data.wx.sign";
    public static final String KEY_WX_PARTENERID = "data.wx.PartenerId";
    public static final String KEY_WX_PREPAY_ID = "data.wx.prepayId";
    public static final String KEY_WX_RANDOM_STR = "data.wx.nonce_str";
    public static final String KEY_WX_TIME_STAMP = "data.wx.timestamp";
    public static final String KEY_WX_OAUTH_PARAM_JSON_DATA = "data.wx.OAuthParamJson";
    public static final String KEY_WX_PAY_PARAM_JSON_DATA = "data.wx.payParamJson";
    public static final String KEY_WX_IS_PAYING = "data.wx.IsPaying";
    public static final String KEY_ALI_IS_PAYING = "data.ali.IsPaying";
    public static final String KEY_WX_ODER_ID = "data.wx.OderId";
    public static final String KEY_CONFIG_IS_LOG_ENABLE = "sdkhub.config.isLogEnable";
    public static final String KEY_CHANNEL_NAME = "sdkhub.config.channelName";
    public static final String KEY_WX_PRODUCT_ID = "data.wx.productId";
    // event
    public static final String EVENT_SDK_READY = "sdkhub.event.sdkReady";
    public static final String EVENT_GAME_ENGINE = "sdkhub.event.gameEngineEvent";
    public static final String EVENT_WX_OATH_RESULT = "event.wx.oauth.result";
    public static final String EVENT_WX_PAY_RESULT = "event.wx.pay.result";
    public static final String EVENT_QQ_OATH_RESULT = "event.qq.oauth.result";
    public static final String EVENT_QQ_LOGOUT_RESULT = "event.qq.oauth.logout.result";
    public static final String EVENT_PAY_RESULT = "event.pay.result";
    public static final String EVENT_NOTIFY_UNITY = "event.sdk.native.notify";

    public static final String EVENT_REQUEST_PERMISSION = "event.androidpermission.request";
    public static final String EVENT_REQUEST_PERMISSION_RESULT = "event.androidpermission.request.result";

    // plugin名称
    public static final String PLUGIN_NAME_WX = "plugin.wx";
    // componet名称
    public static final String COMPONENT_NAME_WX_OAUTH = "component.wx.oath";
    public static final String COMPONENT_NAME_WX_PAY= "component.wx.pay";
    public static final String COMPONENT_NAME_WX_DATA = "component.wx.data";
    // 自定义返回码
    public static final int CODE_OK = 0;
    public static final int CODE_WX_NOT_INSTALL = -99;
    public static final int CODE_ERROR_UNKONW = -999;
    public static final int CODE_ERROR_NOT_FIND_PLUGIN = -2;
    public static final int CODE_ERROR_NOT_FIND_COMPONENT = -3;
    public static final int CODE_ERROR_PARAMETER = -1;
    public static final int CODE_ERROR_PARAMETER_EMPTY = -4;
    public static final int CODE_ERROR_PARAMETER_JSON = -5;
    public static final int CODE_ERROR_NOT_FIND_PROCESS = -6;
    public static final int CODE_ERROR_NOT_INIT = -7;
    public static final int CODE_ERROR_IN_PAYING = -8;
    /**
     * Unlike the dotted keys above, these two use bare uppercase names; isFirstOpen reads
     * KEY_IS_FIRST_OPEN with a default of false.
     */
    public static final String KEY_IS_FIRST_OPEN = "IS_FIRST_OPEN";
    public static final String KEY_IS_AGREE_PRIVACY_POLICY = "IS_AGREE_PRIVACY_POLICY";

    public static final int PERMISSION_CODE = 20220722;
}
