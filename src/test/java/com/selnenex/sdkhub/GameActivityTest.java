/*
 * Builds the game activity under Robolectric with the UC game SDK and checks each path between the
 * game and the SDK. These paths are platform choice from package meta-data, global data filled at
 * start, login, pay, logout and exit, role data, rewarded ads and package queries. Messages to the
 * game are read from TestSupport.unity() as strings such as Main.loginSuccess(...) in send order,
 * so many assertions index into that list. SDK callbacks are triggered through sdk(), which
 * dispatches a numbered event to the default SDK instance.
 */
package com.selnenex.sdkhub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.selnenex.sdkhub.util.SharedPrefsUtil;
import com.zalnetor.android_sdk_core.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

/** The game activity, its channel platform, and what the game calls on it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * These are the six permissions the game activity requests before its first login. Their order
     * matters because assertArrayEquals compares element by element.
     */
    private static final String[] UNITY_PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.VIBRATE, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    @After
    public void tearDown() throws Exception {
        // Resets process-wide state so that the hub, the SDK's login state and the message list
        // start empty in each test.
        TestSupport.resetProcess();
    }

    private static BaseUnityGameActivity game() {
        return Robolectric.buildActivity(BaseUnityGameActivity.class).setup().get();
    }

    private static PackageInfo packageInfo() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // This is Robolectric's mutable PackageInfo for the app. Changes made before the activity
        // is built, such as meta-data or signatures, are what the activity then reads.
        return shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static long count(String message) {
        // Counts exact matches among the messages sent to the game, so a repeated callback shows
        // up as a count above one.
        return TestSupport.unity().stream().filter(message::equals).count();
    }

    private static void sdk(int event, Object arg) {
        // The event numbers are the SDK's own codes; these tests know them only by the messages
        // they produce.
        UCGameSdk.defaultSdk().dispatch(event, arg);
    }

    @Test
    public void channelActivityMakesPlatformFillsGlobalDataAndForwardsLifecycle() throws Exception {
        TestSupport.Recorder created = new TestSupport.Recorder("sdkhub.event.mainActivityCreate");
        TestSupport.Recorder paused = new TestSupport.Recorder("sdkhub.event.mainActivityPause");
        TestSupport.Recorder destroyed = new TestSupport.Recorder("sdkhub.event.mainActivityDestory");
        // setup() runs create, start and resume, so the recorders must exist before this line to
        // catch the create event.
        ActivityController<ChannelUnityActivity> controller = Robolectric.buildActivity(ChannelUnityActivity.class).setup();

        // The first message to the game is the platform type read from meta-data, here 17.
        assertEquals(Collections.singletonList("Main.SetPlatform(17)"), TestSupport.unity());
        assertEquals("com.selnenex.danke.platform_uc.Platform_UC",
                TestSupport.get(controller.get(), "_platform").getClass().getName());
        assertEquals(1, created.got.size());
        SDKHubManager hub = SDKHubManager.getInstance();
        assertEquals("3.5.0", hub.getStringValue("VersionName"));
        assertEquals(324, hub.getIntValue("VersionCode"));
        assertEquals("com.selnenex.punballcn.aligames", hub.getStringValue("PackageName"));
        assertEquals("uc", hub.getStringValue("AF_STORE"));
        assertEquals(17, hub.getIntValue("STORE_ID"));
        assertEquals(17, hub.getIntValue("PlatformType"));
        // md5 is "" because this package has no readable signature here, and SignGet gives "" in
        // that case rather than null.
        assertEquals("", hub.getStringValue("md5"));
        assertFalse(hub.getBool("isDebug"));

        // Pause and destroy each forward one event. Destroying also detaches the platform from the
        // SDK, as the next lines check.
        controller.pause().stop().destroy();
        assertEquals(1, paused.got.size());
        assertEquals(1, destroyed.got.size());
        // the platform left the SDK with the activity: a later SDK event reaches no one
        sdk(13, null);
        assertEquals(0, count("Main.logoutSuccess()"));
    }

    @Test
    public void unknownPlatformTypeIsLoggedWithoutCrash() {
        // With an unknown platform type set before the activity is built, no platform is made.
        // Logout and exit then send the game nothing, and only the log line appears.
        packageInfo().applicationInfo.metaData.putInt("DxxSDKPlatformType", 99);
        BaseUnityGameActivity activity = game();
        activity.onLogout();
        activity.exitGame();
        assertTrue(TestSupport.unity().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("unity").stream().anyMatch(l -> l.msg.equals("type:99 not found")));
    }

    @Test
    public void unityQuitFinishesAllRegisteredActivities() {
        Activity permission = Robolectric.buildActivity(PermiassionQuestActivity.class).setup().get();
        BaseUnityGameActivity activity = game();
        // Quitting the player finishes both registered activities, including the permission screen
        // built earlier.
        activity.onUnityPlayerQuitted();
        assertTrue(permission.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAsksForMissingPermissionsThenLogsInOnce() throws Exception {
        BaseUnityGameActivity activity = game();
        // With permissions missing, login first requests them under code 1 and sends the game
        // nothing beyond the platform message.
        activity.onLogin("{}");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(UNITY_PERMISSIONS, request.requestedPermissions);
        assertEquals(Collections.singletonList("Main.SetPlatform(17)"), TestSupport.unity());

        // new int[6] holds six zeros, which is PERMISSION_GRANTED for each, so the deferred login
        // goes ahead and its success is message 1.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[6]);
        String message = TestSupport.unity().get(1);
        assertTrue(message, message.startsWith("Main.loginSuccess("));
        // The payload inside the parentheses is JSON whose verification field is itself a JSON
        // string, and its sid must equal token.
        JSONObject json = new JSONObject(message.substring("Main.loginSuccess(".length(), message.length() - 1));
        assertEquals(json.getString("token"), new JSONObject(json.getString("verification")).getString("sid"));

        // logged in: no second SDK login
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UNITY_PERMISSIONS);
        activity.onLogin("{}");
        assertEquals(2, TestSupport.unity().size());

        // A failed SDK login is reported as message 2, and the next onLogin reaches the SDK again
        // and succeeds as message 3.
        sdk(5, "network error");
        assertEquals("Main.loginFail(network error)", TestSupport.unity().get(2));
        activity.onLogin("{}");
        assertTrue(TestSupport.unity().get(3).startsWith("Main.loginSuccess("));

        // logged out, and the SDK not ready: the game hears of the failure
        sdk(13, null);
        // The SDK's inited flag is forced off by reflection. Message 4 is the logout from the
        // event above, so the login failure with the SDK's own text is message 5.
        TestSupport.set(UCGameSdk.defaultSdk(), "inited", false);
        activity.onLogin("{}");
        assertEquals("Main.loginFail(initSdk has not run)", TestSupport.unity().get(5));
    }

    @Test
    public void payIsCancelledUnpaidSucceedsWhenPaidAndFailsWhenRefused() throws Exception {
        BaseUnityGameActivity activity = game();
        // onPay answers payCancel for o1 right away. A later SDK event 7 carrying an OrderInfo for
        // o1 then yields paySuccess for the same order.
        activity.onPay("{\"productId\":\"gem\",\"productName\":\"钻石\",\"ProductAmount\":\"6\",\"orderId\":\"o1\",\"callbackInfo\":\"cb\"}");
        assertEquals("Main.payCancel(o1)", TestSupport.unity().get(1));
        sdk(7, new OrderInfo("o1"));
        assertEquals("Main.paySuccess(o1)", TestSupport.unity().get(2));

        // An empty ProductAmount is reported to the game as payFail for that order.
        activity.onPay("{\"productName\":\"钻石\",\"ProductAmount\":\"\",\"orderId\":\"o2\"}");
        assertEquals("Main.payFail(o2)", TestSupport.unity().get(3));

        // Malformed JSON, or a missing productName or ProductAmount, throws JSONException out of
        // onPay. None of these send anything, so the list stays at four messages.
        for (String bad : new String[]{"not json", "{\"ProductAmount\":\"6\",\"orderId\":\"o3\"}",
                "{\"productName\":\"钻石\",\"orderId\":\"o3\"}"}) {
            try {
                activity.onPay(bad);
                fail("accepted " + bad);
            } catch (JSONException expected) {
                // malformed JSON, missing productName or ProductAmount
            }
        }
        assertEquals(4, TestSupport.unity().size());
    }

    @Test
    public void logoutExitAndAccountSwitchReachTheGameButFailuresDoNot() {
        BaseUnityGameActivity activity = game();
        // Logout and exit reach the game directly. Of the three SDK events that follow, only one
        // adds a message, a second logoutSuccess.
        activity.onLogout();
        activity.exitGame();
        sdk(23, "switch");
        sdk(14, null);
        sdk(16, null);
        assertEquals(Arrays.asList("Main.SetPlatform(17)", "Main.logoutSuccess()", "Main.exitGame()",
                "Main.logoutSuccess()"), TestSupport.unity());
    }

    @Test
    public void roleDataFillsRoleInfoWithDefaults() throws Exception {
        BaseUnityGameActivity activity = game();
        // A missing roleLevel falls back to 1 and a missing chapter to "1". Values sent as strings
        // are parsed, e.g. "12" becomes the int 12.
        activity.LoginSendData("{\"roleId\":\"r1\",\"roleName\":\"hero\"}");
        // RoleInfo is read by reflection from the platform's _roleInfo field. The second
        // LoginSendData updates the same object in place, so role is not fetched again.
        RoleInfo role = (RoleInfo) TestSupport.get(TestSupport.get(activity, "_platform"), "_roleInfo");
        assertEquals("r1", role.get_roleID());
        assertEquals(1, role.get_roleLevel());
        assertEquals("1", role.get_chapter());

        activity.LoginSendData("{\"roleId\":\"r2\",\"roleLevel\":\"12\",\"chapter\":\"3\"}");
        assertEquals("r2", role.get_roleID());
        assertEquals(12, role.get_roleLevel());
        assertEquals("3", role.get_chapter());
    }

    @Test
    public void rewardedAdsLoadOneAtATimeThenShow() {
        BaseUnityGameActivity activity = game();
        activity.InitAdSDK();
        // a1 is registered twice, yet each id loads only once. Loads run as main-looper tasks, so
        // idle() is needed before their callbacks arrive.
        activity.InitAds("a1");
        activity.InitAds("a2");
        activity.InitAds("a1");
        activity.AdsRequestLoad("a1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("Main.OnAdLoad(a1)"));
        assertEquals(1, count("Main.OnAdLoad(a2)"));

        activity.AdsShow("a1");
        // Indexes 3 to 6 follow the platform message and the two load messages. The expected
        // sequence has OnAdRewarded twice for the single showing.
        assertEquals(Arrays.asList("Main.OnAdOpened(a1)", "Main.OnAdRewarded(a1)", "Main.OnAdRewarded(a1)",
                "Main.OnAdClose(a1)"), TestSupport.unity().subList(3, 7));
        // closed: a1 loads again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count("Main.OnAdLoad(a1)"));
        // An id never registered shows nothing, so the list stays at eight messages: the seven
        // above plus a1's reload.
        activity.AdsShow("unknown");
        assertEquals(8, TestSupport.unity().size());
    }

    @Test
    public void showingAnAdThatIsNotReadyLeavesItsReloadOpen() {
        BaseUnityGameActivity activity = game();
        activity.InitAdSDK();
        activity.InitAds("a1");
        activity.InitAds("a2");
        activity.AdsRequestLoad("a1");
        shadowOf(Looper.getMainLooper()).runOneTask();   // a1 loaded, a2 loading
        activity.AdsShow("a1");                           // played: a1 waits for a2's load
        activity.AdsShow("a1");                           // the played ad is not ready: nothing shown
        assertEquals(1, count("Main.OnAdOpened(a1)"));
        shadowOf(Looper.getMainLooper()).idle();          // a2 loaded, then a1 loads again
        // a1 loads twice in all, once at the start and once after the played ad; the second show
        // adds no load.
        assertEquals(2, count("Main.OnAdLoad(a1)"));
    }

    @Test
    public void adLoadFailureIsReportedToTheGame() throws Exception {
        BaseUnityGameActivity activity = game();
        activity.AdsRequestLoad("a1");   // before the ad SDK is up: nothing
        activity.InitAdSDK();
        // An empty ad id is used to get a failed load. The failure reaches the game as
        // OnAdLoadFailed with a JSON argument.
        activity.InitAds("");
        activity.AdsRequestLoad("");
        // one answer only: a failed ad is asked for again at once
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, TestSupport.unity().size());
        // The regex keeps only what lies inside OnAdLoadFailed(...), leaving the JSON object with
        // adId and errorMsg.
        JSONObject failed = new JSONObject(TestSupport.unity().get(1).replaceAll("^Main.OnAdLoadFailed\\((.*)\\)$", "$1"));
        assertEquals("", failed.getString("adId"));
        assertTrue(failed.getString("errorMsg").startsWith("errorCode:"));
    }

    @Test
    public void aLoadStuckOver15SecondsIsRetried() throws Exception {
        BaseUnityGameActivity activity = game();
        activity.InitAdSDK();
        activity.InitAds("a1");
        activity.AdsRequestLoad("a1");
        activity.AdsRequestLoad("a1");          // loading: no second load
        // The ad object is reached through the private fields _platform, uc_ad and rewardAdMap, so
        // renaming any of them breaks this test.
        Object ad = ((java.util.Map<?, ?>) TestSupport.get(TestSupport.get(TestSupport.get(activity, "_platform"),
                "uc_ad"), "rewardAdMap")).get("a1");
        // Moving the load start 20 earlier makes the third request load again. OnAdLoad(a1)
        // therefore arrives twice, where the second request alone gave none.
        TestSupport.set(ad, "_loadStartTime", (long) TestSupport.get(ad, "_loadStartTime") - 20);
        activity.AdsRequestLoad("a1");          // stuck for 20 s: loads again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count("Main.OnAdLoad(a1)"));
    }

    @Test
    public void activityQueriesAnswerFromThePackage() throws Exception {
        // A three-byte signature is set before the activity is built. GetSignMd5 is expected to
        // return that hex string, and the same value is stored in global data under md5.
        packageInfo().signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        BaseUnityGameActivity activity = game();
        assertEquals("3.5.0", activity.getPackageVersionName());
        assertEquals(324, activity.getPackageVersionCode());
        assertEquals(17, activity.GetPlatformType());
        assertFalse(activity.isDebugMode());
        assertEquals("5289df737df57326fcdd22597afb1fac", activity.GetSignMd5());
        assertEquals(activity.GetSignMd5(), SDKHubManager.getInstance().getStringValue("md5"));
        // Consent reads false until the preference is written, and the getter reads the stored
        // value on each call.
        assertFalse(activity.GetAgreePrivacy());
        SharedPrefsUtil.putValueContent("IS_AGREE_PRIVACY_POLICY", true, activity);
        assertTrue(activity.GetAgreePrivacy());
    }
}
