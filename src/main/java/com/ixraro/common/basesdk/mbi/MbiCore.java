/*
 * Static entry point that forwards each reporting call to MbiReporter, EventLogManager or
 * EventPayloadSender. init builds the config object and hands it to the log manager, the reporter
 * and the payload sender; updateConfig later changes that same object through its setters. The
 * lifecycle methods pause, resume and shut down the event logger. One-time events are guarded by
 * flags held in MbiPreferences.
 */
package com.ixraro.common.basesdk.mbi;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.bean.EventSwitchBean;
import com.ixraro.common.basesdk.mbi.constant.MbiConfig;
import com.ixraro.common.basesdk.mbi.http.MbiHttp;
import com.ixraro.common.basesdk.mbi.manager.EventLogManager;
import com.ixraro.common.basesdk.mbi.manager.EventPayloadSender;
import com.ixraro.common.basesdk.mbi.manager.MbiReporter;
import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.event.ExtendEvent;
import com.ixraro.common.basesdk.mbi.sdkevent.event.InitEvent;
import com.ixraro.common.basesdk.mbi.sdkevent.event.LoginEvent;
import com.ixraro.common.basesdk.mbi.sdkevent.event.PayEvent;
import com.ixraro.common.basesdk.mbi.util.MbiLog;
import com.ixraro.common.basesdk.mbi.util.MbiPreferences;
import com.ixraro.common.basesdk.mbi.util.SystemUtils;

import java.util.List;

import org.json.JSONObject;

public class MbiCore {

    /**
     * Set only by init and null until then, which turns updateConfig into a no-op.
     */
    private static MbiConfig mbiConfig;

    public static void adFeedBackAction(Context context, String code, String channel, String adId, String userId, String content) {
        MbiReporter.reportAdFeedback(context, code, channel, adId, userId, content);
    }

    /**
     * Calling init again replaces the config with a new object and repeats the setup steps.
     */
    public static void init(Context context, String appId, String channelId, String cmbiChannelId, String deviceId, String googleAdId, String ip, JSONObject eventSwitchConfig) {
        mbiConfig = new MbiConfig(context, appId, channelId, cmbiChannelId, deviceId, googleAdId, ip, eventSwitchConfig);
        MbiHttp.init();
        EventLogManager.init(context, mbiConfig);
        MbiReporter.setConfig(mbiConfig);
        EventPayloadSender.setConfig(mbiConfig);
        MbiLog.i("MBI Init Success");
        // Runs last, after the reporter has received its config, and reports only if the unique id
        // has not yet been uploaded.
        startUniqueIdLog(context, appId, cmbiChannelId);
    }

    /**
     * Only shuts down the event logger; the stored config remains in place.
     */
    public static void onDestroy() {
        EventLogManager.shutDown();
    }

    public static void onResume() {
        EventLogManager.resumeLogger();
    }

    /**
     * The active log is printed only while the active flag is unset, whereas the start report and
     * start log run on every call.
     */
    public static void onStartLog(Context context) {
        if (!MbiPreferences.getInstance(context).isActive()) {
            EventLogManager.printActiveLog(context);
            // The flag is marked after printing, so later starts skip the active log.
            MbiPreferences.getInstance(context).markActive();
        }
        MbiReporter.reportSdkStart(context);
        EventLogManager.printStartLog(context);
    }

    /**
     * Pauses the logger rather than shutting it down; onResume resumes the same logger, while
     * onDestroy ends it.
     */
    public static void onStop() {
        EventLogManager.pauseLogger();
    }

    /**
     * Each print method from here on forwards only to EventLogManager, except printGameEventLog,
     * which also reports to MbiReporter.
     */
    public static void printAnswerHelpLog(Context context, String questionId, String answer, String ext1, String ext2) {
        EventLogManager.printAnswerHelpLog(context, questionId, answer, ext1, ext2);
    }

    public static void printAskHelpLog(Context context, String question, String ext1, String ext2) {
        EventLogManager.printAskHelpLog(context, question, ext1, ext2);
    }

    public static void printBindLog(Context context, String bindType, String status, String userId, String ext1, String ext2, String ext3, String ext4, String ext5) {
        EventLogManager.printBindLog(context, bindType, userId, status, ext1, ext2, ext3, ext4, ext5);
    }

    public static void printCrashErrorLog(Context context, String errorType, String errorMessage) {
        EventLogManager.printCrashErrorLog(context, errorType, errorMessage);
    }

    public static void printFinishShareLog(Context context, String shareType, String extra, String shareContentId) {
        EventLogManager.printFinishShareLog(context, shareType, extra, shareContentId);
    }

