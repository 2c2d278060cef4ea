package com.ixraro.common.sdk.ui.baseview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;

/**
 * White, vertical dialog box with rounded corners. The buttons and text views are not created here
 * and must be assigned before the setters are used.
 */
public class TipDialogView extends RoundCornerLayout {
    public TextView             cancelButton;
    public TextView             okButton;

    public TextView             titleView;
    public TextView             bodyView;

    public OnTipViewClickListener listener;

    public TipDialogView(Context context) {
        super(context);

        setPadding( dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15) );
        // 10dp replaces the 15dp default radius set in RoundCornerLayout.
        setRadius(10);
        setGravity( Gravity.CENTER );
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setBtnCancelText(String btnCancelText) {
        cancelButton.setText(btnCancelText);
    }

    public void setBtnOkText(String btnOkText) {
        okButton.setText(btnOkText);
    }

    public void setTvBody(CharSequence strBody) {
        bodyView.setText(strBody);
    }

    public void setTvTitle(String strTitle) {
        titleView.setText(strTitle );
    }
}
