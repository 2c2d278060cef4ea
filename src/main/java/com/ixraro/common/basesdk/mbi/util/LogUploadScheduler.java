/*
 * Zips the log directory into the zip directory and posts waiting zips to the server once a
 * minute, deleting them when the reply's "success" field is true. start puts a ScheduleTask on a
 * one-thread scheduler. Each tick hands an UploadRunnable to ThreadPoolDispatcher, which calls
 * compressAndUpload only while the static enabled flag is set. enable and disable flip that flag
 * for every instance at once and do not cancel the schedule. The upload step runs even when no
 * logs were zipped, so zips left by earlier failed uploads are retried.
 */
package com.ixraro.common.basesdk.mbi.util;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.constant.MbiConfig;
import com.ixraro.common.basesdk.mbi.constant.UrlConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 日志上传定时调度器
 * 负责定时压缩和上传日志文件
 */
public class LogUploadScheduler {

    private final ScheduledExecutorService scheduler;

    // 控制是否启用上传调度逻辑
    static boolean enabled = true;

    public LogUploadScheduler() {
        // One core thread; DiscardPolicy drops a rejected task silently instead of throwing.
        scheduler = new ScheduledThreadPoolExecutor(1,
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * 上传ZIP文件
     */
    private void uploadZipFiles(Context context, MbiConfig config) {
        // Without network the zips stay on disk for the next tick.
        if (!DeviceInfo.isNetworkAvailable(context)) {
            MbiLog.e("upload zip failed, no network");
            return;
        }

        File zipDir = new File(config.getZipPath());
        File[] files = zipDir.listFiles();

        if (files != null && files.length > 0) {
            Map<String, File> fileMap = new HashMap<>();
            long totalSize = 0;

            // 选择要上传的文件（不超过10M）
            for (File file : files) {
                // Zips are taken in listFiles order while the running total stays under 10485760
                // bytes. A file that would reach that total is skipped and the loop goes on, e.g.
                // 6 MB is taken, 5 MB is skipped (11 ≥ 10) and 3 MB is taken for a total of 9 MB.
                // Skipped zips wait for a later tick.
                if (file.isFile() && file.getName().endsWith(".zip")
                        && file.length() + totalSize < 10485760L) {
                    MbiLog.i("start upload; zip name = " + file.getName());
                    totalSize += file.length();
                    fileMap.put(file.getName(), file);
                }
            }

            if (!fileMap.isEmpty()) {
                try {
                    String serverUrl = UrlConstants.baseUrl + UrlConstants.serverPath;
                    String result = HttpUploader.uploadFiles(serverUrl, fileMap);

                    JSONObject jsonObject = new JSONObject(result);
                    // A reply that is not JSON or has no "success" field throws and is caught
                    // below, so the files are kept.
                    if (jsonObject.getBoolean("success")) {
                        MbiLog.i("upload success");
                        // 上传成功后删除已上传的文件
                        for (File file : fileMap.values()) {
                            file.delete();
                        }
                    } else {
                        MbiLog.e("upload zip failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩并上传日志文件
     */
    final void compressAndUpload(Context context, MbiConfig config) {
        File logDir = new File(config.getLogPath());
        File[] files = logDir.listFiles();

        if (files != null && files.length > 0) {
            MbiLog.i("Log file present, starting compression");
            try {
                File zipFile = new File(config.getZipPath(), FileUtils.buildZipName(config.getAppKey()));
                zipFile.getParentFile().mkdirs(); // 确保目录存在

                if (!zipFile.exists()) {
                    zipFile.createNewFile();
                }

                FileUtils.zipFiles(files, zipFile);

                MbiLog.i("Compression Successful; path = " +
                        zipFile.getAbsolutePath() + ", size = " + zipFile.length());

                // 清空日志目录
                FileUtils.clearDirectory(logDir);
            } catch (IOException e) {
                // A failed zip skips the directory clear, so the same logs are zipped again on a
                // later tick.
                e.printStackTrace();
            }
        }

        // 上传ZIP文件
        uploadZipFiles(context, config);
    }

    /**
     * 启用上传调度
     */
    public void enable() {
        enabled = true;
    }

    /**
     * 启动定时调度
     */
    public void start(Context context, MbiConfig config) {
        // Each call adds another repeating task, which first runs 3000 ms later and then every
        // 60000 ms.
        scheduler.scheduleAtFixedRate(
                new ScheduleTask(this, context, config),
                3000L,
                60000L,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * 禁用上传调度
     */
    public void disable() {
        enabled = false;
    }
}
