/*
 * Defines four payment-channel identifiers, each a four-digit numeric string kept as text rather
 * than an int.
 */
package com.ixraro.common.sdk.config;

/**
 * 全局常量
 */
public class Constant {
    public static final String PAY_CHANNEL_GOOGLE = "4002";
    public static final String PAY_CHANNEL_MYCARD = "7002";
    public static final String PAY_CHANNEL_17173 = "4003";
    public static final String PAY_CHANNEL_ONESTORE = "5002";
}
