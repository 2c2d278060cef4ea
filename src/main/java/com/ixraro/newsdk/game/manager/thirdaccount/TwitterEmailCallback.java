/*
 * Completes a Twitter login once the email request ends, handing the saved sign-in result back to
 * TwitterLogin.finishLogin. A failed request and an empty email both finish the login with an
 * empty email, so the login still completes when the email is unavailable.
 */
package com.ixraro.newsdk.game.manager.thirdaccount;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.utils.CyLog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

public class TwitterEmailCallback extends Callback<String> {

	public final Context context;
	public final OnResultCallback callback;
	/**
	 * Session result from authorize, kept so finishLogin can read the token, user name and id
	 * after the email call.
	 */
	public final Result result;
	public final TwitterLogin loginOwner;

	public TwitterEmailCallback(TwitterLogin twitterLogin, Context context, OnResultCallback callback, Result result) {
		this.loginOwner = twitterLogin;
		this.context = context;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void failure(TwitterException e) {
		CyLog.e("Twitter requestEmail failed; error = " + e.toString());
		loginOwner.finishLogin(context, callback, result, "");
	}

	@Override
	public void success(Result<String> emailResult) {
		CyLog.i("Twitter requestEmail success; email = " + emailResult.data);
		if (!TextUtils.isEmpty(emailResult.data)) {
			loginOwner.finishLogin(context, callback, result, emailResult.data);
		} else {
			loginOwner.finishLogin(context, callback, result, "");
		}
	}
}
