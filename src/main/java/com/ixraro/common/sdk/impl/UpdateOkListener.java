/*
 * When an update is accepted, ends the mbi plugin's update check and sends the user to the Play
 * Store with the configured download URL.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.view.View;

import com.ixraro.common.sdk.bean.UpdateInfo;
import com.ixraro.common.sdk.utils.CommonUtils;

// 版本更新
public class UpdateOkListener implements View.OnClickListener {
    private final SdkCore core;
    private final Activity activity;
    private final UpdateInfo updateInfo;

    public UpdateOkListener(SdkCore core, Activity activity, UpdateInfo updateInfo) {
        this.core = core;
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        // The check is finished before leaving for the store, the same call the cancel path makes.
        core.channelDispatcher.mbiPlugin.finishUpdateCheck(null);
        CommonUtils.goGooglePlayStore(activity, updateInfo.downloadUrl);
    }
}
