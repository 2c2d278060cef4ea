/*
 * Hosts a full-screen WebView page for Apple sign-in and returns its outcome to the caller through
 * setResult. When the page at ProtocolCore's Apple URL finishes loading, the client builds a JSON
 * request and passes it to the page's func1. The request holds the device, app key, client id, IP
 * and a cyid that depends on the login type. The page answers through the androidObj interface
 * into callByJS. That method finishes with RESULT_OK and a LoginResult, or with RESULT_CANCELED
 * and an error code. The back button cancels with its own code, and refresh reloads the page.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixraro.common.sdk.http.ProtocolCore;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppleLoginActivity extends BaseActivity {

    public ImageView backButton;
    public ImageView refreshButton;
    public WebView webView;
    public LinearLayout errorLayout;
    /**
     * Stored device id, read in initData before the page loads and sent in the request JSON.
     */
    public String device;
    public ProgressBar progressBar;
    /**
     * Matched against TYPE_LOGIN, TYPE_BIND and TYPE_SWITCH when the request is built; any other
     * value sends no cyid field.
     */
    public String loginType;

    @Override
    public String getLayoutName() {
        return "cy_activity_apple_login";
    }

    @Override
    public void initViews() {
        backButton = findViewById(ResourceUtils.getIdResId("apple_login_iv_back"));
        refreshButton = findViewById(ResourceUtils.getIdResId("apple_login_iv_refresh"));
        webView = findViewById(ResourceUtils.getIdResId("apple_login_webview"));
        progressBar = findViewById(ResourceUtils.getIdResId("apple_login_progressbar"));
        errorLayout = findViewById(ResourceUtils.getIdResId("apple_login_layout_error"));
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content view is set, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        loginType = getIntent().getStringExtra(CYouConstants.INTENT_EXTRA_APPLE_LOGIN_TYPE);
        device = AccountStore.getInstance(this).getDeviceId();
        WebSettings webSettings = webView.getSettings();
        // With no cache, each load, including a refresh, fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is needed both for the injected func1 call and for the page to call back
        // through androidObj.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//允许缩放
        webSettings.setBuiltInZoomControls(true);//允许显示缩放按钮
        webSettings.setDisplayZoomControls(true);//显示缩放按钮
        webSettings.setUseWideViewPort(true);//自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new AppleWebViewClient());
        webView.setWebChromeClient(new AppleWebChromeClient());
        // Page scripts can reach only this activity's @JavascriptInterface methods, here callByJS,
        // under the name androidObj.
        webView.addJavascriptInterface(this, "androidObj");
        webView.loadUrl(ProtocolCore.getAppleUrl() + "/apple_login.html");
    }

    @Override
    public void handleClick(View v) {
        // Back returns RESULT_CANCELED with the fixed code -1107; the isDestroyed check avoids
        // finishing an activity that is already torn down.
        if (v.getId() == ResourceUtils.getIdResId("apple_login_iv_back")) {
            Intent intent = new Intent();
            intent.putExtra(CYouConstants.INTENT_RESULT_APPLE_LOGIN_CODE, -1107);//苹果登录返回码
            setResult(RESULT_CANCELED, intent);
            if (!isDestroyed()) {
                finish();
            }
        } else if (v.getId() == ResourceUtils.getIdResId("apple_login_iv_refresh")) {
            // Reloading the start URL fires onPageFinished again, which sends the request JSON
            // again.
            webView.loadUrl(ProtocolCore.getAppleUrl() + "/apple_login.html");
        }
    }

    // 网页通过 androidObj 回传苹果登录结果
    @JavascriptInterface
    public void callByJS(String result, String cysid, String cyid, String openid, String nick, String errorcode) {
        // Called on a WebView background thread, not the UI thread. Only the string "true" counts
        // as success; any other value is a failure, and errorcode is then parsed as an int.
        CyLog.i("callByJS result = " + result + ", cysid = " + cysid
                + ", cyid = " + cyid + ", openid = " + openid + ", nick = " + nick + ", errorcode = " + errorcode);
        if ("true".equals(result)) {
            // Maps the page's fields onto the result: cysid becomes the token, cyid the id, openid
            // the open id and nick the name.
            LoginResult loginResult = new LoginResult();
            loginResult.setLoginType(SDKLoginType.TYPE_APPLE.getLoginTypeName());
            loginResult.setId(cyid);
            loginResult.setToken(cysid);
            loginResult.setOpenId(openid);
            loginResult.setName(nick);
            CyLog.i("apple login success");
            Intent intent = new Intent();
            intent.putExtra(CYouConstants.INTENT_RESULT_APPLE_LOGIN_SUCCESS, loginResult);
            // setResult and finish are both skipped once the activity is destroyed.
            if (!isDestroyed()) {
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            int errorCode = Integer.parseInt(errorcode);
            // -1017 is only logged differently, as a cancel; both cases return RESULT_CANCELED
            // with the code, so the caller decides how to treat it.
            if (errorCode == -1017) {
                CyLog.i("apple login cancel");
            } else {
                CyLog.i("apple login fail");
            }
            Intent intent = new Intent();
            intent.putExtra(CYouConstants.INTENT_RESULT_APPLE_LOGIN_CODE, errorCode);
            setResult(RESULT_CANCELED, intent);
            if (!isDestroyed()) {
                finish();
            }
        }
    }

    /**
     * Loads every URL inside the WebView; on the start page it sends the request JSON to the
     * page's script.
     */
    public class AppleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CyLog.i("shouldOverrideUrlLoading url = " + url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CyLog.i("onPageFinished url = " + url);
            // about:blank is ignored, and only the exact start URL triggers injection, so pages
            // reached later get no request.
            if (url.equals("about:blank")) {
                return;
            } else if (url.equals(ProtocolCore.getAppleUrl() + "/apple_login.html")) {

                /*
                 * 请求参数：
                 * device：设备号；appkey：appkey；cid：苹果登录的 clientid；ip：当前 ip 地址；
                 * cyid：登录和切换账号时传空，绑定时传当前 cyid；
                 * switch：切换账号时传 true
                 */
                JSONObject json = new JSONObject();
                try {
                    json.put("device", device);
                    json.put("appkey", CYConfig.getInstance().getAppKey());
                    json.put("cid", CYConfig.getInstance().getAppleClient());
                    json.put("ip", CYConfig.getInstance().getIp());

                    switch (loginType) {
                        case "TYPE_LOGIN":
                            json.put("cyid", "");
                            break;
                        case "TYPE_BIND":
                            json.put("cyid", AccountStore.getInstance(AppleLoginActivity.this).getUserId());
                            break;
                        case "TYPE_SWITCH":
                            json.put("cyid", "");
                            json.put("switch", true);
                            break;
                    }

                    // The JSON text becomes func1's quoted argument, for example
                    // javascript:func1('{"device":"d1",...}'), so the page receives it as a
                    // string.
                    String jsString = "javascript:func1('" + json + "')";
                    CyLog.i("jsString: " + jsString);
                    // The script's return value goes to AppleLoginJsCallback; the login outcome
                    // itself still arrives through callByJS.
                    webView.evaluateJavascript(jsString, new AppleLoginJsCallback(AppleLoginActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CyLog.e(e);
                }

            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Load errors are only logged here; the UI does not change, and the refresh button
            // reloads the page.
            CyLog.e("onReceivedError error = " + error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            CyLog.e("onReceivedSslError error = " + error);
            if (handler != null) {
                // Cancelling rejects the certificate, so the page is not loaded over that
                // connection.
                handler.cancel();
            }
        }
    }

    public class AppleWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar hides at 100; any lower value shows it with that progress, so a reload
            // brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }
    }

}
