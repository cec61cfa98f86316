// Stand-in for the channel ad SDK; no ad network is reached and no video plays.
package cn.sirius.nga;

import android.app.Activity;

public class NGAdManager {
    public NGAdNative createAdNative(Activity activity) {
        return new NGAdNative(activity);
    }
}
