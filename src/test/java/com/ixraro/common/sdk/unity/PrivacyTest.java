/*
 * Checks the privacy consent that initSDK asks for, in one test because the state lives in
 * statics. The device locale picks which privacy config key the version request names, and
 * askedPrivacyConfig reads that key from the server's recorded calls. The test then follows the
 * dialogs: the policy links, Disagree and its warning, and Exit, whose System.exit is caught by a
 * temporary SecurityManager. After Agree, it checks that stored consent skips the dialog, and that
 * a new privacy version pushed through BillingHost.patchVersion brings the dialog back.
 */
package com.ixraro.common.sdk.unity;

import static com.ixraro.common.sdk.unity.GameRun.dialog;
import static com.ixraro.common.sdk.unity.GameRun.find;
import static com.ixraro.common.sdk.unity.GameRun.launch;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.common.sdk.unity.GameRun.tap;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixraro.common.sdk.ui.PrivacyNoticeDialog;
import com.ixraro.common.sdk.ui.ScrollNoticeDialog;
import com.ixraro.common.sdk.ui.UpdateDialog;
import com.ixraro.common.sdk.ui.WebDialog;
import com.ixraro.stub.BillingHost;
import com.ixraro.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.List;
import java.util.Locale;

/** initSDK asks for privacy consent with the server's texts; declining warns; agreeing is remembered. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * find needs the body's full text, so this must equal the shown text exactly.
     */
    private static final String BODY = "Please read our Terms of Service and Privacy Policy before you play.";

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void privacyConsent() throws Exception {
        // A zh_TW device asks for the zh-tw texts and shows them; then the game is closed.
        Locale.setDefault(Locale.TAIWAN);
        launch();
        GameBridge.initSDK();
        waitFor(() -> find("同意") != null);
        assertEquals("privacy_config_zh-tw", askedPrivacyConfig());
        assertNotNull(find("隱私權政策"));
        // The dialog is dismissed without an answer, so the next initSDK starts the consent again.
        dialog().dismiss();

        // zh_CN still asks for zh; the server has no zh texts, so the general ones show.
        Locale.setDefault(Locale.CHINA);
        GameBridge.initSDK();
        waitFor(() -> find("Agree") != null);
        assertEquals("privacy_config_zh", askedPrivacyConfig());
        assertTrue(dialog() instanceof ScrollNoticeDialog);
        assertNotNull(find("Privacy Policy"));
        assertNotNull(find("Disagree"));

        // The policy names stand in the text as links; one opens its page in a WebDialog.
        TextView body = (TextView) find(BODY);
        Spanned text = (Spanned) body.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first span found must cover "Terms of Service" and the second "Privacy Policy",
        // checked by slicing the text at each span's bounds.
        assertEquals("Terms of Service", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The span is clicked directly, because tap only finds views by their whole text, not a
        // linked part of it.
        links[0].onClick(body);
        WebDialog page = (WebDialog) dialog();
        assertEquals("https://www.example.com/terms", shadowOf(page.contentView.getWebView()).getLastLoadedUrl());
        assertNotNull(find("Terms of Service"));
        // Closing the web page returns to the consent dialog, which stayed open beneath it.
        page.contentView.ivClose.performClick();
        assertTrue(dialog() instanceof ScrollNoticeDialog);

        // Declining shows the server's warning; Back returns to the consent dialog.
        tap("Disagree");
        assertTrue(dialog() instanceof PrivacyNoticeDialog);
        assertNotNull(find("Notice"));
        assertNotNull(find("You need to agree to the policies to play."));
        tap("Back");
        assertTrue(dialog() instanceof ScrollNoticeDialog);

        // Exit ends the process: the process is killed, then System.exit(0) (stopped here before it ends the JVM).
        tap("Disagree");
        // Every permission is allowed except exit, which throws with its status. The
        // System.exit(0) behind Exit therefore surfaces inside tap as "exit 0" instead of ending
        // the JVM.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            tap("Exit");
            fail("Exit did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later code and JUnit's own exit are not blocked.
            System.setSecurityManager(null);
        }
        // ShadowProcess records the kill that came before the exit.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Agreeing lets init finish.
        tap("Agree");
        result(400);
        waitFor(() -> dialog() instanceof UpdateDialog);
        tap("Skip");
        assertNull(dialog());

        // The next start, same privacy version: consent is stored, no dialog.
        GameBridge.initSDK();
        // The stored consent for the same privacy version lets init answer 400 without any tap;
        // the update dialog still follows.
        result(400);
        assertTrue(dialog() instanceof UpdateDialog);
        dialog().dismiss();

        // A new version whose text holds one of its two names: that one is linked, the other skipped.
        JSONObject config = new JSONObject().put("privacy_content", "Please read our &@.").put("privacy_version", "2")
                .put("privacy_url", "https://www.example.com/terms|https://www.example.com/privacy")
                .put("privacy_name", "Terms of Service|Privacy Policy").put("privacy_agree_text", "Agree");
        // The version request now returns privacy_version 2 with pipe-separated lists of two names
        // and two URLs. Consent stored for the earlier version no longer applies, so the dialog
        // shows again.
        BillingHost.patchVersion(new JSONObject().put("key_values", new JSONArray().put(new JSONObject()
                .put("key", "privacy_config").put("value", config.toString()))));
        GameBridge.initSDK();
        // "&@" is shown as the first name, giving "Please read our Terms of Service.", and the
        // second name does not appear in the text.
        waitFor(() -> find("Please read our Terms of Service.") != null);
        text = (Spanned) ((TextView) find("Please read our Terms of Service.")).getText();
        assertEquals(1, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    /** The language's privacy config that the last version request asked for. */
    private static String askedPrivacyConfig() {
        // initSDK ran several times, so the last recorded version request is the one that matters.
        List<StandInServer.Call> calls = server.calls("/billing/cyou/version/getNewVersion.json");
        // keys is a comma-separated list whose fourth entry is the language's privacy config key,
        // for example "privacy_config_zh-tw"; fewer than four keys makes this throw.
        return calls.get(calls.size() - 1).param("keys").split(",")[3];
    }
}
