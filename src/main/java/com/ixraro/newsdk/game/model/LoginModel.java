/*
 * Runs guest and third-party logins. Each method shows the loading dialog, logs the button press
 * and a start event, and then starts the request with an anonymous callback. That callback posts
 * the outcome through NotifySuccessTask or NotifyErrorTask, which close the dialog, and logs the
 * result. On success the LoginResult is also saved through saveLoginResult, so later requests such
 * as getBindInfo can read the user id.
 */
package com.ixraro.newsdk.game.model;

import android.content.Context;

import com.ixraro.common.basesdk.httptools.http.Request;
import com.ixraro.common.basesdk.mbi.MbiCore;
import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.http.EmailLoginHttp;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class LoginModel extends BaseAccountModel {
    /** 游客登录
     * CYConfig.getInstance().isPreVersion()  --- 预上线版本
     * CYConfig.getInstance().isTakeOverCodeLogin()  --- 代码接管
     */
    public void loginTourist(final Context context, final String loginTypeName, final OnResultCallback<LoginResult> callback) {
        // Shown first so that the posted result task has a dialog to dismiss. The dialog stays up
        // until that task runs.
        showLoadingDialog(context);

        final SDKLoginType loginType = SDKLoginType.TYPE_TOURIST;
        LoginLogger.logLoginButton(context, loginType);
        // The start event uses the caller's loginTypeName, while the request wrapper below is
        // given TYPE_TOURIST's own name.
        LoginLogger.sendLoginEvent(context, loginTypeName, true, "");

        OnResultCallback guestCallback = new OnResultCallback() {
            @Override
            public void onError(ApiException error) {
                CyLog.e(StringBuilderUtil.newBuilder("游客账户登录失败：").append(error.toString()).toString());
                mainHandler.post(new NotifyErrorTask(LoginModel.this, callback, error));
                // Guest results are logged under the same newemail_login page as email logins,
                // with "-1" in place of an email.
                MbiCore.printPageButLog(context, "newemail_login", "fail", "-1", error.toString());
                LoginLogger.sendLoginEvent(context, loginTypeName, false, error.toString());
            }

            @Override
            public void onSuccess(Object o) {
                LoginResult loginResult = (LoginResult) o;
                CyLog.i("游客账户登录成功：" + loginResult);
                mainHandler.post(new NotifySuccessTask(LoginModel.this, callback, loginResult));
                // Saved after posting. The stored user id is what later bind requests send.
                saveLoginResult(context, loginResult);
                MbiCore.printPageButLog(context, "newemail_login", "success", "-1", "-1");
                LoginLogger.sendLoginEvent(context, loginTypeName, false, "");
            }
        };

        // The device id read here is sent unchanged only in the pre-version without code takeover.
        String deviceId = AccountStore.getInstance(context).getDeviceId();
        String path = "/foreign/V3/login/guest";

        // There are three cases. Pre-version with takeover appends "#" and the app id and switches
        // to the yjcode guest path. Pre-version without takeover keeps the stored device id and
        // the guest path. Otherwise the device id is replaced by the saved register_device_id, or
        // "" when none was saved. For example, device id d1 with app id 7 is sent as d1#7 in the
        // first case.
        if (CYConfig.getInstance().isPreVersion()) {
            if (CYConfig.getInstance().isTakeOverCodeLogin()) {
                deviceId = deviceId + "#" + CYConfig.getInstance().getAppId(); //兼容代码接管的情况，不接管走老逻辑
                CyLog.i("loginTourist deviceId: " + deviceId);
                path = "/foreign/V3/yjcode/loginguest";
            }
        } else {
            deviceId = AccountStore.getInstance(context).prefs.getString("register_device_id", "");
        }

        Request request = new Request.Builder().setPath(path).setMethod("POST")
                .addParam("device", deviceId)
                .Build();
        // guestCallback is handed to GameHttp only inside this wrapper, which is built with
        // TYPE_TOURIST's name rather than loginTypeName.
        EmailLoginHttp.LoginTypeCallback loginCallback = new EmailLoginHttp.LoginTypeCallback(context, loginType.getLoginTypeName(), guestCallback);
        GameHttp.requestPlain(context, request, loginCallback);
    }

    /** 第三方账号登录 */
    public void loginThirdAccount(final Context context, final SDKLoginType type, final OnResultCallback<LoginResult> callback) {
        showLoadingDialog(context);
        LoginLogger.logLoginButton(context, type);
        LoginLogger.sendLoginEvent(context, type.getLoginTypeName(), true, "");
        // Login is delegated to the shared ThirdAccountDispatcher with the TYPE_LOGIN request type
        // and a false flag. The anonymous callback receives the outcome.
        ThirdAccountDispatcher.instance.login(context, type, ThirdAccountRequestType.TYPE_LOGIN, false,
                new OnResultCallback() {
                    @Override
                    public void onError(ApiException error) {
                        mainHandler.post(new NotifyErrorTask(LoginModel.this, callback, error));
                        MbiCore.printPageButLog(context, "newemail_login", "fail", "-1", error.toString());
                        // The failure event uses error.getError(), while the guest path logs
                        // error.toString().
                        LoginLogger.sendLoginEvent(context, type.getLoginTypeName(), false, error.getError());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        LoginResult loginResult = (LoginResult) o;
                        mainHandler.post(new NotifySuccessTask(LoginModel.this, callback, loginResult));
                        saveLoginResult(context, loginResult);
                        MbiCore.printPageButLog(context, "newemail_login", "success", loginResult.getEmail(), "-1");
                        // The success event uses the login type reported in the result, not the
                        // requested type.
                        LoginLogger.sendLoginEvent(context, loginResult.getLoginType(), false, "");
                    }
                });
    }

}
