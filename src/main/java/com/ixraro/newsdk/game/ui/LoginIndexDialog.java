/*
 * Shows the login chooser and turns a tapped button into a login. initViews finds three vertical
 * slots (FrameLayouts) and three horizontal slots (LinearLayouts) and hides all six. initData
 * reads comma-separated login-type lists from AccountStore and shows and styles the slot at each
 * position. A click maps the slot back to the list entry at the same index, and handleLoginType
 * dispatches that type. The dialog is also the callback for logins started through LoginModel:
 * onSuccess returns the LoginResult in an Intent, and onError hands off to handleError.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.LoginModel;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * 登录页面
 */
public class LoginIndexDialog extends BaseDialogFragment implements OnResultCallback<LoginResult> {

    /**
     * Vertical button slots. Slot n takes both its look and its click action from
     * verticalOrder[n-1].
     */
    public FrameLayout frameLayout1;
    public FrameLayout frameLayout2;
    public FrameLayout frameLayout3;
    /**
     * Horizontal button slots. Slot n is driven by horizontalOrder[n-1] in the same way.
     */
    public LinearLayout linearLayout1;
    public LinearLayout linearLayout2;
    public LinearLayout linearLayout3;
    /**
     * These arrays group the views by slot index, so the show methods can address slot i directly.
     * Each holds exactly three entries, built in initViews, which must run before initData writes
     * into them.
     */
    public ImageView[] verticalIcons;
    public TextView[] verticalTexts;
    public LinearLayout[] linearLayouts;
    public ImageView[] horizontalIcons;
    public TextView[] horizontalTexts;
    public FrameLayout[] frameLayouts;

    /**
     * Login-type names split from the stored config. horizontalOrder stays null when the
     * horizontal config is empty or "-1".
     */
    public String[] horizontalOrder;
    public String[] verticalOrder;
    /**
     * Runs the third-party and tourist logins. It is created in initData and used only after a
     * click.
     */
    public LoginModel loginModel;

    @Override
    public String getLayoutName() {
        return "cy_dialog_loginindex";
    }

    @Override
    public void initData() {
        //登录方式按钮UI排序
        String loginTypeConfig = AccountStore.getInstance(activity).getLoginVerticalConfig();
        CyLog.i("竖版登录方式按钮UI顺序: " + loginTypeConfig);
        // Splits on commas with no trimming, so "google, facebook" yields " facebook", which
        // matches no case and leaves that slot hidden. Unlike the horizontal config, an empty
        // value is not filtered out: it splits to a single "", which shows nothing. Example:
        // "guest,google" shows slots 1 and 2 and leaves slot 3 hidden.
        verticalOrder = loginTypeConfig.split(",");
        for(int i = 0; i < verticalOrder.length; i++) {
            showVerticalButton(i, verticalOrder[i]);
        }

        loginTypeConfig = AccountStore.getInstance(activity).getLoginHorizontalConfig();
        CyLog.i("横版登录方式按钮UI顺序: " + loginTypeConfig);
        // An empty value or "-1" means no horizontal row. All three LinearLayouts then stay GONE,
        // so none can deliver a click that would index the null horizontalOrder.
        if(!TextUtils.isEmpty(loginTypeConfig) && ! "-1".equals(loginTypeConfig)) {
            horizontalOrder = loginTypeConfig.split(",");
            for(int i = 0; i < horizontalOrder.length; i++) {
                showHorizontalButton(i, horizontalOrder[i]);
            }
        }
        loginModel = new LoginModel();
    }

