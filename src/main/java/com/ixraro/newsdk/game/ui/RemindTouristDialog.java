/*
 * Builds a title-less prompt with two text buttons that the back key and outside touches cannot
 * close. Cancel only closes the dialog. Login closes it and then calls the Listener.onConfirm
 * given at construction, so that listener must be non-null whenever login can be tapped.
 */
package com.ixraro.newsdk.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixraro.newsdk.game.utils.ResourceUtils;

public class RemindTouristDialog extends Dialog {
    public RemindTouristDialog(Context context, final Listener listener) {
        super(context, ResourceUtils.getStyleId("cy_style_basedialog"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getContext(), ResourceUtils.getLayoutId("cy_dialog_remindtourist"), null);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        setCancelable(false);
        TextView cancel = contentView.findViewById(ResourceUtils.getIdResId("cy_dialog_remindtorsit_tv_cancel"));
        TextView login = contentView.findViewById(ResourceUtils.getIdResId("cy_dialog_remindtorsit_tv_login"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemindTouristDialog.this.dismiss();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before onConfirm runs, so the confirm handler starts
                // with this prompt already closing.
                RemindTouristDialog.this.dismiss();
                listener.onConfirm();
            }
        });
    }

    /**
     * Callers implement this to act on the login choice; the cancel path never calls it.
     */
    public interface Listener {
        void onConfirm();
    }
}
