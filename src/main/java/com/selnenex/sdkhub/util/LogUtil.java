/*
 * Wraps android.util.Log so that messages are written only when SDKHubManager reports logging as
 * enabled. A null message is logged as the text "null".
 */
package com.selnenex.sdkhub.util;

import android.util.Log;

import com.selnenex.sdkhub.SDKHubManager;

public class LogUtil {
	public static final void debug(String subTag, String msg) {
		if (msg == null) {
			msg = "null";
		} else if(msg == "") {
			msg = "null";
		}

		if (SDKHubManager.getInstance().isEnableLog()) {
			Log.d(subTag, msg);
		}
	}

	public static final void debug(String msg) {
		if (msg == null) {
			msg = "null";
		} else if(msg == "") {
			msg = "null";
		}

		if (SDKHubManager.getInstance().isEnableLog()) {
			// Stack frame 1 is the method that called debug, so its class name becomes the log
			// tag.
			Log.d(new Exception().getStackTrace()[1].getClassName(), msg);
		}
	}
	
	public static final void e(String subTag, String msg) {

		if (msg == null) {
			msg = "null";
		} else if(msg == "") {
			msg = "null";
		}

		if (SDKHubManager.getInstance().isEnableLog()) {
			Log.e(subTag, msg);
		}
	}
}
