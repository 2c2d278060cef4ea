package com.ixraro.common.sdk.bean;

public final class ToStringHelper {
    public static StringBuilder appendParts(StringBuilder builder, String parts, char splitChar, String parts2) {

        // Appends to the given builder and returns it. ("k", '=', "v") adds "k=v", and a null part
        // adds "null".
        return builder.append(parts).append(splitChar).append(parts2);
    }
}
