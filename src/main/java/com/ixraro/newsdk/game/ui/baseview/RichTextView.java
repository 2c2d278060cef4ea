/*
 * Shows a format string whose placeholders become tappable, individually styled segments, and
 * reports which segment or which plain area was tapped. setRichText turns each value into an HTML
 * anchor whose href is the value's index, fills the format with String.format, and
 * getClickableHtml parses the result and swaps each anchor for a ClickableSpan via
 * setLinkClickable. A span tap calls onItemClick with that index and sets isClickSpanItem, so the
 * view's own click handler, which otherwise calls onNoItemClick, skips that tap and clears the
 * flag. Spans only receive taps after setOnRichTextClickListener installs LinkMovementMethod.
 */
package com.ixraro.newsdk.game.ui.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.utils.CyLog;

public class RichTextView extends AppCompatTextView {
    /**
     * Null until setOnRichTextClickListener runs; until then span taps do nothing.
     */
    private OnRichTextClickListener onRichTextClickListener;
    /**
     * Set by a span's onClick and cleared by the view's click handler, so a tap on a segment is
     * not also reported as a tap outside the segments.
     */
    private boolean isClickSpanItem = false;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 使其文本中的URL变为可点击的
     *
     * @param html      需要替换成链接的字符串，链接的href为对应RichText的序号
     * @param richText  需要替换的链接
     * @return SpannableString,添加了链接的字符串
     */
    private CharSequence getClickableHtml(String html, RichText... richText) {
        // Each anchor built by setRichText becomes a URLSpan whose URL is the decimal index of its
        // RichText.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (int i = 0; i < urls.length; i++) {
            URLSpan span = urls[i];
            // The href must parse as an int within richText's bounds. For example, an anchor with
            // href "1" is styled by richText[1]. A non-numeric href throws NumberFormatException,
            // and an index of richText.length or more throws ArrayIndexOutOfBoundsException.
            setLinkClickable(clickableHtmlBuilder, span, richText[Integer.parseInt(span.getURL())]);
        }

        return clickableHtmlBuilder;
    }


    /**
     * 设置textview中要点击的字符来响应事件
     *
     * @param clickableHtmlBuilder 需要替换某些字符为链接点击的动作
     * @param urlSpan              需要替换的字符
     * @param richText             分别包含了字符所要显示的属性，
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final RichText richText) {
        final int color = richText.color;
        final boolean underline = richText.underline;
        final int textSize = richText.textSize;
        final boolean bold = richText.bold;
        final boolean italic = richText.italic;
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        // The new spans reuse the URLSpan's range and flags, so they cover exactly the anchor
        // text.
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                if (onRichTextClickListener != null) {
                    onRichTextClickListener.onItemClick(Integer.parseInt(urlSpan.getURL()));
                    isClickSpanItem = true;
                }
            }

            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // A non-zero color is resolved as a color resource id. Zero keeps the view's
                // current text color, which overrides the link color that ClickableSpan's default
                // drawing applies.
                paint.setColor(color != 0
                        ? getResources().getColor(color)
                        : getCurrentTextColor());
                paint.setUnderlineText(underline);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // The URLSpan would take the tap first and open the index as a web address.
        clickableHtmlBuilder.removeSpan(urlSpan);
        if (textSize > 0) {
            // The size is taken as dp, because the second argument makes AbsoluteSizeSpan scale it
            // by density. Zero or negative leaves the size unchanged.
            clickableHtmlBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, flags);
        }
        if (bold) {
            clickableHtmlBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        }
        if (italic) {
            clickableHtmlBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
        }
    }

    public void setOnRichTextClickListener(OnRichTextClickListener onRichTextClickListener) {
        setMovementMethod(LinkMovementMethod.getInstance());
        this.onRichTextClickListener = onRichTextClickListener;
        // This goes through super because the override below discards listeners. It depends on the
        // span's onClick running for the same tap before this handler, so the flag is already set
        // when it is read.
        super.setOnClickListener(v -> {
                    if (!isClickSpanItem) {
                        RichTextView.this.onRichTextClickListener.onNoItemClick(this);
                    }
                    isClickSpanItem = false;
                }
        );
    }

    /**
     * Discards external listeners so the handler installed by setOnRichTextClickListener stays in
     * place.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    }

    public void setRichText(@StringRes int format, int... value) {
        setRichText(getResources().getString(format), value);
    }

    public void setRichText(@StringRes int format, String... value) {
        setRichText(getResources().getString(format), value);
    }

    public void setRichText(@StringRes int format, RichText... value) {
        setRichText(getContext().getString(format), value);
    }

    /**
     * Each int is a string resource id that is resolved when the placeholders are built.
     */
    public void setRichText(String format, int... value) {
        RichText[] richTexts = new RichText[value.length];
        for (int i = 0; i < value.length; i++) {
            richTexts[i] = RichText.newInstance().setResValue(value[i]);
        }
        setRichText(format, richTexts);
    }

    /**
     * resValue stays 0 here, so strValue is the text that is shown.
     */
    public void setRichText(String format, String... value) {
        RichText[] richTexts = new RichText[value.length];
        for (int i = 0; i < value.length; i++) {
            richTexts[i] = RichText.newInstance().setStrValue(value[i]);
        }
        setRichText(format, richTexts);
    }

    /**
     * format uses String.format placeholders, one per value. For example, "Read %1$s and %2$s"
     * with "Terms" and "Privacy" shows both words as links, and tapping "Privacy" calls
     * onItemClick(1).
     */
    public void setRichText(String format, RichText... value) {
        // The text is parsed as HTML, which collapses raw line breaks, so each kind of line ending
        // becomes a br tag. \r\n is replaced first so that it yields one break, not two.
        format = format.replaceAll("\\r\\n", "<br>")
                .replaceAll("\\n", "<br>")
                .replaceAll("\\r", "<br>");

        String[] placeholders = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            RichText richText = value[i];
            placeholders[i] = StringBuilderUtil.newBuilder("<font color=\"").append(richText.color).append("\"><a href=\"")
                    .append(i).append("\">").toString();
            // A non-zero resValue wins over strValue.
            placeholders[i] += richText.resValue != 0 ? getResources().getString(richText.resValue) : richText.strValue;
            placeholders[i] += "</a></font>";
        }
        String richText = String.format(format, placeholders);
        CyLog.i("richText = " + richText);
        setText(getClickableHtml(richText, value));
        // A transparent highlight hides the background that would otherwise flash on the tapped
        // span.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        setAutoLinkMask(Linkify.WEB_URLS);
    }

    public interface OnRichTextClickListener {
        void onItemClick(int index);

        void onNoItemClick(View v);
    }

    public static class RichText {
        /**
         * 0 means the view's text color; any other value must be a color resource id.
         */
        public int color;
        /**
         * A string resource id, used in place of strValue when non-zero.
         */
        public int resValue;
        public String strValue;
        /**
         * Size in dp; values of 0 or less keep the view's size.
         */
        public int textSize;
        public boolean bold;
        public boolean italic;
        public boolean underline;

        public static RichText newInstance() {
            return new RichText();
        }

        public RichText setColor(int color) {
            this.color = color;
            return this;
        }

        public RichText setResValue(int resValue) {
            this.resValue = resValue;
            return this;
        }

        public RichText setStrValue(String strValue) {
            this.strValue = strValue;
            return this;
        }

        public RichText setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public RichText setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public RichText setItalic(boolean italic) {
            this.italic = italic;
            return this;
        }

        public RichText setUnderline(boolean underline) {
            this.underline = underline;
            return this;
        }
    }
}