    @Override
    public void initListeners() {
        // All six slots share this dialog as their click listener, and handleClick tells them
        // apart by view id.
        frameLayout1.setOnClickListener(this);
        frameLayout2.setOnClickListener(this);
        frameLayout3.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // logoView is inherited, not declared in this class.
        logoView = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_logo"));
        frameLayout1 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_framelayout_1"));
        frameLayout2 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_framelayout_2"));
        frameLayout3 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_framelayout_3"));
        linearLayout1 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_linearlayout_1"));
        linearLayout2 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_linearlayout_2"));
        linearLayout3 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_linearlayout_3"));

        ImageView verticalIcon1 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_verical_1"));
        ImageView verticalIcon2 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_verical_2"));
        ImageView verticalIcon3 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_verical_3"));
        TextView verticalText1 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_tv_verical_1"));
        TextView verticalText2 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_tv_verical_2"));
        TextView verticalText3 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_tv_verical_3"));
        ImageView horizontalIcon1 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_horizonal_1"));
        ImageView horizontalIcon2 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_horizonal_2"));
        ImageView horizontalIcon3 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_iv_horizonal_3"));
        TextView horizontalText1 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_tv_horizonal_1"));
        TextView horizontalText2 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_tv_horizonal_2"));
        TextView horizontalText3 = rootView.findViewById(ResourceUtils.getIdResId("loginindex_tv_horizonal_3"));

        // Index 0..2 matches the _1.._3 suffix of each view id. handleClick relies on this same
        // mapping when it picks verticalOrder[k] or horizontalOrder[k].
        this.frameLayouts = new FrameLayout[]{frameLayout1, frameLayout2, frameLayout3};
        this.verticalIcons = new ImageView[]{verticalIcon1, verticalIcon2, verticalIcon3};
        this.verticalTexts = new TextView[]{verticalText1, verticalText2, verticalText3};
        this.linearLayouts = new LinearLayout[]{linearLayout1, linearLayout2, linearLayout3};
        this.horizontalIcons = new ImageView[] {horizontalIcon1, horizontalIcon2, horizontalIcon3};
        this.horizontalTexts = new TextView[] {horizontalText1, horizontalText2, horizontalText3};


        //先都隐藏
        frameLayout1.setVisibility(View.GONE);
        frameLayout2.setVisibility(View.GONE);
        frameLayout3.setVisibility(View.GONE);
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
    }

    @Override
    public void handleClick(View v) {
        String loginType = "";
        // Only visible slots can be clicked, and a slot becomes visible only when its index exists
        // in the order array, so these reads stay in bounds. Example: with vertical config
        // "facebook,guest", tapping framelayout_2 gives verticalOrder[1] = "guest".
        if(v.getId() ==  ResourceUtils.getIdResId("loginindex_framelayout_1")) {
            loginType = verticalOrder[0];
        }else if(v.getId() == ResourceUtils.getIdResId("loginindex_framelayout_2")) {
            loginType = verticalOrder[1];
        }else if(v.getId() == ResourceUtils.getIdResId("loginindex_framelayout_3")) {
            loginType = verticalOrder[2];
        }else if(v.getId() == ResourceUtils.getIdResId("loginindex_linearlayout_1")) {
            loginType = horizontalOrder[0];
        }else if(v.getId() == ResourceUtils.getIdResId("loginindex_linearlayout_2")) {
            loginType = horizontalOrder[1];
        }else if(v.getId() == ResourceUtils.getIdResId("loginindex_linearlayout_3")) {
            loginType = horizontalOrder[2];
        }else {
            // Clicks from any other view are ignored.
            return;
        }

        handleLoginType(loginType);
    }

