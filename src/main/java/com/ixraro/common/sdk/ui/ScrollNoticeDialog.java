/*
 * Builds a 300 by 300 notice dialog whose body sits in a ScrollView, with optional clickable links
 * that open in a WebDialog. As in PrivacyNoticeDialog, createContentView builds the parts into a
 * TipDialogView's public fields and initViews then sets the title and button texts. linkify turns
 * a string into a SpannableString whose spans match the paired entries of linkTexts and linkUrls.
 * Button presses come back as onClickOk, which dismisses before calling okListener, and
 * onClickCancel, which only calls cancelListener.
 */
package com.ixraro.common.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraro.common.sdk.api.OnTipViewClickListener;
import com.ixraro.common.sdk.ui.baseview.RoundCornerLayout;
import com.ixraro.common.sdk.ui.baseview.TipDialogView;
import com.ixraro.common.sdk.ui.baseview.TipDialogViewLeftClickListener;
import com.ixraro.common.sdk.ui.baseview.TipDialogViewRightClickListener;
import com.ixraro.common.sdk.utils.CommonLog;
import com.ixraro.common.sdk.utils.CommonUtils;

import java.util.List;

public class ScrollNoticeDialog extends BaseDialog implements OnTipViewClickListener {

    public TipDialogView scrollNoticeView;
    /**
     * okListener and cancelListener are optional and receive null as their View argument, so they
     * must not rely on it.
     */
    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    public ScrollNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public int getDialogWidth() {
        return CommonUtils.dip2px(context, 300.0F);
    }

    @Override
    public int getDialogHeight() {
        // The height is fixed, unlike PrivacyNoticeDialog's WRAP_CONTENT, so long text has to
        // scroll inside.
        return CommonUtils.dip2px(context, 300.0F);
    }

    @Override
    public View createContentView() {
        scrollNoticeView = new TipDialogView(context);
        // 设置按钮点击回调
        scrollNoticeView.listener = this;

        // 标题
        scrollNoticeView.tvTitle = new TextView(context);
        scrollNoticeView.tvTitle.setGravity(Gravity.CENTER);
        scrollNoticeView.tvTitle.setTextColor(Color.parseColor("#353535"));
        scrollNoticeView.tvTitle.setTextSize(18.0F);
        scrollNoticeView.tvTitle.setTypeface(null, Typeface.BOLD);
        scrollNoticeView.addView(scrollNoticeView.tvTitle);

        // 可滚动的内容区域
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With weight 1 the scroll area can take the height left over by the title and buttons
        // when its parent divides space by weight, which keeps both visible within the fixed 300
        // height.
        scrollParams.weight = 1.0F;
        scrollParams.topMargin = scrollNoticeView.dp2px(10.0F);
        scrollParams.bottomMargin = scrollNoticeView.dp2px(10.0F);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollNoticeView.addView(scrollView);

        // A ScrollView holds only one direct child, so the body TextView is wrapped in this
        // LinearLayout.
        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyLayoutParams.weight = 1.0F;
        bodyLayout.setLayoutParams(bodyLayoutParams);
        scrollView.addView(bodyLayout);

        // 内容
        scrollNoticeView.tvBody = new TextView(context);
        scrollNoticeView.tvBody.setText("");
        scrollNoticeView.tvBody.setTextColor(Color.BLACK);
        scrollNoticeView.tvBody.setTextSize(14.0F);
        scrollNoticeView.tvBody.setAutoLinkMask(Linkify.WEB_URLS);
        // LinkMovementMethod routes taps to ClickableSpans, both the auto-detected web URLs and
        // the spans linkify adds.
        scrollNoticeView.tvBody.setMovementMethod(LinkMovementMethod.getInstance());
        scrollNoticeView.tvBody.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bodyLayout.addView(scrollNoticeView.tvBody);

        // 按钮栏
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = scrollNoticeView.dp2px(5.0F);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        // 左侧按钮（描边样式）
        scrollNoticeView.btnLeft = new TextView(context);
        scrollNoticeView.btnLeft.setTextColor(Color.parseColor("#902cc4"));
        scrollNoticeView.btnLeft.setTextSize(12.0F);
        scrollNoticeView.btnLeft.setBackground(null);
        scrollNoticeView.btnLeft.setGravity(Gravity.CENTER);
        // The listener gets the TipDialogView; this dialog is tied to that view only through
        // scrollNoticeView.listener set above.
        scrollNoticeView.btnLeft.setOnClickListener(new TipDialogViewLeftClickListener(scrollNoticeView));
        scrollNoticeView.btnLeft.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Same button layout as PrivacyNoticeDialog: a full-size TextView in a 90 by 35
        // RoundCornerLayout, outlined on the left and filled on the right, with 30 of right margin
        // between them.
        RoundCornerLayout leftFrame = new RoundCornerLayout(context, null);
        leftFrame.setRadius(5);
        leftFrame.setStrokeWidth(1.0F);
        leftFrame.setStrokeColor("#902cc4");
        leftFrame.setGravity(Gravity.CENTER);
        leftFrame.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams leftFrameParams = new LinearLayout.LayoutParams(scrollNoticeView.dp2px(90.0F), scrollNoticeView.dp2px(35.0F));
        leftFrameParams.rightMargin = scrollNoticeView.dp2px(30.0F);
        leftFrame.setLayoutParams(leftFrameParams);
        leftFrame.addView(scrollNoticeView.btnLeft);
        buttonLayout.addView(leftFrame);

        // 右侧按钮（填充样式）
        scrollNoticeView.btnRight = new TextView(context);
        scrollNoticeView.btnRight.setTextColor(Color.WHITE);
        scrollNoticeView.btnRight.setTextSize(12.0F);
        scrollNoticeView.btnRight.setBackground(null);
        scrollNoticeView.btnRight.setGravity(Gravity.CENTER);
        scrollNoticeView.btnRight.setOnClickListener(new TipDialogViewRightClickListener(scrollNoticeView));
        scrollNoticeView.btnRight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RoundCornerLayout rightFrame = new RoundCornerLayout(context, null);
        rightFrame.setRadius(5);
        rightFrame.setGravity(Gravity.CENTER);
        rightFrame.setBackgroundColor(Color.parseColor("#902cc4"));
        rightFrame.setLayoutParams(new LinearLayout.LayoutParams(scrollNoticeView.dp2px(90.0F), scrollNoticeView.dp2px(35.0F)));
        rightFrame.addView(scrollNoticeView.btnRight);
        buttonLayout.addView(rightFrame);

        scrollNoticeView.addView(buttonLayout);
        return scrollNoticeView;
    }

