// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
// authorize answers failure unless a test has set the account it signs in as (setSignInAccount).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static volatile TwitterSession signInAccount;
    private static volatile String signInEmail;

    /** Sets the account authorize signs in as, and the email requestEmail answers; null for none. */
    public static void setSignInAccount(TwitterSession session, String email) {
        signInAccount = session;
        signInEmail = email;
    }

    public TwitterAuthClient() {
        // As the real client, it needs Twitter.initialize first.
        TwitterCore.getInstance();
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        TwitterSession session = signInAccount;
        if (session == null) {
            callback.failure(new TwitterException("Authorization failed, no account signed in"));
            return;
        }
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        // Only the very session object last passed to setSignInAccount gets the email, whereas
        // Twitter Kit asks the service for the account's email.
        if (session == null || session != signInAccount) {
            callback.failure(new TwitterException("Email request failed, session not signed in"));
            return;
        }
        callback.success(new Result<>(signInEmail));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // authorize answers at once, so there is nothing to finish here.
    }
}
