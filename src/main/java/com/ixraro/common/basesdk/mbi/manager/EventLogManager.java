/*
 * Records app events as one text line each, written on a background thread pool to a fixed file
 * for each event type under the configured log directory, and starts or pauses a scheduler that
 * handles upload. init must run first: it stores the config that every print method reads and
 * creates and starts the scheduler. Until then, isReady rejects every print call and nothing is
 * queued. Each print method checks readiness on the caller's thread, then queues a task that
 * builds the line with LogLineBuilder and passes it to FileUtils.writeLogFile. shutDown stops the
 * shared dispatcher, and pause and resume act only on the scheduler.
 */
package com.ixraro.common.basesdk.mbi.manager;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.constant.MbiConfig;
import com.ixraro.common.basesdk.mbi.util.FileUtils;
import com.ixraro.common.basesdk.mbi.util.LogLineBuilder;
import com.ixraro.common.basesdk.mbi.util.LogUploadScheduler;
import com.ixraro.common.basesdk.mbi.util.MbiLog;
import com.ixraro.common.basesdk.mbi.util.ThreadPoolDispatcher;

import java.io.File;

public class EventLogManager {

    /**
     * Null until init runs, and replaced with a new instance on every init call, which is why
     * pauseLogger and resumeLogger check it for null.
     */
    private static LogUploadScheduler uploadScheduler;
    /**
     * Read inside each queued task when it runs, not when the print call is made, so a later init
     * with a different config also changes the log path for tasks still waiting in the pool.
     */
    private static MbiConfig config;

    /**
     * 停止上报线程
     */
    public static void shutDown() {
        // Guarded so that calling shutDown more than once only shuts the dispatcher down the first
        // time.
        if (!ThreadPoolDispatcher.isShutDown()) {
            ThreadPoolDispatcher.shutDown();
        }
    }

    /**
     * 初始化
     *
     * @param context
     * @param mbiConfig
     */
    public static void init(Context context, MbiConfig mbiConfig) {
        // Assigned before the scheduler is created, so a print call made from another thread
        // during init can pass isReady before the scheduler has started.
        EventLogManager.config = mbiConfig;
        uploadScheduler = new LogUploadScheduler();
        uploadScheduler.start(context, config);
    }

    /**
     * 打印启动日志
     *
     * @param context
     */
    public static void printStartLog(final Context context) {
        // If this check fails, the call returns at once without queueing a task or throwing, so
        // the event is lost rather than kept for later.
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The file name is fixed for this event type, so every start event goes to
                        // the same file under getLogPath.
                        File file = new File(config.getLogPath(), "sdkstart.log");
                        String line = LogLineBuilder.buildLine1003(context, config);
                        MbiLog.i("printStartLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });

        }
    }

