/*
 * Shows an email-and-password login dialog with up to three alternative login buttons at the
 * bottom, and hands every login result back through finishWithResult. initViews binds the widgets
 * and hides the bottom slots, and initListeners routes their clicks to handleClick. initData then
 * fills loginTypes from the stored login configuration and reveals one slot per recognised type.
 * Each login path reports through this class's OnResultCallback methods, whether it is the email
 * request, a third-party account, guest or "yjcode". Third-party logins that return through an
 * activity result are forwarded to ThirdAccountDispatcher in onActivityResult.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.EmailLoginHttp;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.LoginLogger;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.EmailLoginCallback;
import com.ixraro.newsdk.game.model.LoginModel;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginEmailDialog extends BaseDialogFragment implements OnResultCallback<LoginResult> {

    public ImageView closeIcon;
    public TextView loginButton, registerText, forgetPasswordText;
    public EditText emailEdit, passwordEdit;
    public LinearLayout bottomLayout1, bottomLayout2, bottomLayout3;
    /**
     * Parallel to bottomLayouts and bottomTexts: index i of each of the three arrays belongs to
     * the same bottom slot, and to loginTypes.get(i).
     */
    public ImageView[] bottomIcons;
    public TextView[] bottomTexts;
    public FrameLayout dividerLine;
    public LinearLayout[] bottomLayouts;

    /**
     * Created in initData, so it is null until initData has run; onActivityResult checks for this.
     */
    public LoginModel loginModel;

    /**
     * Ordered list of at most three login type keys; position i decides which bottom slot shows
     * and handles that type.
     */
    public List<String> loginTypes;

    @Override
    public String getLayoutName() {
        return "cy_dialog_loginemail";
    }

    @Override
    public void initViews() {
        logoView = rootView.findViewById(ResourceUtils.getIdResId("loginemail_iv_logo"));

        closeIcon = rootView.findViewById(ResourceUtils.getIdResId("loginemail_iv_close"));
        loginButton = rootView.findViewById(ResourceUtils.getIdResId("loginemail_tv_login"));
        registerText = rootView.findViewById(ResourceUtils.getIdResId("loginemail_tv_register"));
        forgetPasswordText = rootView.findViewById(ResourceUtils.getIdResId("loginemail_tv_forgetPasswd"));

        emailEdit = rootView.findViewById(ResourceUtils.getIdResId("loginemail_edit_email"));
        passwordEdit = rootView.findViewById(ResourceUtils.getIdResId("loginemail_edit_password"));

        bottomLayout1 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_layout_bottom_1"));
        bottomLayout2 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_layout_bottom_2"));
        bottomLayout3 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_layout_bottom_3"));

        ImageView bottomIcon1 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_iv_bottom_1"));
        ImageView bottomIcon2 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_iv_bottom_2"));
        ImageView bottomIcon3 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_iv_bottom_3"));

        TextView bottomText1 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_tv_bottom_1"));
        TextView bottomText2 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_tv_bottom_2"));
        TextView bottomText3 = rootView.findViewById(ResourceUtils.getIdResId("loginemail_tv_bottom_3"));

        dividerLine = rootView.findViewById(ResourceUtils.getIdResId("loginemail_view_line"));

        bottomLayouts = new LinearLayout[]{
                bottomLayout1,
                bottomLayout2,
                bottomLayout3
        };

        bottomIcons = new ImageView[]{
                bottomIcon1,
                bottomIcon2,
                bottomIcon3
        };

        bottomTexts = new TextView[]{
                bottomText1,
                bottomText2,
                bottomText3
        };

        // All three bottom slots and the divider start hidden, and showLoginType reveals only the
        // slots that receive a recognised type. A configured but unrecognised type keeps its
        // index, but its slot stays GONE.
        dividerLine.setVisibility(View.GONE);
        bottomLayout1.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);
        bottomLayout3.setVisibility(View.GONE);

        emailEdit.setTypeface(Typeface.DEFAULT);
        // Masks the typed password; the email field only has its typeface reset.
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        bottomLayout1.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        bottomLayout3.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Vertical entries are taken first, then horizontal ones, until three are collected. For
        // example, vertical "google,jianguo_x,facebook" and horizontal "guest,apple" give [google,
        // facebook, guest], and apple is dropped.
        loginTypes = new ArrayList<>();

        // At most three login types are shown at the bottom
        String[] loginVerticals = AccountStore.getInstance(activity).getLoginVerticalConfig().split(",");
        for (String loginType : loginVerticals) {

            // Entries containing "jianguo" are skipped and never take a slot.
            if (!loginType.contains("jianguo")) {
                // The size check comes before the add, so the loop stops once three types are
                // held. The same cap applies in the horizontal loop.
                if (loginTypes.size() > 2) break;
                loginTypes.add(loginType);
            }
        }

        String loginHorizontalConfig = AccountStore.getInstance(activity).getLoginHorizontalConfig();
        // An empty value or "-1" for the horizontal config means no horizontal types are added.
        if (!TextUtils.isEmpty(loginHorizontalConfig) && !"-1".equals(loginHorizontalConfig)) {
            String[] loginHorizontals = loginHorizontalConfig.split(",");
            for (String loginType : loginHorizontals) {
                if (loginTypes.size() > 2) break;
                loginTypes.add(loginType);
            }
        }

        int length = loginTypes.size();

        for (int i = 0; i < length; i++) {
            showLoginType(i, loginTypes.get(i));
        }

        // The divider shows whenever any type was collected, even if none of them matched a case
        // in showLoginType.
        if (!loginTypes.isEmpty()) {
            dividerLine.setVisibility(View.VISIBLE);
        }

        loginModel = new LoginModel();

        // Pre-fills the email field from the stored "email" preference, or leaves it empty when
        // none is saved.
        String email = AccountStore.getInstance(activity).prefs.getString("email", "");
        emailEdit.setText(email);
    }

    @Override
    public void handleClick(View view) {

        if (view.getId() == ResourceUtils.getIdResId("loginemail_iv_close")) {
            dismissSafely();
        } else if (view.getId() == ResourceUtils.getIdResId("loginemail_tv_login")) {  // 登录

            String email = emailEdit.getText().toString().trim();
            String password =passwordEdit.getText().toString().trim();

            // A true return from either validator ends the click before the loading dialog or any
            // request starts. The validators receive this dialog as their callback.
            if (loginModel.validateEmail(activity, email, this)) return;
            if (loginModel.validatePassword(activity, password, this)) return;

            loginModel.showLoadingDialog(activity);
            LoginLogger.logLoginButton(activity, SDKLoginType.TYPE_EMAIL);

            // The login event is sent when the request starts, before any result is known.
            LoginLogger.sendLoginEvent(activity, SDKLoginType.TYPE_EMAIL.getLoginTypeName(), true, "");

            // The outcome comes back to onSuccess or onError through EmailLoginCallback, which
            // also holds loginModel and the entered email.
            EmailLoginHttp.loginByEmail(activity, email, password, false, new EmailLoginCallback(loginModel , this, activity , email));

        } else if (view.getId() == ResourceUtils.getIdResId("loginemail_tv_register")) {  // 注册

            FragmentManager fm = getParentFragmentManager();

            if (fm == null) {
                CyLog.e("FragmentManager is null");
                return;
            }

            Bundle arguments = new Bundle();
            // Tells RegisterDialog it was opened from the login flow.
            arguments.putString(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_LOGIN);

            DialogFragment dialogFragment = new RegisterDialog();
            dialogFragment.setArguments(arguments);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dialogFragment, "RegisterDialog");
            transaction.show(dialogFragment);
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state has been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();

        } else if (view.getId() == ResourceUtils.getIdResId("loginemail_tv_forgetPasswd")) {  // 忘记密码
            UpdatePasswordDialog.showDialog(getParentFragmentManager(), null);
        } else if (view.getId() == ResourceUtils.getIdResId("loginemail_layout_bottom_1")) {
            // Index 0, 1 or 2 matches the bottom slot's position in loginTypes. Slots are only
            // visible, and so clickable, when showLoginType set a type there.
            loginWithType(loginTypes.get(0));
        } else if (view.getId() == ResourceUtils.getIdResId("loginemail_layout_bottom_2")) {
            loginWithType(loginTypes.get(1));
        } else if (view.getId() == ResourceUtils.getIdResId("loginemail_layout_bottom_3")) {
            loginWithType(loginTypes.get(2));
        }
    }

    /**
     * Maps a loginTypes key to its login path. The four third-party types go through
     * loginModel.loginThirdAccount with this dialog as callback. Unknown keys do nothing.
     */
    public final void loginWithType(String loginType) {
        switch (loginType) {
            case "facebook":
                loginModel.loginThirdAccount(activity , SDKLoginType.TYPE_FACEBOOK , this);
                break;
            case "twitter":
                loginModel.loginThirdAccount(activity , SDKLoginType.TYPE_TWITTER , this);
                break;
            case "google":
                loginModel.loginThirdAccount(activity , SDKLoginType.TYPE_GOOGLE , this);
                break;
            case "apple":
                loginModel.loginThirdAccount(activity , SDKLoginType.TYPE_APPLE , this);
                break;
            case "guest":
                // Guest login runs only after the user confirms in RemindTouristDialog.
                new RemindTouristDialog(activity, new RemindTouristDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        loginModel.loginTourist(activity , SDKLoginType.TYPE_TOURIST.getLoginTypeName() , LoginEmailDialog.this);
                    }
                }).show();
                break;
            case "yjcode":

                // "yjcode" makes no request. It finishes at once with a result of that login type
                // and an empty id and token, and leaves the rest of the flow to whoever receives
                // the result.
                LoginResult loginResult = new LoginResult();
                loginResult.setLoginType(SDKLoginType.TYPE_YJCODE.getLoginTypeName());
                loginResult.setId("");
                loginResult.setToken("");
                onSuccess(loginResult);

                break;
            default:
                break;
        }
    }

    @Override
    public void dismissSafely() {
        // Only delegates to the base class, so dismissal behaves as it does in BaseDialogFragment.
        super.dismissSafely();
    }

    /**
     * Fills slot i with the icon and text for loginType and makes it visible. i must be 0 to 2,
     * since the slot arrays hold three entries; initData never passes more than three types.
     */
    public final void showLoginType(int i, String loginType) {
        CyLog.i("i = " + i + ", loginType = " + loginType);

        switch (loginType) {
            case "yjcode":
                bottomLayouts[i].setVisibility(View.VISIBLE);
                bottomIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_exchange"));
                bottomTexts[i].setText(ResourceUtils.getStringId("cy_string_text_yjcode"));
                break;
            case "google":
                bottomLayouts[i].setVisibility(View.VISIBLE);
                bottomIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_google"));
                bottomTexts[i].setText(ResourceUtils.getStringId("cy_string_text_google"));
                break;
            case "apple":
                bottomLayouts[i].setVisibility(View.VISIBLE);
                bottomIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_apple"));
                bottomTexts[i].setText(ResourceUtils.getStringId("cy_string_text_apple"));
                break;
            case "twitter":
                bottomLayouts[i].setVisibility(View.VISIBLE);
                bottomIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_twitter"));
                bottomTexts[i].setText(ResourceUtils.getStringId("cy_string_text_twitter"));
                break;
            case "facebook":
                bottomLayouts[i].setVisibility(View.VISIBLE);
                bottomIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_facebook"));
                bottomTexts[i].setText(ResourceUtils.getStringId("cy_string_text_facebook"));
                break;
            case "guest":
                bottomLayouts[i].setVisibility(View.VISIBLE);
                bottomIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_tourist"));
                bottomTexts[i].setText(ResourceUtils.getStringId("cy_string_text_tourist"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        CyLog.i("login success result = " + result);
        Intent intent = new Intent();
        // The caller reads the LoginResult from this extra in the intent passed to
        // finishWithResult.
        intent.putExtra(CYouConstants.INTENT_RESULT_LOGIN, result);
        finishWithResult(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CyLog.i("LoginEmailDialog; requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);

        // Forwards activity results, such as those from third-party sign-in screens, only once
        // initData has created loginModel. Results that arrive earlier are logged and then
        // ignored.
        if (null != loginModel) {
            ThirdAccountDispatcher.instance.onActivityResult(activity , requestCode, resultCode, data);
        }
    }

    @Override
    public void onError(ApiException exception) {

        CyLog.e("login fail: " + exception.toString());

       // Logging and reporting are separate steps: the exception is logged here, and handleError
       // decides what the user sees.
       handleError(exception);
    }
}
