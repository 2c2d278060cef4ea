/*
 * Before any test, sets the server's login types to google,facebook,apple and
 * twitter,guest,jianguo, then drives the login screen's third-party buttons. Twitter completes
 * through its client's preset sign-in account. Google and Facebook only start their libraries'
 * activities, so the test feeds cancelled results into the login screen's onActivityResult itself.
 * Apple runs AppleLoginActivity's page by calling its page-finished hook and JavaScript interface
 * directly. It ends with the Facebook user info and store rating calls through
 * channelExtendFunction.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import static com.ixraro.common.sdk.unity.GameRun.activity;
import static com.ixraro.common.sdk.unity.GameRun.result;
import static com.ixraro.common.sdk.unity.GameRun.server;
import static com.ixraro.newsdk.game.AccountRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.internal.CallbackManagerImpl;
import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.common.sdk.unity.GameBridge;
import com.ixraro.common.sdk.unity.GameRun;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.ui.AccountPreActivity;
import com.ixraro.newsdk.game.ui.AppleLoginActivity;
import com.ixraro.stub.AccountHost;
import com.ixraro.stub.StandInServer;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** Third-party logins from the login screen, Facebook user info and the store rating, as far as this machine has them. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameRun.startServer();
        // Apple is among these types, so the Sign in with Apple button shows here, unlike in
        // LoginScreensTest.
        AccountHost.loginTypes("google,facebook,apple", "twitter,guest,jianguo");
    }

    @AfterClass
    public static void stopServer() {
        GameRun.stopServer();
    }

    private static AccountPreActivity openLogin() {
        // login("normal") starts AccountPreActivity, and started() then uses up that intent.
        GameBridge.login("normal");
        return started(AccountPreActivity.class);
    }

    @Test
    public void thirdPartyLoginUserInfoAndRating() throws Exception {
        // This runs before launch so the Facebook SDK is ready when the app starts.
        startFacebookProvider();
        GameRun.launch();
        GameRun.init();

        // Twitter signs in through its stand-in; the SDK then logs in by openid (type 11).
        TwitterAuthClient.setSignInAccount(new TwitterSession("token-42", 42L, "tweety"), "t@example.com");
        AccountPreActivity login = openLogin();
        tap("Twitter");
        // The login screen finishes, and its result goes to the game activity, which then reports
        // 300.
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        assertEquals("twitter", data(result(300)).getString("loginType"));
        List<StandInServer.Call> openid = server.calls("/foreign/V3/login/openid");
        assertEquals("11", openid.get(0).params.get("type"));
        assertEquals("42", openid.get(0).params.get("openid"));
        assertEquals("tweety", openid.get(0).params.get("nick"));
        GameBridge.logout();
        result(200);

        // Google and Facebook start their libraries' sign-in; with no sign-in service here the answers are a failure
        // (Google) and a cancel (Facebook), each shown with its tip.
        login = openLogin();
        tap("Log in with Google");
        // Only the started intent is checked. The sign-in result is delivered to the login screen
        // by hand below.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals("Google login failed.", toast());
        tap("Log in with Facebook");
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The request code comes from Facebook's login offset, so the screen routes it to the
        // Facebook callback.
        login.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, null);
        assertEquals("Facebook login was cancelled.", toast());

        // Apple: AppleLoginActivity loads the Apple page and hands it the login's parameters through func1; back
        // cancels, and the page's answer through androidObj.callByJS logs in.
        tap("Sign in with Apple");
        AppleLoginActivity apple = started(AppleLoginActivity.class);
        // Back leaves a cancel result on the Apple activity, which is passed to the login screen
        // by hand.
        apple.backButton.performClick();
        login.onActivityResult(CYouConstants.REQUEST_CODE_APPLE_LOGIN, shadowOf(apple).getResultCode(), shadowOf(apple).getResultIntent());
        assertEquals("Apple login was cancelled.", toast());
        // tapAgain, because the same button was tapped within the last 400 ms.
        tapAgain("Sign in with Apple");
        apple = started(AppleLoginActivity.class);
        WebView page = apple.webView;
        ShadowWebView shadowPage = shadowOf(page);
        String url = ProtocolCore.getAppleUrl() + "/apple_login.html";
        assertEquals(url, shadowPage.getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so onPageFinished is called directly; that is what
        // makes the activity send func1.
        shadowPage.getWebViewClient().onPageFinished(page, url);
        String script = shadowPage.getLastEvaluatedJavascript();
        // No one is logged in at this point, so the cyid passed to the page is empty.
        assertTrue(script, script.startsWith("javascript:func1('{") && script.contains("\"cid\":\"com.ixraro.newsdk.game.signin\"")
                && script.contains("\"cyid\":\"\""));
        ((AppleLoginActivity) shadowPage.getJavascriptInterface("androidObj")).callByJS("true", "apple-session", "10000077", "apple-1", "Ann", "0");
        login.onActivityResult(CYouConstants.REQUEST_CODE_APPLE_LOGIN, shadowOf(apple).getResultCode(), shadowOf(apple).getResultIntent());
        // Once Apple's result is in, the login screen finishes and passes the login on to the game
        // activity.
        finish(login, CYouConstants.REQUEST_CODE_LOGIN);
        JSONObject appleLogin = result(300);
        assertEquals("apple", data(appleLogin).getString("loginType"));
        assertEquals("10000077", cyid(appleLogin));

        // Facebook user info: no Facebook login on this device, so the extend result says it failed.
        GameBridge.channelExtendFunction("1", "{\"type\":\"getFacebookUserInfo\"}");
        assertFalse(data(result(1301)).getBoolean("isSuccess"));

        // Store rating: the dialog's "Rate now" opens the store page (the web one: no store app here) and is counted.
        GameBridge.channelExtendFunction("1", "{\"type\":\"storeRating\",\"isShowDialog\":true}");
        tap("Rate now");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URL is the web page, not the market: scheme, since no store app is installed.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixraro.newsdk.game", store.getDataString());
        GameBridge.channelExtendFunction("1", "{\"type\":\"storeRatingOkTimes\"}");
        // The count is 1 because Rate now was tapped once above.
        assertEquals(1, data(result(1301)).getInt("times"));
    }
}
