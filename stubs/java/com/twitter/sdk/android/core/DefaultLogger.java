// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
package com.twitter.sdk.android.core;

/**
 * Keeps the level only; Twitter Kit's DefaultLogger also writes to android.util.Log.
 */
public class DefaultLogger {

    public final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
