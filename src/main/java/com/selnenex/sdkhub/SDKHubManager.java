/*
 * Single shared hub object that owns the event manager, a BlackBoard of global values, the plugin
 * container, a registry of ProcessInfo by id and a map of open activities. The expected order is
 * onApplication with the Application, which also creates and initializes the
 * SharePreferencesCache. Then start or startGame parse the setup JSON once and have the container
 * create the configured plugins, after which excuteProcess forwards process JSON to that
 * container. The value getters and setters delegate to the BlackBoard, so plugins and the game
 * engine share one key space, with key names from SDKHubDefine. A Context comes from Unity's
 * current activity, with the Application as fallback.
 */
package com.selnenex.sdkhub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.selnenex.sdkhub.cache.BlackBoard;
import com.selnenex.sdkhub.cache.SharePreferencesCache;
import com.selnenex.sdkhub.config.JsonConfigSDKHub;
import com.selnenex.sdkhub.config.ProcessInfo;
import com.selnenex.sdkhub.events.ISDKHubGameEngineEventHandler;
import com.selnenex.sdkhub.events.SDKEventMananger;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.plugIn.IPluginMustReady;
import com.selnenex.sdkhub.plugIn.PlugInContainer;
import com.selnenex.sdkhub.util.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class SDKHubManager {

    private static final String TAG="AndroidSDKHubManager";
    /**
     * Created on the first getInstance call, which runs init straight away so the event manager,
     * data store, plugin container and maps exist before any caller gets the reference.
     */
    private static SDKHubManager instance = null;
    public static final Gson gson = new Gson();
    private Application mApplication;
    private Activity mLastActivity;

    private PlugInContainer mPlugInContainer;
    private BlackBoard mGlobalData;
    private boolean mIsStarted = false;
    private SDKEventMananger mEventManager;
    /**
     * Keyed by getLocalClassName, so only one activity per class name is tracked at a time.
     */
    private HashMap<String, Activity> mAllActivedActivity;
    /**
     * Setup JSON that start and startGame pass to configSDKHub. Its pluginConfigs is an empty
     * array, so the container is asked to create no plugins. It has no isDebug entry, so
     * KEY_IS_DEBUG receives whatever JsonConfigSDKHub holds by default.
     */
    private String mSetupJson = "{\"isEnableLog\":true,\"versionName\":\"1\",\"versionCode\":\"0.0.6\",\"packageName\":\"com.habby.punballcn.aligames\",\"channelName\":\"uc\",\"platformId\":\"17\",\"minSdkVersion\":23,\"targetSdkVersion\":26,\"compileSdkVersion\":30,\"buildToolsVersion\":\"30.0.2\",\"storeName\":\"uc\",\"storeNameId\":17,\"dependency\":null,\"signingConfigs\":null,\"pluginRuntimeData\":null,\"pluginConfigs\":[]}";
    private SharePreferencesCache mSharePreferences;

    private HashMap<String, ProcessInfo> mProcessInfo;

    public static SDKHubManager  getInstance() {
        if (SDKHubManager.instance == null) {
            SDKHubManager.instance = new SDKHubManager();
            SDKHubManager.instance.init();
        }
        return SDKHubManager.instance;
    }

    public Application getApplication(){
        return mApplication;
    }

    /**
     * Called once from getInstance. The null checks keep any existing objects, but the activity
     * map is always replaced with a new empty one.
     */
    private void init(){
        if (this.mEventManager == null) {
            this.mEventManager = new SDKEventMananger();
        }
        if (this.mGlobalData == null){
            this.mGlobalData = new BlackBoard();
        }
        if (this.mPlugInContainer == null){
            this.mPlugInContainer = new PlugInContainer();
        }
        if (this.mProcessInfo == null){
            this.mProcessInfo = new HashMap<>();
        }
        this.mAllActivedActivity=new HashMap<>();
    }

    public void addActivity(Activity act){
        // A second activity with the same class name is rejected and does not become
        // mLastActivity; the first registered instance stays.
        if (!this.mAllActivedActivity.containsKey(act.getLocalClassName())){
            this.mLastActivity = act;
            Log.w("tag", "### add activity:"+ act.getLocalClassName()+ " success!");
            this.mAllActivedActivity.put(act.getLocalClassName(), act);
        }else {
            Log.w("tag", "### add activity:"+ act.getLocalClassName()+ " failed!");
        }
    }

    public boolean removeActivity(Activity act){
        // Compares by identity, so removing an instance other than the stored one leaves the map
        // unchanged and returns false, for example a duplicate that addActivity rejected.
        if (this.mAllActivedActivity.get(act.getLocalClassName()) == act){
            if (this.mLastActivity == act){
                mLastActivity = null;
            }
            this.mAllActivedActivity.remove(act.getLocalClassName());
            Log.w("tag", "### removeActivity activity:"+ act.getLocalClassName());
            return true;
        }else {
            Log.w("tag", "### removeActivity activity:"+ act.getLocalClassName() +" failed!");
        }
        return false;
    }

    public void finishAllActivity(){
        mLastActivity = null;
        Log.w("tag", "### try finishAllActivity");
        // Each entry is finished inside the loop, and the map is cleared only afterwards, because
        // removing entries while iterating keySet would throw ConcurrentModificationException.
        for (String key : mAllActivedActivity.keySet()) {
            Activity act = mAllActivedActivity.get(key);
            act.finish();
            Log.w("tag", "### finish activity:"+ act.getLocalClassName());
        }
        mAllActivedActivity.clear();
        Log.w("tag", "### finishAllActivity ");
    }

    public boolean isFirstOpen(){
        if (mGlobalData != null)
        {
            // A missing key reads as false; nothing in this class writes KEY_IS_FIRST_OPEN.
            Boolean isFirst =  mGlobalData.getBoolValue(SDKHubDefine.KEY_IS_FIRST_OPEN, false);
            Log.w(TAG, "--- android isFirstOpen=" + isFirst.toString());
            return isFirst;
        }
        return false;
    }

    public void InitGlobalData(){
        // Does nothing when neither a Unity activity nor the Application is available yet, so it
        // must run after onApplication or once UnityPlayer.currentActivity is set.
        if(this.getContent()!= null){
            try {
                PackageManager pm = this.getContent().getPackageManager();
                String packName=this.getContent().getPackageName();
                PackageInfo packInfo = pm.getPackageInfo(packName,0);
                mGlobalData.setStringValue("VersionName",packInfo.versionName);
                mGlobalData.setValue("VersionCode",packInfo.versionCode);
                Log.w("android sdkhub", "--- versionName="+packInfo.versionName);
                Log.w("android sdkhub", "--- VersionCode="+packInfo.versionCode);
                Log.w("android sdkhub", "--- SDKPlatformType="+ SDKHubBridge.GetPlatformType());
                Log.w("android sdkhub", "--- packageName="+packInfo.packageName);
                Log.w("android sdkhub", "--- AF_STORE="+ SDKHubBridge.GetMetaStringValue("AF_STORE"));
                Log.w("android sdkhub", "--- STORE_ID=17");
                mGlobalData.setStringValue("PackageName", this.getContent().getPackageName());
                mGlobalData.setStringValue("AF_STORE", SDKHubBridge.GetMetaStringValue("AF_STORE"));
                mGlobalData.setValue("STORE_ID", BuildConfig.STORE_ID);
                mGlobalData.setValue("PlatformType", SDKHubBridge.GetPlatformType());
                mGlobalData.setStringValue("md5",SignGet.GetSign(this.getContent()));
                // A separate try, so a failed lookup here skips only the isDebug entry while the
                // values stored above remain.
                try {
                    ApplicationInfo appInfo = this.getContent().getPackageManager().getApplicationInfo(this.getContent().getPackageName(), 0);
                    // FLAG_DEBUGGABLE is set in the installed app's flags when the manifest marks
                    // it debuggable. The result is stored under the key isDebug, which is a
                    // different key from KEY_IS_DEBUG, the one isDebug() reads.
                    boolean debug = (appInfo != null && ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
                    this.mGlobalData.setValue("isDebug", debug);
                }catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Log.w("android sdkhub", "--- isDebug="+ mGlobalData.getBoolValue("isDebug"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the current Unity activity and falls back to the Application; returns null before
     * either exists.
     */
    public Context getContent(){
        if (getActivity()!=null)
        {
            return getActivity();
        }
        else if (getApplication()!=null)
        {
            return getApplication();
        }
        return null;
    }

    public void onApplication(Application application) {
        // Must run before getSharePreferences can return a cache and before goHome, which starts
        // its intent from mApplication.
        mSharePreferences = new SharePreferencesCache(application);
        mSharePreferences.init();
        mApplication = application;
    }

    public SharePreferencesCache getSharePreferences() {
        return mSharePreferences;
    }

    public boolean registProcessInfo(ProcessInfo processInfo) {
        LogUtil.debug("--- registProcessInfo:" + processInfo.toString());
        // The first registration for a processId wins; a duplicate returns false and leaves the
        // stored entry unchanged.
        if (mProcessInfo.containsKey(processInfo.processId)){
            return false;
        }
        mProcessInfo.put(processInfo.processId, processInfo);
        return true;
    }

    public ProcessInfo getProcessInfo(String processId) {
        if (mProcessInfo.containsKey(processId)) {
            return mProcessInfo.get(processId);
        }
        return null;
    }


    // 应用启动时候执行此方法
    public void startGame(ISDKHubGameEngineEventHandler eventHandler){
        LogUtil.debug(TAG,"--- startGame");
        // The handler is set even when configSDKHub returns early because the hub has already
        // started, so a second startGame call only replaces the handler.
        this.configSDKHub(mSetupJson);
        this.mEventManager.setGameEngineEventHandler(eventHandler);
        LogUtil.debug(TAG,"--- startGame end");
    }

    public void start(){
        this.configSDKHub(mSetupJson);
    }



    // 根据配置内容 创建所有需要的plugIn
    public void configSDKHub(String configJson){
        if(!mIsStarted){
            // The flag is set before parsing, so a malformed string still marks the hub as
            // started, and every later call is ignored whatever its JSON.
            mIsStarted = true;
            Gson gson = new GsonBuilder().create();
            JsonConfigSDKHub jsonObject = null;
            try {
                // Gson returns null for an empty string, so empty input skips the block below,
                // just as unparsable input does.
                jsonObject = gson.fromJson(configJson, JsonConfigSDKHub.class);
            }catch (JsonSyntaxException e) {
                Log.d(TAG,"--- decode json string failed!jsonString=" + configJson);
            }
            if (jsonObject != null) {
                this.mGlobalData.setValue(SDKHubDefine.KEY_CONFIG_IS_LOG_ENABLE, jsonObject.isEnableLog);
                this.mGlobalData.setValue(SDKHubDefine.KEY_CHANNEL_NAME, jsonObject.channelName);
                this.mGlobalData.setValue(SDKHubDefine.KEY_IS_DEBUG, jsonObject.isDebug);
                this.mPlugInContainer.create(jsonObject.pluginConfigs);

            }
        }
    }

    private boolean getIsAllMustPlugInDone() {
        // Starts true, so an empty must-ready list counts as all done; the loop stops at the first
        // plugin that is not yet ready.
        boolean isAllDone = true;
        for (IPluginMustReady plugin : this.mPlugInContainer.getmMustList()) {
            if (!plugin.getIsReady())
            {
                isAllDone = false;
                break;
            }
        }
        return isAllDone;
    }

    // 根据配置内容 创建所有需要的plugIn
    public void configSDKHub(JsonConfigSDKHub jsonObject){
        // Unlike the String overload, this neither checks nor sets mIsStarted, and it stores only
        // the log flag, leaving the channel name and debug flag untouched.
        if (jsonObject != null) {
            this.mGlobalData.setValue(SDKHubDefine.KEY_CONFIG_IS_LOG_ENABLE, jsonObject.isEnableLog);
            this.mPlugInContainer.create(jsonObject.pluginConfigs);
        }
    }

    public boolean isGameStarted (){
        return mIsStarted;
    }

    public Activity getActivity(){
        // Reads UnityPlayer's static currentActivity field on each call, so the result follows
        // whichever activity Unity last assigned.
        return UnityPlayer.currentActivity;
    }

    // 执行某个进程
    public int excuteProcess(String processJsonString){
        // Returns CODE_ERROR_NOT_INIT (-7) only when the container is null; otherwise it passes
        // through the container's own result code.
        if (this.mPlugInContainer != null){
            return this.mPlugInContainer.excuteProcess(processJsonString);
        }
        return SDKHubDefine.CODE_ERROR_NOT_INIT;
    }

    public SDKEventMananger getEventManager(){
        return this.mEventManager;
    }

    public void setGameEngineEventHandler(ISDKHubGameEngineEventHandler handler){
        this.mEventManager.setGameEngineEventHandler(handler);
    }

    public BlackBoard getBlackBoard() {
        return this.mGlobalData;
    }

    // 获取一个全局数据
    public <T> T getValue(String name, Class<T> vClass, T defaultValue) {
        Log.d(TAG ,"--- getValue called name=" + name);
        return this.mGlobalData.getValue(name, vClass, defaultValue);
    }

    // 设置一个全局数据
    public <T> void setValue(String valueName, T value) {
        this.mGlobalData.setValue(valueName,value);
    }
    public String getStringValue(String valueName) {
        return this.mGlobalData.getStringValue(valueName);
    }

    public boolean getBool(String key) {
        Log.w("sdkmanager","--- android try getbool name=" + key + ",value="+ mGlobalData.getBoolValue(key));
        return  this.mGlobalData.getBoolValue(key);
    }
    public void setBool(String  key  , boolean value) {
        Log.w("sdkmanager","--- android try setBool name=" + key + ",value="+ value);
        // A null key is ignored without any error.
        if (key != null)
        {
            this.mGlobalData.setValue(key, value);
        }
    }

    public int getIntValue(String key){
        return this.mGlobalData.getIntValue(key);
    }

    public boolean isEnableLog()
    {
        // Reads the flag that configSDKHub stored from isEnableLog; returns false when no data
        // store exists.
        if (mGlobalData != null)
        {
            return mGlobalData.getBoolValue(SDKHubDefine.KEY_CONFIG_IS_LOG_ENABLE);
        }
        return false;
    }

    public boolean isDebug(){
        if (mGlobalData != null)
        {
            return this.mGlobalData.getBoolValue(SDKHubDefine.KEY_IS_DEBUG);
        }
        return false;
    }

    public void NativeLog(String log,String type)
    {
        Log.d(TAG,"--- NativeLog called");
        // Only "e" and "w" change the level; "d" and any other string log at debug. A null type
        // throws NullPointerException, because a switch on a String dereferences it.
        switch (type){
            case "e":
                Log.e(TAG,log);
                break;
            case "w":
                Log.w(TAG,log);
                break;
            case "d":
                Log.d(TAG,log);
                break;
            default:
                Log.d(TAG,log);
                break;
        }
    }

    public void goHome() {
        Intent intent = new Intent( Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the Application
        // rather than from an Activity. This shows the home screen without finishing any activity,
        // and it needs onApplication to have run first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        mApplication.startActivity(intent);
    }

    public PlugInContainer getPlugInContainer() {
        return this.mPlugInContainer;
    }

    // 根据ID/名称获取plugIn，具体规则请参照PlugInContainer 的 getPlugIn（）
    public IPlugIn getPlugIn(String key) {
        return this.mPlugInContainer.getPlugIn(key);
    }

}
