/*
 * Stand-in (stubs/) for the listener type of Xiaomi's GetApps install-referrer library, which no
 * registry here serves. AppsFlyer implements it in a class that the JVM must load at init; with
 * the library's client class absent, AppsFlyer skips that referrer source, as on a device without
 * the library.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
