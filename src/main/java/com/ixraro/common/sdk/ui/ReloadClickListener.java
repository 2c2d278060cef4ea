/*
 * Click listener that undoes WebDialog's error state: it shows the web view again, hides the error
 * text, then reloads the current page.
 */
package com.ixraro.common.sdk.ui;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final WebDialog dialog;

    public ReloadClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.contentView.webView.setVisibility(View.VISIBLE);
        dialog.contentView.tvError.setVisibility(View.GONE);
        dialog.contentView.getWebView().reload();
    }
}
