/*
 * Runs on the scheduler thread each tick and only passes a new UploadRunnable to
 * ThreadPoolDispatcher, carrying the scheduler, context and config captured at start.
 */
package com.ixraro.common.basesdk.mbi.util;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.constant.MbiConfig;

class ScheduleTask implements Runnable {

    final LogUploadScheduler uploadScheduler;

    final Context context;

    final MbiConfig config;
    ScheduleTask(LogUploadScheduler logUploadScheduler, Context context, MbiConfig config) {

        this.uploadScheduler = logUploadScheduler;
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        ThreadPoolDispatcher.execute(new UploadRunnable(this));
    }

}
