/*
 * Shows a fixed-width privacy notice with a title, a link-aware body and two buttons, built in
 * code on a TipView. BaseDialog.onCreate first calls createContentView, which creates the parts
 * and stores them in TipView's public fields, then initViews, which sets the texts on them. Button
 * clicks go to TipViewLeftClickListener and TipViewRightClickListener, which get the TipView whose
 * listener field is this dialog. Cancel clears the privacy status and ends the app; ok only closes
 * the dialog.
 */
package com.ixraro.common.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;
import com.ixraro.common.sdk.ui.baseview.RoundCornerLayout;
import com.ixraro.common.sdk.ui.baseview.TipView;
import com.ixraro.common.sdk.ui.baseview.TipViewLeftClickListener;
import com.ixraro.common.sdk.ui.baseview.TipViewRightClickListener;
import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.common.sdk.utils.ShareUtils;

public class PrivacyNoticeDialog extends BaseDialog implements OnTipViewClickListener {

    public TipView noticeView;

    public PrivacyNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public int getDialogWidth() {
        return CommonUtils.dip2px(context, 260.0F);
    }

    @Override
    public int getDialogHeight() {
        // WRAP_CONTENT lets the dialog height follow the length of the body text instead of a
        // fixed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View createContentView() {
        // Each part is created here and stored in a public TipView field; initViews later sets
        // texts on those same fields, so it has to run after this method.
        noticeView = new TipView(context);
        // 设置按钮点击回调
        noticeView.listener = this;

        // 标题
        noticeView.tvTitle = new TextView(context);
        noticeView.tvTitle.setGravity(Gravity.CENTER);
        noticeView.tvTitle.setTextColor(Color.parseColor("#353535"));
        noticeView.tvTitle.setTextSize(18.0F);
        noticeView.tvTitle.setTypeface(null, Typeface.BOLD);
        noticeView.addView(noticeView.tvTitle);

        // 内容
        noticeView.tvBody = new TextView(context);
        noticeView.tvBody.setText("");
        noticeView.tvBody.setTextColor(Color.BLACK);
        noticeView.tvBody.setTextSize(14.0F);
        // WEB_URLS makes web addresses in the body tappable, and LinkMovementMethod is what lets
        // those link spans receive taps.
        noticeView.tvBody.setAutoLinkMask(Linkify.WEB_URLS);
        noticeView.tvBody.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.topMargin = noticeView.dp2px(10.0F);
        bodyParams.bottomMargin = noticeView.dp2px(15.0F);
        noticeView.tvBody.setLayoutParams(bodyParams);
        noticeView.addView(noticeView.tvBody);

        // 按钮栏
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = noticeView.dp2px(5.0F);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        // 左侧按钮（描边样式）
        noticeView.btnLeft = new TextView(context);
        noticeView.btnLeft.setTextColor(Color.parseColor("#902cc4"));
        noticeView.btnLeft.setTextSize(12.0F);
        noticeView.btnLeft.setBackground(null);
        noticeView.btnLeft.setGravity(Gravity.CENTER);
        // The click listener gets the TipView, not this dialog; the dialog is tied to that view
        // only through the listener field set above.
        noticeView.btnLeft.setOnClickListener(new TipViewLeftClickListener(noticeView));
        noticeView.btnLeft.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Each button is a full-size TextView with its background cleared inside a 90 by 35
        // RoundCornerLayout, which draws the shape. The left frame has a stroke of width 1 over
        // white, the right frame a solid fill, and the left frame's right margin of 30 separates
        // them.
        RoundCornerLayout leftFrame = new RoundCornerLayout(context, null);
        leftFrame.setRadius(5);
        leftFrame.setStrokeWidth(1.0F);
        leftFrame.setStrokeColor("#902cc4");
        leftFrame.setGravity(Gravity.CENTER);
        leftFrame.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams leftFrameParams = new LinearLayout.LayoutParams(noticeView.dp2px(90.0F), noticeView.dp2px(35.0F));
        leftFrameParams.rightMargin = noticeView.dp2px(30.0F);
        leftFrame.setLayoutParams(leftFrameParams);
        leftFrame.addView(noticeView.btnLeft);
        buttonLayout.addView(leftFrame);

        // 右侧按钮（填充样式）
        noticeView.btnRight = new TextView(context);
        noticeView.btnRight.setTextColor(Color.WHITE);
        noticeView.btnRight.setTextSize(12.0F);
        noticeView.btnRight.setBackground(null);
        noticeView.btnRight.setGravity(Gravity.CENTER);
        noticeView.btnRight.setOnClickListener(new TipViewRightClickListener(noticeView));
        noticeView.btnRight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RoundCornerLayout rightFrame = new RoundCornerLayout(context, null);
        rightFrame.setRadius(5);
        rightFrame.setGravity(Gravity.CENTER);
        rightFrame.setBackgroundColor(Color.parseColor("#902cc4"));
        rightFrame.setLayoutParams(new LinearLayout.LayoutParams(noticeView.dp2px(90.0F), noticeView.dp2px(35.0F)));
        rightFrame.addView(noticeView.btnRight);
        buttonLayout.addView(rightFrame);

        noticeView.addView(buttonLayout);
        return noticeView;
    }

    @Override
    public void initViews() {
        noticeView.setTvTitle("Notice");
        noticeView.setTvBody("You need to agree to the Terms of Use and Privacy Policy in order to continue using the services we provide.");
        noticeView.setBtnOkText("Back");
        noticeView.setBtnCancelText("Exit");
    }

    @Override
    public void onClickCancel() {
        // The status is written first because this method ends the process: the dialog is
        // dismissed, killProcess ends the app's own process, and System.exit(0) is called after
        // it.
        ShareUtils.getInstance(context).setPrivacyStatus(false);
        PrivacyNoticeDialog.this.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onClickOk() {
        // Only closes the notice; the privacy status is left as it was.
        this.dismiss();
    }
}
