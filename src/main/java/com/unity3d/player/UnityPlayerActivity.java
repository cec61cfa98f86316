/*
 * Hosts a Unity player view in an Android activity and attaches a platform SDK object (IPlatform),
 * whose type is read from manifest metadata. Lifecycle callbacks are forwarded to both the player
 * and the platform, and input events go to the player. Public methods such as onLogin, onPay and
 * the ad calls delegate to the platform. The platform's result codes come back through the
 * broadcast listener and are sent on as UnitySendMessage calls to the "Main" object. Login first
 * checks a fixed permission set and, if any permission is missing, resumes in
 * onRequestPermissionsResult once the user has answered.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.zalnetor.android_sdk_core.IPlatform;
import com.zalnetor.android_sdk_core.PlatformResponseCode;
import com.zalnetor.android_sdk_core.SDKBoardcastListener;
import com.selnenex.danke.platformmanager.PlatformManager;
import com.selnenex.sdkhub.SDKHubDefine;
import com.selnenex.sdkhub.SignGet;
import com.selnenex.sdkhub.util.SharedPrefsUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
  /**
   * Filled by CheckPermission with the permissions not yet granted and read by RequestPermission;
   * it is cleared at the start of every check, so it only reflects the latest one.
   */
  private ArrayList<String> requestPermission = new ArrayList<String>();
  protected UnityPlayer mUnityPlayer;

  /**
   * Static and nullable: null until syncIsDebug first runs, then fixed for the rest of the process
   * and shared by every instance.
   */
  private static Boolean isDebug;
  /**
   * Kept so CreatePlatformSDK, which runs later in onCreate, can pass the same bundle to the
   * platform's onCreate.
   */
  private Bundle savedInstanceState;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    // Window features must be requested before any content is set, so this comes ahead of
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    // The "unity" extra goes through the subclass hook and is written back to the intent before
    // the player is constructed.
    String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
    getIntent().putExtra("unity", cmdLine);

    mUnityPlayer = new UnityPlayer(this, this);
    setContentView(mUnityPlayer);
    mUnityPlayer.requestFocus();


    // Stored before CreatePlatformSDK is called, because that method reads the field rather than
    // taking a parameter.
    this.savedInstanceState = savedInstanceState;
    syncIsDebug(this);
    CreatePlatformSDK();

  }

  // Quit Unity
  @Override protected void onDestroy ()
  {
    // _platform stays null when the manager returned none for the configured type, so it is
    // checked before use.
    if(_platform!=null){
      _platform.onDestroy();
    }
    mUnityPlayer.destroy();
    super.onDestroy();
  }

  @Override public void onUnityPlayerQuitted() {
  }

  @Override public void onUnityPlayerUnloaded() {
    // Unloading the player sends the task to the background instead of finishing the activity.
    moveTaskToBack(true);
  }

  // Pause Unity
  @Override protected void onStop()
  {
    super.onStop();
    if(_platform!=null){
      _platform.onStop();
    }
    mUnityPlayer.pause();
  }

  // Resume Unity
  @Override protected void onStart()
  {
    super.onStart();

    mUnityPlayer.resume();
  }

  @Override protected void onPause()
  {
    super.onPause();
    mUnityPlayer.pause();
    if(_platform!=null){
      _platform.onPause();
    }
  }

  @Override protected void onResume()
  {
    super.onResume();
    mUnityPlayer.resume();
    // Resuming also reports focus as gained, so the player sees focus without waiting for the
    // window callback.
    onWindowFocusChanged(true);

    if(_platform!=null){
      _platform.onResume();
    }
  }

  @Override public void onLowMemory()
  {
    super.onLowMemory();
    mUnityPlayer.lowMemory();
  }

  @Override public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
    // Only the critical level reaches the player; other trim levels are handled by the superclass
    // alone.
    if (level == TRIM_MEMORY_RUNNING_CRITICAL)
    {
      mUnityPlayer.lowMemory();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event)
  {
    // ACTION_MULTIPLE events (repeated keys or a character string) go straight to the player. All
    // other key events take the normal dispatch path, which ends in the onKeyDown/onKeyUp
    // overrides below.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
      return mUnityPlayer.injectEvent(event);
    return super.dispatchKeyEvent(event);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.onKeyUp(keyCode, event); }
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.onKeyDown(keyCode, event); }
  @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.onTouchEvent(event); }
  @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.onGenericMotionEvent(event); }

  @Override protected void onNewIntent(Intent intent)
  {
    // Keep the latest intent as the activity's intent and pass it on to the player.
    setIntent(intent);
    mUnityPlayer.newIntent(intent);
  }


  /**
   * Copies the pending list into an array and asks the system for all of it at once with request
   * code 1. The only caller invokes it after CheckPermission returned false, so the list is
   * non-empty.
   */
  private void RequestPermission() {
    String[] permissArr = new String[requestPermission.size()];
    for (int i = 0; i < requestPermission.size(); i++) {
      permissArr[i] = requestPermission.get(i);
    }
    ActivityCompat.requestPermissions(this, permissArr, 1);
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // requestCode: 请求权限时传入的状态码
    // permissions: 请求权限的列表
    // grantResults: 权限返回信息，0：开启，-1：关闭

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    Log.d(TAG, "onRequestPermissionsResult ....." + requestCode);
    // The loop only logs each result and stops at the first one that is not granted; it does not
    // affect what happens next.
    if (requestCode == 1) {
      for (int i = 0; i < grantResults.length; i++) {
        Log.d(TAG, "申请权限结果====" + " " + permissions[i] + " " + grantResults[i]);
        if (grantResults[i] != 0) {
          break;
        }
      }
    }
    // Login continues after any permission result, granted or denied, and for any request code.
    _platform.onLogin();
  }


  /**
   * Returns true when every listed permission is granted. Below API 23 (M) no check is made, so it
   * returns true with an empty list. Example: if only VIBRATE is not granted, the list becomes
   * [VIBRATE] and the result is false.
   */
  private boolean CheckPermission() {
    requestPermission.clear();
    String[] permisstion = { Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE, Manifest.permission.VIBRATE, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
    boolean result = true;
    for (int i = 0; i < permisstion.length; i++) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // 检测该权限是否已经获取
        int checkSelfPermission = checkSelfPermission(permisstion[i]);
        // 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
        // 没有权限
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
          requestPermission.add(permisstion[i]);
          result = false;
        }
      }
    }
    return result;
  }

    ////////////////////以下sdk代码
    private String TAG = "UnityPlayerActivity";
    /**
     * Null until CreatePlatformSDK gets an instance from PlatformManager; it stays null when the
     * manager returns none.
     */
    private IPlatform _platform = null;
    /**
     * Name of the Unity receiver object that every message in this class is sent to.
     */
    private String strReceiveObj = "Main";
    private String _loginJson;
    private boolean _agreePrivacy = false;
    /**
     * Runs only while _platform is null, so repeated calls do not create a second instance. The
     * listener is set before the platform's onCreate, so codes reported from there are forwarded.
     * The final message carries the type as a decimal string, e.g. 3 becomes "3".
     */
    private void CreatePlatformSDK() {

        int platformType = GetPlatformType();
        if (_platform == null) {
            Log.d(TAG, "CreatePlatformSDK");
            _platform = PlatformManager.getInstance().getPlatform(platformType, this);
            if (_platform == null) {
                // An unknown type was logged by PlatformManager; the activity runs without a platform.
                return;
            }
            _platform.setBoardcast(boardcastListener);
            _platform.onCreate(savedInstanceState);
            UnityPlayer.UnitySendMessage(strReceiveObj, "SetPlatform", String.valueOf(platformType));
        }
    }

    /**
     * 获取渠道类型
     */
    public int GetPlatformType() {
        // -100 is returned only when the lookup throws, for example when the manifest has no
        // metadata bundle at all. If the bundle exists but lacks the key, Bundle.getInt yields 0
        // instead.
        int platformType = -100;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            platformType = appInfo.metaData.getInt("DxxSDKPlatformType");
        } catch (Exception e) {
            Log.i("unity", "GetPlatformType Exception:" + e.toString());
        }
        return platformType;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理返回数据，在回调中处理登录成功逻辑
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every activity result is handed to the platform; a JSONException from it is printed
            // and not rethrown.
            _platform.onActivityResult(requestCode,resultCode,data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Forwards SDK callback codes to the Unity receiver object
    private SDKBoardcastListener boardcastListener = new SDKBoardcastListener() {
        @Override
        public void receiveProcess(int code, String jsonMsg) {
            // Each code becomes a message to the "Main" receiver object with jsonMsg passed
            // unchanged; the three Share_ codes all map to shareResult, and unlisted codes are
            // dropped.
            switch (code) {
                case PlatformResponseCode.Login_OK:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "loginSuccess", jsonMsg);
                    break;
                case PlatformResponseCode.Login_Fail:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "loginFail", jsonMsg);
                    break;
                case PlatformResponseCode.Logout_OK:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "logoutSuccess", jsonMsg);
                    break;
                case PlatformResponseCode.Pay_Success:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "paySuccess", jsonMsg);
                    break;
                case PlatformResponseCode.Pay_Fail:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "payFail", jsonMsg);
                    break;
                case PlatformResponseCode.Pay_Cancel:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "payCancel", jsonMsg);
                    break;
                case PlatformResponseCode.Exit_OK:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "exitGame", jsonMsg);
                    break;
                case PlatformResponseCode.Pay_Analyze:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "payAnalyze", jsonMsg);
                    break;
                case PlatformResponseCode.getItemPrice:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "getItemPrict", jsonMsg);
                    break;

                case PlatformResponseCode.OBB_DownLoadFinish:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "obbDownloadCallback", jsonMsg);
                    break;
                case PlatformResponseCode.SwitchAccount_OK:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "switchSuccess", jsonMsg);
                    break;
                case PlatformResponseCode.Ad_Opened:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "OnAdOpened", jsonMsg);
                    break;
                case PlatformResponseCode.Share_OK:
                case PlatformResponseCode.Share_Cancel:
                case PlatformResponseCode.Share_Fail:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "shareResult", jsonMsg);
                    break;
                case PlatformResponseCode.Ad_FailedToShow:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "OnAdShowFailed", jsonMsg);
                    break;
                case PlatformResponseCode.Ad_Closed:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "OnAdClose", jsonMsg);
                    break;
                case PlatformResponseCode.Ad_Rewarded:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "OnAdRewarded", jsonMsg);
                    break;
                case PlatformResponseCode.Ad_Loaded:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "OnAdLoad", jsonMsg);
                    break;
                case PlatformResponseCode.Ad_FailedToLoad:
                    UnityPlayer.UnitySendMessage(strReceiveObj, "OnAdLoadFailed", jsonMsg);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The JSON is stored and the permission check runs first. When everything is granted, login
     * starts at once; otherwise the request dialog is shown and login resumes in
     * onRequestPermissionsResult.
     */
    public void onLogin(String jsonMsg) {
        _loginJson = jsonMsg;
      Log.d(TAG, "onLogin: 111");
        if (CheckPermission()){
            _platform.onLogin();
        }else {
            RequestPermission();//申请权限
        }
    }

    /**
     * Like exitGame, onPay and InitAds, this does nothing when no platform was created.
     */
    public void onLogout() {
        if (_platform != null) {
            _platform.onLogout();
        }
    }

    public void exitGame() {
        if (_platform != null) {
            _platform.exitGame();
        }
    }

    public void onPay(String jsonInfo) throws JSONException {
        if (_platform != null) {
            _platform.onPay(jsonInfo);
        }
    }

    public void InitAds(String msg) {
        if (_platform != null) {
            _platform.InitAds(msg);
        }
    }

    public void AdsShow(String msg) {
        _platform.AdsShow(msg);
    }

    public void AdsRequestLoad(String msg) {
        _platform.AdsRequestLoad(msg);
    }

    public boolean isDebugMode() {
        // Reports false if syncIsDebug has not run yet and the flag is still null.
        return isDebug == null ?  false  : isDebug;
    }

    public void LoginSendData(String dataJson) {
        _platform.LoginSendData(dataJson);
    }

    public void OnPayOrderFinish(String msg) {
        _platform.OnPayOrderFinish(msg);
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public String getPackageVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Returns 0 when the package lookup fails.
     */
    public int getPackageVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public boolean GetAgreePrivacy(){
        // Reads the stored privacy-agreement flag, which defaults to false when it has never been
        // saved.
        boolean isAgreePrivacy = SharedPrefsUtil.getValue(SDKHubDefine.KEY_IS_AGREE_PRIVACY_POLICY, false, this);
        Log.d(TAG, "GetAgreePrivacy: "+isAgreePrivacy);
        return isAgreePrivacy;
    }

   /**
    * Computes the flag only on the first call, from the application's FLAG_DEBUGGABLE bit. Later
    * calls, even with another context, leave it unchanged.
    */
   public static void syncIsDebug(Context context) {
        if (isDebug == null) {
            isDebug = (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
   }

  // Hook for subclasses to adjust the Unity command line.
  protected String updateUnityCommandLineArguments(String cmdLine)
  {
    // By default the value is returned unchanged, including null when the intent had no "unity"
    // extra.
    return cmdLine;
  }
    public String GetSignMd5() {
        return SignGet.GetSign(this);
    }

    public void InitAdSDK() {
        Log.d(TAG, "InitAdSDK: ");
        _platform.InitAdSDK();
    }
}
