/*
 * Receives the online config after the version request. The config must have privacy info, and the
 * user must have not agreed, have no stored privacy version, or have a different one stored. Then
 * it logs a privacy-start event and shows a scrolling agreement dialog filled from that info. The
 * dialog's agree and cancel listeners both feed one InitTipClickListener. Otherwise it calls that
 * listener's ok path directly, so initialisation and the update check proceed at once. A request
 * error reports init failure code 4012.
 */
package com.ixraro.common.sdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.common.sdk.api.OnHttpCoreListener;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PrivacyConfigInfo;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.code.ResultCode;
import com.ixraro.common.sdk.ui.ScrollNoticeDialog;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.ShareUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 获取版本号回调，成功会接着获取隐私协议、升级的字段，处理提示弹框操作
 */
public class VersionCheckListener implements OnHttpCoreListener {

    private final SdkCore core;
    private final Activity activity;

    public VersionCheckListener(SdkCore core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        OnlineConfigInfo configInfo = (OnlineConfigInfo) result;
        CommonLog.i(StringBuilderFactory.newStringBuilder("doGetNewVersion success; configInfo = ").append(configInfo.toString()).toString());

        PrivacyConfigInfo privacyInfo = configInfo.getPrivacyConfigInfo();

        InitTipClickListener initTipClickListener = new InitTipClickListener(core, activity, configInfo);

        String localPrivacyVersion = ShareUtils.getInstance(activity).getPrivacyVersion();
        boolean localPrivacyStatus = ShareUtils.getInstance(activity).getPrivacyStatus();
        CommonLog.i("localPrivacyVersion = " + localPrivacyVersion + ", localPrivacyStatus = " + localPrivacyStatus);
        // For example, stored version "2" with status true and config version "3" shows the
        // dialog. The same version with status true skips it.
        if (privacyInfo != null
                && (!localPrivacyStatus
                || TextUtils.isEmpty(localPrivacyVersion)
                || !privacyInfo.privacyVersion.equals(localPrivacyVersion))
        ) {
            MbiCore.sendInitSdkEvent(core.channelDispatcher.mbiPlugin.getActivity(), EventType.PRIVACY.getStart(), null, "");
            ScrollNoticeDialog protocolDialog = new ScrollNoticeDialog(activity);
            protocolDialog.show();

            protocolDialog.scrollNoticeView.setTvTitle(privacyInfo.privacyTitle);
            protocolDialog.linkUrls = privacyInfo.privacyUrl;
            CommonLog.i("urlList = " + protocolDialog.linkUrls);
            protocolDialog.scrollNoticeView.setBtnOkText(privacyInfo.privacyAgreeText);
            protocolDialog.scrollNoticeView.setBtnCancelText(privacyInfo.privacyDisAgreeText);
            // The new version is saved as soon as the dialog shows, before any answer. Only the
            // status records agreement, so a later refusal still triggers the dialog again.
            ShareUtils.getInstance(protocolDialog.context).setPrivacyVersion(privacyInfo.privacyVersion);

            protocolDialog.linkTexts = privacyInfo.privacyName;

            protocolDialog.okListener = new PrivacyAgreeListener(core, activity, initTipClickListener);
            protocolDialog.cancelListener = new PrivacyCancelListener(core, activity, initTipClickListener);

            String privacyContent = privacyInfo.privacyContent;
            if (privacyInfo.privacyContentUrlencode) {
                try {
                    // If decoding fails, the content stays in its encoded form.
                    privacyContent = URLDecoder.decode(privacyContent, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    CommonLog.e("EncodingException: " + e);
                }
            }
            // 用协议名称依次替换正文中的 "&@" 占位符
            if (privacyContent.contains("&@")) {
                // Each name fills the next "&@" in order, so "Read &@ and &@" with the names Terms
                // and Policy gives "Read Terms and Policy". Surplus names find nothing to replace,
                // and too few names leave placeholders in the text.
                for (int i = 0; i < protocolDialog.linkTexts.size(); i++) {
                    privacyContent = privacyContent.replaceFirst("&@", protocolDialog.linkTexts.get(i));
                }
            }
            // When linkify returns null, the plain string is shown; otherwise its linked result is
            // shown.
            if (protocolDialog.linkify(privacyContent) == null) {
                protocolDialog.scrollNoticeView.setTvBody(privacyContent);
            } else {
                protocolDialog.scrollNoticeView.setTvBody(protocolDialog.linkify(privacyContent));
            }
        } else {
            initTipClickListener.onClickOk();
        }
    }

    @Override
    public void onError(String result) {
        CommonLog.e("init exception：" + result);
        ResultCode code = ResultCode.INIT_FAILED_4012;
        // The server's error text is only logged; the dispatcher gets the fixed code and message.
        core.handleDispatcher.initFail(code.getCode(), code.getMessage());
    }
}
