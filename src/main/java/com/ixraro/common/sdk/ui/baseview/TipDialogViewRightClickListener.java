/*
 * Right-button click handler: tipView.listener is read at click time, so whichever listener is set
 * then gets onClickOk; a null listener throws NullPointerException.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

/**
 * Forwards an OK click to the TipDialogView's listener, which must be set beforehand.
 */
public class TipDialogViewRightClickListener implements View.OnClickListener {
    public final TipDialogView tipView;
    public TipDialogViewRightClickListener(TipDialogView tipView) {
        this.tipView = tipView;
    }
    @Override
    public void onClick(View view) {
        tipView.listener.onClickOk();
    }
}
