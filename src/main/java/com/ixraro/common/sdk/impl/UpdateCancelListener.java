/*
 * When the update dialog is cancelled, tells the mbi plugin that the update check is finished,
 * passing null.
 */
package com.ixraro.common.sdk.impl;

import android.view.View;

/**
 * 更新，取消处理
 */
public class UpdateCancelListener implements View.OnClickListener {
    private final SdkCore core;

    public UpdateCancelListener(SdkCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View v) {
        core.channelDispatcher.mbiPlugin.finishUpdateCheck(null);
    }
}
