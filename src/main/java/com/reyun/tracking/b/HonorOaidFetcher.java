/*
 * Reads the Honor advertising ID and its limit-tracking flag on a background thread, then passes
 * both to the owner through h.access$4700. If the Honor SDK class is missing, this is only logged
 * and the fetch is still attempted. Any throwable reaches the fallback, which passes "unknown" and
 * false.
 */
package com.reyun.tracking.b;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.reyun.tracking.a.a;

class HonorOaidFetcher extends Thread {
   final h owner;

   HonorOaidFetcher(h owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Throwable error;
      // Leaving this block by break or by exception runs the fallback below; only a completed
      // fetch returns early.
      fetch: {
         try {
            Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient");
         } catch (Throwable missingSdk) {
            try {
               a.c("TrackingIO", "没有集成荣耀oaid SDK，请按照集成文档 添加荣耀 oaid SDK");
            } catch (Throwable logError) {
               error = logError;
               break fetch;
            }
         }

         try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.owner.e);
            String oaid = "unknown";
            boolean isLimitAdTrackingEnabled = false;
            if (info != null) {
               oaid = info.id;
               isLimitAdTrackingEnabled = info.isLimit;
               a.d("TrackingIO", "荣耀设备 oaid获取成功:" + oaid + " isLimitAdTrackingEnabled:" + isLimitAdTrackingEnabled + " mGetHmsOaidFinish:" + this.owner.b);
               this.owner.c(oaid, isLimitAdTrackingEnabled);
            } else {
               a.d("TrackingIO", "荣耀设备 oaid获取失败 info == null");
            }

            // This also runs when info is null, and then it passes "unknown" and false.
            h.access$4700(this.owner, oaid, isLimitAdTrackingEnabled);
            return;
         } catch (Throwable fetchError) {
            error = fetchError;
         }
      }

      if (com.reyun.tracking.a.i.a) {
         a.d("TrackingIO", "荣耀设备 获取荣耀oaid 未知错误:honor_sdk_get_unknown");
         error.printStackTrace();
      }

      h.access$4700(this.owner, "unknown", false);
   }
}
