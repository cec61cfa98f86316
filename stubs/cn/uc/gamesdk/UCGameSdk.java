// Stand-in for the channel game SDK (sign-in, pay); no real service is reached.
// Each answer goes out as an event through dispatch(), which a test may also call to play the SDK
// (login failure 5, paid 7, logout failure 14, exit cancelled 16, account switch 23). Pay always
// answers unpaid (8) on its own.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final UCGameSdk DEFAULT = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean inited;

    public static UCGameSdk defaultSdk() {
        return DEFAULT;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        inited = true;
        dispatch(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        dispatch(4, UUID.randomUUID().toString());
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        if (params == null || isEmpty(params.get("amount")) || isEmpty(params.get("cpOrderId"))) {
            throw new IllegalArgumentException("amount and cpOrderId are required");
        }
        dispatch(8, new OrderInfo(String.valueOf(params.get("cpOrderId"))));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        dispatch(13, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireReady(activity);
        dispatch(15, null);
    }

    /** Calls every registered method marked @Subscribe(event), with arg when it takes one. */
    public void dispatch(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterCount() == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, arg);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event " + event + " failed", e);
                }
            }
        }
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    private void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void requireReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        if (!inited) {
            throw new AliNotInitException("initSdk has not run");
        }
    }
}
