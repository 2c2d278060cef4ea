/*
 * Creates a new StringBuilder holding one string; a null argument appends the text "null".
 */
package com.ixraro.newsdk.game.bean;

/**
 * String和StringBuilder编码优化
 */
final public class StringBuilderUtil {
    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }
}
