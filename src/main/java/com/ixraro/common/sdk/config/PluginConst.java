/*
 * Collects string identifiers used when calling plugins, grouped in nested static classes for
 * sharing, Firebase, AppsFlyer, Google ads and questionnaires. Most values follow one of two
 * shapes: camel-case action names such as facebookShare, and snake-case parameter keys starting
 * with key_. The questionnaire group uses plain keys instead. Because several groups reuse simple
 * names such as KEY_URL with different values, constants should always be referenced through their
 * nested class.
 */
package com.ixraro.common.sdk.config;

/**
 * 插件调用标识
 */
public class PluginConst {

    /**
     * A single top-level key shared by every group; its value is the string "action".
     */
    public static final String ACTION = "action";


    /**
     * 渠道分享
     */
    public static class SHARE {
        /**
         * 分享到Facebook
         */
        public static final String FACEBOOK_SHARE = "facebookShare";

        /**
         * 邀请好友到Facebook
         */
        public static final String FACEBOOK_INVITE = "facebookInvite";

        /**
         * 分享到Twitter
         */
        public static final String TWITTER_SHARE = "twitterShare";

        /**
         * FB邀请好友互动
         */
        public static final String FACEBOOK_FRIENDS = "facebookFriends";

        /**
         * facebook 邀请好友，传入参数
         */
        public static final String KEY_INVITE = "key_invite";

        /**
         * facebook邀请好友(约战)
         */
        public static final String FACEBOOK_INVITE_GAME = "facebookInviteGame";

        /**
         * facebook分享图片&文字
         */
        public static final String KEY_IMAGE = "key_image";
        /**
         * KEY_TEXT is defined alongside KEY_IMAGE under the same image-and-text comment.
         */
        public static final String KEY_TEXT = "key_text";

        /**
         * facebook打点
         */
        public static final String FACEBOOK_EVENT = "facebookEvent";
        /**
         * These three keys belong to the FACEBOOK_EVENT action: a bundle key plus separate name
         * and value keys.
         */
        public static final String KEY_EVENT_BUNDLE = "key_event_bundle";
        public static final String KEY_EVENT_KEY = "key_event_key";
        public static final String KEY_EVENT_VALUE = "key_event_value";

        /**
         * facebook邀请好友列表
         */
        public static final String KEY_IDS = "key_ids";
        /**
         * facebook Request Data
         */
        public static final String FACEBOOK_REQUEST_DATA = "facebookRequestData";

        /**
         * An action name with no Javadoc; it follows the same camel-case style as
         * FACEBOOK_REQUEST_DATA above.
         */
        public static final String FACEBOOK_WAKEUP_DATA = "facebookWakeupData";

        /**
         * KEY_DATA,KEY_TEXT,KEY_URL  分享json字段
         */
        public static final String KEY_DATA = "key_data";
        /**
         * SHARE.KEY_URL is "key_url", while QUESTIONNAIRE.KEY_URL is "url", so the two are not
         * interchangeable.
         */
        public static final String KEY_URL = "key_url";

        /**
         * An extra parameter key in the share group with the same key_ prefix as the others.
         */
        public static final String KEY_LOCATION_ID = "key_location_id";
    }

    /**
     * Firebase
     */
    public static class FIREBASE {

        /**
         * In this group, ACTION_ constants hold action names and KEY_ constants hold parameter
         * keys for the log-event action.
         */
        public static final String ACTION_LOG_EVENT = "firebaseLogEvent";
        public static final String KEY_LOG_BUNDLE = "key_log_bundle";
        public static final String KEY_LOG_NAME = "key_log_name";
        public static final String ACTION_PUSH = "firebasePush";

        /**
         * These two action names start with "get", unlike the firebase-prefixed actions above.
         */
        public static final String ACTION_GET_TOKEN = "getFirebaseToken";
        public static final String ACTION_GET_INSTANCE_ID = "getFirebaseInstanceId";


    }

    /**
     * APPSFLYER
     */
    public static class APPSFLYER {

        /**
         * Each event constant's value is the field name in camel case with an appsflyer prefix.
         * GET_APPSFLYER_UID follows the get-prefixed pattern instead.
         */
        public static final String LOGIN_SUCCESS = "appsflyerLoginSuccess";
        public static final String COMPLETE_REGISTERE = "appsflyerCompleteRegistere";
        public static final String TUTORIAL_COMPLETION = "appsflyerTutorialCompletion";
        public static final String ROLE_LEVEL_UPGRADE = "appsflyerRoleLevelUpgrade";
        public static final String ACHIEVEMENT_UNLOCKED = "appsflyerAchievementUnlocked";
        public static final String START_PURCHASE = "appsflyerStartPurchase";
        public static final String PURCHASE_COMPLETION = "appsflyerPurchaseCompletion";
        public static final String GET_APPSFLYER_UID = "getAppsflyerUid";

        /**
         * The only parameter key in this group, alongside the eight action names above.
         */
        public static final String KEY_PRICE = "key_price";


    }

    /**
     * GOOGLEAD
     */
    public static class GOOGLEAD {

        /**
         * The load and show actions for reward ads share the googleAdReward prefix. KEY_AD_ID is
         * their parameter key.
         */
        public static final String LOAD_REWARD_AD = "googleAdRewardLoad";
        public static final String SHOW_REWARD_AD = "googleAdRewardShow";

        public static final String KEY_AD_ID = "key_ad_id";


    }

    /**
     * 问卷调查
     */
    public static class QUESTIONNAIRE {
        /**
         * TYPE_CY and TYPE_WJX are type values, while the KEY_ constants below are parameter
         * names.
         */
        public static final String TYPE_CY = "cywj";
        public static final String TYPE_WJX = "wjx";
        /**
         * These keys drop the key_ prefix used in other groups, so a value like "roleId" is used
         * exactly as written.
         */
        public static final String KEY_ROLEID = "roleId";
        public static final String KEY_SERVERID = "serverId";
        public static final String KEY_URL = "url";
        public static final String KEY_REMARK = "remark";
        public static final String KEY_SOJUMPPARM = "sojumpparm";
    }

}
