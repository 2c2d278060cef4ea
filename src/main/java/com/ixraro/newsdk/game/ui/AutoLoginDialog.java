/*
 * Dialog that replays a stored login. It spins a loading icon, shows the best available user name,
 * and after two seconds finishes with the stored LoginResult in an intent. With no arguments it
 * opens LoginIndexDialog instead, on the AccountPreActivity reached through the static listener.
 * dismissSafely stops the spin before the base dismissal runs.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class AutoLoginDialog extends BaseDialogFragment {

    // region 自定义属性
    public ImageView loadingIcon;
    public TextView usernameText;
    public RotateAnimation spinAnimation;
    public LoginResult loginResult;

    // region 静态变量
    /**
     * 实例化的预登录回调接口
     */
    public static AutoLoginListener listener;

    @Override
    public String getLayoutName() {
        return "cy_dialog_autologin";
    }

    @Override
    public void initViews() {
        this.loadingIcon = rootView.findViewById(ResourceUtils.getIdResId("autologin_iv_loading"));
        this.usernameText = rootView.findViewById(ResourceUtils.getIdResId("autologin_tv_username"));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void handleClick(View v) {
    }

    @Override
    public void initData() {
        // Null arguments mean no stored login to replay. This path requires listener to be an
        // AccountPreAutoLoginListener created by AccountPreActivity, or the cast throws.
        if (this.getArguments() == null) {
            // 自动登录失败，改为显示登录首页
            CyLog.e("自动登录失败");
            AccountPreActivity activity = ((AccountPreAutoLoginListener) AutoLoginDialog.listener).activity;
            FragmentManager fm = activity.getSupportFragmentManager();
            LoginIndexDialog newFragment = new LoginIndexDialog();
            newFragment.setArguments(null);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(newFragment, "LoginIndexDialog");
            ft.show(newFragment);
            ft.commitAllowingStateLoss();
            // Recording the new dialog on the activity lets the activity's onActivityResult
            // forward results to it.
            activity.loginIndexDialog = newFragment;
        } else {
            // 加载动画
            spinAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One full 0 to 360 degree turn about the icon's centre each second, repeating until
            // dismissSafely cancels it.
            spinAnimation.setDuration(1000);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
            loadingIcon.startAnimation(spinAnimation);

            // 获取登录结果并显示用户名，2 秒后返回登录结果
            loginResult = (LoginResult) getArguments().getSerializable(CYouConstants.INTENT_EXTRA_LOGIN_RESULT);
            if (loginResult != null) {
                // The shown name falls back from email to name to id; for example, an empty email
                // and the name player1 show player1.
                String username = loginResult.getEmail();
                if (TextUtils.isEmpty(username)) {
                    username = loginResult.getName();
                }
                if (TextUtils.isEmpty(username)) {
                    username = loginResult.getId();
                }
                this.usernameText.setText(username);
            }
            // A main-looper handler, so finishWithResult runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // After 2000 ms the stored result is returned under INTENT_RESULT_LOGIN; it is null if
            // the arguments held nothing under the key.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CyLog.i("自动登录成功");
                    CyLog.i("auto login onSuccess result = " + loginResult);
                    Intent intent = new Intent();
                    intent.putExtra(CYouConstants.INTENT_RESULT_LOGIN, loginResult);
                    finishWithResult(intent);
                }
            }, 2000);
        }
    }

    @Override
    public void dismissSafely() {
        // The null check covers the no-arguments path, where no animation is created.
        if (this.spinAnimation != null && this.spinAnimation.hasStarted()) {
            this.spinAnimation.cancel();
        }

        super.dismissSafely();
    }

    /**
     * 预登录回调接口
     */
    public interface AutoLoginListener {
    }
}
