/*
 * Runnable that VersionConfigFactory posts to the main looper, so the parsed online config reaches
 * its listener's onSuccess on the main thread.
 */
package com.ixraro.common.sdk.http.factory;

import com.ixraro.common.sdk.bean.OnlineConfigInfo;

public class ConfigSuccessRunnable implements Runnable {

    public final VersionConfigFactory owner;
    public final OnlineConfigInfo info;

    public ConfigSuccessRunnable(VersionConfigFactory owner, OnlineConfigInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.listener.onSuccess(info);
    }
}
