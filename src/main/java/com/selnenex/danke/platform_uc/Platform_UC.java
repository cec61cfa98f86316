/*
 * Bridges the game SDK to the shared platform layer. onCreate registers an event receiver,
 * initializes the SDK with the game id in portrait mode, then creates the ad helper. Login, pay,
 * logout and exit calls from the game are forwarded to the SDK. Their outcomes come back later
 * through the annotated receiver methods, which turn each SDK event into a PlatformResponseCode
 * for _listener. Exceptions thrown at once by these SDK calls are turned straight into the
 * matching failure or cancel code. A login flag shared by the receiver and onLogin keeps another
 * login request from reaching the SDK while a session is active, and ad calls go to
 * Platform_UC_Ad, which reports back through ProcessListener.
 */
package com.selnenex.danke.platform_uc;

import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zalnetor.android_sdk_core.AbstractPlatform;
import com.zalnetor.android_sdk_core.PlatformResponseCode;
import com.zalnetor.android_sdk_core.ProductItem;
import com.zalnetor.android_sdk_core.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Platform_UC extends AbstractPlatform {
    // ## 重要参数
    private String TAG = "SDKUC";
    private SDKParams _sdkParams; //初始化游戏的参数

    /**
     * Last product parsed in onPay; its order id is the payload of every synchronous Pay_Fail.
     */
    private ProductItem productItem;
    /**
     * Created on the first LoginSendData and kept, so each later call re-Inits the same object
     * with the new role JSON.
     */
    private RoleInfo _roleInfo;
    /**
     * Null until onCreate runs. InitAds checks for null, but AdsShow, AdsRequestLoad and InitAdSDK
     * call it directly, so they depend on onCreate having run first.
     */
    private Platform_UC_Ad uc_ad;
    /**
     * True after a successful SDK login, until a logout, exit, account switch, login failure or
     * SDK re-initialization clears it; onLogin skips the SDK login while it is true.
     */
    private boolean _loginSDKSuccess;

    // SDK 事件回调, 转发给 _listener
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        // Init success clears the login flag, so a following onLogin asks the SDK to log in.
        @Subscribe(event = 1)
        private void onInitSucc() {
            _loginSDKSuccess = false;
            Log.d(TAG, "初始化成功");
        }

        // Init failure is only logged; nothing is sent to _listener.
        @Subscribe(event = 2)
        private void onInitFailed() {
            Log.d(TAG, "初始化失败");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.d(TAG, "登录成功");
            //登录成功, 把 sid 传给游戏
            _loginSDKSuccess = true;

            // The payload carries the sid twice: as token, and inside verification as the string
            // form of a nested object. For example, sid "abc" gives
            // {"token":"abc","verification":"{\"sid\":\"abc\"}"}.
            JSONObject json = new JSONObject();
            try {
                json.put("token", sid);

                JSONObject subSid = new JSONObject();
                subSid.put("sid", sid);

                json.put("verification", subSid.toString());
            } catch (JSONException e) {
                // If building the JSON fails, whatever was put so far is still sent below as
                // Login_OK.
                Log.i("unity", "onLogin Exception:" + e.getMessage());
            }

            _listener.receiveProcess(PlatformResponseCode.Login_OK, json.toString());
        }

        // The SDK message is forwarded unchanged as the Login_Fail payload.
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Log.d(TAG, "登录失败");
            _loginSDKSuccess = false;
            _listener.receiveProcess(PlatformResponseCode.Login_Fail, msg);
            //登录失败, 提示错误信息
        }

        // Order creation is what gets reported as Pay_Success, with the SDK's order id as payload
        // rather than the game's cpOrderId.
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo order) {
            Log.d(TAG, "订单创建成功");
            _listener.receiveProcess(PlatformResponseCode.Pay_Success, order.getOrderId());
            //订单创建成功, 回调订单号
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo order) {
            Log.d(TAG, "\u2f40\u4ed8\u754c\u2faf\u9000\u51fa");
            _listener.receiveProcess(PlatformResponseCode.Pay_Cancel, order.getOrderId());
            //收银台退出回调
        }

        // Logout and exit both clear the login flag, so the next onLogin goes to the SDK again.
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.d(TAG, "注销成功");
            _loginSDKSuccess = false;
            _listener.receiveProcess(PlatformResponseCode.Logout_OK, "");
        }

        // A failed logout leaves the login flag as it was.
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.d(TAG, "注销失败");
            _listener.receiveProcess(PlatformResponseCode.Logout_Fail, "");
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            Log.d(TAG, "退出成功");
            _loginSDKSuccess = false;
            _listener.receiveProcess(PlatformResponseCode.Exit_OK, "");
        }

        // A cancelled exit keeps the session, so the login flag is left untouched.
        @Subscribe(event = 16)
        private void onExitCanceled() {
            Log.d(TAG, "取消退出，选择继续游戏");
            _listener.receiveProcess(PlatformResponseCode.Exit_Cancel, "");
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String oldOperation) {
            //游戏内切换账号会触发此回调, 游戏需要将账号退回到登陆界面重新登陆
            Log.d(TAG, "onAccountSwitchRequest: ON_ACCOUNT_SWITCH_REQUEST");
            _loginSDKSuccess = false;
            // An account switch sends the same Logout_OK as a logout, so the game handles both the
            // same way.
            _listener.receiveProcess(PlatformResponseCode.Logout_OK, "");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册SDK事件监听器, 接收SDK事件回调, 在所有回调中处理接入过程
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(AppConfig.GameId);
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        _sdkParams = new SDKParams();
        _sdkParams.put("gameParams", gameParamInfo);

        _sdkParams.put("game_had_request_permission", false);

        // An AliLackActivityException is only printed. The ad helper below is still created and no
        // failure code is sent.
        try {
            UCGameSdk.defaultSdk().initSdk(_activtiy, _sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

        // The ad helper is built here, but its SDK is only initialized when InitAdSDK calls
        // OnCreate.
        uc_ad = new Platform_UC_Ad(_activtiy, this);
    }

    /**
     * Unregistering stops SDK events from reaching _listener once this platform is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消注册事件监听器
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onLogin() {
        super.onLogin();
        // Either exception is reported as Login_Fail with its message; otherwise the result
        // arrives later through onLoginSucc or onLoginFailed. When already logged in, nothing is
        // sent at all.
        try {
            Log.d(TAG, "#uc onLogin _loginSDKSuccess:" + _loginSDKSuccess);
            if (!_loginSDKSuccess)
                UCGameSdk.defaultSdk().login(_activtiy, null);
        } catch (AliNotInitException e) {
            _listener.receiveProcess(PlatformResponseCode.Login_Fail, e.getMessage());
        } catch (AliLackActivityException e) {
            _listener.receiveProcess(PlatformResponseCode.Login_Fail, e.getMessage());
        }
    }

    // 接收角色数据
    @Override
    public void LoginSendData(String roleJson) {
        super.LoginSendData(roleJson);
        if (_roleInfo == null) {
            _roleInfo = new RoleInfo();
        }
        _roleInfo.Init(roleJson);
    }

    @Override
    public void onPay(String productItemJson) throws JSONException {
        super.onPay(productItemJson);

        productItem = new ProductItem(productItemJson);

        // The pay request is built field by field from the product. signType is fixed to MD5 and
        // sign is passed through from the product unchanged.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("callbackInfo", productItem.get_callbackInfo());
        sdkParams.put("notifyUrl", productItem.get_notifyUrl());
        sdkParams.put("amount", productItem.get_amount());
        sdkParams.put("cpOrderId", productItem.get_orderUniqueId());
        sdkParams.put("accountId", productItem.get_accountId());
        sdkParams.put("signType", "MD5");
        sdkParams.put("sign", productItem.get_sign());

        // 调用支付
        try {
            Log.d(TAG, "#uc pay start:" + sdkParams.toString());
            UCGameSdk.defaultSdk().pay(_activtiy, sdkParams);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "#uc pay exception1:" + e.getMessage());
            _listener.receiveProcess(PlatformResponseCode.Pay_Fail, productItem.get_orderUniqueId());
        } catch (AliNotInitException ex) {
            Log.d(TAG, "#uc pay exception2:" + ex.getMessage());
            _listener.receiveProcess(PlatformResponseCode.Pay_Fail, productItem.get_orderUniqueId());
        } catch (AliLackActivityException et) {
            Log.d(TAG, "#uc pay exception3:" + et.getMessage());
            _listener.receiveProcess(PlatformResponseCode.Pay_Fail, productItem.get_orderUniqueId());
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        try {
            // The outcome arrives as onLogoutSucc or onLogoutFailed; an exception here sends the
            // logout failure code.
            UCGameSdk.defaultSdk().logout(_activtiy, null);
        } catch (AliNotInitException e) {
            _listener.receiveProcess(PlatformResponseCode.Logout_Fail, "");
        } catch (AliLackActivityException e) {
            _listener.receiveProcess(PlatformResponseCode.Logout_Fail, "");
        }
    }

    @Override
    public void exitGame() {
        super.exitGame();
        Log.d(TAG, "#uc exitGame");
        try {
            // The outcome arrives as onExitSucc or onExitCanceled; an exception here sends the
            // cancel code.
            UCGameSdk.defaultSdk().exit(_activtiy, null);
        } catch (AliNotInitException e) {
            _listener.receiveProcess(PlatformResponseCode.Exit_Cancel, "");
        } catch (AliLackActivityException ex) {
            _listener.receiveProcess(PlatformResponseCode.Exit_Cancel, "");
        }
    }

    /**
     * Only this ad call checks for a missing helper; before onCreate it does nothing.
     */
    @Override
    public void InitAds(String id) {
        if (uc_ad != null) {
            uc_ad.InitAds(id);
        }
    }

    @Override
    public void AdsShow(String id) {
        uc_ad.AdsShow(id);
    }

    @Override
    public void AdsRequestLoad(String id) {
        uc_ad.AdsRequestLoad(id);
    }

    /**
     * Lets Platform_UC_Ad send its ad codes through the same _listener as the SDK events.
     */
    public void ProcessListener(int type, String msg) {
        _listener.receiveProcess(type, msg);
    }

    /**
     * Initializes and then starts the ad SDK; it needs onCreate to have created uc_ad first.
     */
    @Override
    public void InitAdSDK() {
        uc_ad.OnCreate();
    }
}
