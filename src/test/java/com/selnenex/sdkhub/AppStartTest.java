/*
 * Drives the launch flow under Robolectric. The gate activity shows the agreement page, and a
 * custom-scheme link there records consent and starts the permission screen. That screen gives its
 * page a permission list, requests the missing permissions, then starts the game activity. Link
 * clicks are simulated by calling the WebView client's shouldOverrideUrlLoading directly, and each
 * test checks the next started activity, the stored consent and the page's last URL or script.
 */
package com.selnenex.sdkhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnenex.sdkhub.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The privacy gate and the permission screen, started as the phone starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        // Process-wide state is reset after every test because the tests depend on a fresh hub
        // singleton and no stored consent; e.g. onceAgreedLaunchGoesStraightToTheGame stores
        // consent that would change what the gate does in the others.
        TestSupport.resetProcess();
    }

    private static WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the content root holds one container whose first child is the WebView; any other
        // layout makes this cast fail.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static ShadowWebView page(Activity activity) {
        return shadowOf(webView(activity));
    }

    private static boolean click(Activity activity, String url) {
        WebView view = webView(activity);
        // Returns the client's verdict: true means the WebView must not load the URL itself, which
        // these tests assert for each link they check.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static String next(Activity activity) {
        // The system's permission dialog is started without a component: skip it.
        Intent it = shadowOf(activity).getNextStartedActivity();
        // A null result means the queue is empty, i.e. nothing with a component was started.
        while (it != null && it.getComponent() == null) {
            it = shadowOf(activity).getNextStartedActivity();
        }
        return it == null ? null : it.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeingOpensPermissionScreen() {
        // The recorder is registered first and onCreate is then run by hand, since Robolectric
        // created the application before the test began. Exactly one app-create event must reach
        // the recorder.
        TestSupport.Recorder created = new TestSupport.Recorder("sdkhub.event.mainAppCreate");
        ((MainApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(1, created.got.size());

        Activity gate = Robolectric.buildActivity(GameStartActivity.class).setup().get();
        assertEquals("https://h5.example/agreementAndroid/index.html", page(gate).getLastLoadedUrl());
        // First open still reads true after the gate starts, since the user has not agreed yet.
        assertTrue(SDKHubManager.getInstance().isFirstOpen());

        // attitude=true is the consent link. It saves IS_AGREE_PRIVACY_POLICY, starts the
        // permission screen and finishes the gate.
        assertTrue(click(gate, "unityevent://userAgreement?attitude=true"));
        assertTrue(SharedPrefsUtil.getValue("IS_AGREE_PRIVACY_POLICY", false, gate));
        assertEquals(PermiassionQuestActivity.class.getName(), next(gate));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void agreementLinksOtherThanAgreeFinishOrAreBlocked() {
        Activity gate = Robolectric.buildActivity(GameStartActivity.class).setup().get();
        // Foreign pages and unknown custom links are swallowed (true) without finishing the gate.
        assertTrue(click(gate, "https://elsewhere.example/"));
        assertTrue(click(gate, "unityevent://other"));
        assertFalse(gate.isFinishing());

        // attitude=false finishes the gate with no next activity and no saved consent.
        assertTrue(click(gate, "unityevent://userAgreement?attitude=false"));
        assertTrue(gate.isFinishing());
        assertNull(next(gate));
        assertFalse(SharedPrefsUtil.getValue("IS_AGREE_PRIVACY_POLICY", false, gate));
    }

    @Test
    public void onceAgreedLaunchGoesStraightToTheGame() {
        // With consent stored before the gate starts, the gate skips the agreement and the
        // permission screen and starts the game directly, and first open reads false.
        SharedPrefsUtil.putValueContent("IS_AGREE_PRIVACY_POLICY", true, RuntimeEnvironment.getApplication());
        Activity gate = Robolectric.buildActivity(GameStartActivity.class).setup().get();
        assertEquals(BaseUnityGameActivity.class.getName(), next(gate));
        assertFalse(SDKHubManager.getInstance().isFirstOpen());
    }

    @Test
    public void permissionScreenGivesConfigRequestsMissingPermissionsThenOpensGame() {
        Activity screen = Robolectric.buildActivity(PermiassionQuestActivity.class).setup().get();
        assertEquals("https://h5-game.example/permission/index.html", page(screen).getLastLoadedUrl());

        // The ready link makes the screen pass its permission list to the page as a JSON string
        // through window.setConfig. Both permissions are listed because neither is granted in this
        // test.
        assertTrue(click(screen, "unityevent://ready"));
        assertEquals("javascript:window.setConfig('{\"data\":[\"READ_PHONE_STATE\",\"REQUEST_INSTALL_PACKAGES\"]}');",
                page(screen).getLastEvaluatedJavascript());

        // The permission link requests both missing permissions under a fixed request code and
        // starts nothing until the result arrives.
        assertTrue(click(screen, "unityevent://permission"));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(20220825, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertNull(next(screen));

        // the page's script dialogs are answered, so its script goes on: alert confirmed,
        // confirm and prompt cancelled
        List<Boolean> answers = new ArrayList<>();
        // The receiver records each result handed to it. Only the alert's confirmation is expected
        // in the list, while the confirm and the prompt are checked as cancelled through their
        // shadows.
        JsResult.ResultReceiver receiver = result -> answers.add(result.getResult());
        JsResult confirm = new JsResult(receiver);
        JsPromptResult prompt = new JsPromptResult(receiver);
        WebChromeClient chrome = page(screen).getWebChromeClient();
        assertTrue(chrome.onJsAlert(webView(screen), "", "a", new JsResult(receiver)));
        assertTrue(chrome.onJsConfirm(webView(screen), "", "c", confirm));
        assertTrue(chrome.onJsPrompt(webView(screen), "", "p", "", prompt));
        assertEquals(Collections.singletonList(true), answers);
        assertTrue(shadowOf(confirm).wasCancelled());
        assertTrue(shadowOf(prompt).wasCancelled());

        // Both permissions are denied (-1 each), yet the screen still starts the game, so a
        // refusal does not block play.
        screen.onRequestPermissionsResult(20220825, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(BaseUnityGameActivity.class.getName(), next(screen));
    }

    @Test
    public void permissionScreenGoesStraightOnWhenNothingIsMissingAndBlocksOtherLinks() {
        // Granting both permissions before the screen starts leaves nothing missing, so the
        // permission link skips the system request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        Activity screen = Robolectric.buildActivity(PermiassionQuestActivity.class).setup().get();
        // Other pages and unknown custom links are held back and start nothing.
        assertTrue(click(screen, "https://h5-game.example/other.html"));
        assertTrue(click(screen, "unityevent://unknown"));
        assertNull(next(screen));

        // The return value is not checked here; what counts is that no request was made and the
        // game started at once.
        click(screen, "unityevent://permission");
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(BaseUnityGameActivity.class.getName(), next(screen));
    }
}
