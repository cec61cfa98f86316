/*
 * Static wrappers over android.util.Log for the debug, info, warn and error levels. Each does
 * nothing while IsShowDebug is false, and the one-argument forms use the tag MillerGame.
 */
package com.zalnetor.android_sdk_core.util;

import android.util.Log;

public class GameDebug {
	public static final String TAG = "MillerGame";
	public static final int DEBUG = 0;
	public static final int INFO = 10;
	public static final int WARN = 20;
	public static final int ERROR = 30;

	// is show debug
	public static boolean IsShowDebug = true;

	public static void debug(String message, String tag) {
		if (!IsShowDebug) {
			return;
		}

		Log.d(tag, message);
	}

	/**
	 * The flag is checked here and again in the two-argument form, so turning it off silences both
	 * overloads.
	 */
	public static void debug(String message) {
		if (!IsShowDebug) {
			return;
		}

		debug(message, TAG);
	}

	public static void info(String message, String tag) {
		if (!IsShowDebug) {
			return;
		}

		Log.i(tag, message);
	}

	public static void info(String message) {
		if (!IsShowDebug) {
			return;
		}
		info(message, TAG);
	}

	public static void warn(String message, String tag) {
		if (!IsShowDebug) {
			return;
		}

		Log.w(tag, message);
	}

	public static void warn(String message) {
		if (!IsShowDebug) {
			return;
		}
		warn(message, TAG);
	}

	public static void error(String message, String tag) {
		if (!IsShowDebug) {
			return;
		}

		Log.e(tag, message);
	}

	public static void error(String message) {
		if (!IsShowDebug) {
			return;
		}
		error(message, TAG);
	}
}
