/*
 * Sets up a white rounded box with no padding that fills its parent, meant to hold a title, a
 * close icon, a WebView, a progress bar and an error text. Every view field starts out null. The
 * getter and setters only pass calls through to those fields, so each field must be assigned
 * before it is used.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * WebView pop-up box.
 */
public class WebDialogView extends RoundCornerLayout {
    public TextView             tvTitle;
    public ImageView            ivClose;

    public WebView              webView;
    public ProgressBar          progressBar;
    public TextView             tvError;

    public WebDialogView(Context context) {
        super(context);

        setPadding(0,0,0,0);
        setRadius(10);
        setGravity( Gravity.CENTER );
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        // Resolves to LinearLayout.LayoutParams through inheritance and asks to fill the parent in
        // both directions.
        setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setIvCloseClickListener(OnClickListener listener) {
        ivClose.setOnClickListener(listener);
    }

    public void setProgress(int progress) {
        // ProgressBar clamps the value to its own 0..max range.
        progressBar.setProgress(progress);
    }

    public void setProgressbarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setTvErrorClickListener(OnClickListener listener) {
        tvError.setOnClickListener(listener);
    }

    public void setTvTitle(String strTitle) {
        tvTitle.setText(strTitle );
    }
}
