/*
 * Template for dialogs built in code: subclasses supply the content view, its width and height,
 * and an initViews step, and onCreate assembles them into a title-less dialog that cannot be
 * cancelled and has a transparent window.
 */
package com.ixraro.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixraro.common.sdk.utils.CommonLog;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public int height;

    /**
     * requestWindowFeature has to be called before any content is added; here it runs in the
     * constructor, ahead of addContentView in onCreate.
     */
    public BaseDialog(Context context) {
        super(context);
        // Set before onCreate, which runs on the first show, so the subclass size and view methods
        // called from there can use context.
        this.context = context;
        //不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonLog.i("BaseDialog onCreate()");
        //点击外部不可取消
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        //创建contentView
        addContentView(createContentView(), new LinearLayout.LayoutParams(getDialogWidth(), getDialogHeight()));

        // Clearing the window background leaves only the content view's own drawing visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // 初始化界面
        initViews();
    }

    /**
     * @return 创建contentView
     */
    public abstract View createContentView();

    /**
     * @return contentView 高度
     */
    public abstract int getDialogHeight();

    /**
     * @return contentView 宽度
     */
    public abstract int getDialogWidth();

    /**
     * 初始化界面
     */
    public abstract void initViews();
}
