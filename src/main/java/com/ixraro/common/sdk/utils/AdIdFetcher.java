/*
 * Runnable that asks Google Play services for the advertising id and reports to the listener
 * exactly once. Every failure path reports an empty string: tracking limited, an empty or rejected
 * id, or any exception. Only an accepted id is cached in ShareUtils and passed on.
 */
package com.ixraro.common.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.sdk.api.OnDeviceIdListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdFetcher implements Runnable {
    public final Context context;

    public final OnDeviceIdListener listener;

    public AdIdFetcher(Context context, OnDeviceIdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // getAdvertisingIdInfo blocks and is not allowed on the main thread, so this belongs on a
        // worker thread. If run on the main thread, the exception it throws lands in the catch and
        // yields "".
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            if (info.isLimitAdTrackingEnabled()) {
                CommonLog.e("User limit ad Tracking! ");
                this.listener.onResult("");
                return;
            }
            String googleAdId = info.getId();
            if (TextUtils.isEmpty(googleAdId)) {
                CommonLog.e("Google adId获取为空");
                this.listener.onResult("");
                return;
            }
            // Reject invalid ids and ids made only of zeros and dashes
            if (!AdIdValidator.isValid(googleAdId) || TextUtils.isEmpty(googleAdId.replace("0", "").replace("-", ""))) {
                CommonLog.e("Google adId为一串连续相同的字符串：" + googleAdId);
                this.listener.onResult("");
                return;
            }
            CommonLog.i("googleAdId = " + googleAdId);
            // The id is cached before the callback runs, so a listener that reads
            // ShareUtils.getGoogleAdId() already sees the new value.
            ShareUtils.getInstance(this.context).setGoogleAdId(googleAdId);
            this.listener.onResult(googleAdId);
        } catch (Exception e) {
            e.printStackTrace();
            CommonLog.e("Google adId 获取异常：" + e);
            this.listener.onResult("");
        }

    }
}
