/*
 * Holds one GameSdkImpl created at class load and returns that same instance to every
 * gameInterface() caller.
 */
package com.ixraro.newsdk.game;

import com.ixraro.newsdk.game.api.IGameInterface;
import com.ixraro.newsdk.game.impl.GameSdkImpl;

public class CYouAPi {

    private static final IGameInterface GAME_INTERFACE = new GameSdkImpl();

    public static IGameInterface gameInterface() {
        return GAME_INTERFACE;
    }

}
