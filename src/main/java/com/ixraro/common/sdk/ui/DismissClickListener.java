/*
 * Click listener that dismisses the WebDialog passed to its constructor when the attached view is
 * clicked.
 */
package com.ixraro.common.sdk.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final WebDialog dialog;

    public DismissClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
