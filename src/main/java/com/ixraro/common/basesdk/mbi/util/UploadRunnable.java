/*
 * Reads the shared static enabled flag on every run, so disable() skips the compress-and-upload
 * work without cancelling the schedule.
 */
package com.ixraro.common.basesdk.mbi.util;

class UploadRunnable implements Runnable {

    final ScheduleTask scheduleTask;

    UploadRunnable(ScheduleTask scheduleTask) {
        this.scheduleTask = scheduleTask;
    }

    @Override
    public void run() {
        if (LogUploadScheduler.enabled) {
            MbiLog.i("Start upload thread");
            scheduleTask.uploadScheduler.compressAndUpload(scheduleTask.context, scheduleTask.config);
        }

    }
}
