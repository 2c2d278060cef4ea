/*
 * Gathers shared constants. These are the verification-code request types, store rating result
 * strings, intent action, extra and result keys, fragment result keys, and activity request codes.
 * Each value is a key that both the sender and the receiver must use unchanged.
 */
package com.ixraro.newsdk.game.config;

public class CYouConstants {
    /**
     * SEND CODE TYPE
     */
    public static final String SEND_CODE_TYPE_REGISTER = "3";
    public static final String SEND_CODE_TYPE_UPDATE_PASSWORD = "4";

    /**
     * STORE RATING RESULT
     */
    public static final String STORE_RATING_OK = "ok";
    public static final String STORE_RATING_CANCEL = "cancel";

    /**
     * Intent
     */
    public static final String INTENT_ACTION = "IntentAction";
    public static final String INTENT_ACTION_LOGIN = "IntentActionLogin";
    public static final String INTENT_ACTION_PRIVACY = "IntentActionPrivacy";
    public static final String INTENT_ACTION_USER_AGREEMENT = "IntentActionUserAgreement";
    public static final String INTENT_ACTION_SWITCH_ACCOUNT = "IntentActionSwitchAccount";
    public static final String INTENT_ACTION_BIND_ACCOUNT = "IntentActionBindAccount";
    public static final String INTENT_ACTION_BIND_EMAIL = "IntentActionBindEmail";
    public static final String INTENT_EXTRA_LOGIN_RESULT = "IntentExtraLoginResult";
    public static final String INTENT_RESULT_LOGIN = "IntentResultLogin";
    public static final String INTENT_RESULT_SWITCH = "IntentResultSwitch";
    public static final String INTENT_RESULT_BIND = "IntentResultBind";
    public static final String FRAGMENT_RESULT_BIND = "FragmentResultBind";
    public static final String FRAGMENT_RESULT_BIND_REGISTER = "FragmentResultBindRegister";

    /**
     * Distinct request codes, 10001 to 10004, so each returned activity result can be matched to
     * the call that started it.
     */
    public static final int REQUEST_CODE_LOGIN = 10001;
    public static final int REQUEST_CODE_SWITCH_ACCOUNT = 10002;
    public static final int REQUEST_CODE_BIND_EMAIL = 10003;
    public static final int REQUEST_CODE_APPLE_LOGIN = 10004;

    /**
     * Extra and result keys for the apple login flow, which uses its own request code, 10004.
     */
    public static final String INTENT_EXTRA_APPLE_LOGIN_TYPE = "intentExtraAppleLoginType";
    public static final String INTENT_RESULT_APPLE_LOGIN_CODE = "IntentResultAppleLoginCode";
    public static final String INTENT_RESULT_APPLE_LOGIN_SUCCESS = "IntentResultAppleLoginSuccess";


}
