/*
 * Constant list of MAC address strings; Arrays.asList makes it fixed-size, so add or remove
 * throws.
 */
package com.ixraro.common.sdk.utils;

import java.util.Arrays;
import java.util.List;

public class MacAddressFilter {
    public static final List<String> BLOCKED_MAC_ADDRESSES = Arrays.asList(
            "02:00:00:00:00:00",
            "58:02:03:04:05:06","58:02:03:04:05:09","00:11:09:64:04:01"

    );

}
