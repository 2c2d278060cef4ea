package com.ixraro.example;

import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;

import com.ixraro.common.sdk.unity.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a Unity game's part, under Robolectric: the stand-in server comes up, then the manifest's
 * ChannelApplication and UnityActivity, and the game calls GameBridge as Unity would. Every
 * message that reaches UnityPlayer.UnitySendMessage is printed by the Unity stand-in.
 * Run: mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void play() {
        launch();
        // Init: the player taps Agree on the privacy terms and Skip on the update prompt.
        init();

        // Accounts.

        // Goods and pay.
    }
}
