// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's Callback, this one does not implement Retrofit's Callback.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
