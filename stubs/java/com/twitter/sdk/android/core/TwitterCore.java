// Stand-in for Twitter Kit (the sign-in service is not part of this build): only the members the SDK calls.
// getInstance() throws IllegalStateException until Twitter.initialize has run.
package com.twitter.sdk.android.core;

public class TwitterCore {

    /** Holds the signed-in session. */
    public static class SessionManager {
        /**
         * Only ever written: unlike Twitter Kit's SessionManager, this offers no getActiveSession
         * to read it back.
         */
        private TwitterSession activeSession;

        public void setActiveSession(TwitterSession session) {
            this.activeSession = session;
        }

        public void clearActiveSession() {
            this.activeSession = null;
        }
    }

    private static volatile TwitterCore instance;

    public final TwitterConfig config;
    private final SessionManager sessionManager = new SessionManager();

    private TwitterCore(TwitterConfig config) {
        this.config = config;
    }

    static synchronized void init(TwitterConfig config) {
        if (instance == null) {
            instance = new TwitterCore(config);
        }
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
