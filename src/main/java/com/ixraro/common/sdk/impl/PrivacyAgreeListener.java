package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.common.sdk.api.OnTipViewClickListener;
import com.ixraro.common.sdk.utils.ShareUtils;

import java.util.Collections;

/**
 * 同意隐私协议事件
 */
public class PrivacyAgreeListener implements View.OnClickListener {

    private final SdkCore core;
    private final Activity activity;
    private final OnTipViewClickListener listener;

    public PrivacyAgreeListener(SdkCore core, Activity activity, OnTipViewClickListener listener) {
        this.core = core;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Status true plus a matching stored version skips the dialog on later checks. After that, the
     * privacy end event is sent and onClickOk starts channel init and the update check.
     */
    @Override
    public void onClick(View v) {
        //记录隐私协议本地存储状态
        ShareUtils.getInstance(activity).setPrivacyStatus(true);
        // The event goes to the mbi plugin's activity, not the one this listener holds.
        // TextUtils.isEmpty(null) is always true, so the tag list sent here is always null.
        MbiCore.sendInitSdkEvent(core.channelDispatcher.mbiPlugin.getActivity(), EventType.PRIVACY.getEnd(), TextUtils.isEmpty(null) ? null : Collections.singletonList(EventTag.EXCEPTION), null);
        listener.onClickOk();
    }
}
