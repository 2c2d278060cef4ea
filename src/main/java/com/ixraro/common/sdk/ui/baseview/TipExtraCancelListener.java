/*
 * Forwards a click to onClickCancel of the given TipExtraView's listener. The listener is read at
 * click time, so it can be set after this object is made.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

public class TipExtraCancelListener implements View.OnClickListener {
    public final TipExtraView tipView;
    public TipExtraCancelListener(TipExtraView tipView) {
        this.tipView = tipView;
    }
    @Override
    public void onClick(View view) {
        tipView.listener.onClickCancel();
    }
}
