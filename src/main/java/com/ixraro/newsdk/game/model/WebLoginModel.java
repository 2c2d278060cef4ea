/*
 * Supplies a WebViewClient that turns WebView page events into calls on the model's loadListener
 * and drives the model's loading dialog. Following a URL shows the dialog, and a finished page
 * dismisses it. Page start and finish are reported as onStart and onFinish. A main-frame load
 * error, any SSL error, or a page that ends on about:blank is reported as onError. loadListener
 * must be set before the client sees any page event, because every callback calls it directly.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.newsdk.game.api.OnWebviewLoadListener;
import com.ixraro.newsdk.game.utils.CyLog;

/**
 * WebView 登录信息回调实现类
 */
public class WebLoginModel extends BaseAccountModel {

    /**
     * 监听网页是否加载完成，这里主要通知调用显示、隐藏Loading
     */
    public OnWebviewLoadListener loadListener;

    /**
     * Inner, non-static class, so it reaches the outer model's loadListener and loading-dialog
     * methods; the context is used only to show the dialog.
     */
    public class WebPageClient extends WebViewClient {

        public final Context context;

        public WebPageClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CyLog.i("shouldOverrideUrlLoading url = " + url);
            showLoadingDialog(context);
            // Returning false lets the WebView load the URL itself; the dialog shown above is
            // dismissed in onPageFinished.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CyLog.i("onPageStarted url = " + url);
            loadListener.onStart();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            dismissLoadingDialog();

            // onFinish is sent even when the blank-page check below also sends onError, so a
            // listener can get both for one load.
            loadListener.onFinish();
            CyLog.i("onPageFinished url = " + url);
            if ("about:blank".equals(url)) {
                //出现未知错误导致页面走向about:blank，需要特殊处理，判定为出现错误
                loadListener.onError();
            }
        }

        /**
         * Android M (6.0) 以上
         *
         * @param view    webview
         * @param request 请求体
         * @param error   错误信息
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            CyLog.e("onReceivedError error = " + error);
            // Only the page itself failing counts; a failed image or script does not.
            if (request.isForMainFrame()) {
                loadListener.onError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            CyLog.e("onReceivedSslError error = " + error);
            // Cancelling refuses the certificate, so the page does not load; the listener is told
            // of an error whether or not a handler was given.
            if (handler != null) {
                handler.cancel();
            }
            loadListener.onError();
        }
    }
}
