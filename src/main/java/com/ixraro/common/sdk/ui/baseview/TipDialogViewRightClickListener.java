package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

/**
 * Forwards an OK click to the TipDialogView's listener, which must be set beforehand.
 */
public class TipDialogViewRightClickListener implements View.OnClickListener {
    public final TipDialogView dialog;
    public TipDialogViewRightClickListener(TipDialogView dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.listener.onClickOk();
    }
}
