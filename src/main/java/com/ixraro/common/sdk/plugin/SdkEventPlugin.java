/*
 * Turns SDK lifecycle and payment callbacks inherited from TemplatePlugin into MbiCore analytics
 * events. Init, pay, goods list, local goods list and order reissue each send a start event when
 * they begin and an end event from their success or failure callbacks. Outside init, the message
 * is the method name, so outcomes that share one end event can be told apart. onApplicationCreate
 * initializes MbiCore from the platform config. initSdk later stores a fetched device id in that
 * config and pushes it to MbiCore before starting the log.
 */
package com.ixraro.common.sdk.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.common.sdk.api.OnDeviceIdListener;
import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.utils.DeviceIdUtils;

import java.util.Collections;

public class SdkEventPlugin extends TemplatePlugin {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void preInitSdk() {
        // Starts the INIT_SDK pair with no tags and an empty message; initSuccess and initFail
        // send the identical end call, so the event does not record which outcome it was.
        MbiCore.sendInitSdkEvent(getActivity(), EventType.INIT_SDK.getStart(), null, "");
    }

    @Override
    public void initFail() {
        super.initFail();
        MbiCore.sendInitSdkEvent(getActivity(), EventType.INIT_SDK.getEnd(), null, "");
    }

    @Override
    public void initSuccess() {
        super.initSuccess();
        MbiCore.sendInitSdkEvent(getActivity(), EventType.INIT_SDK.getEnd(), null, "");
    }


    @Override
    public void login(String extension) {
        // Only delegates; this plugin sends no login event.
        super.login(extension);
    }

    @Override
    public void payCancel() {
        super.payCancel();
        // Recharge log with 2 as the second argument and amount 0F, as cancel has no PayInfo;
        // paySuccess passes 1 and payFail 0, both with the goods price.
        MbiCore.printRechargeButLog(getActivity(), 2, 0F, getGameInfo().getGameUid());
        // Cancel, success and failure all send the PAY end event; only this message string
        // separates them.
        MbiCore.sendPaySdkEvent(getActivity(), EventType.PAY.getEnd(), null, "payCancel");
    }

    @Override
    public void pay(PayInfo payInfo) {
        super.pay(payInfo);
        // The PAY start event is sent only after super.pay returns.
        MbiCore.sendPaySdkEvent(getActivity(), EventType.PAY.getStart(), null, "pay");
    }

    @Override
    public void paySuccess(PayInfo payInfo) {
        super.paySuccess(payInfo);
        // payInfo must be non-null, since getGoodsPrice is called on it; the price is cast to
        // float for the log call.
        MbiCore.printRechargeButLog(getActivity(), 1, (float) payInfo.getGoodsPrice(), getGameInfo().getGameUid());

        MbiCore.sendPaySdkEvent(getActivity(), EventType.PAY.getEnd(), null, "paySuccess");
    }

    @Override
    public void payFail(PayInfo payInfo) {
        super.payFail(payInfo);
        MbiCore.printRechargeButLog(getActivity(), 0, (float) payInfo.getGoodsPrice(), getGameInfo().getGameUid());
        MbiCore.sendPaySdkEvent(getActivity(), EventType.PAY.getEnd(), null, "payFail");
    }

    @Override
    public void goodsList() {
        super.goodsList();
        // GOODS_LIST start; goodsListSuccess and goodsListFail close it. The extension given to
        // goodsListSuccess is not put into the event.
        MbiCore.sendPaySdkEvent(getActivity(), EventType.GOODS_LIST.getStart(), null, "goodsList");
    }

    @Override
    public void goodsListSuccess(String extension) {
        super.goodsListSuccess(extension);

        MbiCore.sendPaySdkEvent(getActivity(), EventType.GOODS_LIST.getEnd(), null, "goodsListSuccess");
    }

    @Override
    public void goodsListFail() {
        super.goodsListFail();
        MbiCore.sendPaySdkEvent(getActivity(), EventType.GOODS_LIST.getEnd(), null, "goodsListFail");
    }

    @Override
    public void goodsLocalList() {
        super.goodsLocalList();
        // The LOCAL_GOODS_LILST constant is used as EventType spells it; the two callbacks below
        // send its end event.
        MbiCore.sendPaySdkEvent(getActivity(), EventType.LOCAL_GOODS_LILST.getStart(), null, "goodsLocalList");
    }

