package com.ixraro.newsdk.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * Spinner dialog that back presses and outside touches cannot close.
 */
public class LoadingDialog extends Dialog {

    public RotateAnimation rotateAnimation;
    public final ImageView loadingImage;

    public LoadingDialog(Context context) {
        super(context, ResourceUtils.getStyleId("cy_style_basedialog"));
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        requestWindowFeature(1);
        View view = View.inflate(getContext(), ResourceUtils.getLayoutId("cy_dialog_loading"), null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        setCancelable(false);
        this.loadingImage = (ImageView) view.findViewById(ResourceUtils.getIdResId("loading_iv_load"));
        initAnimation();
    }

    public final void initAnimation() {
        // One full turn around the image centre (1 = relative to self, 0.5 = middle), lasting 1000
        // ms. It repeats forever (-1) and restarts each turn (mode 1).
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.rotateAnimation.setDuration(1000L);
        this.rotateAnimation.setRepeatCount(-1);
        this.rotateAnimation.setRepeatMode(1);
        // -1 makes the animation start on its first drawn frame.
        this.rotateAnimation.setStartTime(-1L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RotateAnimation rotateAnimation = this.rotateAnimation;
        // The animation is cancelled only if it has started, so dismissing before show is
        // harmless.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            this.rotateAnimation.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        this.loadingImage.startAnimation(this.rotateAnimation);
    }
}
