/*
 * Concrete yjcode account manager, shared through INSTANCE, that layers a UI login and yjcode
 * server calls over the base class's logout and bind handling. Its login launches an activity for
 * result, and that result returns through the inherited onActivityResult under REQUEST_CODE_LOGIN.
 * The yjcode calls read the user id, and where needed the device id, from AccountStore, send POST
 * requests through GameHttp, and return results to the caller through forward callbacks. Guest,
 * new-account, forever and switch logins keep the base class's empty defaults.
 */
package com.ixraro.newsdk.game.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.http.GameHttp;
import com.ixraro.newsdk.game.http.RequestFactory;
import com.ixraro.newsdk.game.http.ObjectResponseCallback;
import com.ixraro.newsdk.game.http.StringResponseCallback;
import com.ixraro.newsdk.game.http.PlainResponseCallback;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.SuccessForwardCallback;
import com.ixraro.newsdk.game.model.TextForwardCallback;
import com.ixraro.newsdk.game.model.StringForwardCallback;
import com.ixraro.newsdk.game.model.YjCodeLoginModel;
import com.ixraro.newsdk.game.ui.AccountPreActivity;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class YjcodeAccountManager extends AccountManagerImpl {

    /**
     * Created eagerly when the class loads.
     */
    public static final YjcodeAccountManager INSTANCE = new YjcodeAccountManager();

    @Override
    public boolean init(Context context, CYConfig config) {
        // Initialisation depends only on the third-party dispatcher; the config argument is
        // unused.
        return ThirdAccountDispatcher.instance.init(context);
    }

    @Override
    public void login(Context context) {
        Intent intent = new Intent(context, AccountPreActivity.class);
        intent.putExtra(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_LOGIN);
        ((Activity) context).startActivityForResult(intent, CYouConstants.REQUEST_CODE_LOGIN);
    }

    @Override
    public void loginForYjcode(final Context context, String yjcode, String password,
                               final OnResultCallback<LoginResult> callback) {
        new YjCodeLoginModel().loginByYjCode(context, yjcode, password, callback);
    }

    @Override
    public void queryYjcode(Context context, final OnResultCallback<String> callback) {
        // A new model is created per call and handed to the forward callback.
        YjCodeLoginModel model = new YjCodeLoginModel();
        StringForwardCallback forwardCallback = new StringForwardCallback(model, callback);
        // There is no input check here; the stored user id is sent as "cyid" and the reply is
        // handled as plain text.
        GameHttp.requestPlain(context,
            RequestFactory.newBuilder("/foreign/V3/yjcode/findbycyid", "POST")
                .addParam("cyid", AccountStore.getInstance(context).getUserId()).Build(),
            new PlainResponseCallback(forwardCallback, context));
    }

    @Override
    public void getYjcode(Context context, String password, final OnResultCallback<String> callback) {
        YjCodeLoginModel model = new YjCodeLoginModel();
        // An empty or null password fails at once with GET_YJCODE_FAIL and a localized message,
        // and no request is sent.
        if (TextUtils.isEmpty(password)) {
            String message = context.getString(ResourceUtils.getStringId("cy_string_tip_password_empty"));
            GenericApiException exception =
                new GenericApiException(ActionCode.GET_YJCODE_FAIL.getCode(), message);
            callback.onError(exception);
            return;
        }
        SuccessForwardCallback forwardCallback = new SuccessForwardCallback(model, callback);
        // Joins the device id and app id with "#"; for example, "abc123" and "1001" give
        // "abc123#1001".
        String device = AccountStore.getInstance(context).getDeviceId() + "#" + CYConfig.getInstance().getAppId();
        // Sent with requestWithDevice, unlike queryYjcode; the reply is handled through
        // ObjectResponseCallback and then SuccessForwardCallback.
        GameHttp.requestWithDevice(context,
            RequestFactory.newBuilder("/foreign/V3/yjcode/create", "POST")
                .addParam("cyid", AccountStore.getInstance(context).getUserId()).addParam("password", password)
                .addParam("device", device).addParam("system", "android").Build(),
            new ObjectResponseCallback(forwardCallback, context));
    }

    @Override
    public void updateYjcodePassword(Context context, String password, final OnResultCallback<String> callback) {
        YjCodeLoginModel model = new YjCodeLoginModel();
        // Same empty-password rule as getYjcode, but reported with the UPDATE_YJCODE_PASSWORD_FAIL
        // code.
        if (TextUtils.isEmpty(password)) {
            String message = context.getString(ResourceUtils.getStringId("cy_string_tip_password_empty"));
            GenericApiException exception =
                new GenericApiException(ActionCode.UPDATE_YJCODE_PASSWORD_FAIL.getCode(), message);
            callback.onError(exception);
            return;
        }
        TextForwardCallback forwardCallback = new TextForwardCallback(model, callback);
        String device = AccountStore.getInstance(context).getDeviceId() + "#" + CYConfig.getInstance().getAppId();
        // Same parameters as the create request, sent to the updatepwd endpoint, with the reply
        // read as a string through StringResponseCallback and TextForwardCallback.
        GameHttp.requestWithDevice(context,
            RequestFactory.newBuilder("/foreign/V3/yjcode/updatepwd", "POST")
                .addParam("cyid", AccountStore.getInstance(context).getUserId()).addParam("password", password)
                .addParam("device", device).addParam("system", "android").Build(),
            new StringResponseCallback(forwardCallback, context));
    }

}
