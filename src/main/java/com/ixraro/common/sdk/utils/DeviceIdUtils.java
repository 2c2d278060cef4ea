/*
 * Picks one id for the device and keeps it: a valid saved id is answered at once; otherwise a pool
 * task tries the advertising id and each fallback in turn and saves the first valid one. The
 * listener therefore runs on the caller's thread in the first case and on a pool thread in the
 * second, so UI work in it must be posted to the main thread.
 */
package com.ixraro.common.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.util.SystemUtils;
import com.ixraro.common.basesdk.mbi.util.ThreadPoolDispatcher;
import com.ixraro.common.sdk.api.OnDeviceIdListener;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.List;

/**
 * deviceId：Google广告id优先，其次本地保存的id、android_id、Wi-Fi MAC地址，最后随机UUID。
 * The id chosen is saved in ShareUtils.
 */
public class DeviceIdUtils {
    /**
     * Values that are no device's own id: the all-zero advertising id, and the android_id that
     * many devices and emulators share.
     */
    public static final List<String> INVALID_IDS = Arrays.asList(
            "00000000-0000-0000-0000-000000000000", "9774d56d682e549c", "0000000000000000");

    /**
     * The saved id when there is one, on the calling thread; else as requestDeviceId.
     */
    public static void getDeviceId(Context context, OnDeviceIdListener listener) {
        String savedId = ShareUtils.getInstance(context).getDeviceId();
        // Every chosen id is saved, even a random UUID, so later calls take this path and keep
        // returning the same id until the saved value is cleared.
        if (isValid(savedId)) {
            CommonLog.i("本地保存的deviceId：" + savedId);
            listener.onResult(savedId);
            return;
        }
        requestDeviceId(context, listener);
    }

    /**
     * Asks for the Google advertising id again, on the thread pool (it may not be read on the main
     * thread), and falls back in the order above. The listener is called on a pool thread.
     */
    public static void requestDeviceId(final Context context, final OnDeviceIdListener listener) {
        ThreadPoolDispatcher.execute(new AdIdFetcher(context, new OnDeviceIdListener() {
            @Override
            public void onResult(String googleAdId) {
                String deviceId = googleAdId;
                // Each fallback is read only when the one before fails isValid, which rejects only
                // empty values and INVALID_IDS.
                if (!isValid(deviceId)) {
                    deviceId = ShareUtils.getInstance(context).getDeviceId();
                }
                if (!isValid(deviceId)) {
                    deviceId = SystemUtils.getAndroidId(context);
                }
                if (!isValid(deviceId)) {
                    deviceId = getMacAddress();
                }
                if (!isValid(deviceId)) {
                    deviceId = SystemUtils.getRandomUUID();
                }
                // Saved before answering, so a getDeviceId made from the listener finds it.
                ShareUtils.getInstance(context).setDeviceId(deviceId);
                CommonLog.i("deviceId = " + deviceId);
                listener.onResult(deviceId);
            }
        }));
    }

    private static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && !INVALID_IDS.contains(id);
    }

    /**
     * @return the Wi-Fi MAC address, or "" when it is unreadable or one of the fixed values
     * (MacAddressFilter) the system gives instead of the real one
     */
    private static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            // Bytes become two uppercase hex digits joined by colons: {0x1A, 0xB2} gives "1A:B2",
            // with a negative byte formatted as its unsigned value.
            for (byte b : mac) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02X", b));
            }
            String address = builder.toString();
            return MacAddressFilter.BLOCKED_MAC_ADDRESSES.contains(address) ? "" : address;
        } catch (Exception e) {
            // Any failure reading the interface counts as no address, so the UUID fallback comes
            // next.
            CommonLog.e("getMacAddress: " + e);
            return "";
        }
    }
}
