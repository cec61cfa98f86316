/*
 * Exercises the hub's static bridge, its plug-in configuration built from JSON, the global data
 * board, preferences, the activity registry, the event manager and the object pool. Plug-ins and
 * their processes are made from class names in the JSON. Entries whose class is missing are left
 * out, while a duplicate process id within one plug-in throws. Bridge calls return 0 on success
 * and a negative code otherwise, as bridgeReturnCodes pins down.
 */
package com.selnenex.sdkhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selnenex.sdkhub.cache.BlackBoard;
import com.selnenex.sdkhub.cache.IRecyleAble;
import com.selnenex.sdkhub.cache.ObjectCachePool;
import com.selnenex.sdkhub.cache.SharePreferencesCache;
import com.selnenex.sdkhub.config.JsonConfigSDKHub;
import com.selnenex.sdkhub.config.ProcessInfo;
import com.selnenex.sdkhub.events.SDKEventMananger;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.selnenex.sdkhub.plugIn.IPlugIn;
import com.selnenex.sdkhub.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The hub's bridge, its plug-in configuration, global data and preferences. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
    /**
     * Two plug-ins: p1 has one buildable and one missing process class, and p2's own class is
     * missing. Together they show which entries survive configuration.
     */
    private static final String PLUGINS = "{\"isEnableLog\":true,\"pluginConfigs\":["
            + "{\"id\":\"p1\",\"name\":\"base\",\"className\":\"com.selnenex.sdkhub.plugIn.PlugInBase\",\"processConfigs\":["
            + "{\"id\":\"run\",\"className\":\"com.selnenex.sdkhub.process.BaseProcessFunction\"},"
            + "{\"id\":\"gone\",\"className\":\"com.selnenex.sdkhub.process.Missing\"}]},"
            + "{\"id\":\"p2\",\"className\":\"com.selnenex.sdkhub.plugIn.Missing\"}]}";

    @After
    public void tearDown() throws Exception {
        TestSupport.resetProcess();
    }

    private static void configure(String json) {
        // Parses the JSON with the hub's own Gson and passes the result to configSDKHub, which
        // builds the plug-ins.
        SDKHubManager.getInstance().configSDKHub(SDKHubManager.gson.fromJson(json, JsonConfigSDKHub.class));
    }

    /**
     * Each process info made here belongs to plug-in p1. jsonKey names the global-data key that
     * receives the process's JSON, or is null for none.
     */
    private static ProcessInfo processInfo(String processId, String jsonKey) {
        ProcessInfo info = new ProcessInfo();
        info.pluginId = "p1";
        info.processId = processId;
        info.jsonKey = jsonKey;
        return info;
    }

    @Test
    public void bridgeRunsEventsAndProcessesForTheGame() {
        SDKHubManager hub = SDKHubManager.getInstance();
        TestSupport.Recorder listener = new TestSupport.Recorder("game.ready");
        // An id that names no registered process goes out as an event. The listener gets its name,
        // the message and code 0, and the call returns 0.
        assertEquals(0, SDKHubBridge.callProcessWithEvent("game.ready", "m"));
        assertEquals(Collections.singletonList("game.ready|m|0"), listener.got);

        List<String> game = new ArrayList<>();
        // The game's handler receives name, code and message. The second notify carries no
        // message, so it arrives as an empty string.
        SDKHubBridge.setEventHandler((name, code, msg) -> game.add(name + "|" + code + "|" + msg));
        hub.getEventManager().notifyUnityEvent(hub, "event.pay.result", "done", 3);
        hub.getEventManager().notifyUnityEvent(hub, SDKHubDefine.EVENT_NOTIFY_UNITY);
        assertEquals(Arrays.asList("event.pay.result|3|done", "event.sdk.native.notify|0|"), game);

        configure(PLUGINS);
        assertTrue(hub.registProcessInfo(processInfo("run", "data.run.json")));
        // Valid JSON for a process with a jsonKey is stored in global data under that key.
        assertEquals(0, SDKHubBridge.callProcessWithJson("run", "{\"a\":1}"));
        assertEquals("{\"a\":1}", hub.getStringValue("data.run.json"));

        Activity activity = Robolectric.buildActivity(BaseUnityGameActivity.class).setup().get();
        // Building the game activity makes it the hub's current activity, which the platform and
        // meta-data lookups below read.
        assertSame(activity, hub.getActivity());
        assertEquals(17, SDKHubBridge.GetPlatformType());
        assertEquals("uc", SDKHubBridge.GetMetaStringValue("AF_STORE"));
        assertFalse(SDKHubBridge.isWXPaying());
        // The WX paying flag is plain global data, so setting it on the hub flips the bridge's
        // answer.
        hub.setBool(SDKHubDefine.KEY_WX_IS_PAYING, true);
        assertTrue(SDKHubBridge.isWXPaying());
        assertEquals("3.5.0", new SDKHubBridge().getPackageVersionName());
        assertEquals(324, new SDKHubBridge().getPackageVersionCode());
    }

    @Test
    public void bridgeReturnCodes() {
        SDKHubManager hub = SDKHubManager.getInstance();
        configure(PLUGINS);
        hub.registProcessInfo(processInfo("run", "data.run.json"));
        hub.registProcessInfo(processInfo("nokey", null));
        hub.registProcessInfo(processInfo("unbuilt", null));
        // A second registration under an existing process id is refused.
        assertFalse(hub.registProcessInfo(processInfo("run", "other")));

        // The codes are -4 for an empty or null id, -6 for an id with no process and -5 for JSON
        // that does not parse. A parse failure stores nothing under the key.
        assertEquals(-4, SDKHubBridge.callProcessWithEvent("", "m"));
        assertEquals(-4, SDKHubBridge.callProcessWithJson(null, "{}"));
        assertEquals(-6, SDKHubBridge.callProcessWithJson("unknown", "{}"));
        assertEquals(-5, SDKHubBridge.callProcessWithJson("run", "{bad"));
        assertNull(hub.getStringValue("data.run.json"));
        // no jsonKey: the message is not checked; a process the container lacks gives -6
        assertEquals(-6, SDKHubBridge.callProcessWithJson("nokey", "{bad"));
        assertEquals(-6, SDKHubBridge.callProcessWithJson("unbuilt", "{}"));
        // without the Unity activity the meta-data lookup fails to ""
        assertEquals("", SDKHubBridge.GetMetaStringValue("AF_STORE"));
    }

    @Test
    public void pluginsAreBuiltByClassNameFoundByIdAndRun() {
        configure(PLUGINS);
        SDKHubManager hub = SDKHubManager.getInstance();
        // p1 is found by id and takes its name from the config, and its missing process class is
        // dropped. p2, whose class is missing, was not built at all.
        IPlugIn plugin = hub.getPlugIn("p1");
        assertNotNull(plugin);
        assertEquals("base", plugin.getName());
        assertNotNull(plugin.getProcessById("run"));
        assertNull(plugin.getProcessById("gone"));
        assertNull(hub.getPlugIn("p2"));
        assertEquals(0, hub.excuteProcess("run"));
        // Running a process that was not built gives the same -6 as an unknown id.
        assertEquals(-6, hub.excuteProcess("gone"));

        try {
            // Two processes with id run in one plug-in make configuration throw, and the message
            // names the plug-in p3.
            configure("{\"pluginConfigs\":[{\"id\":\"p3\",\"className\":\"com.selnenex.sdkhub.plugIn.PlugInBase\",\"processConfigs\":["
                    + "{\"id\":\"run\",\"className\":\"com.selnenex.sdkhub.process.BaseProcessFunction\"},"
                    + "{\"id\":\"run\",\"className\":\"com.selnenex.sdkhub.process.BaseProcessFunction\"}]}]}");
            fail("a duplicate process id was accepted");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("p3"));
        }
    }

    @Test
    @Config(application = MainAppMultiDex.class)
    public void multiDexAppLoadsSetupConfigFromAssets() {
        // @Config swaps in the multidex application. Its start-up is expected to read the setup
        // config from assets, so logging is on and preferences exist while the game has not
        // started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainAppMultiDex);
        assertFalse(SDKHubManager.getInstance().isGameStarted());
        assertTrue(SDKHubManager.getInstance().isEnableLog());
        assertNotNull(SDKHubManager.getInstance().getSharePreferences());
    }

    @Test
    public void globalDataAndPreferencesAreKept() {
        SDKHubManager hub = SDKHubManager.getInstance();
        hub.setValue("level", 5);
        // Typed reads fall back to the given default for an absent key. A null key on setBool
        // leaves nothing readable, and absent booleans read false.
        assertEquals(Integer.valueOf(5), hub.getValue("level", Integer.class, 0));
        assertEquals("d", hub.getValue("none", String.class, "d"));
        hub.setBool(null, true);
        assertFalse(hub.getBool("none"));

        SharePreferencesCache.putString("name", "hero");
        SharePreferencesCache.putInt("gold", 7);
        SharePreferencesCache.putObject("list", Arrays.asList("a", "b"));
        assertEquals("", SharePreferencesCache.getString("missing"));
        // A new cache instance reloads from stored preferences, so values written earlier survive.
        // getObject rebuilds the list from its stored form.
        new SharePreferencesCache(RuntimeEnvironment.getApplication()).init();
        assertEquals("hero", SharePreferencesCache.getString("name"));
        assertEquals(7, SharePreferencesCache.getInt("gold"));
        assertEquals(Arrays.asList("a", "b"), SharePreferencesCache.getObject("list", List.class));
        SharePreferencesCache.remove("name");
        // After remove, the two-argument getter returns its default, while the one-argument form
        // gives "" for an absent key.
        assertEquals("none", SharePreferencesCache.getString("name", "none"));

        SharedPrefsUtil.putValue("count", 3);
        SharedPrefsUtil.putValue("time", 9L);
        SharedPrefsUtil.putValue("flag", true);
        SharedPrefsUtil.putValue("text", "t");
        assertEquals(3, SharedPrefsUtil.getValue("count", 0));
        assertEquals(9L, SharedPrefsUtil.getLongValue("time", 0L));
        // A null context is accepted for this read. The last line confirms the values live in the
        // SETTING preferences file.
        assertTrue(SharedPrefsUtil.getValue("flag", false, null));
        assertEquals("t", SharedPrefsUtil.getValue("text", ""));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(SharedPrefsUtil.SETTING, 0).getBoolean("flag", false));
    }

    @Test
    public void activitiesRegistryLogAndHome() {
        SDKHubManager hub = SDKHubManager.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        // Registration is keyed by class name. Re-adding after removal works, but second has the
        // same class and is refused, so finishAllActivity does not finish it.
        hub.addActivity(first);
        assertTrue(hub.removeActivity(first));
        assertFalse(hub.removeActivity(first));
        hub.addActivity(first);
        hub.addActivity(second);    // same class name: refused
        // finishAllActivity also empties the registry, which is why first can no longer be removed
        // afterwards.
        hub.finishAllActivity();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertFalse(hub.removeActivity(first));

        // Level "e" logs at error, and an unrecognised level such as "x" logs at debug.
        hub.NativeLog("boom", "e");
        hub.NativeLog("fine", "x");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AndroidSDKHubManager");
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("boom") && l.type == Log.ERROR));
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("fine") && l.type == Log.DEBUG));

        // goHome starts the home screen from outside an activity, so its intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        hub.goHome();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void blackBoardDefaults() throws Exception {
        BlackBoard board = new BlackBoard();
        // Absent keys read as null, 0 or false, or as the default given.
        assertNull(board.getStringValue("k"));
        assertEquals(0, board.getIntValue("k"));
        assertFalse(board.getBoolValue("k"));
        assertTrue(board.getBoolValue("k", true));
        assertEquals("d", board.getValue("k", "d"));
        board.setValue("k", true);
        assertTrue(board.getBoolValue("k", false));
        // reset clears every entry, so the key set above reads null again.
        board.reset();
        assertNull(board.get("k"));
        try {
            board.setStringValue("k", null);
            fail("null stored");
        } catch (NullPointerException expected) {
            // the board refuses null
        }
        try {
            board.put("k", null);
            fail("null stored");
        } catch (NullPointerException expected) {
            // refused, and the lock is free for another thread
        }
        Thread other = new Thread(() -> board.put("k", "v"));
        other.start();
        // join waits at most two seconds. If the lock were still held, the put would not finish in
        // time and the check below would fail.
        other.join(2000);
        assertEquals("v", board.get("k"));
    }

    @Test
    public void pooledEventsAreRecycledBetweenNotifications() {
        SDKEventMananger events = new SDKEventMananger();
        TestSupport.Recorder a = new TestSupport.Recorder("a");
        events.addListener(a);
        // Adding the same listener a second time is refused.
        assertFalse(events.addListener(a));
        TestSupport.Recorder b = new TestSupport.Recorder("b");
        events.addListener(b);
        // Only listeners registered for a name hear it, so a gets "a|msg|4" and b gets nothing
        // from this call.
        events.notifyEvent(this, "a", "msg", 4);
        events.notifyEvent(this, "b");          // reuses the pooled event: no old message or code
        // This overload takes data, code and request code. The recorder prints only name, message
        // and code, so it shows "b||1".
        events.notifyEvent(this, "b", (Object) "data", 1, 2);
        assertEquals(Collections.singletonList("a|msg|4"), a.got);
        assertEquals(Arrays.asList("b||0", "b||1"), b.got);
        TestSupport.Recorder c = new TestSupport.Recorder("c") {
            @Override
            public void handleEvent(SDKHubEvent event) {
                // This recorder prints the source and the event's toString, which exposes every
                // field a pooled event carries or clears.
                got.add(event.getSource() + "|" + event);
            }
        };
        events.addListener(c);
        events.notifyEvent("src", "c", (Object) 7, 1, 2);
        events.notifyEvent("src2", "c", "m");   // a pooled event: its own source, no old request code
        assertEquals(Arrays.asList("src|SDKHubEvent name=c,code=1,data=7,requestCode=2,msg=null",
                "src2|SDKHubEvent name=c,code=0,data=null,requestCode=0,msg=m"), c.got);

        // Removal reports whether the listener was present. removeEventAllListener drops every
        // listener of a name, so b's count stays at two.
        assertTrue(events.removeListener(a));
        assertFalse(events.removeListener(a));
        events.notifyEvent(this, "a", "again");
        assertEquals(1, a.got.size());
        assertTrue(events.removeEventAllListener("b"));
        events.notifyEvent(this, "b");
        assertEquals(2, b.got.size());
    }

    @Test
    public void cachePoolRecyclesKeepsAtMostItsSizeAndGivesTheLastFirst() {
        List<String> recycled = new ArrayList<>();
        class Item implements IRecyleAble {
            final String name;
            Item(String name) {
                this.name = name;
            }
            @Override
            public void onRecyle() {
                recycled.add(name);
            }
        }
        // Capacity 2: each push calls onRecyle on its item, the third item is dropped because the
        // pool is full, and a null push is ignored.
        ObjectCachePool<Item> pool = new ObjectCachePool<>(2);
        Item x = new Item("x");
        Item y = new Item("y");
        pool.Push(x);
        pool.Push(y);
        pool.Push(new Item("z"));
        pool.Push(null);
        assertEquals(Arrays.asList("x", "y", "z"), recycled);
        assertEquals(2, pool.Size());
        // Items come back last in, first out, and null once the pool is empty.
        assertSame(y, pool.GetItem());
        assertSame(x, pool.GetItem());
        assertNull(pool.GetItem());
    }
}
