// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public final String consumerKey;
    public final String consumerSecret;

    /**
     * Nulls are kept here, whereas Twitter Kit's constructor throws IllegalArgumentException.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
