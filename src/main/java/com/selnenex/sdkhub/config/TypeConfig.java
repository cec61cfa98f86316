/*
 * Integer codes for feature categories, login methods, share targets, payment methods, ads,
 * attribution and OAID. Values are unique within most groups but repeat across them: function
 * types 1–6 overlap login codes 1–6, and ADS_PANGLE and ATTRIBUTION_RANGER are both 2000. A code
 * therefore only has meaning together with the group it is read in, and any new value should be
 * checked against the other groups.
 */
package com.selnenex.sdkhub.config;

/**
 * @Class:TypeConfig
 * @Descrip:类型配置
 */
public class TypeConfig {

    //功能类型定义
    public static final int FUNCTION_TYPE_LOGIN = 1;
    public static final int FUNCTION_TYPE_PAY = 2;
    public static final int FUNCTION_TYPE_ATTRIBUTION = 3;
    public static final int FUNCTION_TYPE_ADS = 4;
    public static final int FUNCTION_TYPE_SHARE = 5;
    /**
     * Catch-all category for features outside login, payment, attribution, ads and share.
     */
    public static final int FUNCTION_TYPE_OTHER = 6;

    // 登录方式定义
    public static final int LOGIN_AUTH = 1;
    /**
     * The built-in login methods take codes 2–6, and LOGIN_AUTH is 1.
     */
    public static final int LOGIN_ACCOUNT = 2;      //账户密码登录
    public static final int LOGIN_PHONE = 3;        //手机登录
    public static final int LOGIN_MAIL = 4;         //邮件登录
    public static final int LOGIN_TOKEN = 5;        //Token登录
    public static final int LOGIN_QUICK = 6;        //快速登录

    //第三方登录方式
    public static final int LOGIN_GOOGLE = 7;       //google登录
    /**
     * The third-party login methods continue the same sequence, from 7 to 12.
     */
    public static final int LOGIN_FACEBOOK = 8;     //facebook登录
    public static final int LOGIN_LINE = 9;         //line登录
    public static final int LOGIN_WECHAT = 10;      //微信登录
    public static final int LOGIN_QQ = 11;          //QQ登录
    public static final int LOGIN_TAPTAP = 12;       //taptap登录

    //分享
    public static final int SHARE_WECHAT = 9000;
    /**
     * The share targets use the 9000–9005 block, apart from the login and payment codes.
     */
    public static final int SHARE_QQ = 9001;
    public static final int SHARE_SINA = 9002;
    public static final int SHARE_FACEBOOK = 9003;
    public static final int SHARE_GOOGLE = 9004;
    public static final int SHARE_LINE = 9005;


    //支付
    public static final int PAY_AUTH = 1000;
    /**
     * The payment methods use the 1000–1006 block, starting with PAY_AUTH at 1000.
     */
    public static final int PAY_WECHAT = 1001;
    public static final int PAY_ALIPAY = 1002;
    public static final int PAY_UNIONPAY = 1003;
    public static final int PAY_GOOGLE = 1004;
    public static final int PAY_PLATFORM = 1005;
    /**
     * The last payment code; a new payment method would take 1007.
     */
    public static final int PAY_REDEMPTION_CODE = 1006;


    //广告
    public static final int ADS_PANGLE = 2000;

    //归因
    public static final int ATTRIBUTION_RANGER = 2000;

    //OAID
    public static final int SDK_OAID = 10000;
}
