/*
 * Static helpers that the account tests use alongside GameRun's. They wait for text or views on
 * the top-most dialog, fill EditTexts, click with a pause longer than the SDK's 400 ms
 * repeat-click guard, and read the latest toast's text. Robolectric does not deliver activity
 * starts and results, so these helpers hand them to the game activity, as Android would.
 * Everything works on GameRun.activity and dialog(), so GameRun.launch must run first. data and
 * cyid pick fields out of the Unity result JSON that result() returns.
 */
package com.ixraro.newsdk.game;

import static com.ixraro.common.sdk.unity.GameRun.activity;
import static com.ixraro.common.sdk.unity.GameRun.dialog;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.internal.FacebookInitProvider;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Account-screen helpers beside GameRun: the player's typing, the toasts, Android's activity starts and results. */
public final class AccountRun {
    /**
     * Not instantiable: every member is static.
     */
    private AccountRun() {
    }

    /**
     * Starts the manifest's FacebookInitProvider, which initialises the Facebook SDK, as Android does for every app
     * (Robolectric does not start manifest providers).
     */
    public static void startFacebookProvider() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ixraro.newsdk.game.FacebookInitProvider");
    }

    /** GameRun.tap, once the text is on the top-most screen (screens and loading dialogs come and go). */
    public static void tap(String text) {
        // GameRun.tap is called only once the text is present, so a screen still loading does not
        // make it miss.
        waitFor(() -> GameRun.find(text) != null);
        GameRun.tap(text);
    }

    /** Taps the same button again, after the 400 ms in which the SDK's screens drop a repeated click. */
    public static void tapAgain(String text) throws InterruptedException {
        // 410 ms is 10 ms past the 400 ms guard. Thread.sleep lets real time pass, unlike idleFor,
        // which only moves the looper clock.
        Thread.sleep(410);
        tap(text);
    }

    /** Taps the view with this id name on the top-most dialog, also after the 400 ms guard. */
    public static void press(String id) throws InterruptedException {
        Thread.sleep(410);
        view(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets CYConfig's isPreVersion, which only CYPlatform.json sets, as a game built the other way would have it. */
    public static void preVersion(boolean on) throws ReflectiveOperationException {
        // The change lands on the CYConfig singleton and lasts for the rest of the test run, so
        // tests that flip it set it back.
        java.lang.reflect.Field field = CYConfig.class.getDeclaredField("isPreVersion");
        field.setAccessible(true);
        field.setBoolean(CYConfig.getInstance(), on);
    }

    /** The view with this id name on the top-most dialog, once that dialog is up (loading dialogs come and go). */
    public static View view(String id) {
        // The id is resolved once by name. The wait then needs both a dialog and this view inside
        // it, since a loading dialog without that view may be on top.
        int resId = ResourceUtils.getIdResId(id);
        waitFor(() -> dialog() != null && dialog().findViewById(resId) != null);
        // dialog() is asked again after the wait and returns whichever dialog is top-most now.
        return dialog().findViewById(resId);
    }

    /**
     * Goes through view(), so it waits for the field's dialog too. setText replaces whatever was
     * typed before.
     */
    public static void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** The text of the latest toast (the SDK's cy_toast view), or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the toast's custom view by the toast_tv_content id, so only toasts
        // built with that layout can be read.
        return toast == null ? null : ((TextView) toast.getView().findViewById(ResourceUtils.getIdResId("toast_tv_content"))).getText().toString();
    }

    public static void waitForToast(String text) {
        // It compares against the latest toast each time, so it waits until that toast's text is
        // exactly this one.
        waitFor(() -> text.equals(toast()));
    }

    public static void idleFor(Duration duration) {
        // Moves the main looper clock forward and runs the delayed tasks that fall due within it,
        // such as countdowns and the delayed auto-login.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Creates the activity that the game's activity started last, as Android would. */
    public static <T extends Activity> T started(Class<T> type) {
        // The intent comes off the game activity's started-activity queue, so this must follow the
        // call that started the screen, and it uses that intent up.
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Waits for the screen to finish and hands its result to the game's activity, as Android would. */
    public static void finish(Activity screen, int requestCode) {
        waitFor(screen::isFinishing);
        // The result code and intent the screen set are passed into onActivityResult with the
        // caller's request code.
        activity.onActivityResult(requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The account id in a login result that reached Unity. */
    public static JSONObject data(JSONObject result) {
        // It returns the whole data object, and callers read fields from it.
        return result.optJSONObject("data");
    }

    /**
     * The path is data, then body, then cyid, which is where login, switch and yjcode-login
     * results carry the account.
     */
    public static String cyid(JSONObject result) {
        return result.optJSONObject("data").optJSONObject("body").optString("cyid");
    }
}
