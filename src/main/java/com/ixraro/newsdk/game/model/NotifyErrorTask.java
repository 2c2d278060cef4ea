/*
 * Runnable posted to a model's mainHandler to finish a failed request. It dismisses the model's
 * loading dialog and then hands the ApiException to the callback. A null callback is only logged.
 * Any exception thrown while dismissing the dialog or inside the callback is caught and logged
 * here.
 */
package com.ixraro.newsdk.game.model;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.utils.CyLog;

public class NotifyErrorTask implements Runnable {

    public final BaseAccountModel model;
    public final ApiException error;
    public final OnResultCallback callback;

    public NotifyErrorTask(BaseAccountModel model, OnResultCallback callback, ApiException error) {
        this.model = model;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            model.dismissLoadingDialog();
            // The dialog is dismissed even when there is no callback to notify.
            if (callback == null) {
                CyLog.ee("onResultCallback is null");
                return;
            }
            callback.onError(error);
        } catch (Exception e) {
            CyLog.ee(e);
        }
    }

}
