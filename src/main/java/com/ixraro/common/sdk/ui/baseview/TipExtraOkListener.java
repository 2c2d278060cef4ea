/*
 * Forwards a click to onClickOk of the given TipExtraView's listener. The listener is read at
 * click time, not at construction.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.view.View;

public class TipExtraOkListener implements View.OnClickListener {
    public final TipExtraView tipView;
    public TipExtraOkListener(TipExtraView tipView) {
        this.tipView = tipView;
    }
    @Override
    public void onClick(View view) {
        tipView.listener.onClickOk();
    }
}
