/*
 * Launches the app under Robolectric the way the phone would, then prints what it shows instead of
 * asserting anything. It reads the manifest's launch intent from the package manager and builds
 * GameStartActivity with that intent through its full lifecycle. It then reports the activity
 * class, the URL last loaded into the first WebView found in the window, and the next activity
 * that was started.
 */
package com.selnenex.sdkhub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays the phone. It creates the manifest's Application, launches the
 * launcher activity as the phone would and prints what the app shows.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() {
        // The launch intent only supplies the component name printed below; the activity built is
        // always GameStartActivity, whatever the manifest names.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Application:   " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher:      " + launcher.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the window visible, so whatever
        // the activity does on start has already happened.
        Activity activity = Robolectric.buildActivity(GameStartActivity.class, launcher).setup().get();
        System.out.println("Showing:       " + activity.getClass().getName());
        WebView page = findWebView(activity.getWindow().getDecorView());
        if (page != null) {
            // The shadow records the URL of the most recent loadUrl call on this WebView.
            System.out.println("Page:          " + shadowOf(page).getLastLoadedUrl());
        }
        // This takes the first intent the activity passed to startActivity and removes it from the
        // shadow's queue; null means none was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Next activity: " + (next == null ? "(none: the agreement page waits for the player)" : next.getComponent().getClassName()));
    }

    /**
     * Depth-first, pre-order search with children in index order; the first WebView met wins, and
     * null means the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
