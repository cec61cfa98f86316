// Stand-in for the part of the tracking SDK that HonorOaidFetcher calls.
package com.reyun.tracking.a;

/** The SDK's switches. */
public class i {
    /** Debug switch. */
    public static boolean a;
}
