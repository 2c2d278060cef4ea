/*
 * Left-button click handler: the TipView's listener field is read when the click arrives and gets
 * onClickCancel; a null listener throws NullPointerException.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

/**
 * Forwards a cancel click to the TipView's listener, which must be set before the click.
 */
public class TipViewLeftClickListener implements View.OnClickListener {
    public final TipView tipView;
    public TipViewLeftClickListener(TipView tipView) {
        this.tipView = tipView;
    }
    @Override
    public void onClick(View view) {
        tipView.listener.onClickCancel();
    }
}
