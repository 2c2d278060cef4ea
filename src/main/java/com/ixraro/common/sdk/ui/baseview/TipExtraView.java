package com.ixraro.common.sdk.ui.baseview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;

/**
 * Tip box with an extra rounded child. All view fields, including extraView, must be assigned
 * before the setters are called.
 */
public class TipExtraView extends RoundCornerLayout {
    public RoundCornerLayout    extraView;

    public TextView             cancelButton;
    public TextView             okButton;

    public TextView             titleView;
    public TextView             bodyView;

    public OnTipViewClickListener listener;

    public TipExtraView(Context context) {
        super(context);

        // The left padding is 10dp while the other three sides are 15dp.
        setPadding( dpToPx(10), dpToPx(15), dpToPx(15), dpToPx(15) );
        setRadius(10);
        setGravity( Gravity.CENTER );
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setBtnCancelText(String btnCancelText) {
        cancelButton.setText(btnCancelText);
    }

    /**
     * Takes a View visibility constant and applies it to both the cancel button and extraView, so
     * the two always show or hide together.
     */
    public void setBtnCancelVisible( int visible ) {
        cancelButton.setVisibility(visible);
        extraView.setVisibility(visible);
    }

    public void setBtnOkText(String btnOkText) {
        okButton.setText(btnOkText);
    }

    public void setTvBody(String strBody) {
        bodyView.setText(strBody);
    }

    public void setTvTitle(String strTitle) {
        titleView.setText(strTitle );
    }
}
