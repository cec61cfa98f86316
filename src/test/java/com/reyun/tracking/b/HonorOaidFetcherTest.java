/*
 * Runs the fetcher against Robolectric's settings store and checks what it leaves in the owner.
 * There are three cases: an id with the limit flag set, no id at all, and a lookup that throws.
 */
package com.reyun.tracking.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Honor OAID lookup on its own thread. */
@RunWith(RobolectricTestRunner.class)
public class HonorOaidFetcherTest {

    /**
     * Starts the fetcher thread, waits at most ten seconds for it, and then requires the owner's
     * finished flag. A fetch that hangs or never reports therefore fails here, not in a later
     * assertion.
     */
    private static h fetch(h owner) throws InterruptedException {
        HonorOaidFetcher fetcher = new HonorOaidFetcher(owner);
        fetcher.start();
        fetcher.join(10_000);
        assertTrue(owner.honorFinished);
        return owner;
    }

    @Test
    public void idAndLimitFlagReachTheOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "honor-id");
        // The limit setting stored as 1 is expected to come back as true in both limit fields of
        // the owner.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        h owner = fetch(new h(app));
        assertEquals("honor-id", owner.oaid);
        assertTrue(owner.limitAdTracking);
        assertEquals("honor-id", owner.honorOaid);
        assertTrue(owner.honorLimit);
    }

    @Test
    public void noIdOrAFailedLookupGivesUnknown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With ANDROID_ID cleared, the owner's oaid stays null. Its fetcher-specific id reads
        // "unknown" and its limit flag stays false.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        h owner = fetch(new h(app));
        assertNull(owner.oaid);
        assertEquals("unknown", owner.honorOaid);
        assertFalse(owner.honorLimit);

        owner = fetch(new h(null));     // the lookup throws
        assertEquals("unknown", owner.honorOaid);
        assertFalse(owner.honorLimit);
    }
}
