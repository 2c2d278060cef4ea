/*
 * One long test that follows a single account history. Guest, forever and recreate logins run
 * without screens, then an email (registered first) and a Twitter account are bound and shown on
 * the pre-version bind screen. After that it switches back to bob's account by email and from the
 * history, fails a Twitter switch, and binds an existing email to a new account. Each step relies
 * on state left by the ones before: the stored device account, bob's email and password, and the
 * switch history. The steps therefore cannot be reordered or split without redoing that setup.
 * Screens are started and finished through AccountRun, and every call's outcome is read with
 * result().
 */
package com.ixraro.newsdk.game.impl;

import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static com.ixraro.newsdk.game.AccountRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.ui.AccountLastActivity;
import com.ixraro.newsdk.game.ui.AccountPreActivity;
import com.ixraro.stub.AccountHost;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login without the SDK's screens (isPreVersion false), then bind and switch, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAndBindTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    @Test
    public void loginBindAndSwitch() throws Exception {
        GameRun.launch();
        // init must finish before any login. preVersion(false) then takes login off the SDK's
        // screens.
        GameRun.init();
        preVersion(false);

        // Without screens: guest makes the device's account; after logout, forever finds it again; recreate makes a
        // new one, which a guest login then keeps (it is stored).
        GameBridge.login("guest");
        String first = cyid(result(300));
        GameBridge.logout();
        result(200);
        GameBridge.login("forever");
        assertEquals(first, cyid(result(300)));
        GameBridge.logout();
        result(200);
        GameBridge.login("recreate");
        String second = cyid(result(300));
        // recreate replaces the device's stored account with a new one, so first and second
        // differ.
        assertNotEquals(first, second);
        GameBridge.login("guest");
        assertEquals(second, cyid(result(300)));

        // Bind email: BindEmailDialog refuses an address no account has (tip 1003); registering it there binds it (3010).
        GameBridge.bindAccount("email");
        AccountLastActivity bind = started(AccountLastActivity.class);
        type("bindemail_edit_email", "bob@example.com");
        type("bindemail_edit_password", "secret1");
        tap("Bind email");
        waitForToast("The account does not exist.");
        tap("Register");
        type("register_edit_email", "bob@example.com");
        tap("Get code");
        // The code is read from AccountHost once the server holds it, as the player would read it
        // from the email.
        waitFor(() -> AccountHost.emailCode("bob@example.com") != null);
        type("register_edit_verifyCode", AccountHost.emailCode("bob@example.com"));
        type("register_edit_password", "secret1");
        // The agreement box must be ticked before Register, and press waits out the 400 ms guard
        // first.
        press("register_iv_checkbox");
        tap("Register");
        // Registering from the bind screen binds the new email to the current account, second, so
        // the screen finishes under the bind request code.
        finish(bind, CYouConstants.REQUEST_CODE_BIND_EMAIL);
        assertEquals("bob@example.com", data(result(3010)).getString("email"));
        // Twitter through its stand-in's account.
        TwitterAuthClient.setSignInAccount(new TwitterSession("token-42", 42L, "tweety"), "bob@twitter.example");
        GameBridge.bindAccount("twitter");
        JSONObject twitter = data(result(3010));
        assertEquals("tweety", twitter.getString("name"));
        assertEquals("42", twitter.getString("openId"));
        GameBridge.getBindAccountInfo();
        JSONObject info = data(result(3020));
        assertEquals("bob@example.com", info.getString("email"));
        assertEquals("tweety", info.getString("twitter"));
        // Types that are not bound still appear in the info, as empty.
        assertEquals("", info.getString("google"));

        // The bind screen (pre-version): a row for each login type in use, showing what is bound.
        preVersion(true);
        GameBridge.bindAccount("normal");
        AccountPreActivity screen = started(AccountPreActivity.class);
        waitFor(() -> "tweety".contentEquals(((TextView) view("bindaccount_tv_twitter")).getText()));
        assertEquals("bob@example.com", ((TextView) view("bindaccount_tv_email")).getText().toString());
        // The current account is second, the one the last guest login kept.
        assertEquals("Current account: " + second, ((TextView) view("bindaccount_tv_name")).getText().toString());
        for (String row : new String[]{"email", "google", "twitter", "facebook"}) {
            assertEquals(row, View.VISIBLE, view("bindaccount_layout_" + row).getVisibility());
        }
        assertEquals(View.GONE, view("bindaccount_layout_apple").getVisibility());
        press("bindaccount_iv_close");
        waitFor(screen::isFinishing);
        // It is set back so that the rest of the test logs in without screens again.
        preVersion(false);

        // Switch from a new account to bob: through SwitchEmailDialog (a wrong password gets its tip), then through the
        // history list; either gives 600 with bob's account, which is then the current one.
        GameBridge.logout();
        result(200);
        GameBridge.login("recreate");
        // third is a fresh account; bob's email is bound to second, not to it.
        String third = cyid(result(300));
        GameBridge.switchAccount("email");
        AccountLastActivity change = started(AccountLastActivity.class);
        // The switch screen opens on the history's last account, bob's email.
        assertEquals("bob@example.com", ((TextView) view("switchaccount_tv_username")).getText().toString());
        tap("Other account");
        type("switchemail_edit_email", "bob@example.com");
        type("switchemail_edit_password", "secret9");
        tap("Switch account");
        waitForToast("wrong password");
        type("switchemail_edit_password", "secret1");
        // tapAgain, because the same button was tapped within the last 400 ms.
        tapAgain("Switch account");
        finish(change, CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT);
        // Switching by email gives second, the account bob's email is bound to.
        assertEquals(second, cyid(result(600)));
        GameBridge.logout();
        result(200);
        GameBridge.login("recreate");
        assertNotEquals(third, cyid(result(300)));
        GameBridge.switchAccount("email");
        change = started(AccountLastActivity.class);
        // Log in on the history row switches without the password being typed again.
        tap("Log in");
        finish(change, CYouConstants.REQUEST_CODE_SWITCH_ACCOUNT);
        assertEquals(second, cyid(result(600)));
        GameBridge.getBindAccountInfo();
        assertEquals("bob@example.com", data(result(3020)).getString("email"));

        // A third-party switch that fails to sign in gives 601.
        TwitterAuthClient.setSignInAccount(null, null);
        // With no sign-in account, Twitter sign-in fails, and the switch reports 601.
        GameBridge.switchAccount("twitter");
        assertEquals("twitter", data(result(601)).getString("type"));

        // BindEmailDialog's own button binds an existing email, checked by its password, to the current account.
        GameBridge.logout();
        result(200);
        GameBridge.login("recreate");
        String fifth = cyid(result(300));
        GameBridge.bindAccount("email");
        bind = started(AccountLastActivity.class);
        type("bindemail_edit_email", "bob@example.com");
        type("bindemail_edit_password", "secret1");
        tap("Bind email");
        finish(bind, CYouConstants.REQUEST_CODE_BIND_EMAIL);
        assertEquals("bob@example.com", data(result(3010)).getString("email"));
        // The second call recorded on the email-login path carries cyid fifth, so this bind was
        // made for the account that was current then.
        assertEquals(fifth, server.calls("/foreign/V3/login/email").get(1).params.get("cyid"));
    }
}
