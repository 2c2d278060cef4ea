/*
 * Drives GameBridge.permissionReRequest under Robolectric through three cases: a permission
 * already granted, one the player denies while Android would still show a rationale, and one
 * denied for good, where the SDK shows its own dialog. The helper answer plays the system prompt.
 * It takes the next activity started for result, checks that it asks exactly the expected names,
 * grants the entries marked granted, and hands the result back to the activity. Outcomes are read
 * with GameRun.result, which consumes results strictly in order, so 1201, 1202, 1203 and 1205 must
 * arrive in that sequence.
 */
package com.ixraro.common.basesdk.permission;

import static com.ixraro.common.sdk.unity.GameRun.activity;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;


/** GameBridge.permissionReRequest, after the application has started and init has run. */
@RunWith(RobolectricTestRunner.class)
public class PermissionReRequestTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    /** The system's prompt asked exactly these; the player answers it and its result returns to the activity, as on Android. */
    private static void answer(String[] asked, int... results) {
        // Taking the prompt consumes it, so each answer needs its own request; if nothing was
        // started the prompt is null and the next line throws.
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.intent.getAction());
        assertArrayEquals(asked, prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Granting in the shadow application before delivering the result makes later permission
        // checks agree with the results array; results must be at least as long as asked or this
        // loop throws.
        for (int i = 0; i < asked.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(asked[i]);
            }
        }
        // The names and results travel under the same extras the platform prompt uses, delivered
        // as RESULT_OK.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void grantedPartDeniedAndDeniedForGood() throws Exception {
        GameRun.launch();
        GameRun.init();
        // CAMERA starts granted, and AUDIO is marked as still showing a rationale, which Android
        // reports for a permission that is denied but not denied for good.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).setShouldShowRequestPermissionRationale(AUDIO, true);

        // Already granted: nothing is asked.
        GameBridge.permissionReRequest("Title", "Why", "Settings", "Cancel", CAMERA);
        // No activity started for result means no system prompt was shown at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        JSONObject granted = result(1201).getJSONObject("data");
        assertEquals(CAMERA, granted.getJSONArray("grantedJson").getString(0));

        // Only what is not granted is asked; the player denies it.
        GameBridge.permissionReRequest("Title", "Why", "Settings", "Cancel", CAMERA, AUDIO);
        // Only AUDIO reaches the prompt, although CAMERA was passed as well.
        answer(new String[] {AUDIO}, PackageManager.PERMISSION_DENIED);
        // The mixed outcome still reports CAMERA among the granted, under 1202.
        assertEquals(CAMERA, result(1202).getJSONObject("data").getJSONArray("grantedJson").getString(0));

        GameBridge.permissionReRequest("Title", "Why", "Settings", "Cancel", AUDIO);
        answer(new String[] {AUDIO}, PackageManager.PERMISSION_DENIED);
        // A plain denial with the rationale still true answers 1203 and lists AUDIO as denied.
        assertEquals(AUDIO, result(1203).getJSONObject("data").getJSONArray("deniedJson").getString(0));

        // Denied for good: the dialog says the game's words, and its cancel button gives up.
        shadowOf(pm).setShouldShowRequestPermissionRationale(AUDIO, false);
        GameBridge.permissionReRequest("Microphone", "The game needs the microphone", "Settings", "Cancel", AUDIO);
        answer(new String[] {AUDIO}, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Microphone", shadowOf(dialog).getTitle().toString());
        assertEquals("The game needs the microphone", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper must run until the dialog is gone before the cancel result is posted.
        GameRun.waitFor(() -> !dialog.isShowing());
        // Cancelling gives up with 1205, and AUDIO is still listed as denied.
        assertEquals(AUDIO, result(1205).getJSONObject("data").getJSONArray("deniedJson").getString(0));
    }
}
