/*
 * Boots the app and the Unity activity under Robolectric against the StandInServer, which GameRun
 * starts once for the whole class. The tests check three things: what the start fetched and
 * stored, how initSDK reports its failures to Unity, and how UnityActivity's lifecycle flips a
 * static flag in LogUploadScheduler. The server is shared by every test here, so the calls it
 * records pile up across tests. For that reason the assertions only check that a path was hit, or
 * compare counts taken before and after a step. launch() must come before any GameBridge call, and
 * values that the start fills in later are awaited with waitFor rather than read at once.
 */
package com.ixraro.common.sdk.unity;

import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixraro.common.basesdk.mbi.util.LogUploadScheduler;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.stub.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The application and the Unity activity come up; init's failures; the activity's lifecycle reaches analytics. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Running this in @BeforeClass gives one server to every test in the class, with its
        // recorded calls and routes.
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs after the last test, so the server outlives each single test's activity.
        GameRun.stopServer();
    }

    @Test
    public void startUp() {
        // Everything checked below depends on what this start sent and stored.
        launch();
        // ChannelApplication asked the billing host for the IP and keeps its answer (the caller's address).
        waitFor(() -> GameBridge.getIp().equals("127.0.0.1"));
        // Together with the wait above, this ties the stored IP to a request that reached the
        // billing IP path.
        assertFalse(server.calls("/billing/cyou/sys/ip.json").isEmpty());
        // This is awaited on its own, since the device id may be filled after the IP.
        waitFor(() -> !GameBridge.getDeviceId().isEmpty());
        // The device id that this start saved is no ad id when the config is read again.
        assertNotEquals(GameBridge.getDeviceId(), new PlatformConfig(GameRun.activity).getGoogleAdId());
        // Analytics started: the unique id went to the MBI host, under the app key and cmbi channel.
        waitFor(() -> !server.calls("/httpsdk/uniqueid.html").isEmpty());
        // get(0) is the first call on this path that this server recorded, from whichever test in
        // the class reached it first.
        StandInServer.Call uniqueId = server.calls("/httpsdk/uniqueid.html").get(0);
        assertEquals("test_app_key", uniqueId.param("appkey"));
        assertEquals("1.0.0", uniqueId.param("gameversion"));

        // The config queries answer from the assets (CYPlatform.json, CYSdk.json) and the manifest.
        assertEquals("test_app_key", GameBridge.getAppKey());
        // Both channel ids are 4002 in these assets, so this test cannot tell them apart.
        assertEquals("4002", GameBridge.getChannelId());
        assertEquals("4002", GameBridge.getCmbiChannelId());
        assertEquals("1.0.0", GameBridge.getAppVersionName());
        assertTrue(GameBridge.isExistLogout());
        assertTrue(GameBridge.isExistSwitchAccount());
        assertTrue(GameBridge.isPreVersion());
        assertEquals("GameNuts", GameBridge.getPlatformForValue("logo"));
        // An unknown key gives the empty string, not null.
        assertEquals("", GameBridge.getPlatformForValue("noSuchKey"));
        // isDebug false and no ContextSwitch provider: RELEASE.
        assertEquals(0, GameBridge.mode());
    }

    @Test
    public void initFailures() throws Exception {
        launch();
        // The version request fails: 4012.
        server.route("/billing/cyou/version/getNewVersion.json", call -> StandInServer.Reply.status(500, "down"));
        // Each initSDK call here is followed by its own result(401) read, which takes the failure
        // that this call reported.
        GameBridge.initSDK();
        JSONObject failed = result(401);
        assertEquals(4012, failed.getJSONObject("data").getInt("err_code"));

        // No network at initSDK: 4013, and nothing is asked of the server.
        int asked = server.calls("/billing/cyou/version/getNewVersion.json").size();
        // With no active network info, ConnectivityManager reports no connection, which makes
        // initSDK fail before any request.
        shadowOf((ConnectivityManager) GameRun.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameBridge.initSDK();
        failed = result(401);
        assertEquals(4013, failed.getJSONObject("data").getInt("err_code"));
        assertEquals(asked, server.calls("/billing/cyou/version/getNewVersion.json").size());
    }

    @Test
    public void lifecycleSwitchesAnalyticsUpload() throws Exception {
        // setup() takes the activity through create, start and resume, and after that the upload
        // flag is on.
        ActivityController<UnityActivity> game = Robolectric.buildActivity(UnityActivity.class).setup();
        assertTrue(uploadEnabled());
        // The flag is off after pause and stop, and it comes back after restart and resume.
        game.pause().stop();
        assertFalse(uploadEnabled());
        game.restart().resume();
        assertTrue(uploadEnabled());
    }

    /** Whether MBI's scheduled log upload runs on its next tick. */
    private static boolean uploadEnabled() throws Exception {
        // getDeclaredField reads a private static field by name, and getBoolean(null) works only
        // because it is static. Renaming the field makes this test throw NoSuchFieldException.
        Field enabled = LogUploadScheduler.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        return enabled.getBoolean(null);
    }
}
