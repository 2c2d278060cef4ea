package com.ixraro.common.sdk.ui.baseview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;

/**
 * Tip box with an extra rounded child. All view fields, including btnCancel, must be assigned
 * before the setters are called.
 */
public class TipExtraView extends RoundCornerLayout {
    public RoundCornerLayout    btnCancel;

    public TextView             tvCancel;
    public TextView             tvOk;

    public TextView             tvTitle;
    public TextView             tvContent;

    public OnTipViewClickListener listener;

    public TipExtraView(Context context) {
        super(context);

        // The left padding is 10dp while the other three sides are 15dp.
        setPadding( dp2px(10), dp2px(15), dp2px(15), dp2px(15) );
        setRadius(10);
        setGravity( Gravity.CENTER );
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setBtnCancelText(String btnCancelText) {
        tvCancel.setText(btnCancelText);
    }

    /**
     * Takes a View visibility constant and applies it to both the cancel text and its frame btnCancel, so
     * the two always show or hide together.
     */
    public void setBtnCancelVisible( int visibility ) {
        tvCancel.setVisibility(visibility);
        btnCancel.setVisibility(visibility);
    }

    public void setBtnOkText(String btnOkText) {
        tvOk.setText(btnOkText);
    }

    public void setTvBody(String strBody) {
        tvContent.setText(strBody);
    }

    public void setTvTitle(String strTitle) {
        tvTitle.setText(strTitle );
    }
}
