/*
 * Appends a string, a char and another string to the given builder, then returns that same builder
 * so calls can be chained.
 */
package com.ixraro.newsdk.game.bean;

/**
 * String和StringBuilder编码优化
 */
final public class BuilderAppendUtil {
    public static StringBuilder appendAll(StringBuilder builder, String value1, char value2, String value3) {
        return builder.append(value1).append(value2).append(value3);
    }

}
