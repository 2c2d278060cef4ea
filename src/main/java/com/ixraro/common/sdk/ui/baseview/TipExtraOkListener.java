package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

/**
 * Forwards an OK click to the TipExtraView's listener, which must be set beforehand.
 */
public class TipExtraOkListener implements View.OnClickListener {
    public final TipExtraView dialog;
    public TipExtraOkListener(TipExtraView dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.listener.onClickOk();
    }
}
