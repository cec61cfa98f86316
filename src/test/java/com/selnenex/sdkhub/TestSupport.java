/*
 * Helpers shared by the tests. unity() reads Robolectric's captured log under UnityPlayer's tag.
 * resetProcess() puts the singletons and flags that outlive a test back to their starting values
 * through reflection. get and set reach private instance fields the same way, and Recorder
 * registers itself with the hub's event manager as soon as it is constructed.
 */
package com.selnenex.sdkhub;

import com.selnenex.danke.platformmanager.PlatformManager;
import com.selnenex.sdkhub.events.ISDKEventHandler;
import com.selnenex.sdkhub.events.SDKHubEvent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zalnetor.android_sdk_core.log.LogCollector;
import com.zalnetor.android_sdk_core.log.LogFileManager;
import com.zalnetor.android_sdk_core.log.ThreadManager;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.sirius.nga.NGAdSdk;
import cn.uc.gamesdk.UCGameSdk;

/** Shared by the tests: what reached the game, a recording listener, and a reset of the singletons. */
public final class TestSupport {

    /** Messages that reached the Unity object, as "Main.method(msg)". */
    public static List<String> unity() {
        // A new list is built on each call, in logging order; it is empty when nothing was logged
        // under the tag.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            out.add(item.msg);
        }
        return out;
    }

    /** Statics live on between tests in one sandbox: each test starts from a fresh process state. */
    public static void resetProcess() throws Exception {
        // Singletons go back to null, flags to false and the log file name to bl_log.txt.
        setStatic(SDKHubManager.class, "instance", null);
        setStatic(PlatformManager.class, "instance", null);
        setStatic(UnityPlayerActivity.class, "isDebug", null);
        setStatic(LogFileManager.class, "sInstance", null);
        setStatic(LogFileManager.class, "logFileName", "bl_log.txt");
        setStatic(ThreadManager.class, "sInstance", null);
        setStatic(LogCollector.class, "mContext", null);
        setStatic(LogCollector.class, "isInit", false);
        setStatic(NGAdSdk.class, "sReady", false);
        UnityPlayer.currentActivity = null;
        // The channel SDK object itself is kept: only its receiver list and inited flag are
        // cleared, so receivers from an earlier test are not called.
        UCGameSdk sdk = UCGameSdk.defaultSdk();
        ((List<?>) get(sdk, "receivers")).clear();
        set(sdk, "inited", false);
    }

    /**
     * The field is looked up from the target's runtime class upward; a primitive value comes back
     * boxed.
     */
    public static Object get(Object target, String name) throws Exception {
        Field f = field(target.getClass(), name);
        return f.get(target);
    }

    /**
     * Field.set unboxes for a primitive field; a value of the wrong type throws
     * IllegalArgumentException.
     */
    public static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    /**
     * A null target only works for static fields; an instance field named here makes Field.set
     * throw NullPointerException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /**
     * Walks from the given class up to Object, so a field declared in a subclass hides a
     * same-named one higher up; setAccessible opens private fields.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A hub listener that keeps name, message and code of each event it gets (events are pooled). */
    public static class Recorder implements ISDKEventHandler {
        private final String name;
        public final List<String> got = new ArrayList<>();

        public Recorder(String name) {
            this.name = name;
            // Registering in the constructor means a Recorder starts listening as soon as it
            // exists, on whatever hub instance getInstance returns at that moment.
            SDKHubManager.getInstance().getEventManager().addListener(this);
        }

        @Override
        public String getInterestEventName() {
            return name;
        }

        @Override
        public void handleEvent(SDKHubEvent event) {
            // For example, an event named login with message ok and code 0 is stored as
            // "login|ok|0".
            got.add(event.getEventName() + "|" + event.getMsg() + "|" + event.getCode());
        }
    }
}
