/*
 * Loads the SDK hub configuration from a JSON asset. The file is read whole into a UTF-8 string,
 * parsed with Gson into JsonConfigSDKHub, and handed to SDKHubManager. Read or parse failures are
 * logged and turn into a null config rather than an exception.
 */
package com.selnenex.sdkhub.util;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.selnenex.sdkhub.SDKHubManager;
import com.selnenex.sdkhub.config.JsonConfigSDKHub;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class JsonSetupUtil {
    public static void setupFromJson(String fileName, Application context) {
        LogUtil.debug("--- start load json");
        JsonConfigSDKHub jsonConfig = null;
        try {
            jsonConfig = getConfig(fileName,context);
        }  catch (JsonSyntaxException e) {
            LogUtil.e("JsonSetupUtil","--- sdkhub jsonConfig is not ok!"+"msg="+e.getMessage());
        } catch (JsonIOException e) {
            LogUtil.e("JsonSetupUtil","--- sdkhub jsonConfig error"+e.getMessage());
        } catch (FileNotFoundException e) {
            LogUtil.e("JsonSetupUtil","--- sdkhub FileNotFoundException="+e.getMessage());
        }
        // Runs even when loading failed, so configSDKHub must accept a null config.
        SDKHubManager.getInstance().configSDKHub(jsonConfig);
    }
    // Reading JSON from an asset file
    protected static JsonConfigSDKHub getConfig(String fileName, Application context) throws  JsonSyntaxException, JsonIOException, FileNotFoundException
    {
        String jsonStr = loadJsonStringFromAsset(fileName, context);
        JsonConfigSDKHub config = null;
        // An empty or unreadable asset gives a null config without calling Gson.
        if(!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            config=gson.fromJson(jsonStr, JsonConfigSDKHub.class);
        }
        LogUtil.debug("---  load json="+jsonStr);
        return config;
    }
    /**
     * Returns null when the asset cannot be opened or read, after printing the stack trace and
     * logging an error line.
     */
    public static String loadJsonStringFromAsset(String fileName, Application context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            LogUtil.e("JsonSetupUtil","--- sdkhub FileNotFoundException="+ex.getMessage());
            return null;
        }
        return json;
    }
}
