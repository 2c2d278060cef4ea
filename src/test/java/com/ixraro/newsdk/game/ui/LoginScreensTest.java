package com.ixraro.newsdk.game.ui;

import static com.ixraro.common.sdk.unity.GameRun.dialog;
import static com.ixraro.common.sdk.unity.GameRun.find;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.waitFor;
import static com.ixraro.newsdk.game.AccountRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.stub.AccountHost;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** login("normal") through the SDK's own screens, and the email account's register and password reset there. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    private static AccountPreActivity openLogin() {
        GameBridge.login("normal");
        return started(AccountPreActivity.class);
    }

    @Test
    public void loginRegisterAndResetPassword() throws Exception {
        GameRun.launch();
        GameRun.init();

        // The login screen has the buttons get/loginType named: google,facebook,twitter and guest,jianguo,yjcode.
        AccountPreActivity login = openLogin();
        // The buttons come from the server's login types, so the screen is awaited before they are
        // checked.
        waitFor(() -> find("Guest") != null);
        for (String button : new String[]{"Log in with Google", "Log in with Facebook", "Log in with Twitter", "Guest", "Email", "Account code"}) {
            assertNotNull(button, find(button));
        }
        assertNull(find("Sign in with Apple"));
        // The takeover-code button only tells the game to ask for a code.
        tap("Account code");
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        // 319 only reports the code request. No one logs in, so no logout follows.
        result(319);

        // Guest asks first, then logs in with the device's account.
        login = openLogin();
        tap("Guest");
        // Guest first shows RemindTouristDialog, and only its Play as Guest goes on to log in.
        assertTrue(dialog() instanceof RemindTouristDialog);
        tap("Play as Guest");
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        JSONObject guest = result(300);
        assertEquals("guest", guest.getJSONObject("data").getString("loginType"));
        String token = guest.getJSONObject("data").getJSONObject("body").getString("token");

        // The next login goes by itself, with the stored account, after two seconds.
        login = openLogin();
        // The stored account's cyid shown on screen means the auto-login path was taken.
        waitFor(() -> find(cyid(guest)) != null);
        // Two seconds of looper time let the delayed login run without a real wait.
        idleFor(Duration.ofSeconds(2));
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        JSONObject auto = result(300);
        assertEquals(cyid(guest), cyid(auto));
        // The token matches the guest login's, so the stored session was used again.
        assertEquals(token, auto.getJSONObject("data").getJSONObject("body").getString("token"));
        GameBridge.logout();
        result(200);

        // Email: a malformed address or a short password is refused before any request; an unknown one gets tip 1003.
        login = openLogin();
        tap("Email");
        // ann@ has no domain, so the format check stops it.
        type("loginemail_edit_email", "ann@");
        type("loginemail_edit_password", "secret1");
        tap("Log in");
        assertEquals("Please enter a valid email address.", toast());
        type("loginemail_edit_email", "ann@example.com");
        // abc is three characters, under the six-character minimum.
        type("loginemail_edit_password", "abc");
        tapAgain("Log in");
        assertEquals("The password must be 6 to 18 characters.", toast());
        type("loginemail_edit_password", "secret1");
        tapAgain("Log in");
        waitForToast("The account does not exist.");

        // Register: the code is sent and the button counts down; the agreement must be ticked, and its links open the pages.
        tap("Register");
        type("register_edit_email", "ann@example.com");
        tap("Get code");
        waitForToast("Verification code sent. Please check your email.");
        Button getCode = (Button) view("register_btn_getVerifyCode");
        assertFalse(getCode.isEnabled());
        // Right after the send, the button is disabled and shows seconds left. Sixty seconds of
        // looper time bring it back as Resend code.
        assertEquals("59s", getCode.getText().toString());
        idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("Resend code", getCode.getText().toString());
        // 000000 is not the code that was sent, so Register fails below with its tip.
        type("register_edit_verifyCode", "000000");
        type("register_edit_password", "secret1");
        tap("Register");
        assertEquals("Please agree to the User Agreement and Privacy Policy first.", toast());
        TextView agreement = (TextView) view("register_tv_privacy");
        // The agreement text's ClickableSpans come in order: terms first, then privacy.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        String[] urls = {"https://www.example.com/terms", "https://www.example.com/privacy"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agreement);
            assertEquals(urls[i], shadowOf((WebView) view("privacy_webview")).getLastLoadedUrl());
            // Closing the privacy dialog puts the register dialog back on top for the next link
            // and the checkbox.
            press("privacy_iv_close");
        }
        press("register_iv_checkbox");
        tapAgain("Register");
        waitForToast("Wrong verification code.");
        // The first code is kept so the wait below can tell when the resend has made a new one.
        String wrongCodeSent = AccountHost.emailCode("ann@example.com");
        tap("Resend code");
        waitFor(() -> !wrongCodeSent.equals(AccountHost.emailCode("ann@example.com")));
        type("register_edit_verifyCode", AccountHost.emailCode("ann@example.com"));
        // tapAgain, because Register was tapped within the last 400 ms.
        tapAgain("Register");
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        JSONObject registered = result(300);
        assertEquals("email", registered.getJSONObject("data").getString("loginType"));
        GameBridge.logout();
        result(200);

        // Password reset: a code and a new password; then the old password no longer logs in and the new one does.
        login = openLogin();
        tap("Email");
        tap("Forgot password?");
        type("updatepasswd_edit_email", "ann@example.com");
        tap("Get code");
        waitFor(() -> AccountHost.emailCode("ann@example.com") != null);
        type("updatepasswd_edit_verifyCode", AccountHost.emailCode("ann@example.com"));
        type("updatepasswd_edit_password", "secret2");
        tap("Change password");
        waitForToast("Password changed.");
        type("loginemail_edit_email", "ann@example.com");
        type("loginemail_edit_password", "secret1");
        tap("Log in");
        // After the reset, secret1 is the old password, and the server refuses it.
        waitForToast("Wrong password.");
        type("loginemail_edit_password", "secret2");
        tapAgain("Log in");
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        // The reset changed the password but not the account, so the cyid matches the registered
        // one.
        assertEquals(cyid(registered), cyid(result(300)));
    }
}
