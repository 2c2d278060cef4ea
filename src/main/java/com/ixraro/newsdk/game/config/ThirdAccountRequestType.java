/*
 * Names the three purposes a third-party account request can serve: login, switching account, or
 * binding.
 */
package com.ixraro.newsdk.game.config;

public enum ThirdAccountRequestType {
    TYPE_LOGIN, TYPE_SWITCH, TYPE_BIND
}