    @Override
    public void goodsLocalListSuccess(String extension) {
        super.goodsLocalListSuccess(extension);
        MbiCore.sendPaySdkEvent(getActivity(), EventType.LOCAL_GOODS_LILST.getEnd(), null, "goodsLocalListSuccess");
    }

    @Override
    public void goodsLocalListFail() {
        super.goodsLocalListFail();
        MbiCore.sendPaySdkEvent(getActivity(), EventType.LOCAL_GOODS_LILST.getEnd(), null, "goodsLocalListFail");
    }

    @Override
    public void reissueOrder() {
        super.reissueOrder();
        // The reissue-order pair is recorded under EventType.PATCH.
        MbiCore.sendPaySdkEvent(getActivity(), EventType.PATCH.getStart(), null, "reissueOrder");
    }

    @Override
    public void reissueOrderSuccess() {
        super.reissueOrderSuccess();
        MbiCore.sendPaySdkEvent(getActivity(), EventType.PATCH.getEnd(), null, "reissueOrderSuccess");
    }

    @Override
    public void reissueOrderFail() {
        super.reissueOrderFail();
        MbiCore.sendPaySdkEvent(getActivity(), EventType.PATCH.getEnd(), null, "reissueOrderFail");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // Reads every MbiCore init value from the platform config at application creation. The
        // device id is whatever the config holds at that moment; initSdk later replaces it through
        // updateConfig.
        String deviceId = getPlatformConfig().getDeviceId();
        String appKey = getPlatformConfig().getSdkParam().getAppKey();
        String gameChannelId = getPlatformConfig().getSdkParam().getChannelId();
        String cmbiChannelId = getPlatformConfig().getSdkParam().getCmbiChannelId();
        String googleAdId = getPlatformConfig().getGoogleAdId();
        String ip = getPlatformConfig().getIp();
        MbiCore.init(getApplication(), appKey, gameChannelId, cmbiChannelId, deviceId, googleAdId, ip, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Only resume, stop and destroy are forwarded to MbiCore; the other lifecycle hooks in
        // this class are empty.
        MbiCore.onResume();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        MbiCore.onStop();
    }

    @Override
    public void onDestroy() {
        MbiCore.onDestroy();
    }

    @Override
    public void tokenVerify(boolean isSuccess) {
        super.tokenVerify(isSuccess);
        // The token log is written only on success; a failed verification sends nothing here.
        if (isSuccess) {
            MbiCore.printGetTokenLog(getActivity(), getGameInfo().getGameUid());
        }
    }

    /**
     * Tags are null for a null or empty errorMsg and a one-item EXCEPTION list otherwise. For
     * example, "" gives (null, "") and "timeout" gives ([EXCEPTION], "timeout"). Only the end
     * event of NEW_VERSION is sent.
     */
    public void onNewVersionResult(String errorMsg) {
        MbiCore.sendInitSdkEvent(getActivity(), EventType.NEW_VERSION.getEnd(), TextUtils.isEmpty(errorMsg) ? null : Collections.singletonList(EventTag.EXCEPTION), errorMsg);
    }

    public void finishUpdateCheck(String errorMsg) {
        // Same tagging rule as onNewVersionResult, recorded as the UPDATE end event.
        MbiCore.sendInitSdkEvent(getActivity(), EventType.UPDATE.getEnd(), TextUtils.isEmpty(errorMsg) ? null : Collections.singletonList(EventTag.EXCEPTION), errorMsg);
    }

    @Override
    public void initSdk() {
        super.initSdk();

        // The device id arrives through a callback. It is stored in the platform config first,
        // then passed to updateConfig with the ad id, ip and the online event switch JSON.
        // onStartLog runs only after that update.
        DeviceIdUtils.requestDeviceId(getApplication(), new OnDeviceIdListener() {
            @Override
            public void onResult(String deviceId) {
                getPlatformConfig().setDeviceId(deviceId);
                MbiCore.updateConfig(deviceId,
                        getPlatformConfig().getGoogleAdId(), getPlatformConfig().getIp(), getOnlineConfigInfo().getSdkEventSwitchJson());
                MbiCore.onStartLog(getActivity());
            }
        });
    }

}
