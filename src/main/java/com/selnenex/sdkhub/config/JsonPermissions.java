/*
 * Holds the list of Android permission names to request at startup, read from the "data" array
 * shown above.
 */
package com.selnenex.sdkhub.config;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 启动需要请求的权限
 * {
 *     "data":[
 *       "android.permission.WRITE_EXTERNAL_STORAGE",
 *       "android.permission.READ_EXTERNAL_STORAGE",
 *       "android.permission.READ_PHONE_STATE"]
 * }
 */
public class JsonPermissions implements Serializable {
    @Expose()
    public List<String> data;
}
