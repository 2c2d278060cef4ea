/*
 * Handles the two outcomes of the privacy prompt once the online config has arrived. Cancel opens
 * a privacy notice dialog, and when the config has a warn tip its texts fill that dialog. Ok
 * starts channel SDK initialisation with the config. Then, if update info is present and its level
 * is not zero, it logs an update-start event and shows an update dialog wired to the update ok and
 * cancel listeners.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.view.View;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.common.sdk.api.OnTipViewClickListener;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.UpdateInfo;
import com.ixraro.common.sdk.bean.WarnTipInfo;
import com.ixraro.common.sdk.ui.PrivacyNoticeDialog;
import com.ixraro.common.sdk.ui.UpdateDialog;
import com.ixraro.common.sdk.utils.CommonLog;

/**
 * 初始化，拿到版本号后的事件
 */
public class InitTipClickListener implements OnTipViewClickListener {

    private final SdkCore core;
    private final Activity activity;
    private final OnlineConfigInfo configInfo;

    public InitTipClickListener(SdkCore core, Activity activity, OnlineConfigInfo configInfo) {
        this.core = core;
        this.activity = activity;
        this.configInfo = configInfo;
    }

    @Override
    public void onClickCancel() {
        PrivacyNoticeDialog privacyDialog = new PrivacyNoticeDialog(activity);
        privacyDialog.show();
        WarnTipInfo warnTipInfo = configInfo.getPrivacyConfigInfo().warnTipInfo;
        // Without a warn tip, the notice dialog keeps its default texts.
        if (warnTipInfo != null) {
            privacyDialog.noticeView.setTvTitle(warnTipInfo.warnTitle);

            privacyDialog.noticeView.setTvBody(warnTipInfo.warnContent);
            privacyDialog.noticeView.setBtnOkText(warnTipInfo.warnBackText);
            privacyDialog.noticeView.setBtnCancelText(warnTipInfo.warnExitText);
        }
    }

    @Override
    public void onClickOk() {
        // Initialisation runs before the update check, so it has already happened even when an
        // update dialog follows.
        core.channelDispatcher.initSdk(configInfo);

        UpdateInfo updateInfo = configInfo.getUpdateInfo();
        if (updateInfo != null) {
            int updateLevel = updateInfo.updateLevel;
            if (updateLevel == 0) {
                CommonLog.i("No new version needs to be updated");
            } else {
                MbiCore.sendInitSdkEvent(core.channelDispatcher.mbiPlugin.getActivity(), EventType.UPDATE.getStart(), null, "");
                UpdateDialog updateDialog = new UpdateDialog(activity);
                updateDialog.show();
                // Level 1 shows the cancel button and level 2 hides it. Any other non-zero level
                // leaves the button as the dialog built it.
                if (updateLevel == 1) {
                    updateDialog.tipView.setBtnCancelVisible(View.VISIBLE);
                } else if (updateLevel == 2) {
                    updateDialog.tipView.setBtnCancelVisible(View.GONE);
                }
                updateDialog.tipView.setTvBody(updateInfo.updateDescription);
                // Tapping ok does not close the update dialog on its own.
                updateDialog.dismissOnOk = false;
                updateDialog.okClickListener = new UpdateOkListener(core, activity, updateInfo);
                updateDialog.cancelClickListener = new UpdateCancelListener(core);
            }
        }
    }
}
