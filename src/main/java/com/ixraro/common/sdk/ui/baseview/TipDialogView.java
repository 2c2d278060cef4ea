/*
 * Builds a white, vertically stacked rounded box with 15dp padding on every side and a 10dp corner
 * radius, meant to hold a title, a body and two button texts. The four text fields start out null
 * and each setter writes straight into one of them, so a field must be assigned before its setter
 * is called. The click listener is only stored here and is not connected to the buttons.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;

public class TipDialogView extends RoundCornerLayout {
    public TextView             btnLeft;
    public TextView             btnRight;

    public TextView             tvTitle;
    public TextView             tvBody;

    public OnTipViewClickListener listener;

    public TipDialogView(Context context) {
        super(context);

        setPadding( dp2px(15), dp2px(15), dp2px(15), dp2px(15) );
        setRadius(10);
        setGravity( Gravity.CENTER );
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setBtnCancelText(String btnCancelText) {
        btnLeft.setText(btnCancelText);
    }

    public void setBtnOkText(String btnOkText) {
        btnRight.setText(btnOkText);
    }

    public void setTvBody(CharSequence strBody) {
        tvBody.setText(strBody);
    }

    public void setTvTitle(String strTitle) {
        tvTitle.setText(strTitle );
    }
}
