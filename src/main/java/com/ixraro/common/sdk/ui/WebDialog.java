/*
 * Shows a web page in a dialog sized from the screen, with a centered title bar, a close icon, a
 * thin progress bar, and an error text that replaces the page when loading fails. onCreate
 * computes dialogWidth and dialogHeight before the base creation runs. createContentView builds
 * the views into a WebDialogView, and initViews configures the WebView and attaches the page
 * client, the progress client and the close and reload listeners. An error hides the web view and
 * shows the error text; clicking that text reverses the swap and reloads. The dialog consumes back
 * presses and touches itself.
 */
package com.ixraro.common.sdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.TextView;

import com.ixraro.common.sdk.ui.baseview.WebDialogView;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class WebDialog extends BaseDialog {
    /**
     * Built in createContentView. The inner clients and both click listeners reach the web view,
     * error text and progress bar through it.
     */
    public WebDialogView contentView;
    /**
     * Pixel size set in onCreate. Both stay 0 until then, so getDialogWidth and getDialogHeight
     * return 0 if called earlier.
     */
    public int dialogWidth;
    public int dialogHeight;

    public WebDialog(Context context) {
        super(context);
    }

    @Override
    public int getDialogHeight() {
        return dialogHeight;
    }

    @Override
    public int getDialogWidth() {
        return dialogWidth;
    }

    @Override
    public View createContentView() {
        contentView = new WebDialogView(context);
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setPadding(contentView.dp2px(15.0F), contentView.dp2px(10.0F), contentView.dp2px(15.0F), contentView.dp2px(5.0F));
        // 与关闭按钮同宽的占位，使标题居中
        TextView spaceView = new TextView(context);
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(contentView.dp2px(25.0F), contentView.dp2px(25.0F)));
        titleLayout.addView(spaceView);
        contentView.tvTitle = new TextView(context);
        contentView.tvTitle.setText("\u63d0\u793a");
        contentView.tvTitle.setTextSize(18.0F);
        contentView.tvTitle.setGravity(Gravity.CENTER);
        contentView.tvTitle.setTypeface(null, Typeface.BOLD);
        contentView.tvTitle.setTextColor(Color.parseColor("#353535"));
        // Zero width with weight 1 makes the title fill the space between the spacer and the close
        // icon, so its centered text sits mid-bar.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.weight = 1.0F;
        contentView.tvTitle.setLayoutParams(titleParams);
        titleLayout.addView(contentView.tvTitle);
        contentView.ivClose = new ImageView(context);
        contentView.ivClose.setImageResource(ResourceUtils.getMipmapId("cycommon_icon_close"));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(contentView.dp2px(25.0F), contentView.dp2px(25.0F));
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        contentView.ivClose.setLayoutParams(closeParams);
        titleLayout.addView(contentView.ivClose);
        contentView.addView(titleLayout);
        //进度条
        contentView.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A height of 1 dp turns the horizontal progress bar into a thin line under the title.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentView.dp2px(1.0F));
        progressParams.gravity = Gravity.CENTER;
        contentView.progressBar.setLayoutParams(progressParams);
        contentView.progressBar.setProgress(0);
        contentView.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#902cc4")));
        contentView.addView(contentView.progressBar);
        contentView.webView = new WebView(context);
        contentView.webView.setBackgroundColor(Color.WHITE);
        // Match-parent height lets the page fill the rest of the dialog. tvError has the same size
        // and shows only while the web view is GONE, so the two swap places.
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webParams.leftMargin = contentView.dp2px(5.0F);
        webParams.rightMargin = contentView.dp2px(5.0F);
        webParams.topMargin = contentView.dp2px(5.0F);
        webParams.bottomMargin = contentView.dp2px(10.0F);
        contentView.webView.setLayoutParams(webParams);
        contentView.addView(contentView.webView);
        // 加载失败提示，默认隐藏
        contentView.tvError = new TextView(context);
        contentView.tvError.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.tvError.setGravity(Gravity.CENTER);
        contentView.tvError.setText("Loading failed...");
        contentView.tvError.setVisibility(View.GONE);
        contentView.addView(contentView.tvError);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A transparent window background leaves only the content view's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = CommonUtils.getRealWidth(getWindow().getWindowManager());
        int height = CommonUtils.getRealHeight(getWindow().getWindowManager());
        // Portrait uses 4/5 of the width and 3/4 of the height, landscape 4/5 of each. With
        // integer division, 1080x1920 gives 864x1440 and 1920x1080 gives 1536x864.
        if (width < height) {
            dialogWidth = width * 4 / 5;
            dialogHeight = height * 3 / 4;
        } else {
            dialogWidth = width * 4 / 5;
            dialogHeight = height * 4 / 5;
        }
        // Runs after the sizes are set, so they are already filled in when the base class's
        // onCreate executes.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Reaches the view built by createContentView, so this must run after content creation.
        WebSettings webSettings = contentView.getWebView().getSettings();
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置自适应屏幕，两者合用
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // Wide viewport plus overview mode make pages honour their viewport width and start zoomed
        // out to fit the dialog.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Database and DOM storage let page scripts keep data in web storage.
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        contentView.getWebView().setHorizontalScrollBarEnabled(false);
        contentView.getWebView().setVerticalScrollBarEnabled(true);
        //监听网页加载
        contentView.getWebView().setWebViewClient(new WebPageViewClient());
        //进度条
        contentView.getWebView().setWebChromeClient(new ProgressWebChromeClient());

        // The close icon dismisses the dialog, and tapping the error text reloads the page.
        contentView.setIvCloseClickListener(new DismissClickListener(this));
        contentView.setTvErrorClickListener(new ReloadClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back-key event without calling super, so Dialog's own back handling
        // is skipped. Repeated back events and all other keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims every touch reaching the dialog without calling super, which skips Dialog's
        // default handling such as canceling on an outside touch.
        return true;
    }



    /**
     * Page client that swaps in the error text on load or SSL errors and lets the WebView handle
     * each navigation itself.
     */
    public class WebPageViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            CommonLog.e("onReceivedError error = " + error);
            // ReloadClickListener undoes this swap when the error text is clicked.
            contentView.webView.setVisibility(View.GONE);
            contentView.tvError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            CommonLog.e("onReceivedSslError error = " + error);
            // Cancels the request so the page with the certificate error does not load, then shows
            // the same error state as other failures.
            handler.cancel();
            contentView.webView.setVisibility(View.GONE);
            contentView.tvError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CommonLog.i("onPageFinished url = " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CommonLog.i("shouldOverrideUrlLoading url = " + url);
            // Returning false lets the WebView load each new URL in place.
            return false;
        }
    }


    /**
     * Chrome client that drives the progress bar from load progress; onCloseWindow adds nothing
     * beyond the default.
     */
    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Progress 100 hides the bar; any other value shows it and sets it, so 42 makes the
            // bar visible at 42.
            if (newProgress == 100) {
                contentView.setProgressbarVisibility(View.GONE);
            } else {
                contentView.setProgressbarVisibility(View.VISIBLE);
                contentView.setProgress(newProgress);
            }

        }
    }
}
