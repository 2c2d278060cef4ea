/*
 * Connects the TemplateChannel contract to the game SDK returned by CYouAPi.gameInterface(). Each
 * public operation checks or maps a string type. It then calls the SDK with the current activity
 * and a listener, and that listener turns the SDK callback into a getHandleDispatcher() call. Most
 * of these calls carry a JSONObject or its string form. Results from login, switchAccount and
 * loginForYjcode are all built by handleLoginResult, which nests a token, device and id body under
 * the config fields from getBaseLoginJson. Of the lifecycle callbacks, only onResume, onRestart
 * and onActivityResult reach the SDK.
 */
package com.ixraro.common.sdk.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.common.sdk.base.TemplateChannel;
import com.ixraro.common.sdk.code.ResultCode;
import com.ixraro.common.sdk.config.Mode;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.common.sdk.utils.ShareUtils;
import com.ixraro.newsdk.game.CYouAPi;
import com.ixraro.newsdk.game.api.OnSdkBindAccountInfoListener;
import com.ixraro.newsdk.game.api.OnSdkBindAccountListener;
import com.ixraro.newsdk.game.api.OnSdkGetFacebookUserInfoListener;
import com.ixraro.newsdk.game.api.OnSdkGetYjcodeListener;
import com.ixraro.newsdk.game.api.OnSdkInitListener;
import com.ixraro.newsdk.game.api.OnSdkLoginListener;
import com.ixraro.newsdk.game.api.OnSdkLogoutListener;
import com.ixraro.newsdk.game.api.OnSdkQueryYjcodeListener;
import com.ixraro.newsdk.game.api.OnSdkSwitchAccountListener;
import com.ixraro.newsdk.game.api.OnSdkUpdateYjcodePasswordListener;
import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no mutable state of its own beyond the shared login listener field. Configuration comes
 * from getPlatformConfig(), getOnlineConfigInfo() and CYConfig, and every outcome leaves through
 * getHandleDispatcher().
 */
public class ChannelImpl extends TemplateChannel {

    /**
     * Used as the tag for every CommonLog line written by this class and its listeners.
     */
    private static final String TAG = "自发行渠道-->";

    /**
     * login() compares lowercased caller input against these values. LOGIN_TYPE_PRE_YJCODE is also
     * compared against the type the SDK reports in a LoginResult.
     */
    private static final String LOGIN_TYPE_PRE_NORMAL = "normal";
    /**
     * No case in login() matches this value. It is only compared with LoginResult.getLoginType()
     * to route results to the yjcode dispatcher callbacks.
     */
    private static final String LOGIN_TYPE_PRE_YJCODE = "yjcode";

    private static final String LOGIN_TYPE_LAST_RECREATE = "recreate";
    private static final String LOGIN_TYPE_LAST_FOREVER = "forever";
    private static final String LOGIN_TYPE_LAST_GUEST = "guest";

    @Override
    public void preInitSdk() {
        // 自发行渠道没有预初始化
    }

    /**
     * The SDK init Bundle is filled from two sources, and both getPlatformConfig() and
     * getOnlineConfigInfo() are dereferenced, so each must be non-null when this runs.
     */
    @Override
    public void initSdk() {
        Bundle bundle = new Bundle();
        bundle.putString("ip", getPlatformConfig().getIp());
        bundle.putString("deviceId", getPlatformConfig().getDeviceId());
        //设置 SDK log 是否打印
        bundle.putBoolean("isShowLog", getPlatformConfig().isShowLog());
        bundle.putString("privacyUrl", getOnlineConfigInfo().getPrivacyUrl());
        bundle.putString("userUrl", getOnlineConfigInfo().getUserUrl());
        CYouAPi.gameInterface().init(getActivity(), bundle, new OnSdkInitListener() {
            @Override
            public void onSuccess() {
                CommonLog.i(TAG, "初始化成功");
                getHandleDispatcher().initSuccess();
            }

            @Override
            public void onFail(int code, String error) {
                CommonLog.e(TAG, "初始化失败；code = " + code + ", error = " + error);
                // The SDK's own code and error text are only logged. The dispatcher always
                // receives the fixed INIT_FAILED_4014 code and message, whatever the SDK reported.
                getHandleDispatcher().initFail(ResultCode.INIT_FAILED_4014.getCode(), ResultCode.INIT_FAILED_4014.getMessage());
            }
        });
    }

