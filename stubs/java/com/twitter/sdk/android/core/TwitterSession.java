// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
package com.twitter.sdk.android.core;

public class TwitterSession {

    public static class AuthToken {
        public final String token;

        public AuthToken(String token) {
            this.token = token;
        }
    }

    private final AuthToken authToken;
    private final long userId;
    private final String userName;

    /**
     * Takes a bare token, whereas Twitter Kit's constructor takes a TwitterAuthToken that carries
     * both token and secret.
     */
    public TwitterSession(String token, long userId, String userName) {
        this.authToken = new AuthToken(token);
        this.userId = userId;
        this.userName = userName;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
