/*
 * Base activity that hides the title bar and inflates the layout the subclass names, looked up
 * through ResourceUtils. It then runs the subclass hooks in the order views, listeners, data. Any
 * view that uses this activity as its click listener has its clicks forwarded to handleClick.
 */
package com.ixraro.newsdk.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixraro.newsdk.game.utils.ResourceUtils;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * 获取布局文件名
     */
    public abstract String getLayoutName();

    /**
     * 初始化布局
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听事件
     * 此方法统一添加 view.setOnClickListener(this)
     */
    public abstract void initListeners();

    /**
     * 处理触发事件
     */
    public abstract void handleClick(View view);

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(getLayoutName()));
        initViews();
        initListeners();
        initData();
    }
}
