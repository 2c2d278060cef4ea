/*
 * Signs a user in with Google Sign-In and turns the signed-in account into a LoginResult that is
 * passed to the inherited requestThirdAccount. buildClient must run first so that signInClient
 * exists. login then either reports a cached account at once or starts the sign-in activity, and
 * that answer comes back through onActivityResult, which reads the callback login stored. logout
 * signs out and revokes access through the same client, building it if needed. All state lives on
 * the shared instance, so a new login replaces the stored callback of an earlier one.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleLogin<T> extends ThirdAccountManager {

    /**
     * Request code for the sign-in activity; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int RC_SIGN_IN = 9001;

    public static final GoogleLogin instance = new GoogleLogin<>();
    /**
     * Set by buildClient; login uses it without a null check when no account is cached.
     */
    public GoogleSignInClient signInClient;
    /**
     * Callback of the latest login call, read later by onActivityResult because the activity
     * result arrives separately.
     */
    public OnResultCallback callback;


    @Override
    public <T> void login(final Context context, OnResultCallback<T> onResultCallback) {
        this.callback = onResultCallback;

        //登录
        CyLog.i("Google login");

        // A previously signed-in account skips the sign-in screen entirely and is reported
        // straight away.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);

        if (account != null) {
            CyLog.i("Google has login，return result");
            loginWithAccount(context, account, onResultCallback);
        } else {

            CyLog.i("start google login");
            // The context must be an Activity here, since the result is delivered to its
            // onActivityResult with RC_SIGN_IN.
            Intent signInIntent = signInClient.getSignInIntent();
            ((Activity) context).startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * The Google account id fills both the open id and the union id. The photo URI is kept whole,
     * and it becomes "" when there is no photo. With a null callback the result
     * is logged and no account request is sent.
     */
    public final <T> void loginWithAccount(Context context, GoogleSignInAccount account, OnResultCallback<T> onResultCallback) {
        LoginResult result = new LoginResult();
        result.setLoginType(SDKLoginType.TYPE_GOOGLE.getLoginTypeName());
        result.setOpenToken(account.getIdToken());
        result.setOpenId(account.getId());
        result.setUnionId(account.getId());
        result.setName(account.getDisplayName());
        result.setPhotoUrl(account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
        result.setEmail(account.getEmail());
        CyLog.i("Google login callback result: " + result);

        if (onResultCallback == null) {
            CyLog.ee("onResultCallback is null");
            return;
        }
        requestThirdAccount(context, result, onResultCallback);
    }

    public void logout(Context context) {
        CyLog.i("Google logout");
        if (signInClient == null) {
            buildClient(context);
        }
        // Sign-out and revoke are both started without waiting for either. Their listeners only
        // log and are tied to the Activity, so context must be one.
        Task<Void> signOutTask = signInClient.signOut();
        signOutTask.addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                CyLog.i("Google logout complete");
            }
        });

        // Revoking drops the app's grant for the account, not just the local session.
        Task<Void> revokeTask = signInClient.revokeAccess();
        revokeTask.addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                CyLog.i("解除Google与应用的关联");
            }
        });
    }

    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        CyLog.i("Google onActivityResult start; requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // Reads the sign-in outcome from the returned intent; getResult throws ApiException on
        // failure rather than returning a result.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                loginWithAccount(context, account, callback);
            } else {
                CyLog.e("Google login failed, account is null");
                // A missing account reports LOGIN_FAIL's code, while the catch below reports the
                // Google status code itself.
                callback.onError(new GenericApiException(ActionCode.LOGIN_FAIL.getCode(),
                        context.getString(ResourceUtils.getStringId("cy_string_tip_google_login_failed"))));
            }
        } catch (ApiException exception) {
            CyLog.e("Google login failed; code = " + exception.getStatusCode() + ", message = " + exception.getMessage());
            // Only a user cancel gets the cancel message; any other status code gets the generic
            // failure message, and both carry that status code.
            if (exception.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                //取消
                callback.onError(new GenericApiException(exception.getStatusCode(),
                        context.getString(ResourceUtils.getStringId("cy_string_tip_google_login_cancel"))));
            } else {
                //失败
                callback.onError(new GenericApiException(exception.getStatusCode(),
                        context.getString(ResourceUtils.getStringId("cy_string_tip_google_login_failed"))));
            }
        }
    }


    /**
     * Builds the client from the configured server client id, so the signed-in account carries an
     * ID token as well as its id, email and basic profile. It always returns true, and any
     * exception from the builder reaches the caller.
     */
    public final boolean buildClient(Context context) {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(CYConfig.getInstance().getGoogleServerClientId());

        // The extra scope is requested only when the configuration asks for Play Games
        // authorization.
        if (CYConfig.getInstance().isRequestGooglePlayGamesAuth()) {
            builder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"));
        }
        GoogleSignInOptions gso = builder.build();

        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(context, gso);
        return true;
    }


}
