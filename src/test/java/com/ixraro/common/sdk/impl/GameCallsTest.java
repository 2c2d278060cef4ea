/*
 * Runs one game session through the calls a game makes after login, in a single test, because the
 * SDK's state lives in statics. launch, init and tokenVerify must come first. Whether a call
 * reached the channel is checked through the dispatcher's debug log, so debug logging has to be on
 * before those calls. Role and server calls are checked on the GameInfo object the first plugin
 * holds. Answers are read in order with result, and a count taken from results shows which calls
 * answered nothing.
 */
package com.ixraro.common.sdk.impl;

import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.results;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixraro.common.sdk.CYGamePlatform;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.dispatcher.SdkDispatcher;
import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.common.sdk.utils.CommonLog;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The role, event, channel and exit calls a game makes after init and tokenVerify.
 * (One test: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    /** Whether the dispatcher logged handing this call to the channel. */
    private static boolean channelGot(String call) {
        // A match needs a log line ending in "<call>: com.ixraro.common.sdk.channel.ChannelImpl".
        // Logs accumulate for the whole run, so once a call has been logged this stays true, and
        // it shows only that the call was handed over, not what the channel did with it.
        return ShadowLog.getLogsForTag(CommonLog.TAG).stream()
                .anyMatch(log -> log.msg.endsWith(call + ": com.ixraro.common.sdk.channel.ChannelImpl"));
    }

    @Test
    public void roleEventChannelAndExitCalls() throws Exception {
        launch();
        init();
        GameBridge.tokenVerify(true, "u1", "token-u1");
        // channelGot depends on this debug logging; calls made before this line leave no such log.
        CommonLog.setDebug(true);

        // The role and server go into the game info that the channel and plugins read (reissue too).
        GameInfo gameInfo = SdkDispatcher.instance.plugins.get(0).getGameInfo();
        // The values layer on the same GameInfo. createRole gives level 2, gameStart gives level 3
        // and VIP 1, and updateRole(7) changes only the level. The expected end state is therefore
        // r9, VIP 1, level 7.
        GameBridge.createRole("{\"roleId\":\"r9\",\"roleName\":\"Nine\",\"roleLevel\":2}");
        assertEquals("Nine", gameInfo.getRoleInfo().getRoleName());
        GameBridge.gameStart("{\"roleId\":\"r9\",\"roleName\":\"Nine\",\"roleLevel\":3,\"vipLevel\":1}");
        GameBridge.enterServer("{\"serverId\":\"s9\",\"serverName\":\"Ninth\"}");
        GameBridge.updateRole(7);
        assertEquals("r9", gameInfo.getRoleInfo().getRoleId());
        assertEquals(1, gameInfo.getRoleInfo().getVipLevel());
        assertEquals(7, gameInfo.getRoleInfo().getRoleLevel());
        assertEquals("s9", gameInfo.getServerInfo().getServerId());
        assertTrue(channelGot("createRole") && channelGot("gameStart") && channelGot("enterServer") && channelGot("updateRole"));
        GameBridge.reissueOrder();
        // Only the arrival of reissueOrder's 1011 is checked, which also keeps the later results
        // in order.
        result(1011);

        GameBridge.gameEvent("boss_killed");
        // The game event goes over HTTP off the main thread, so the test polls the server's
        // recorded calls until exactly one arrives.
        waitFor(() -> server.calls("/httpsdk/gameevent.html").size() == 1);
        assertEquals("boss_killed", server.calls("/httpsdk/gameevent.html").get(0).param("code"));

        GameBridge.channelExtendFunction("ext1", "{\"type\":\"storeRatingOkTimes\"}");
        // The answer echoes the requested type and the channel id, with times at 0 in this run.
        JSONObject extend = result(1301).getJSONObject("data");
        assertEquals("storeRatingOkTimes", extend.getString("type"));
        assertEquals("ext1", extend.getString("channelId"));
        assertEquals(0, extend.getInt("times"));

        // singleLogin opens the browser on the account host, with the role signed.
        GameBridge.singleLogin("act");
        Intent browser = shadowOf(GameRun.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        // The URL must start with the account host, the app key, the action and the logged-in
        // user's token, in that order.
        assertTrue(url, url.startsWith(server.url() + "/external/ingameLogin?appId=test_app_key&action=act&token=token-u1&role="));
        // "&role=" is 6 characters, so the role value must be non-empty: a URL that ends right at
        // "&role=" has a length equal to that index plus 6 and fails.
        assertTrue(url, url.length() > url.indexOf("&role=") + 6);

        // The customer service goes to the channel, which has none: no answer.
        int answered = results().size();
        GameBridge.enterCustomerService("cs");
        assertTrue(channelGot("enterCustomerService"));

        // exit: 501, or the channel's own exit when CYSdk.json has exitDialog.
        GameBridge.exit();
        result(501);
        ((SdkCore) CYGamePlatform.sdk()).platformConfig.getChannelParam().exitDialog = true;
        GameBridge.exit();
        assertTrue(channelGot("exit"));
        // The condition is already true, so this only idles the main looper once, letting any
        // posted answer land before counting.
        waitFor(() -> true);
        // One more result, the 501, means neither customer service nor the channel's exit answered
        // Unity.
        assertEquals(answered + 1, results().size());
    }
}
