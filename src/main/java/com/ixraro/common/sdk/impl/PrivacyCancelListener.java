/*
 * Records a declined privacy agreement, then passes control to the tip listener's cancel path.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.view.View;

import com.ixraro.common.sdk.api.OnTipViewClickListener;
import com.ixraro.common.sdk.utils.ShareUtils;

/**
 * 拒绝隐私协议事件
 */
public class PrivacyCancelListener implements View.OnClickListener {
    private final Activity activity;
    private final OnTipViewClickListener listener;

    public PrivacyCancelListener(SdkCore core, Activity activity, OnTipViewClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        //记录隐私协议本地存储状态
        ShareUtils.getInstance(activity).setPrivacyStatus(false);
        // The stored false status means the version check shows the privacy dialog again on its
        // next run.
        listener.onClickCancel();
    }
}
