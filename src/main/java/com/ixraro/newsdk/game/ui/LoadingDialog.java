/*
 * Shows a modal spinner in a title-less dialog that neither the back key nor an outside touch can
 * cancel. show starts the prebuilt rotation on the image once the dialog is up, and dismiss
 * cancels it if it has started. The same animation object is therefore reused across repeated show
 * and dismiss cycles.
 */
package com.ixraro.newsdk.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixraro.newsdk.game.utils.ResourceUtils;

public class LoadingDialog extends Dialog {

    public RotateAnimation rotateAnimation;
    public final ImageView loadingImage;

    public LoadingDialog(Context context) {
        super(context, ResourceUtils.getStyleId("cy_style_basedialog"));
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), ResourceUtils.getLayoutId("cy_dialog_loading"), null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        setCancelable(false);
        // show starts the animation on this image, so it must resolve from the inflated layout or
        // show would fail.
        this.loadingImage = view.findViewById(ResourceUtils.getIdResId("loading_iv_load"));
        initAnimation();
    }

    public final void initAnimation() {
        // One full turn around the image centre, lasting 1000 ms, repeated from the start forever.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setDuration(1000L);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setRepeatMode(Animation.RESTART);
        this.rotateAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // hasStarted keeps dismiss from cancelling an animation that was never started, for
        // example when dismiss comes before any show.
        if (this.rotateAnimation != null && this.rotateAnimation.hasStarted()) {
            this.rotateAnimation.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        this.loadingImage.startAnimation(this.rotateAnimation);
    }
}
