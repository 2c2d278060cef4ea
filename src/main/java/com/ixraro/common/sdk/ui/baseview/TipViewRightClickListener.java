package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

/**
 * Forwards an OK click to the TipView's listener, which must be set before the click.
 */
public class TipViewRightClickListener implements View.OnClickListener {
    public final TipView dialog;
    public TipViewRightClickListener(TipView dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.listener.onClickOk();
    }
}
