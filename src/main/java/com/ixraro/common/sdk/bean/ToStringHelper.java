/*
 * Appends key, separator and value to the given builder and returns that same builder; for
 * example, ("id", '=', "7") adds "id=7".
 */
package com.ixraro.common.sdk.bean;

public final class ToStringHelper {
    public static StringBuilder appendParts(StringBuilder builder, String key, char separator, String value) {

        return builder.append(key).append(separator).append(value);
    }
}
