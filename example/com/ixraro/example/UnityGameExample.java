package com.ixraro.example;

import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;

import com.ixraro.common.sdk.unity.GameBridge;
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
        GameBridge.tokenVerify(true, "10001", "token-10001");
        GameBridge.goodsList();
        result(800);
        GameBridge.createRole("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":1}");
        GameBridge.gameStart("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":1}");
        GameBridge.enterServer("{\"serverId\":\"1\",\"serverName\":\"Server 1\"}");
        GameBridge.updateRole(2);
        GameBridge.gameEvent("tutorial_done");
        // No Play Store here: the order is created, then Play Billing can't connect.
        GameBridge.pay("{\"goodsId\":\"1001\",\"goodsName\":\"60 Gems\",\"goodsPrice\":\"0.99\",\"goodsNumber\":\"60\","
                + "\"goodsType\":\"0\",\"goodsRegisterId\":\"com.example.game.gems60\",\"roleId\":\"r1\","
                + "\"roleName\":\"Hero\",\"serverId\":\"1\",\"serverName\":\"Server 1\"}");
        result(101);
        GameBridge.goodsLocalList();
        result(8011);
        GameBridge.reissueOrder();
        result(1011);
        GameBridge.getHost();
        result(1101);
        System.out.println("pluginAvailable(AppsFlyerPlugin): " + GameBridge.pluginAvailable("AppsFlyerPlugin"));
        GameBridge.currencyReqMetJson("AppsFlyerPlugin", "appsflyerLoginSuccess", "{\"level\":2}");
        GameBridge.currencyReqMetJson("AppsFlyerPlugin", "getAppsflyerUid", "");
        result(2000);
        GameBridge.channelExtendFunction("1", "{\"type\":\"storeRatingOkTimes\"}");
        result(1301);
        GameBridge.singleLogin("login");
        GameBridge.enterCustomerService("");
        GameBridge.exit();
        result(501);
    }
}