    @Override
    public void initViews() {
        // No body text is set here, only the title and button texts.
        scrollNoticeView.setTvTitle("Notice");
        scrollNoticeView.setBtnOkText("AGREE");
        scrollNoticeView.setBtnCancelText("CANCEL");
    }

    /**
     * Paired by index: linkTexts.get(i) is the text to mark and linkUrls.get(i) the page it opens.
     * Both must be assigned before linkify is called.
     */
    public List<String> linkUrls;
    public List<String> linkTexts;

    /**
     * Returns null when the two lists differ in size, so callers must handle null. Only the first
     * occurrence of each link text is marked, and one that the text lacks is skipped. For example,
     * in "Read Terms", the text "Terms" spans 5 to 10.
     */
    public SpannableString linkify(String text){
        if (linkTexts.size() != linkUrls.size()){
            return null;
        }
        //把链接文字设置颜色并可点击，点击后在网页弹窗中打开
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; linkUrls != null && i < linkUrls.size(); i++) {
            String eachText = linkTexts.get(i);
            // Two entries with the same link text find the same first position, so both add their
            // spans over one range.
            int start = text.indexOf(eachText);
            if (start < 0) {
                continue;
            }
            int end = start + eachText.length();
            // url and eachText are fresh locals on each pass, so each span's onClick keeps its own
            // pair.
            String url = linkUrls.get(i);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    CommonLog.i("用户点击了链接: " + url);
                    // show() comes before contentView is used; if WebDialog builds its views in
                    // onCreate like BaseDialog subclasses, they exist only once show() has run.
                    WebDialog dialog = new WebDialog(context);
                    dialog.show();
                    dialog.contentView.getWebView().loadUrl(url);
                    // The clicked link text becomes the web dialog's title.
                    dialog.contentView.setTvTitle(eachText);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Takes the paint's link colour and turns off the underline; the
                    // ForegroundColorSpan added below also colours the same range purple.
                    ds.setColor(ds.linkColor);
                    //设置是否显示下划线
                    ds.setUnderlineText(false);
                }
            }, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#902cc4")), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色
        }
        return spannableString;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClickCancel() {
        // Unlike onClickOk this does not dismiss the dialog; if cancelListener is null the method
        // does nothing.
        if (cancelListener != null) {
            cancelListener.onClick(null);
        }
    }

    @Override
    public void onClickOk() {
        // The dialog is dismissed before okListener runs, so the listener sees it already closing.
        super.dismiss();
        if (okListener != null) {
            okListener.onClick(null);
        }
    }
}