    @Override
    public void login(String loginType) {
        CommonLog.i(TAG, "登录；loginType = " + loginType);
        // A null and an empty string both take this branch, so loginFail is reported without any
        // SDK call.
        if (TextUtils.isEmpty(loginType)) {
            CommonLog.e(TAG, "登录失败；loginType 为空");
            getHandleDispatcher().loginFail();
            return;
        }
        // Matching is case-insensitive because the input is lowercased, so the LOGIN_TYPE_* case
        // constants must stay lowercase. An unrecognized type, "yjcode" included, starts no login
        // and is reported to the dispatcher as a failure.
        switch (loginType.toLowerCase()) {
            // All four cases pass the same shared onSdkLoginListener, so one routing rule handles
            // every login style. For example, "GUEST" lowercases to "guest" and calls
            // loginForGuest.
            case LOGIN_TYPE_PRE_NORMAL:
                // 普通登录
                CYouAPi.gameInterface().login(getActivity(), onSdkLoginListener);
                break;
            case LOGIN_TYPE_LAST_FOREVER:
                // 无账号登录
                CYouAPi.gameInterface().loginForForever(getActivity(), onSdkLoginListener);
                break;
            case LOGIN_TYPE_LAST_GUEST:
                // 游客登录
                CYouAPi.gameInterface().loginForGuest(getActivity(), onSdkLoginListener);
                break;
            case LOGIN_TYPE_LAST_RECREATE:
                // 重新创建账号
                CYouAPi.gameInterface().loginForNewAccount(getActivity(), onSdkLoginListener);
                break;
            default:
                CommonLog.e(TAG, "登录失败；loginType 不匹配 = " + loginType);
                getHandleDispatcher().loginFail();
                break;
        }
    }

