// Stand-in for the part of the tracking SDK that HonorOaidFetcher calls.
package com.reyun.tracking.a;

import android.util.Log;

/** The SDK's logger. */
public class a {
    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
