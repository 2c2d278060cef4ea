/*
 * Clips a LinearLayout and all of its children to a rounded rectangle the size of the view, and
 * can draw a rounded outline just inside that edge. onSizeChanged stores the bounds in mRect.
 * draw() rebuilds mPath from mRect and mRadius on every frame and clips to it before the normal
 * drawing runs. onDraw() adds the outline whenever the stroke width is non-zero. Radius and stroke
 * width are given in dp and kept in pixels through dp2px.
 */
package com.ixraro.common.sdk.ui.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundCornerLayout extends LinearLayout {

    public RectF mRect;
    public float mRadius;
    public Path mPath;

    public Paint        mStrokePaint;
    /**
     * dp2px(0) is (int)(0 + 0.5), which is 0, so no outline is drawn until setStrokeWidth gives a
     * non-zero width.
     */
    public float        mStrokeWidth = dp2px( 0 );

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFields();
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 15dp at density 1.5 is 22.5 +
     * 0.5 = 23.0, giving 23px. Negative results are truncated toward zero instead.
     */
    public int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density+0.5f);
    }

    public final void initFields() {
        mPath = new Path();
        mRect = new RectF();
        mRadius = dp2px(15);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(Color.parseColor("#FF4081"));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // The save/restore pair limits the clip to this view's own drawing, so siblings drawn
        // later on the same canvas are not clipped.
        canvas.save();
        mPath.reset();
        // mRect is set only in onSizeChanged, so before the first layout it is the empty RectF.
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if( mStrokeWidth!=0 ) {
            // Insets the rectangle by half the stroke so the line, which is centred on its path,
            // stays inside the view: a 4px stroke on a 100x50 view uses (2,2,98,48).
            RectF rect = new RectF(mStrokeWidth / 2, mStrokeWidth / 2, getWidth() - mStrokeWidth / 2, getHeight() - mStrokeWidth / 2);
            canvas.drawRoundRect(rect, mRadius, mRadius, mStrokePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
    }

    public void setRadius(int radiusDp) {
        mRadius = dp2px(radiusDp);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = dp2px( strokeWidth );
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void setStrokeColor(String strColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mStrokePaint.setColor( Color.parseColor(strColor) );
    }
}