    /**
     * Shared by every login() variant. A success with login type "yjcode" whose id or token is
     * empty goes to loginForYjcodeButton. A yjcode success with both present goes to
     * loginForYjcodeSuccess, and any other type goes to loginSuccess. All three payloads come from
     * handleLoginResult.
     */
    OnSdkLoginListener onSdkLoginListener = new OnSdkLoginListener() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            CommonLog.i(TAG, "登录成功：" + loginResult.toString());
            // Unlike the switch in login(), this equals is case-sensitive, so only an exact
            // "yjcode" takes the yjcode branch.
            if (loginResult.getLoginType().equals(LOGIN_TYPE_PRE_YJCODE)) {
                // For example, type "yjcode" with id "123" and an empty token takes the button
                // branch, because one empty field is enough.
                if (TextUtils.isEmpty(loginResult.getId()) || TextUtils.isEmpty(loginResult.getToken())) {
                    // 为空，表示需要输入引继码
                    getHandleDispatcher().loginForYjcodeButton(handleLoginResult(loginResult));
                } else {
                    // 引继码登录成功
                    getHandleDispatcher().loginForYjcodeSuccess(handleLoginResult(loginResult));
                }
            } else {
                getHandleDispatcher().loginSuccess(handleLoginResult(loginResult));
            }
        }

        @Override
        public void onFail(int code, String error) {
            CommonLog.e(TAG, "登录失败；code = " + code + ", error = " + error);
            // The SDK code and error are only logged; loginFail carries no details to the
            // dispatcher.
            getHandleDispatcher().loginFail();
        }
    };

    /**
     * 切换账户
     *
     * @param type
     */
    @Override
    public void switchAccount(String type) {
        // super runs before validation. An empty type then logs and returns without any dispatcher
        // call, so no failure callback follows.
        super.switchAccount(type);
        if (TextUtils.isEmpty(type)) {
            CommonLog.ee(TAG, "切换账户失败；type 为空");
            return;
        }
        try {
            SDKLoginType switchAccountType = null;
            // For example, "Facebook" lowercases to "facebook" and maps to TYPE_FACEBOOK. An
            // unmatched type, "normal" included, logs and returns before the SDK is called, again
            // with no dispatcher callback.
            switch (type.toLowerCase()) {
                case "email":
                    switchAccountType = SDKLoginType.TYPE_EMAIL;
                    break;
                case "google":
                    switchAccountType = SDKLoginType.TYPE_GOOGLE;
                    break;
                case "twitter":
                    switchAccountType = SDKLoginType.TYPE_TWITTER;
                    break;
                case "facebook":
                    switchAccountType = SDKLoginType.TYPE_FACEBOOK;
                    break;
                case "apple":
                    switchAccountType = SDKLoginType.TYPE_APPLE;
                    break;
                default:
                    CommonLog.e(TAG, "切换账户失败；未知的账户类型：" + type);
                    return;
            }
            CYouAPi.gameInterface().switchAccount(getActivity(), switchAccountType, new OnSdkSwitchAccountListener() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    CommonLog.i(TAG, "切换账户成功：" + loginResult);
                    // The success payload has the same shape as a login() success, built by
                    // handleLoginResult.
                    getHandleDispatcher().switchAccountSuccess(handleLoginResult(loginResult));
                }

                @Override
                public void onFail(int code, String error) {
                    CommonLog.e(TAG, "切换账户失败；code = " + code + ", error = " + error);
                    try {
                        JSONObject resultObject = new JSONObject();
                        // The type is stored as the caller passed it, not lowercased, so "Google"
                        // comes back as "Google" even though it matched "google".
                        resultObject.put("type", type);
                        resultObject.put("code", code);
                        resultObject.put("error", error);
                        getHandleDispatcher().switchAccountFail(resultObject);
                    } catch (Exception e) {
                        CommonLog.e(TAG, "bindAccount error: " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            CommonLog.e(TAG, "switchAccount error: " + e.getMessage());
        }
    }


    /**
     * 处理 登录 结果
     *
     * @param loginResult
     * @return
     */
    private JSONObject handleLoginResult(LoginResult loginResult) {
        // The shared fields are filled first and the token data is nested under "body". The result
        // looks like
        // {"debug":false,"app_key":…,"channel_id":…,"media_channel_id":…,"tag":…,"loginType":…,"body":{"token":…,"device_id":…,"cyid":…}}.
        JSONObject baseLoginJsonObject = getBaseLoginJson(loginResult.getLoginType(), loginResult.getOpenId(), loginResult.getUnionId());
        try {
            JSONObject body = new JSONObject();
            body.put("token", loginResult.getToken());
            // device_id comes from ShareUtils storage for this activity, not from
            // getPlatformConfig().getDeviceId(), which initSdk sends to the SDK.
            body.put("device_id", ShareUtils.getInstance(getActivity()).getDeviceId());
            body.put("cyid", loginResult.getId());
            baseLoginJsonObject.put("body", body);
        } catch (JSONException e) {
            CommonLog.e(TAG, "handleLoginResult error: " + e.getMessage());
        }
        CommonLog.i(TAG, "handleLoginResult baseLoginJson: " + baseLoginJsonObject);
        return baseLoginJsonObject;
    }

    private JSONObject getBaseLoginJson(String loginType, String openId, String unionId) {
        JSONObject baseObj = new JSONObject();
        try {
            // Compares mode codes rather than the enum values, so debug is true only when the
            // configured mode's code equals Mode.DEBUG's code.
            baseObj.put("debug", getPlatformConfig().getMode().getCode() == Mode.DEBUG.getCode());
            baseObj.put("app_key", getPlatformConfig().getSdkParam().getAppKey());
            baseObj.put("channel_id", getPlatformConfig().getSdkParam().getChannelId());
            //返回媒体通道id
            baseObj.put("media_channel_id",getPlatformConfig().getSdkParam().getCmbiChannelId());
            baseObj.put("tag", CommonUtils.getTag());
            baseObj.put("loginType", loginType);
            // openId and unionId are added only when both CYConfig flags are true; otherwise those
            // keys are absent rather than null.
            if (CYConfig.getInstance().isPreVersion() && CYConfig.getInstance().isRequestFacebookBusiness()) {
                // Facebook 渠道特殊处理
                baseObj.put("openId", openId);
                baseObj.put("unionId", unionId);
            }
        } catch (Exception e) {
            // An exception stops the filling early, and the keys already put stay in the returned
            // object.
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 绑定账户
     *
     * @param type
     */
    @Override
    public void bindAccount(String type) {
        // Has the same guard as switchAccount: an empty type is logged and no dispatcher callback
        // follows.
        super.bindAccount(type);
        if (TextUtils.isEmpty(type)) {
            CommonLog.ee(TAG, "绑定账户失败，type为空");
            return;
        }
        try {
            // Built once before the switch with the raw type string, so both bind callbacks echo
            // the type exactly as the caller spelled it.
            BindAccountListener bindAccountListener = new BindAccountListener(type);
            switch (type.toLowerCase()) {
                case "normal":
                    // "normal" uses the SDK overload that takes no listener, so this class
                    // dispatches no bindAccountSuccess or bindAccountFail for it.
                    CYouAPi.gameInterface().bindAccount(getActivity());
                    break;
                case "email":
                    CYouAPi.gameInterface().bindAccount(getActivity(), SDKLoginType.TYPE_EMAIL, bindAccountListener);
                    break;
                case "google":
                    CYouAPi.gameInterface().bindAccount(getActivity(), SDKLoginType.TYPE_GOOGLE, bindAccountListener);
                    break;
                case "twitter":
                    CYouAPi.gameInterface().bindAccount(getActivity(), SDKLoginType.TYPE_TWITTER, bindAccountListener);
                    break;
                case "facebook":
                    CYouAPi.gameInterface().bindAccount(getActivity(), SDKLoginType.TYPE_FACEBOOK, bindAccountListener);
                    break;
                case "apple":
                    CYouAPi.gameInterface().bindAccount(getActivity(), SDKLoginType.TYPE_APPLE, bindAccountListener);
                    break;
                default:
                    // An unknown type is only logged; the listener built above is never handed to
                    // the SDK.
                    CommonLog.e(TAG, "绑定账户失败；未知的账户类型：" + type);
                    break;
            }
        } catch (Exception e) {
            CommonLog.e(TAG, "bindAccount error: " + e.getMessage());
        }
    }

    /**
     * 绑定账户回调
     * 绑定成功 {"type":"google","email":"user@example.com","name":"...","openId":"..."}
     * 绑定失败 {"type":"google","code":...,"error":"..."}
     */
    private class BindAccountListener implements OnSdkBindAccountListener {

        /**
         * The raw bind type given to the constructor, written as "type" into both the success and
         * failure payloads.
         */
        private final String bindLoginType;

        public BindAccountListener(String bindType) {
            bindLoginType = bindType;
        }

        @Override
        public void onSuccess(BindResult result) {
            // If building the JSON throws, the error is logged and no dispatcher call is made for
            // this result.
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("type", bindLoginType);
                resultJson.put("email", result.getEmail());
                resultJson.put("name", result.getName());
                resultJson.put("openId", result.getOpenId());
                getHandleDispatcher().bindAccountSuccess(resultJson);
            } catch (Exception e) {
                CommonLog.e(TAG, "bindAccount error: " + e.getMessage());
            }
        }

        @Override
        public void onFail(int code, String error) {
            try {
                JSONObject resultJson = new JSONObject();
                resultJson.put("type", bindLoginType);
                resultJson.put("code", code);
                resultJson.put("error", error);
                getHandleDispatcher().bindAccountFail(resultJson);
            } catch (Exception e) {
                CommonLog.e(TAG, "bindAccount error: " + e.getMessage());
            }
        }
    }

    /**
     * 获取绑定的信息
     */
    @Override
    public void getBindAccountInfo() {
        super.getBindAccountInfo();
        CYouAPi.gameInterface().getBindInfo(getActivity(), new OnSdkBindAccountInfoListener() {
            @Override
            public void onSuccess(BindAccountInfo bindAccountInfo) {
                // The dispatcher receives the JSON from BindAccountInfo.toJsonObject().
                getHandleDispatcher().bindAccountInfoSuccess(bindAccountInfo.toJsonObject());
            }

            @Override
            public void onFail(int code, String error) {
                // The SDK code and error are dropped; bindAccountInfoFail carries no details.
                getHandleDispatcher().bindAccountInfoFail();
            }
        });
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        super.logout();
        CYouAPi.gameInterface().logout(getActivity(), new OnSdkLogoutListener() {

            @Override
            public void onSuccess() {
                getHandleDispatcher().logoutSuccess();
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 引继码登录
     *
     * @param yjcode
     * @param password
     */
    @Override
    public void loginForYjcode(String yjcode, String password) {
        super.loginForYjcode(yjcode, password);
        // Unlike the shared onSdkLoginListener, every success here goes to loginForYjcodeSuccess,
        // without checking the login type, id or token.
        CYouAPi.gameInterface().loginForYjcode(getActivity(), yjcode, password, new OnSdkLoginListener() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // 引继码登录成功
                getHandleDispatcher().loginForYjcodeSuccess(handleLoginResult(loginResult));
            }

            @Override
            public void onFail(int code, String error) {
                CommonLog.e(TAG, "loginForYjcode onFail code: " + code + ", error: " + error);
                // Failures reach the dispatcher as a JSON string, not a JSONObject. For example,
                // code 5 with error "bad" is sent as {"code":5,"error":"bad"}.
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("error", error);
                    getHandleDispatcher().loginForYjcodeFail(result.toString());
                } catch (JSONException e) {
                    CommonLog.e(TAG, "getYjcodeFail error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取 引继码
     *
     * @param password
     */
    @Override
    public void getYjcode(String password) {
        super.getYjcode(password);
        // password is handed to the SDK as given, with no empty check.
        CYouAPi.gameInterface().getYjcode(getActivity(), password, new OnSdkGetYjcodeListener() {
            @Override
            public void onSuccess(String yjcode) {
                CommonLog.i(TAG, "获取引继码成功：" + yjcode);
                getHandleDispatcher().getYjcodeSuccess(yjcode);
            }

            @Override
            public void onFail(int code, String error) {
                CommonLog.i(TAG, "获取引继码失败：code: " + code + ", error: " + error);
                // Uses the same string-JSON failure form as loginForYjcode. A JSONException while
                // building it is logged and nothing is dispatched.
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("error", error);
                    getHandleDispatcher().getYjcodeFail(result.toString());
                } catch (JSONException e) {
                    CommonLog.e(TAG, "getYjcodeFail error: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void queryYjcode() {
        super.queryYjcode();
        // Takes no password. The SDK's code string is handed straight to queryYjcodeSuccess.
        CYouAPi.gameInterface().queryYjcode(getActivity(), new OnSdkQueryYjcodeListener() {
            @Override
            public void onSuccess(String yjcode) {
                CommonLog.i(TAG, "查询引继码成功：" + yjcode);
                getHandleDispatcher().queryYjcodeSuccess(yjcode);
            }

            @Override
            public void onFail(int code, String error) {
                CommonLog.i(TAG, "查询引继码失败：code: " + code + ", error: " + error);
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("error", error);
                    getHandleDispatcher().queryYjcodeFail(result.toString());
                } catch (JSONException e) {
                    CommonLog.i(TAG, "queryYjcodeFail error: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void updateYjcodePassword(String password) {
        super.updateYjcodePassword(password);
        // The success callback carries no value. A failure is sent as a {"code","error"} JSON
        // string, like the other yjcode operations.
        CYouAPi.gameInterface().updateYjcodePassword(getActivity(), password, new OnSdkUpdateYjcodePasswordListener() {
            @Override
            public void onSuccess() {
                CommonLog.i(TAG, "修改引继码密码成功");
                getHandleDispatcher().updateYjcodePasswdSuccess();
            }

            @Override
            public void onFail(int code, String error) {
                CommonLog.i(TAG, "修改引继码密码失败：code: " + code + ", error: " + error);
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    result.put("error", error);
                    getHandleDispatcher().updateYjcodePasswdFail(result.toString());
                } catch (JSONException e) {
                    CommonLog.i(TAG, "updateYjcodePasswdFail error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 通用接口
     *
     * @param channelId
     * @param param
     */
    @Override
    public void channelExtendFunction(String channelId, String param) {
        super.channelExtendFunction(channelId, param);
        // A null or empty param returns silently. Otherwise param must parse as a JSON object;
        // malformed text lands in the catch below and is only logged.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        CommonLog.i(TAG, "json = " + param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optString yields an empty string when "type" is missing. That matches no case and
            // reaches the silent default.
            String type = jsonObject.optString("type");
            // Unlike the account switches, this match is case-sensitive; "storerating" would fall
            // to the default.
            switch (type) {
                case "getFacebookUserInfo":
                    //获取 Facebook 用户的账号 openId
                    CYouAPi.gameInterface().getFacebookUserInfo(getActivity(), new OnSdkGetFacebookUserInfoListener() {
                        @Override
                        public void onSuccess(String openId, String unionId) {
                            // The payload is the base {"type","channelId","isSuccess":true} plus
                            // openId and unionId. A failed put is logged and the partial object is
                            // still dispatched.
                            JSONObject extendBaseResult = getExtendBaseResult(type, channelId, true);
                            try {
                                extendBaseResult.put("openId", openId);
                                extendBaseResult.put("unionId", unionId);
                            } catch (JSONException e) {
                                CommonLog.ee(TAG, e);
                            }
                            CommonLog.i(TAG, "获取Facebook用户openId onSuccess: " + extendBaseResult);
                            getHandleDispatcher().channelExtendResult(extendBaseResult);
                        }

                        @Override
                        public void onFail(int code, String error) {
                            // A failure dispatches only the base fields, with isSuccess false. The
                            // SDK code and error are logged, not sent.
                            JSONObject extendBaseResult = getExtendBaseResult(type, channelId, false);
                            CommonLog.e(TAG, "获取Facebook用户openId onFail code = " + code + ", error = " + error);
                            getHandleDispatcher().channelExtendResult(extendBaseResult);
                        }
                    });
                    break;
                case "storeRating":
                    // 商店评分
                    boolean isShowDialog = jsonObject.optBoolean("isShowDialog");
                    CYouAPi.gameInterface().storeRating(getActivity(), isShowDialog);
                    break;
                case "storeRatingOkTimes":
                    // 评分确认次数
                    int okTimes = CYouAPi.gameInterface().getStoreRatingTimes(getActivity(), CYouConstants.STORE_RATING_OK);
                    JSONObject okResultBody = getExtendBaseResult(type, channelId, true);
                    // This put can throw JSONException, which jumps to the outer catch, so no
                    // result is dispatched in that case.
                    okResultBody.put("times", okTimes);
                    CommonLog.i(TAG, "商店评分确认次数：" + okResultBody);
                    getHandleDispatcher().channelExtendResult(okResultBody);
                    break;
                case "storeRatingCancelTimes":
                    // 评分取消次数
                    int cancelTimes = CYouAPi.gameInterface().getStoreRatingTimes(getActivity(), CYouConstants.STORE_RATING_CANCEL);
                    JSONObject cancelResultBody = getExtendBaseResult(type, channelId, true);
                    cancelResultBody.put("times", cancelTimes);
                    CommonLog.i(TAG, "商店评分取消次数：" + cancelResultBody);
                    getHandleDispatcher().channelExtendResult(cancelResultBody);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            CommonLog.e(TAG, "channelExtendFunction error: " + e.getMessage());
        }
    }

    /**
     * Builds the fields shared by every channelExtendResult payload. A JSONException leaves the
     * keys put so far and still returns the object.
     */
    private JSONObject getExtendBaseResult(String type, String channelId, boolean isSuccess) {
        JSONObject result = new JSONObject();
        try {
            result.put("type", type);
            result.put("channelId", channelId);
            result.put("isSuccess", isSuccess);
        } catch (JSONException e) {
            CommonLog.e(TAG, "getExtendBaseResult error: " + e.getMessage());
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // This is one of only three lifecycle callbacks passed to the SDK; the other lifecycle
        // methods here are empty.
        CYouAPi.gameInterface().onResume(getActivity());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {
        CYouAPi.gameInterface().onRestart(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No requestCode filtering happens here; every activity result is passed through
        // unchanged.
        CYouAPi.gameInterface().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
