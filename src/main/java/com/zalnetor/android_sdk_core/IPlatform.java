package com.zalnetor.android_sdk_core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import org.json.JSONException;

/**
 * Contract between the game and a channel SDK: lifecycle forwarding, account and pay calls, data
 * reporting and ads. Outcomes come back through the listener given to setBoardcast, with event ids
 * such as those in PlatformResponseCode. The onPay JSON keys are case-sensitive: "ProductAmount"
 * and "ProductDesc" start with a capital letter, and ProductItem reads them exactly as spelled.
 */
public interface IPlatform {
    /**
     * @return 平台类型
     */
    int getPlatform();

    /**
     * @param context
     * @Brief 设置context
     */
    void setActivity(Activity context);

    /**
     * Call this before any action whose outcome is reported back, or that outcome has no receiver.
     */
    void setBoardcast(SDKBoardcastListener listener);

    boolean dispatchTouchEvent(MotionEvent event);

    void onNewIntent(Intent intent);

    /**
     * This and the following lifecycle methods are meant to be forwarded from the host Activity
     * callbacks of the same names.
     */
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * 调用平台登陆
     */
    void onLogin();

    /**
     * 注销登录
     */
    void onLogout();

    /**
     * 调用平台支付
     *
     * @param productItemString 充值物品信息 一个包含充值信息的JSONObject 格式如下
     *                          {
     *                          "productId":"com.example.test",         //渠道商品id
     *                          "productName":"钻石",                   //商品名称
     *                          "ProductAmount":"2000",                 //商品价格
     *                          "ProductDesc":"钻石",                   //商品描述
     *                          "orderId":"orderId_001",                //订单号
     *                          "callbackInfo":"钻石购买",              //回传参数
     *                          }
     * @throws JSONException
     */
    void onPay(String productItemString) throws JSONException;

    /**
     * 调用平台退出游戏
     */
    void exitGame();

    /**
     * Activity 结果回调
     *
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) throws JSONException;

    /**
     * 登陆数据的收集
     * @Param info
     * "channelAccountId":channelAccountId   //渠道账号id
     */
    void LoginSendData(String info);

    /**
     * 创建角色数据的收集
     * @Param info
     * "account_id":account_id   //游戏角色账号
     * "channelAccountId":channelAccountId   //渠道角色id
     */
    void CreateRoleSendData(String info);

    /**
     * 角色升级数据的收集
     * @Param info
     * "channelAccountId":channelAccountId    //渠道账号id
     * "account_id":account_id                //游戏角色账号
     * "role_level":role_level                //角色等级
     */
    void LevelUpSendData(String info);

    /**
     * 支付数据的收集
     * @Param info
     * "sn":sn    //唯一订单id
     */
    void PaySendData(String info);

    /**
     * 渠道账号注销数据的收集
     * @Param info
     * "channelAccountId":channelAccountId    //渠道账号id
     */
    void LoginoutSendData(String info);

    /**
     * 退出游戏数据的收集
     * @Param info
     * "channelAccountId":channelAccountId    //渠道账号id
     * "account_id":account_id                //游戏角色id
     * "channelAccountId":channelAccountId    //渠道角色id
     * "account_id":account_id                //游戏角色账号
     */
    void ExitSendData(String info);

    /**
     * Forwarded from the Activity callback of the same name.
     */
    void onWindowFocusChanged(boolean hasFocus);

    /**
     *  获取商品价格
     * @param productId 商品id
     * @return string
     */
    String getPriceProperty(String productId);

    /**
     *  获取商品价格 返回包含信息的字符串Json
     * @param productId
     * @return string
     */
    String getSkuDetailJson(String productId);

    void obbDownload(int strategy);

    // Ads
    void InitAds(String info);
    void AdsRequestLoad(String info);
    void InitAdSDK();
    void AdsShow(String info);
    void OnPayOrderFinish(String info);
    void OnDeleteAccount(String info);
}
