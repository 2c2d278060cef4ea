/*
 * Provides static helpers that act as the Unity game in tests. startServer must run before the
 * application starts. launch builds UnityActivity and stores it in activity. The GameBridge calls
 * answer through UnityPlayer.SENT_MESSAGES, which results parses in full and result consumes one
 * by one, advancing read. dialog, find and tap locate text on the top-most showing dialog, or else
 * on the activity, and click it. init combines these into the consent-and-skip sequence most tests
 * need before anything else.
 */
package com.ixraro.common.sdk.unity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraro.stub.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's part in tests, as a Unity game does: starts the stand-in server where the
 * shipped settings point (call {@link #startServer()} from {@code @BeforeClass}, so that it is up
 * before Robolectric starts the application), launches {@link UnityActivity}, calls
 * {@link GameBridge}, reads what reaches {@code UnityPlayer.UnitySendMessage} and taps the SDK's
 * screens by their text. Surefire gives each test class a fresh JVM, since the SDK keeps its state
 * in statics.
 */
public final class GameRun {
    /**
     * Set by startServer; tests reroute paths on it and read the calls it recorded.
     */
    public static StandInServer server;
    /**
     * Replaced on every launch, so the helpers always act on the most recent activity.
     */
    public static UnityActivity activity;
    /** How many of the results that reached Unity the test has read. */
    private static int read;

    private GameRun() {
    }

    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    public static void stopServer() {
        server.stop();
    }

    public static UnityActivity launch() {
        // As on a device, the app counts as installed from Play: AppsFlyer reads the install
        // source before it builds a request, and Robolectric has none unless told.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo(app, "com.android.vending", "com.android.vending");
        // setup drives the activity through its creation lifecycle, so the SDK sees a resumed game
        // activity.
        activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        return activity;
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(BooleanSupplier done) {
        // 500 rounds of 20 ms give the 10 seconds. The condition is checked before each idle, and
        // the final idle and assert let a condition met on the last round pass. If it is already
        // true, the loop runs zero times and the looper idles once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("waited in vain", done.getAsBoolean());
    }

    /** Every result that reached Unity's callback object, oldest first. */
    public static List<JSONObject> results() {
        List<JSONObject> results = new ArrayList<>();
        // Each message's third element is parsed as JSON; text that is not valid JSON fails the
        // test with that text.
        for (String[] message : UnityPlayer.SENT_MESSAGES) {
            try {
                results.add(new JSONObject(message[2]));
            } catch (JSONException e) {
                throw new AssertionError(message[2], e);
            }
        }
        return results;
    }

    /** Waits for the next result that Unity has not yet been read, and checks its state_code. */
    public static JSONObject result(int stateCode) {
        // It waits until a message beyond those already read exists. Example: with read at 2, it
        // waits for a third message and takes index 2.
        waitFor(() -> UnityPlayer.SENT_MESSAGES.size() > read);
        // read advances even when the code check below fails, so the next call moves on to the
        // following result.
        JSONObject result = results().get(read++);
        // optInt gives 0 when state_code is missing, so a result without it fails unless 0 was
        // expected.
        if (result.optInt("state_code") != stateCode) {
            throw new AssertionError("expected state_code " + stateCode + ": " + result);
        }
        return result;
    }

    /** The top-most dialog that is showing, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog backwards and skips those already dismissed or
        // hidden.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view on the top-most dialog (or else the activity) that shows this text, or null. */
    public static View find(String text) {
        Dialog dialog = dialog();
        // With no dialog showing, the search runs over the activity's own window.
        return find(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Hidden or gone views prune their whole subtree, so text behind them is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, so "Agree" does not match "Disagree". The search is
        // depth-first, and the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text on the top-most screen, as a player does: the nearest clickable view takes it. */
    public static void tap(String text) {
        View view = find(text);
        assertNotNull("not on screen: " + text, view);
        // Climbs to the nearest ancestor with a click listener; if none has one, the click lands
        // on the root view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs the work the click posted, such as opening or dismissing a dialog, before
        // the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** initSDK as the game calls it, agreeing to the privacy terms and skipping an update. */
    public static JSONObject init() {
        // The order matters: the consent dialog must appear, Agree must yield 400, and only then
        // does the update dialog offer Skip. The 400 result is already consumed when it is
        // returned.
        GameBridge.initSDK();
        waitFor(() -> find("Agree") != null);
        tap("Agree");
        JSONObject result = result(400);
        waitFor(() -> find("Skip") != null);
        tap("Skip");
        return result;
    }
}
