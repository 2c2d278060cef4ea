package com.ixraro.common.sdk.plugin;

import static com.ixraro.common.sdk.unity.GameRun.activity;
import static com.ixraro.common.sdk.unity.GameRun.init;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.stub.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * AppsFlyer as the plugin drives it after init (the player's consent) and tokenVerify, and the
 * plugin calls a game makes. AppsFlyer's own servers are not here; what it counted shows in its
 * preferences, which it only updates for a request that carries the dev key.
 * (One test: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerPluginTest {
    private static final String AD_FEEDBACK = "/httpsdk/sdk_ad_feedback.html";

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void appsFlyerStartsWithTheKeyAndTheGameReachesItsMethods() throws Exception {
        launch();
        init();
        GameBridge.tokenVerify(true, "u1", "token-u1");

        // Started with CYPlugin.json's appsFlyerAppkey: AppsFlyer built the launch request.
        SharedPreferences appsFlyer = activity.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        // AppsFlyer counts its launch in the background, so the test polls until the counter
        // reaches exactly 1.
        waitFor(() -> appsFlyer.getInt("appsFlyerCount", 0) == 1);

        assertTrue(GameBridge.pluginAvailable("AppsFlyerPlugin"));
        assertFalse(GameBridge.pluginAvailable("NoSuchPlugin"));

        // A mapped event goes to AppsFlyer and, as ad feedback, to analytics.
        GameBridge.currencyReqMetJson("AppsFlyerPlugin", "appsflyerLoginSuccess", "{\"level\":3}");
        waitFor(() -> server.calls(AD_FEEDBACK).size() == 1);
        StandInServer.Call feedback = server.calls(AD_FEEDBACK).get(0);
        // The UID is read from AppsFlyer directly, so the feedback and the 2000 answer can both be
        // checked against the same value.
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        assertEquals("af_login", feedback.param("code"));
        assertEquals("af", feedback.param("media"));
        assertEquals(uid, feedback.param("appsflyerid"));
        assertEquals("u1", feedback.param("userid"));
        // The content parameter is URL-encoded JSON. It carries the game's fields plus the user id
        // as cyid. getString accepts 3 whether it was sent as a number or as a string.
        JSONObject content = new JSONObject(URLDecoder.decode(feedback.param("content"), StandardCharsets.UTF_8));
        assertEquals("3", content.getString("level"));
        assertEquals("u1", content.getString("cyid"));
        // This counter rises only for an in-app event AppsFlyer actually built, and
        // prev_event_name shows that event was af_login.
        waitFor(() -> appsFlyer.getInt("appsFlyerInAppEventCount", 0) == 1);
        assertEquals("af_login", appsFlyer.getString("prev_event_name", null));

        GameBridge.currencyReqMetJson("AppsFlyerPlugin", "getAppsflyerUid", "");
        // The action's name and its data, the UID, come back inside the 2000 answer.
        JSONObject data = result(2000).getJSONObject("data");
        assertEquals("getAppsflyerUid", data.getString("action"));
        assertEquals(uid, data.getString("data"));
    }
}
