/*
 * Right-button click handler: the TipView's listener field is read when the click arrives and gets
 * onClickOk; a null listener throws NullPointerException.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

/**
 * Forwards an OK click to the TipView's listener, which must be set before the click.
 */
public class TipViewRightClickListener implements View.OnClickListener {
    public final TipView tipView;
    public TipViewRightClickListener(TipView tipView) {
        this.tipView = tipView;
    }
    @Override
    public void onClick(View view) {
        tipView.listener.onClickOk();
    }
}
