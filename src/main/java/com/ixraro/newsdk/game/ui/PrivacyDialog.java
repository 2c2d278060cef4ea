/*
 * Shows a web page inside a dialog fragment, with a title and a close button. initListeners and
 * initData use the views that initViews finds in the inflated cy_dialog_privacy layout, so they
 * must run after it. The title text and the URL come from the fragment arguments and from
 * CYConfig. Clicks reach handleClick, which dismisses the dialog when the close button is pressed.
 */
package com.ixraro.newsdk.game.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * Shows the user agreement or the privacy policy, chosen by the "IntentAction" argument, on top of
 * RegisterDialog. Closing it only dismisses this dialog, so RegisterDialog stays open below.
 */
public class PrivacyDialog extends BaseDialogFragment {
    public ImageView closeButton;
    public TextView titleText;
    public WebView webView;

    @Override
    public String getLayoutName() {
        return "cy_dialog_privacy";
    }

    @Override
    public void initViews() {
        closeButton = rootView.findViewById(ResourceUtils.getIdResId("privacy_iv_close"));
        titleText = rootView.findViewById(ResourceUtils.getIdResId("privacy_tv_title"));
        webView = rootView.findViewById(ResourceUtils.getIdResId("privacy_webview"));
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Missing arguments, or any action other than the privacy one, fall back to the user
        // agreement title and URL.
        String action = arguments == null ? null : arguments.getString(CYouConstants.INTENT_ACTION);
        String url;
        if (CYouConstants.INTENT_ACTION_PRIVACY.equals(action)) {
            titleText.setText(ResourceUtils.getStringId("cy_string_text_agree_privacy"));
            url = CYConfig.getInstance().getPrivacyUrl();
        } else {
            titleText.setText(ResourceUtils.getStringId("cy_string_text_agree_useragreement"));
            url = CYConfig.getInstance().getUserUrl();
        }
        // Links open inside this WebView rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void handleClick(View view) {
        // The id is looked up by name on each click, in the same way as in initViews.
        if (view.getId() == ResourceUtils.getIdResId("privacy_iv_close")) {
            dismissSafely();
        }
    }
}
