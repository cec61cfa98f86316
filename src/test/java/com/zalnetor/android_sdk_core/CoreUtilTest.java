/*
 * Tests core library helpers against Robolectric's device. The battery and wifi receivers read an
 * intent's extras and the WifiManager's connection info. Meta-data readers are checked against the
 * manifest and against a meta-data bundle changed in place. Tools parses queries and builds and
 * encodes strings, the log helpers are checked through ShadowLog, and ProductItem and RoleInfo
 * parse JSON.
 */
package com.zalnetor.android_sdk_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selnenex.sdkhub.BaseUnityGameActivity;
import com.selnenex.sdkhub.ChannelUnityActivity;
import com.selnenex.sdkhub.TestSupport;
import com.selnenex.sdkhub.util.ImeiUtil;
import com.selnenex.sdkhub.util.LogUtil;
import com.selnenex.sdkhub.util.SDKHubUtil;
import com.zalnetor.android_sdk_core.log.LogHelper;
import com.zalnetor.android_sdk_core.util.BatteryReceiver;
import com.zalnetor.android_sdk_core.util.GameDebug;
import com.zalnetor.android_sdk_core.util.Tools;
import com.zalnetor.android_sdk_core.util.WifiReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The core library: its device helpers and its rules for pay and role data. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetProcess();
    }

    /**
     * True when any entry logged under the tag has exactly this text.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void batteryAndWifiReceiversReadTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryReceiver battery = new BatteryReceiver();
        // Level 45 on a scale of 50 gives 90, the level as a percentage of the scale.
        battery.onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        assertEquals(90, battery.battery);

        // With a BSSID and RSSI -40 the receiver reports 4; clearing only the BSSID drops it to 0.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-40);
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        WifiReceiver wifi = new WifiReceiver();
        // The intent is empty, so the state comes from the WifiManager's connection info, not from
        // extras.
        wifi.onReceive(app, new Intent());
        assertEquals(4, wifi.state);
        shadowOf(info).setBSSID(null);
        wifi.onReceive(app, new Intent());
        assertEquals(0, wifi.state);
    }

    @Test
    public void deviceAndMetaDataHelpers() {
        Application app = RuntimeEnvironment.getApplication();
        // Both with a real context in this environment and with null, getImei gives null rather
        // than throwing.
        assertNull(ImeiUtil.getImei(app));
        assertNull(ImeiUtil.getImei(null));

        assertTrue(SDKHubUtil.hasMetaData(app, "PlatformType"));
        assertEquals("uc", SDKHubUtil.getMetaDataValue(app, "AF_STORE"));
        assertEquals("17", Tools.getMetaDataValue(app, "DxxSDKPlatformType"));
        // Tools.getMetaDataValue throws for an absent key, while SDKHubUtil.getUnityClass falls
        // back to BaseUnityGameActivity when MAIN_ACTIVITY is absent.
        try {
            Tools.getMetaDataValue(app, "MAIN_ACTIVITY");
            fail("missing meta-data read");
        } catch (RuntimeException expected) {
            // not in the manifest
        }
        assertEquals(BaseUnityGameActivity.class, SDKHubUtil.getUnityClass(app));
        // This is the shadow's own package info, so writing into its meta-data changes what the
        // app reads next without rebuilding the manifest.
        android.os.Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("MAIN_ACTIVITY", ChannelUnityActivity.class.getName());
        assertEquals(ChannelUnityActivity.class, SDKHubUtil.getUnityClass(app));
        // A class name that cannot be loaded also falls back to BaseUnityGameActivity.
        meta.putString("MAIN_ACTIVITY", "com.selnenex.sdkhub.Missing");
        assertEquals(BaseUnityGameActivity.class, SDKHubUtil.getUnityClass(app));
    }

    @Test
    public void toolsParseQueriesBuildPayJsonAndEncode() throws Exception {
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "2");
        expected.put("e", "%20");
        // Traced: the later a=2 replaces a=1; b without '=' is dropped, as is c with two '=', and
        // d with an empty value; e keeps %20 undecoded.
        assertEquals(expected, Tools.queryStringToMap("a=1&b&c=x=y&d=&a=2&e=%20"));
        assertEquals(Collections.emptyMap(), Tools.queryStringToMap(""));

        JSONObject pay = new JSONObject(Tools.PayResultJson("gem", "{\"ok\":true}"));
        assertEquals("gem", pay.getString("productId"));
        assertEquals("{\"ok\":true}", pay.getString("json"));

        // Space becomes '+', '&' becomes %26 and '=' becomes %3D; the last character becomes its
        // three UTF-8 bytes. Null and empty input both give "".
        assertEquals("a+b%26c%3D%E9%92%BB", Tools.toURLEncoded("a b&c=钻"));
        assertEquals("", Tools.toURLEncoded(null));
        assertEquals("", Tools.toURLEncoded(""));
    }

    @Test
    public void logHelpersWriteOnlyWhenSwitchedOn() {
        // IsShowDebug is a static switch: info is dropped while it is false, and the warn and
        // error calls after it is set are written. The second argument to error is the tag.
        GameDebug.IsShowDebug = false;
        GameDebug.info("hidden");
        GameDebug.IsShowDebug = true;
        GameDebug.warn("shown");
        GameDebug.error("tagged", "Mine");
        assertTrue(ShadowLog.getLogsForTag(GameDebug.TAG).stream().noneMatch(l -> l.msg.equals("hidden")));
        assertTrue(logged(GameDebug.TAG, "shown"));
        assertTrue(logged("Mine", "tagged"));

        // A null message and an empty one both come out as the text "null", hence the count of 2.
        LogUtil.debug("Hub", null);
        LogUtil.e("Hub", "");
        assertEquals(2, ShadowLog.getLogsForTag("Hub").stream().filter(l -> l.msg.equals("null")).count());
        // A null message is logged as an empty string under the tag unity.
        LogHelper.Log(null);
        assertTrue(logged("unity", ""));
    }

    @Test
    public void payAndRoleDataRules() throws Exception {
        // The numeric ProductAmount comes back as the string "2000"; keys absent from the JSON
        // stay null.
        ProductItem item = new ProductItem("{\"productName\":\"钻石\",\"ProductAmount\":2000}");
        assertEquals("2000", item.get_amount());
        assertNull(item.get_orderUniqueId());
        assertNull(item.get_callbackInfo());

        RoleInfo role = new RoleInfo();
        role.Init("{\"roleLevel\":\"9\"}");      // no roleId: nothing is taken
        assertNull(role.get_roleID());
        assertEquals(0, role.get_roleLevel());
        assertNull(role.get_chapter());
        // Text that is not JSON leaves the fields null and does not throw.
        role.Init("not json");
        assertNull(role.get_roleID());
    }
}