    public static void printGameEventLog(Context context, String gameEvent) {
        // The game event is reported first and then written to the event log.
        MbiReporter.reportGameEvent(context, gameEvent);
        EventLogManager.printGameEventLog(context, gameEvent);
    }

    public static void printGetTokenLog(Context context, String gameUid) {
        EventLogManager.printGetTokenLog(context, gameUid);
    }

    public static void printInviteBtnLog(Context context, String inviteType, String method) {
        EventLogManager.printInviteBtnLog(context, inviteType, method);
    }

    public static void printInviteSuccessLog(Context context, String accessToken, int inviteNums, String ext1, String ext2) {
        EventLogManager.printInviteLog(context, accessToken, inviteNums, ext1, ext2);
    }

    public static void printPageButLog(Context context, String pageName, String buttonName, String ext1, String ext2) {
        EventLogManager.printPageButLog(context, pageName, buttonName, ext1, ext2);
    }

    public static void printRechargeButLog(Context context, int rechargeType, float amount, String gameUid) {
        EventLogManager.printRechargeBtnLog(context, rechargeType, amount, gameUid);
    }

    public static void printShareLog(Context context, String shareType, String extra, String shareContentId) {
        EventLogManager.printShareLog(context, shareType, extra, shareContentId);
    }

    public static void printSwitchLog(Context context, String switchType, String ext1, String ext2) {
        EventLogManager.printSwitchLog(context, switchType, ext1, ext2);
    }

    /**
     * Logs the name and content, wraps the name in an ExtendEvent with the given tags attached,
     * and hands it with the content to the payload sender.
     */
    public static void sendExtendSdkEvent(Context context, String eventName, List<EventTag> eventTags, String content) {
        MbiLog.i("sendExtendSdkEvent eventName: " + eventName + ", content: " + content);
        EventPayloadSender.logEvent(context, new ExtendEvent(eventName).addTags(eventTags), content);
    }

    /**
     * Same flow as sendExtendSdkEvent, but wraps the name in an InitEvent.
     */
    public static void sendInitSdkEvent(Context context, String eventName, List<EventTag> eventTags, String content) {
        MbiLog.i("sendInitSdkEvent eventName: " + eventName + ", content: " + content);
        EventPayloadSender.logEvent(context, new InitEvent(eventName).addTags(eventTags), content);
    }

    /**
     * Same flow as sendExtendSdkEvent, but wraps the name in a LoginEvent.
     */
    public static void sendLoginSdkEvent(Context context, String eventName, List<EventTag> eventTags, String content) {
        MbiLog.i("sendLoginSdkEvent eventName: " + eventName + ", content: " + content);
        EventPayloadSender.logEvent(context, new LoginEvent(eventName).addTags(eventTags), content);
    }

    /**
     * Same flow as sendExtendSdkEvent, but wraps the name in a PayEvent.
     */
    public static void sendPaySdkEvent(Context context, String eventName, List<EventTag> eventTags, String content) {
        MbiLog.i("sendPaySdkEvent eventName: " + eventName + ", content: " + content);
        EventPayloadSender.logEvent(context, new PayEvent(eventName).addTags(eventTags), content);
    }

    /**
     * Acts only while the uploaded flag is unset, and this method never sets that flag itself, so
     * each call made before the flag is set stores a new random UUID over the previous one.
     */
    public static void startUniqueIdLog(Context context, String appId, String cmbiChannelId) {
        if (!MbiPreferences.getInstance(context).isUniqueIdUploaded()) {
            // The new id is saved to preferences before the report is sent.
            MbiPreferences.getInstance(context).setUniqueId(SystemUtils.getRandomUUID());
            MbiReporter.reportUniqueId(context, appId, cmbiChannelId);
        }
    }

    /**
     * All four values are passed to the config's setters on every call, so a caller that wants to
     * keep one must pass its current value.
     */
    public static void updateConfig(String deviceId, String googleAdId, String ip, JSONObject eventSwitchConfig) {
        MbiLog.i("updateMbiConfig; deviceId: " + deviceId + ", googleAdId: " + googleAdId + ", ip: " + ip + ", sdkEventConfig: " + eventSwitchConfig);
        // Before init there is no config, so the update is dropped rather than kept for later.
        if (mbiConfig != null) {
            mbiConfig.setDeviceId(deviceId);
            mbiConfig.setGoogleAdId(googleAdId);
            mbiConfig.setIp(ip);
            // The switch JSON is wrapped in a new EventSwitchBean on each update, replacing the
            // previous bean.
            mbiConfig.setEventSwitchBean(new EventSwitchBean(eventSwitchConfig));
        }
    }
}
