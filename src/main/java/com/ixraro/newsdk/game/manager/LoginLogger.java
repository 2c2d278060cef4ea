/*
 * Static analytics helpers that map an SDKLoginType or login-type string to report names or event
 * codes and send them through MbiCore. Unmapped input is handled differently by each method:
 * logLoginButton logs nothing, logSwitchAccount and logBindAccount log an empty account type, and
 * sendLoginEvent sends an empty code.
 */
package com.ixraro.newsdk.game.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.utils.AccountStore;

import java.util.Collections;

public class LoginLogger {

    /**
     * Logs on the "newemail_login" page with "-1" for the last two fields. TYPE_EMAIL is reported
     * as plain "login".
     */
    public static void logLoginButton(Context context, SDKLoginType type) {
        String buttonName;
        switch (type) {
            case TYPE_EMAIL:
                buttonName = "login";
                break;
            case TYPE_GOOGLE:
                buttonName = "google_login";
                break;
            case TYPE_TWITTER:
                buttonName = "twitter_login";
                break;
            case TYPE_FACEBOOK:
                buttonName = "facebook_login";
                break;
            case TYPE_APPLE:
                buttonName = "apple_login";
                break;
            case TYPE_TOURIST:
                buttonName = "guest_login";
                break;
            // Types not listed, for example any type added to SDKLoginType later, produce no log
            // at all.
            default:
                return;
        }
        MbiCore.printPageButLog(context, "newemail_login", buttonName, "-1", "-1");
    }

    /**
     * The user id is read from AccountStore at the moment of logging, so the result depends on
     * whether the caller logs before or after the stored id changes. Success is sent as "1" and
     * failure as "0".
     */
    public static void logSwitchAccount(Context context, SDKLoginType type, boolean isSuccess) {
        String accountType;
        switch (type) {
            case TYPE_EMAIL:
                accountType = "email";
                break;
            case TYPE_GOOGLE:
                accountType = "google";
                break;
            case TYPE_TWITTER:
                accountType = "twitter";
                break;
            case TYPE_FACEBOOK:
                accountType = "facebook";
                break;
            case TYPE_APPLE:
                accountType = "apple";
                break;
            // TYPE_TOURIST falls here and is still logged, with an empty account type.
            default:
                accountType = "";
                break;
        }
        MbiCore.printSwitchLog(context, accountType,
            AccountStore.getInstance(context).getUserId(), isSuccess ? "1" : "0");
    }

    public static void logBindAccount(Context context, SDKLoginType type, boolean isSuccess,
                               String openId, String unionId, String email,
                               String gender, String ageRange){
        // The user id comes from storage rather than from the bind result.
        String userId = AccountStore.getInstance(context).getUserId();
        String accountType;
        switch (type){
            case TYPE_GOOGLE:
                // Google is reported as "googleplus" here, but as "google" in logSwitchAccount.
                accountType = "googleplus";
                break;
            case TYPE_TWITTER:
                accountType = "twitter";
                break;
            case TYPE_FACEBOOK:
                accountType = "facebook";
                break;
            case TYPE_APPLE:
                accountType = "apple";
                break;
            case TYPE_EMAIL:
                accountType = "email";
                break;
            default:
                accountType = "";
                break;
        }

        MbiCore.printBindLog(context, accountType, isSuccess ? "1" : "0", userId, openId, unionId, email, gender, ageRange);
    }

    /**
     * The "login", "login_newaccount" and "login_cysid" cases match the type strings built in
     * GuestAccountManager.loginInternal. isStart selects the start code or the end code.
     */
    public static void sendLoginEvent(Context context, String loginType, boolean isStart, String errorStr) {
        EventType eventType;
        String code;
        // A switch on a String throws NullPointerException if loginType is null.
        switch (loginType) {
            case "login":
                eventType = EventType.LOGIN;
                break;
            case "guest":
                eventType = EventType.LOGIN_GUEST;
                break;
            case "login_newaccount":
                eventType = EventType.LOGIN_NEW_ACCOUNT;
                break;
            case "login_cysid":
                eventType = EventType.LOGIN_CYSID;
                break;
            case "yjcode":
                eventType = EventType.LOGIN_YJCODE;
                break;
            case "facebook":
                eventType = EventType.LOGIN_FACEBOOK;
                break;
            case "twitter":
                eventType = EventType.LOGIN_TWITTER;
                break;
            case "google":
                eventType = EventType.LOGIN_GOOGLE;
                break;
            case "apple":
                eventType = EventType.LOGIN_APPLE;
                break;
            case "email":
                eventType = EventType.LOGIN_EMAIL;
                break;
            case "registerEmail":
                eventType = EventType.LOGIN_EMAIL_REGISTER;
                break;
            default:
                eventType = null;
                break;
        }

        // unknown login types are still reported, with an empty event code
        code = eventType == null ? "" : (isStart ? eventType.getStart() : eventType.getEnd());
        // The EXCEPTION tag is attached only when errorStr is non-empty; for example, "timeout"
        // sends [EXCEPTION], while null or "" sends null tags with errorStr passed through
        // unchanged.
        MbiCore.sendLoginSdkEvent(
            context,
            code,
            TextUtils.isEmpty(errorStr) ? null : Collections.singletonList(EventTag.EXCEPTION),
            errorStr
        );
    }

}
