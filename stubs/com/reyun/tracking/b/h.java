// Stand-in for the part of the tracking SDK that HonorOaidFetcher calls.
package com.reyun.tracking.b;

import android.content.Context;

/** The device-id collector that owns HonorOaidFetcher. */
public class h {
    public final Context e;
    /** Whether the HMS lookup has finished. */
    public boolean b;
    public String oaid;
    public boolean limitAdTracking;
    public volatile boolean honorFinished;
    public String honorOaid;
    public boolean honorLimit;

    public h(Context context) {
        e = context;
    }

    /** Keeps the id and its limit flag. */
    public void c(String oaid, boolean limit) {
        this.oaid = oaid;
        this.limitAdTracking = limit;
    }

    /** Records the Honor lookup as finished, with its id and flag. */
    public static void access$4700(h owner, String oaid, boolean limit) {
        owner.honorOaid = oaid;
        owner.honorLimit = limit;
        owner.honorFinished = true;
    }
}
