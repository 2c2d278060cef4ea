/*
 * Success counterpart of NotifyErrorTask. Run on the main thread, it dismisses the model's loading
 * dialog and passes data to callback.onSuccess. A null callback is logged and skipped, and
 * exceptions from dismissal or from the callback are caught and logged.
 */
package com.ixraro.newsdk.game.model;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.utils.CyLog;

public class NotifySuccessTask implements Runnable {

    public final BaseAccountModel model;
    public final Object data;
    public final OnResultCallback callback;

    public NotifySuccessTask(BaseAccountModel model, OnResultCallback callback, Object data) {
        this.model = model;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            model.dismissLoadingDialog();
            if (callback == null) {
                CyLog.ee("onResultCallback is null");
                return;
            }
            // data is held as Object, so the callback's generic type must match what the poster
            // supplied.
            callback.onSuccess(data);
        } catch (Exception e) {
            CyLog.ee(e);
        }

    }
}
