/*
 * Appends a plugin's runtime class name to the caller's StringBuilder, changing it, then logs the
 * builder's whole contents through CommonLog.i.
 */
package com.ixraro.common.sdk.dispatcher;

import com.ixraro.common.sdk.base.TemplateBase;
import com.ixraro.common.sdk.utils.CommonLog;

public final class PluginLogger {

    public static void logPluginClassName(TemplateBase plugin, StringBuilder sb) {
        sb.append(plugin.getClass().getName());
        CommonLog.i(sb.toString());
    }
}
