/*
 * Turns a file into a content URI from a FileProvider with a fixed authority and, on request,
 * grants read and write access on that URI to another package. Both paths use the application held
 * by SDKHubManager and do nothing for a null or missing file.
 */
package com.selnenex.sdkhub.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.selnenex.sdkhub.SDKHubManager;

import java.io.File;

/**
 * 获取文件uri
 */
public class FileProviderFileHelper {
	/**
	 * Returns null for a null or absent file. An empty or null grant skips the permission step and
	 * only builds the URI.
	 */
	public static String getFileUriAndGrant(File file,String grant) {
		if (file == null || file.exists() == false) {
			return null;
		}
		Uri photoUri = FileProvider.getUriForFile(SDKHubManager.getInstance().getApplication(),
				"com.selnenex.punballcn.aligames.fileprovider", file);
        if(!TextUtils.isEmpty(grant)) {
            grantFileReadAndWritePermission(file, grant);
        }
		return photoUri.toString();
	}

    public static String getFileUri(File file) {
        // Passing an empty package name means no permission is granted.
        return  getFileUriAndGrant(file,"");
    }

	/**
	 * 授权
     * @param privodeName uri授权包名
	 */
	public static void grantFileReadAndWritePermission(File file, String privodeName,boolean canRead,boolean canWrite) {
		if (file == null || file.exists() == false) {
			return;
		}
        Uri uri =FileProvider.getUriForFile(SDKHubManager.getInstance().getApplication(),
                "com.selnenex.punballcn.aligames.fileprovider", file);
        if(canRead) {
            SDKHubManager.getInstance().getApplication().grantUriPermission(privodeName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if(canWrite) {
            SDKHubManager.getInstance().getApplication().grantUriPermission(privodeName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
	}
	/**
	 * 授权
	 * @param privodeName uri授权包名
	 */
	public static void grantFileReadAndWritePermission(File file, String privodeName) {
		grantFileReadAndWritePermission(file,privodeName,true,true);
	}
}