    public final void handleLoginType(String loginType) {
        // An unrecognised type falls to the empty default and does nothing.
        switch (loginType) {
            case "yjcode":
                // "yjcode" opens no dialog here. It immediately reports success with the YJCODE
                // login type and an empty id and token, leaving the caller to act on that type.
                LoginResult loginResult = new LoginResult();
                loginResult.setLoginType(SDKLoginType.TYPE_YJCODE.getLoginTypeName());
                loginResult.setId("");
                loginResult.setToken("");
                onSuccess(loginResult);
                break;
            case "jianguo":
                Bundle bundle = new Bundle();
                FragmentManager fragmentManager = getParentFragmentManager();
                // Without a FragmentManager the email dialog cannot be attached, so the method
                // only logs and returns.
                if(fragmentManager == null) {
                    CyLog.e("FragmentManager is null");
                    return;
                }
                DialogFragment fragment = new LoginEmailDialog();
                fragment.setArguments(bundle);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The fragment is added by tag with no container, so it is shown as a floating
                // dialog. commitAllowingStateLoss lets the commit run even after state has been
                // saved, at the risk of the transaction being lost if state is restored.
                ft.add(fragment, "LoginEmailDialog");
                ft.show(fragment);
                ft.commitAllowingStateLoss();
                break;
            case "twitter":
                // Third-party logins report back to this dialog through onSuccess or onError.
                // Results from activities launched for them come in through onActivityResult.
                loginModel.loginThirdAccount(activity, SDKLoginType.TYPE_TWITTER, this);
                break;
            case "google":
                loginModel.loginThirdAccount(activity, SDKLoginType.TYPE_GOOGLE, this);
                break;
            case "facebook":
                loginModel.loginThirdAccount(activity, SDKLoginType.TYPE_FACEBOOK, this);
                break;
            case "guest":
                // The tourist login starts only from onConfirm, after the user accepts the
                // reminder dialog.
                RemindTouristDialog.Listener confirmListener = new RemindTouristDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        loginModel.loginTourist(activity, SDKLoginType.TYPE_TOURIST.getLoginTypeName(), LoginIndexDialog.this);
                    }
                };
                RemindTouristDialog confirmDialog = new RemindTouristDialog(activity, confirmListener);
                confirmDialog.show();
                break;
            case "apple":
                loginModel.loginThirdAccount(activity, SDKLoginType.TYPE_APPLE, this);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CyLog.i("LoginIndexDialog; requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Results are forwarded to the third-party dispatcher only once initData has created
        // loginModel.
        if (loginModel != null) {
            ThirdAccountDispatcher.instance.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void finishWithResult(Intent data) {
        super.finishWithResult(data);
    }

    public final void showVerticalButton(int i, String loginType) {
        CyLog.i("i = " + i + ", loginType = " + loginType);
        // Only three slots exist, so positions 3 and up are ignored rather than overrunning the
        // arrays. Example: "a,b,c,d" never shows d.
        if(i > 2) {
            return;
        }
        // A type not listed below leaves slot i hidden but still uses up that position.
        switch (loginType) {
            case "yjcode":
                // The vertical style sets a background per login type, while the horizontal style
                // sets only an icon and a text.
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_yjcode_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_exchange2"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_yjcode"));
                break;
            case "jianguo":
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_email_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_email3"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_email_login"));
                break;
            case "twitter":
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_twitter_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_twitter2"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_twitter_login"));
                break;
            case "google":
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_google_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_google"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_google_login"));
                break;
            case "facebook":
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_facebook_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_facebook2"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_facebook_login"));
                break;
            case "guest":
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_tourist_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_tourist2"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_guest_login"));
                break;
            case "apple":
                frameLayouts[i].setVisibility(View.VISIBLE);
                frameLayouts[i].setBackgroundResource(ResourceUtils.getDrawableId("cy_drawable_btn_apple_bg"));
                verticalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_apple2"));
                verticalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_apple_login"));
                break;
            default:
        }
    }

    public final void showHorizontalButton(int i, String loginType) {
        CyLog.i("i = " + i + ", loginType = " + loginType);
        // The same three-slot limit applies here as for the vertical buttons.
        if(i > 2) {
            return;
        }
        switch (loginType) {
            case "yjcode":
                // These slots use the plain icon variants and shorter labels than the vertical
                // slots.
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_exchange"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_yjcode"));
                break;
            case "jianguo":
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_email2"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_email"));
                break;
            case "twitter":
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_twitter"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_twitter"));
                break;
            case "google":
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_google"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_google"));
                break;
            case "facebook":
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_facebook"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_facebook"));
                break;
            case "guest":
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_tourist"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_tourist"));
                break;
            case "apple":
                linearLayouts[i].setVisibility(View.VISIBLE);
                horizontalIcons[i].setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_apple"));
                horizontalTexts[i].setText(ResourceUtils.getStringId("cy_string_text_apple"));
                break;
            default:
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        CyLog.i("login success result = " + result);
        Intent intent = new Intent();
        // The result goes back under the INTENT_RESULT_LOGIN key. This also handles the "yjcode"
        // case, which arrives with an empty id and token.
        intent.putExtra(CYouConstants.INTENT_RESULT_LOGIN, result);
        super.finishWithResult(intent);
    }

    @Override
    public void onError(ApiException exception) {
        // Logs the failure and passes the exception to the base class's handleError. The dialog
        // stays open.
        CyLog.e(StringBuilderUtil.newBuilder("login fail: ").append(exception.toString()).toString());
        handleError(exception);
    }
}
