/*
 * Static helpers for the SDK. They open the app's store page, show a long toast built from the
 * SDK's own layout, and test for emptiness in a way that also rejects the text "null". The two
 * public click fields are static, so their values are shared by every caller.
 */
package com.ixraro.newsdk.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class GameUtils {
    public static long lastClickTime = 0;
    public static int lastClickViewId = 0;

    /**
     * Opens this app's own store page. No new-task flag is added, so the context should be an
     * Activity.
     */
    public static void openMarket(final Context context) {
        String pckName = context.getApplicationInfo().packageName;
        // 验证是否安装谷歌商店
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Uri uri = Uri.parse("market://details?id=" + pckName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
        String link;
        // The market scheme is used only when some installed activity handles it. Otherwise the
        // web page is opened.
        if (marketIntent.resolveActivity(pm) != null) {
            link = "market://details?id=" + pckName;
        } else {
            link = "https://play.google.com/store/apps/details?id=" + pckName;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        // If nothing handles the web link either, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    public static void showToast(Context context, String contentText) {
        if (context == null) {
            CyLog.e("context is null");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Needs ResourceUtils to be set up, and the cy_toast layout must contain toast_tv_content.
        View toastView = inflater.inflate(ResourceUtils.getLayoutId("cy_toast"), null);
        TextView content = toastView.findViewById(ResourceUtils.getIdResId("toast_tv_content"));
        // 设置文本
        content.setText(contentText);
        // A custom view replaces the standard toast text, so Toast.makeText is not used.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Example: null, "" and "null" give true. "NULL" and " " give false, because the match is
     * exact and whitespace counts as content.
     */
    public static boolean isEmpty(String source) {
        // The literal text "null" also counts as empty.
        return TextUtils.isEmpty(source) || "null".equals(source);
    }
}
