/*
 * Gives the game engine static entry points into SDKHubManager. Calls can raise a named event, run
 * a configured process or query manager state and manifest metadata. callProcessWithJson checks
 * the process id, and if the process has a jsonKey it checks that the message is valid JSON and
 * stores it under that key before running the process. Most entry points return integer codes from
 * SDKHubDefine.
 */
package com.selnenex.sdkhub;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selnenex.sdkhub.config.ProcessInfo;
import com.selnenex.sdkhub.events.ISDKHubGameEngineEventHandler;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.process.IProcessFunction;
import com.selnenex.sdkhub.util.LogUtil;

public class SDKHubBridge {

    private static Gson gson = new Gson();
    /**
     * Gson parses the text as a generic Object; only a JsonSyntaxException counts as invalid.
     */
    public static final boolean isJsonValid(String test) {
        try {
            gson.fromJson(test, Object.class);
            return true;
        } catch(JsonSyntaxException ex) {
            return false;
        }
    }

    public static void setEventHandler(ISDKHubGameEngineEventHandler handler)
    {
        SDKHubManager.getInstance().getEventManager().setGameEngineEventHandler(handler);
    }

    /**
     * Forwards the event with the manager as sender; an empty or null name is rejected before any
     * dispatch.
     */
    public static int callProcessWithEvent(String eventName, String msg)
    {
        LogUtil.debug("--- android callProcessWithJson eventName="+eventName+",msg=" + msg);

        if(TextUtils.isEmpty(eventName)) return SDKHubDefine.CODE_ERROR_PARAMETER_EMPTY;
        SDKHubManager.getInstance().getEventManager().notifyEvent(SDKHubManager.getInstance(), eventName, msg);
        return SDKHubDefine.CODE_OK;
    }

    /**
     * The message is used only when the process declares a jsonKey, and then it is stored before
     * execution so the process can read it; otherwise it is ignored. The return value is whatever
     * excuteProcess returns.
     */
    public static int callProcessWithJson(String processId, String msg)
    {
        LogUtil.debug("--- callProcessWithJson processId="+processId+",msg=" + msg);

        if(TextUtils.isEmpty(processId)) return SDKHubDefine.CODE_ERROR_PARAMETER_EMPTY;
        ProcessInfo processInfo = SDKHubManager.getInstance().getProcessInfo(processId);
        LogUtil.debug("--- callProcessWithJson processInfo=" + processInfo);
        if(processInfo == null) return SDKHubDefine.CODE_ERROR_NOT_FIND_PROCESS;

        if(!TextUtils.isEmpty(processInfo.jsonKey)) {
            if (!isJsonValid(msg))
                return SDKHubDefine.CODE_ERROR_PARAMETER_JSON;

            SDKHubManager.getInstance().setValue(processInfo.jsonKey, msg);
        }

        return SDKHubManager.getInstance().excuteProcess(processId);
    }

    public static boolean isWXPaying()
    {
        return SDKHubManager.getInstance().getBlackBoard().getBoolValue(SDKHubDefine.KEY_WX_IS_PAYING);
    }

    /**
     * Finds the plugin first and then its process component, and gives a separate error code for
     * each lookup that fails.
     */
    private static int callProcessComponent(String plugInId, String processId) {
        IPlugIn plugIn = SDKHubManager.getInstance().getPlugIn(plugInId);
        if(plugIn == null)return SDKHubDefine.CODE_ERROR_NOT_FIND_PLUGIN;
        IProcessFunction process  = plugIn.getProcessById(processId);
        if(process == null)return SDKHubDefine.CODE_ERROR_NOT_FIND_COMPONENT;
        process.excute();
        return SDKHubDefine.CODE_OK;
    }

    /**
     * Returns -100 when the package or the "PlatformType" metadata cannot be read, because any
     * exception leaves the start value in place.
     */
    public static int GetPlatformType()
    {
        int ptype = -100;
        try {
            // Metadata is read from a fixed package name rather than from the running app's own
            // package.
            ptype = SDKHubManager.getInstance().getContent().getPackageManager().getApplicationInfo("com.selnenex.punballcn.aligames", PackageManager.GET_META_DATA).metaData.getInt("PlatformType");
        } catch (Exception e) {
            LogUtil.debug("unity", "GetPlatformType Exception:" + e.toString());
        }
        Log.w("TAG", "=== GetPlatformType:" + ptype);
        return ptype;
    }

    public static String GetMetaStringValue(String key)
    {
        String value = "";
        try {
            ApplicationInfo appInfo = null;
            // Reads the running app's own package when an application context exists, and
            // otherwise uses the fixed package name.
            if (SDKHubManager.getInstance().getActivity().getApplicationContext() != null)
                appInfo = SDKHubManager.getInstance().getActivity().getPackageManager().getApplicationInfo(SDKHubManager.getInstance().getActivity().getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            else
                appInfo = SDKHubManager.getInstance().getActivity().getPackageManager().getApplicationInfo("com.selnenex.punballcn.aligames", PackageManager.GET_META_DATA);

            // Bundle.getString returns null for a key that is missing, so callers can get null as
            // well as "".
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            LogUtil.debug("unity", "GetMetaStringValue Exception:" + e.toString());
        }
        Log.w("TAG", "=== GetMetaStringValue:" + value);
        return value;
    }



    /**
     * Returns an empty string when the fixed package is not installed.
     */
    public String getPackageVersionName() {
        try {
            PackageInfo pi = SDKHubManager.getInstance().getActivity().getPackageManager().getPackageInfo("com.selnenex.punballcn.aligames", 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0 when the fixed package is not installed.
     */
    public int getPackageVersionCode() {
        try {
            PackageInfo pi = SDKHubManager.getInstance().getActivity().getPackageManager().getPackageInfo("com.selnenex.punballcn.aligames", 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
