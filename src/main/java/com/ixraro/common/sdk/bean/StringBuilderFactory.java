/*
 * Creates a StringBuilder that already holds str; a null argument appends the four characters
 * "null".
 */
package com.ixraro.common.sdk.bean;

public final class StringBuilderFactory {
    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