    /**
     * 用户激活日志
     *
     * @param context
     */
    public static void printActiveLog(final Context context) {
        // Same pattern as printStartLog, except the built line is not echoed through MbiLog.i
        // before it is written.
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "active.log");
                        // Only the context and config feed this line, so repeated calls write
                        // lines that differ only in what the builder derives from them.
                        String line = LogLineBuilder.buildLine1001(context, config);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });

        }
    }

    /**
     * 切账号日志
     *
     * @param context
     * @param type
     */
    public static void printSwitchLog(final Context context, final String type, final String userId, final String isSuccess) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Account-switch events get their own file, separate from the bind events
                        // written by printBindLog.
                        File file = new File(config.getLogPath(), "changeplatid.log");
                        // type, userId and isSuccess are captured as final fields of the task and
                        // passed to the builder unchanged, together with config.
                        String line = LogLineBuilder.buildLine1010(context, type, userId, isSuccess, config);
                        MbiLog.i("printSwitchLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });

        }
    }

    /**
     * 绑定账号日志
     *
     * @param context
     * @param bindType
     * @param userId
     * @param status
     * @param ext1
     * @param ext2
     * @param ext3
     * @param ext4
     * @param ext5
     */
    public static void printBindLog(final Context context, final String bindType, final String userId, final String status,
                                    final String ext1, final String ext2, final String ext3,
                                    final String ext4, final String ext5) {
        // All nine caller arguments are captured by the task, so their values at call time are the
        // ones written, even if the task runs later.
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "bindplatid.log");
                        // The five ext values are passed through in order after bindType, userId
                        // and status, and are not checked for null here.
                        String line = LogLineBuilder.buildLine1008(context, bindType, userId, status, ext1, ext2, ext3, ext4, ext5, config);
                        MbiLog.i("printBindLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 获取cytoken日志
     *
     * @param context
     * @param gameUid
     */
    public static void printGetTokenLog(final Context context, final String gameUid) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only gameUid comes from the caller; every other field of the line comes
                        // from the builder's use of context and config.
                        File file = new File(config.getLogPath(), "gettoken.log");
                        String line = LogLineBuilder.buildLine1007(context, gameUid, config);
                        MbiLog.i("printGetTokenLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 充值按钮点击日志
     *
     * @param context
     * @param rechargeType
     * @param amount
     * @param gameUid
     */
    public static void printRechargeBtnLog(final Context context, final int rechargeType, final float amount, final String gameUid) {
        // amount is a float, so a value such as 0.1f reaches the builder as the nearest float and
        // not as an exact decimal.
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "rechargebut.log");
                        // rechargeType and amount are passed on as int and float without any
                        // conversion here.
                        String line = LogLineBuilder.buildLine1004(context, rechargeType, amount, gameUid, config);
                        MbiLog.i("printRechargeBtnLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }

                }
            });
        }
    }

    /**
     * 游戏事件日志
     *
     * @param context
     * @param code
     */
    public static void printGameEventLog(final Context context, final String code) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All game events share one file whatever their code, so the code inside
                        // the line is the only thing that tells them apart.
                        File file = new File(config.getLogPath(), "gameevent.log");
                        // Unlike the other print methods, this one uses a builder that takes the
                        // caller's code and not one fixed per event type.
                        String line = LogLineBuilder.buildLineWithCode(context, code, config);
                        MbiLog.i("printGameEventLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }

                }
            });
        }
    }

    /**
     * 联系人邀请按钮点击日志
     *
     * @param context
     * @param isFirstShow
     * @param type
     */
    public static void printInviteBtnLog(final Context context, final String isFirstShow, final String type) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Invite button clicks and completed invites go to separate files, the
                        // latter written by printInviteLog.
                        File file = new File(config.getLogPath(), "invitationbut.log");
                        String line = LogLineBuilder.buildLine1005(context, isFirstShow, type, config);
                        MbiLog.i("printInviteBtnLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 联系人邀请成功日志
     *
     * @param context
     * @param invitaOpenId
     * @param invitaCyToken
     * @param type
     * @param isReward
     */
    public static void printInviteLog(final Context context, final String invitaOpenId, final int invitaCyToken,
                                      final String type, final String isReward) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "invitation.log");
                        // invitaCyToken is an int here, while the other identifiers passed to this
                        // builder are strings.
                        String line = LogLineBuilder.buildLine1006(context, invitaOpenId, invitaCyToken, type, isReward, config);
                        MbiLog.i("printInviteLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 分享日志
     *
     * @param context
     * @param platformName
     * @param state
     * @param errorMessage
     */
    public static void printShareLog(final Context context, final String platformName, final String state, final String errorMessage) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // share.log holds each share attempt with its state and errorMessage,
                        // while a finished share is written to finishshare.log by
                        // printFinishShareLog.
                        File file = new File(config.getLogPath(), "share.log");
                        String line = LogLineBuilder.buildLine1013(context, platformName, state, errorMessage, config);
                        MbiLog.i("printShareLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 分享完成日志
     *
     * @param context
     * @param url
     * @param openId
     * @param clientName
     */
    public static void printFinishShareLog(final Context context, final String url, final String openId, final String clientName) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "finishshare.log");
                        // url, openId and clientName are passed unchanged, and none of them is
                        // checked for null or empty before building.
                        String line = LogLineBuilder.buildLine1014(context, url, openId, clientName, config);
                        MbiLog.i("printFinishShareLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 寻求帮助日志
     *
     * @param context
     * @param helpOpenId
     * @param currentOpenId
     * @param type
     */
    public static void printAskHelpLog(final Context context, final String helpOpenId, final String currentOpenId, final String type) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "askhelp.log");
                        // helpOpenId and currentOpenId are passed in this order, and the builder
                        // receives them positionally, so swapping the arguments swaps them in the
                        // line.
                        String line = LogLineBuilder.buildLine1015(context, helpOpenId, currentOpenId, type, config);
                        MbiLog.i("printAskHelpLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 回答帮助日志
     *
     * @param context
     * @param helpOpenId
     * @param helpName
     * @param currentOpenId
     * @param type
     */
    public static void printAnswerHelpLog(final Context context, final String helpOpenId, final String helpName, final String currentOpenId, final String type) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "answerhelp.log");
                        // Takes one more argument than the ask-help builder, helpName, placed
                        // between helpOpenId and currentOpenId.
                        String line = LogLineBuilder.buildLine1016(context, helpOpenId, helpName, currentOpenId, type, config);
                        MbiLog.i("printAnswerHelpLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * 打点按钮日志
     *
     * @param context
     * @param pageName
     * @param buttonName
     * @param ext1
     * @param ext2
     */
    public static void printPageButLog(final Context context, final String pageName, final String buttonName, final String ext1, final String ext2) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(config.getLogPath(), "pagebut.log");
                        // ext1 and ext2 are free-form extras that are passed straight through to
                        // the line.
                        String line = LogLineBuilder.buildLine1017(context, pageName, buttonName, ext1, ext2, config);
                        MbiLog.i("printPageButLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        MbiLog.e(e);
                    }
                }
            });
        }
    }

    /**
     * errorlog
     *
     * @param context
     * @param activity
     * @param error
     */
    public static void printCrashErrorLog(final Context context, final String activity, final String error) {
        if (isReady(context)) {
            ThreadPoolDispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Crash reports take the activity and error text from the caller and write
                        // them to their own file.
                        File file = new File(config.getLogPath(), "crasherror.log");
                        String line = LogLineBuilder.buildLine6001(context, activity, error, config);
                        MbiLog.i("printCrashErrorLog: " + line);
                        FileUtils.writeLogFile(file, line);
                    } catch (Exception e) {
                        // Failures in this task are reported through MbiLog.i, while the other
                        // print methods use MbiLog.e.
                        MbiLog.i(e);
                    }
                }
            });
        }
    }

    /**
     * Returns false and logs an error when context or config is null. config being non-null means
     * init has run with a non-null config, but uploadScheduler is not checked.
     */
    private static boolean isReady(Context context) {
        if (context == null || config == null) {
            MbiLog.ee("printLog context is null or mbiConfig is null");
            return false;
        }
        return true;
    }

    /**
     * Only the scheduler is disabled, and print methods do not check it, so lines keep being
     * written to files while the logger is paused.
     */
    public static void pauseLogger() {
        // Before init, uploadScheduler is null and this call does nothing.
        if (uploadScheduler != null) {
            uploadScheduler.disable();
        }
    }

    /**
     * Re-enables the same scheduler instance that init created, and has no effect on the thread
     * pool.
     */
    public static void resumeLogger() {
        // Before init, uploadScheduler is null and this call does nothing.
        if (uploadScheduler != null) {
            uploadScheduler.enable();
        }
    }
}
