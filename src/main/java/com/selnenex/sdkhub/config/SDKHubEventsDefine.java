/*
 * String constants naming the hub's lifecycle, permission, OAID and login events; each value is
 * distinct, so listeners can match events by string equality.
 */
package com.selnenex.sdkhub.config;

/**
 * @Class:SDKHubEventsDefine
 * @Descrip:SDKHub定义的事件
 */
public class SDKHubEventsDefine {

    // MainApplication 生命周期
    public static final String EVENT_MAIN_APP_CREATE = "sdkhub.event.mainAppCreate";
    /**
     * Pairs with EVENT_MAIN_APP_CREATE to mark the two ends of the application lifecycle.
     */
    public static final String EVENT_MAIN_APP_TERMINATE = "sdkhub.event.mainAppTerminate";

    // MainActivity 生命周期
    public static final String EVENT_MAINACTIVITY_CREATE = "sdkhub.event.mainActivityCreate";
    public static final String EVENT_MAINACTIVITY_RESUME = "sdkhub.event.mainActivityResume";
    public static final String EVENT_MAINACTIVITY_PAUSE = "sdkhub.event.mainActivityPause";
    public static final String EVENT_MAINACTIVITY_DESTORY = "sdkhub.event.mainActivityDestory";
    /**
     * Carries activity results, apart from the create, resume, pause and destroy steps above.
     */
    public static final String EVENT_MAINACTIVITY_RESULT = "sdkhub.event.mainActivityResult";

    /**
     * Raised for the runtime permission callback, separate from the two overall outcome events
     * below.
     */
    public static final String EVENT_ON_PERMISSION_RESULT = "sdkhub.event.onRequestPermissionsResult";

    //OAID 已经准备好了
    public static final String EVENT_OAID_IS_READY = "sdkhub.event.oaidIsReady";

    //SDK 权限请求
    public static final String EVENT_ALL_REQ_PERMISSION_FAILED = "sdkhub.event.allPermissionFailed";
    /**
     * The success and failure events together report the overall result of a permission request.
     */
    public static final String EVENT_ALL_REQ_PERMISSION_SUCCESS = "sdkhub.event.allPermissionSuccess";

    //用户登录完成
    public static final String EVENT_GAME_LOGIN_DONE = "event.game.login.done";

}
