/*
 * Drives the SDK through one whole game session in a JVM test, making each GameBridge call in the
 * order a game makes them. Most calls are followed by result with the code the test expects back.
 * The class-wide setup starts the server once before the test and stops it afterwards, so every
 * call in play talks to the same server state. The steps depend on one another: login comes before
 * the binding and takeover calls, the takeover code read from one answer is used to log in again,
 * and the role and server are set before pay.
 */
package com.ixraro.example;

import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.tap;

import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.newsdk.game.AccountRun;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.ui.AccountPreActivity;

import org.json.JSONObject;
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
    public void play() throws Exception {
        launch();
        // Init: the player taps Agree on the privacy terms and Skip on the update prompt.
        init();

        // Accounts.
        // The player logs in as a guest on the SDK's login screen, confirming the prompt (300).
        GameBridge.login("normal");
        // AccountRun.started hands back the login activity that GameBridge.login opened, so the
        // taps below land on it and finish can close it with the login request code.
        AccountPreActivity loginScreen = AccountRun.started(AccountPreActivity.class);
        tap("Guest");
        tap("Play as Guest");
        AccountRun.finish(loginScreen, CYouConstants.REQUEST_CODE_LOGIN);
        result(300);
        // What is bound (3020); a takeover code (312), its query (316); logout (200); login with the code (310); the
        // game's server has checked the token, so tokenVerify keeps the uid that pay sends.
        GameBridge.getBindAccountInfo();
        result(3020);
        GameBridge.getYjcode("secret1");
        // The code is kept for loginForYjcode below, which sends the same password, secret1, that
        // created it.
        String code = result(312).getJSONObject("data").getString("yjcode");
        GameBridge.queryYjcode();
        result(316);
        GameBridge.logout();
        result(200);
        GameBridge.loginForYjcode(code, "secret1");
        // The cyid and token from this answer's body are the values tokenVerify passes on.
        JSONObject login = result(310).getJSONObject("data").getJSONObject("body");
        GameBridge.tokenVerify(true, login.getString("cyid"), login.getString("token"));

        // Goods and pay.
        GameBridge.goodsList();
        result(800);
        // The role and server calls await no result; they use roleId r1 and serverId 1, the same
        // values the pay JSON carries.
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
        // Only the second plugin call is followed by result, with 2000.
        GameBridge.currencyReqMetJson("AppsFlyerPlugin", "appsflyerLoginSuccess", "{\"level\":2}");
        GameBridge.currencyReqMetJson("AppsFlyerPlugin", "getAppsflyerUid", "");
        result(2000);
        GameBridge.channelExtendFunction("1", "{\"type\":\"storeRatingOkTimes\"}");
        result(1301);
        // Neither of these two calls awaits a result; exit then closes the session with 501.
        GameBridge.singleLogin("login");
        GameBridge.enterCustomerService("");
        GameBridge.exit();
        result(501);
    }
}
