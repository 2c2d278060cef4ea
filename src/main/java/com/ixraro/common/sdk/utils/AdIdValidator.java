/*
 * Rejects advertising ids that carry no per-device value by comparing each character, dashes
 * removed, with the first.
 */
package com.ixraro.common.sdk.utils;

import android.text.TextUtils;

/**
 * Checks a Google advertising id before it is used as an id.
 */
public class AdIdValidator {

    /**
     * @return false for an empty id and for a run of one repeated character, dashes aside (for
     * example "ffffffff-ffff-ffff-ffff-ffffffffffff")
     */
    public static boolean isValid(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        String chars = adId.replace("-", "");
        if (chars.isEmpty()) {
            return false;
        }
        // The first differing character returns true: "ab-ab" passes at index 1, and a
        // one-character id skips the loop and fails.
        for (int i = 1; i < chars.length(); i++) {
            if (chars.charAt(i) != chars.charAt(0)) {
                return true;
            }
        }
        return false;
    }
}
