package com.ixraro.newsdk.game.ui;

import android.webkit.ValueCallback;

import com.ixraro.newsdk.game.utils.CyLog;

// Switches between the two views of the activity depending on the script result
public class AppleLoginJsCallback implements ValueCallback {
    public final AppleLoginActivity activity;

    public AppleLoginJsCallback(AppleLoginActivity appleLoginActivity) {
        this.activity = appleLoginActivity;
    }

    @Override
    public void onReceiveValue(Object obj) {
        String str = (String) obj;
        CyLog.i("evaluateJavascript result = " + String.valueOf(str));
        // evaluateJavascript returns JSON text, so only a script boolean true matches. A null, a
        // quoted string or anything else shows errorLayout. 0 is VISIBLE and 8 is GONE.
        if ("true".equals(str)) {
            this.activity.webView.setVisibility(0);
            this.activity.errorLayout.setVisibility(8);
            return;
        }
        this.activity.webView.setVisibility(8);
        this.activity.errorLayout.setVisibility(0);
    }
}
