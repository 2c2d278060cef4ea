/*
 * Lists the logo variants that CYConfig.getLogo picks from by exact name. GameNuts is the default.
 */
package com.ixraro.newsdk.game.config;

public enum LogoType {
    GameBox, GameNuts, CXSSS, Cyou
}
