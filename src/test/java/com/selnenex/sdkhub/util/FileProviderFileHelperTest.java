/*
 * Creates empty files in the app's files and cache directories and checks the content URIs
 * FileProviderFileHelper builds for them. Each URI is the authority plus the provider's root name
 * and the file name. A file that does not exist, or a null file, gives null.
 */
package com.selnenex.sdkhub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.selnenex.sdkhub.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Content URIs for the app's files through the manifest's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderFileHelperTest {
    /**
     * The trailing slash means an expected URI is this prefix plus root and name, e.g.
     * files/shot.png.
     */
    private static final String AUTHORITY = "content://com.selnenex.punballcn.aligames.fileprovider/";

    @After
    public void tearDown() throws Exception {
        TestSupport.resetProcess();
    }

    @Test
    public void existingFilesGetContentUrisAndMissingOnesNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getFilesDir(), "shot.png");
        File cached = new File(app.getCacheDir(), "share.txt");
        // The files must exist on disk, because a missing file yields null, as checked below.
        shot.createNewFile();
        cached.createNewFile();

        assertEquals(AUTHORITY + "files/shot.png", FileProviderFileHelper.getFileUri(shot));
        // The grant variant returns the same URI shape even though no package of that name is
        // installed.
        assertEquals(AUTHORITY + "cache/share.txt", FileProviderFileHelper.getFileUriAndGrant(cached, "com.other.app"));
        assertNull(FileProviderFileHelper.getFileUri(new File(app.getFilesDir(), "missing.png")));
        assertNull(FileProviderFileHelper.getFileUriAndGrant(null, "com.other.app"));
    }
}
