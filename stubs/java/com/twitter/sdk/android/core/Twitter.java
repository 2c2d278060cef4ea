// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
package com.twitter.sdk.android.core;

public class Twitter {

    public static void initialize(TwitterConfig config) {
        TwitterCore.init(config);
    }
}
