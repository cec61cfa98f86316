// Stand-in for the channel game SDK (sign-in, pay); no real service is reached.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** Named parameters of an SDK call; put and toString are the map's. */
public class SDKParams extends HashMap<String, Object> {
}
