package com.ixraro.newsdk.game.ui;

import android.view.View;
import android.webkit.ValueCallback;

import com.ixraro.newsdk.game.utils.CyLog;

// Switches between the two views of the activity depending on the script result
public class AppleLoginJsCallback implements ValueCallback {
    public final AppleLoginActivity activity;

    public AppleLoginJsCallback(AppleLoginActivity appleLoginActivity) {
        this.activity = appleLoginActivity;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        CyLog.i("evaluateJavascript result = " + result);
        // evaluateJavascript returns JSON text, so only a script boolean true matches. A null, a
        // quoted string or anything else shows errorLayout.
        if ("true".equals(result)) {
            this.activity.webView.setVisibility(View.VISIBLE);
            this.activity.errorLayout.setVisibility(View.GONE);
            return;
        }
        this.activity.webView.setVisibility(View.GONE);
        this.activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
