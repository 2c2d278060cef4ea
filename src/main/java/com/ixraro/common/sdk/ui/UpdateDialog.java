/*
 * Builds a fixed-size notice dialog with a bold title, a scrollable message, an optional cancel
 * button and an OK button, and forwards their clicks to actions set by the caller.
 * createContentView assembles the views into a TipExtraView and registers the dialog as its
 * listener. initViews then sets the title and button labels from string resources looked up by
 * name. onClickOk and onClickCancel run the caller's action with a null view and then dismiss the
 * dialog, except that OK leaves it open when dismissOnOk is false.
 */
package com.ixraro.common.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;
import com.ixraro.common.sdk.ui.baseview.RoundCornerLayout;
import com.ixraro.common.sdk.ui.baseview.TipExtraCancelListener;
import com.ixraro.common.sdk.ui.baseview.TipExtraOkListener;
import com.ixraro.common.sdk.ui.baseview.TipExtraView;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class UpdateDialog extends BaseDialog implements OnTipViewClickListener {
    /**
     * Root of the content view. It is null until createContentView runs, and initViews
     * dereferences it, so initViews must run after content creation.
     */
    public TipExtraView tipView;
    /**
     * Caller-supplied actions for the two buttons. Each is called with a null View, and one left
     * unset throws NullPointerException when its button is clicked.
     */
    public View.OnClickListener okClickListener, cancelClickListener;
    /**
     * When false, pressing OK runs okClickListener but keeps the dialog showing; cancel always
     * dismisses.
     */
    public boolean dismissOnOk = true;

    public UpdateDialog(Context context) {
        super(context);
    }


    @Override
    public int getDialogHeight() {
        // Same 300 dp value as the width, so the dialog is square.
        return CommonUtils.dip2px(context, 300);
    }

    @Override
    public int getDialogWidth() {
        return CommonUtils.dip2px(context, 300);
    }

    @Override
    public View createContentView() {
        tipView = new TipExtraView(context);
        // Registers this dialog as the tip view's OnTipViewClickListener; onClickOk and
        // onClickCancel below are that interface's callbacks.
        tipView.listener = this;
        tipView.tvTitle = new TextView(context);
        tipView.tvTitle.setGravity(Gravity.CENTER);
        // Placeholder title; initViews passes a resource string to setTvTitle afterwards.
        tipView.tvTitle.setText("NOTICE");
        tipView.tvTitle.setTextColor(Color.parseColor("#ea9518"));
        tipView.tvTitle.setTextSize(18.0F);
        tipView.tvTitle.setTypeface(null, Typeface.BOLD);
        tipView.addView(tipView.tvTitle);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap-content height lets a weighted parent give the message area the space
        // left between the title and the buttons.
        scrollParams.weight = 1.0F;
        scrollParams.topMargin = tipView.dp2px(10.0F);
        scrollParams.bottomMargin = tipView.dp2px(10.0F);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        tipView.addView(scrollView);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.weight = 1.0F;
        contentLayout.setLayoutParams(contentParams);
        scrollView.addView(contentLayout);
        tipView.tvContent = new TextView(context);
        tipView.tvContent.setGravity(Gravity.CENTER);
        // The message starts empty, and nothing in this class sets it.
        tipView.tvContent.setText("");
        tipView.tvContent.setTextColor(Color.BLACK);
        tipView.tvContent.setTextSize(14.0F);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipView.tvContent.setLayoutParams(textParams);
        contentLayout.addView(tipView.tvContent);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = tipView.dp2px(5.0F);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        tipView.tvCancel = new TextView(context);
        tipView.tvCancel.setTextColor(Color.WHITE);
        tipView.tvCancel.setTextSize(12.0F);
        tipView.tvCancel.setBackground(null);
        // 取消按钮默认隐藏
        tipView.btnCancel = new RoundCornerLayout(context, null);
        tipView.btnCancel.setRadius(5);
        tipView.btnCancel.setVisibility(View.GONE);
        tipView.btnCancel.setGravity(Gravity.CENTER);
        tipView.btnCancel.setBackgroundColor(Color.parseColor("#77787b"));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(tipView.dp2px(80.0F), tipView.dp2px(35.0F));
        // The 30 dp right margin separates cancel from OK. While cancel is GONE, LinearLayout
        // skips both its size and its margin, so OK sits alone.
        cancelParams.rightMargin = tipView.dp2px(30.0F);
        tipView.btnCancel.setLayoutParams(cancelParams);
        tipView.btnCancel.addView(tipView.tvCancel);
        buttonLayout.addView(tipView.btnCancel);
        tipView.tvOk = new TextView(context);
        tipView.tvOk.setTextColor(Color.WHITE);
        tipView.tvOk.setTextSize(12.0F);
        tipView.tvOk.setBackground(null);
        RoundCornerLayout btnOk = new RoundCornerLayout(context, null);
        btnOk.setRadius(5);
        btnOk.setGravity(Gravity.CENTER);
        btnOk.setBackgroundColor(Color.parseColor("#ea9518"));
        btnOk.setLayoutParams(new LinearLayout.LayoutParams(tipView.dp2px(80.0F), tipView.dp2px(35.0F)));
        btnOk.addView(tipView.tvOk);
        buttonLayout.addView(btnOk);
        tipView.addView(buttonLayout);
        // Clicks go through TipExtraCancelListener and TipExtraOkListener, each built around
        // tipView rather than this dialog.
        tipView.btnCancel.setOnClickListener(new TipExtraCancelListener(tipView));
        btnOk.setOnClickListener(new TipExtraOkListener(tipView));
        return tipView;
    }

    @Override
    public void initViews() {
        // String ids are resolved by resource name at runtime through ResourceUtils, so these
        // names must exist among the app's strings.
        tipView.setTvTitle(context.getString(ResourceUtils.getStringId("cycommon_update_title")));
        tipView.setBtnOkText(context.getString(ResourceUtils.getStringId("cycommon_update_update")));
        tipView.setBtnCancelText(context.getString(ResourceUtils.getStringId("cycommon_update_skip")));

    }

    @Override
    public void onClickCancel() {
        // The caller's action runs before dismiss, with null as its view argument.
        cancelClickListener.onClick(null);
        dismiss();
    }

    @Override
    public void onClickOk() {
        okClickListener.onClick(null);
        // The default of true closes the dialog after the action; false leaves it showing for the
        // caller to dismiss.
        if(dismissOnOk) {
            dismiss();
        }
    }


}
