/*
 * Runs initSDK three times against the server's version answer and checks the UpdateDialog that
 * each run shows. The first two runs use the default level-1 answer: one skips, and one follows
 * Update to the store intent. The last run patches level 2 into BillingHost first. result(400)
 * takes init's result before the dialog is examined. Because the patch changes shared server
 * state, it comes last.
 */
package com.ixraro.common.sdk.unity;

import static com.ixraro.common.sdk.unity.GameRun.dialog;
import static com.ixraro.common.sdk.unity.GameRun.find;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.tap;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixraro.common.sdk.ui.UpdateDialog;
import com.ixraro.stub.BillingHost;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After init, the server's update level decides the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void updatePrompt() throws Exception {
        launch();
        // Level 1 (version.json): an optional update, which the player may skip.
        GameBridge.initSDK();
        // Only this first initSDK is followed by the agreement prompt. The later calls go straight
        // to result(400), so the test expects the agreement to be asked once.
        waitFor(() -> find("Agree") != null);
        tap("Agree");
        result(400);
        waitFor(() -> dialog() instanceof UpdateDialog);
        assertNotNull(find("New version"));
        assertNotNull(find("Version 2.0.0 is out. Update now?"));
        assertNotNull(find("Update"));
        tap("Skip");
        // Skip leaves no dialog on top at all, not just a hidden UpdateDialog.
        assertNull(dialog());

        // Update opens the store on the download url.
        GameBridge.initSDK();
        result(400);
        tap("Update");
        // This is the intent the Update button started. It is taken off the activity's queue, so
        // it can be read only once.
        Intent store = shadowOf(GameRun.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://www.example.com/download/game-2.0.0.apk", store.getDataString());

        // Level 2: a forced update, no Skip.
        BillingHost.patchVersion(new JSONObject().put("update_level", 2));
        // The level-1 dialog from the previous run is still up after Update, so it is closed here
        // so that the dialog checked below is the one the next initSDK shows.
        dialog().dismiss();
        GameBridge.initSDK();
        result(400);
        assertTrue(dialog() instanceof UpdateDialog);
        assertNotNull(find("Update"));
        // find gives null for text that is not on screen, which shows there is no way to skip a
        // level-2 update.
        assertNull(find("Skip"));
    }
}
