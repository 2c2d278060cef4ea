/*
 * Dialog that shows which external accounts are linked to the current user and lets the user link
 * more. initData shows the user id and sends a bind-info query whose answer arrives in onSuccess
 * or onError. It also shows only the provider rows named in the stored login configs. The email
 * icon opens BindEmailDialog, and the other icons start a third-party login in bind mode through
 * ThirdAccountDispatcher. After a successful bind, reported either by that callback or by a
 * FRAGMENT_RESULT_BIND result from a child dialog, the bind info is queried again so the rows
 * refresh. onActivityResult passes platform results on to the dispatcher.
 */
package com.ixraro.newsdk.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.newsdk.game.api.OnResultCallback;
import com.ixraro.newsdk.game.bean.BindAccountInfo;
import com.ixraro.newsdk.game.bean.BindResult;
import com.ixraro.newsdk.game.bean.StringBuilderUtil;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.config.SDKLoginType;
import com.ixraro.newsdk.game.config.ThirdAccountRequestType;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.manager.thirdaccount.ThirdAccountDispatcher;
import com.ixraro.newsdk.game.model.BindInfoModel;
import com.ixraro.newsdk.game.model.BindThirdAccountCallback;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.GameUtils;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

public class BindAccountDialog extends BaseDialogFragment implements FragmentResultListener, OnResultCallback<BindAccountInfo> {
    public TextView nameText,emailText,googleText,twitterText,facebookText,appleText;
    public ImageView closeIcon,emailBindIcon, googleBindIcon, twitterBindIcon, facebookBindIcon, appleBindIcon;
    public LinearLayout emailLayout,googleLayout,twitterLayout,facebookLayout,appleLayout;
    /**
     * Created in initData. It is shared by the refresh paths, and onActivityResult checks it to
     * see whether initData has run.
     */
    public BindInfoModel accountModel;

    @Override
    public String getLayoutName() {
        return "cy_dialog_bindaccount";
    }

    /**
     * logoView is not assigned here, so the base class leaves this dialog's logo exactly as the
     * layout defines it.
     */
    @Override
    public void initViews() {
        // Each id has to exist in the layout, because a missing view gives null and then a
        // NullPointerException in initListeners or initData.
        emailText = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_tv_email"));
        googleText = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_tv_google"));
        twitterText = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_tv_twitter"));
        facebookText = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_tv_facebook"));
        appleText = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_tv_apple"));
        closeIcon = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_iv_close"));
        nameText = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_tv_name"));
        emailBindIcon = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_iv_email_bind"));
        googleBindIcon = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_iv_google_bind"));
        twitterBindIcon = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_iv_twitter_bind"));
        facebookBindIcon = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_iv_facebook_bind"));
        appleBindIcon = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_iv_apple_bind"));
        emailLayout = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_layout_email"));
        googleLayout = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_layout_google"));
        twitterLayout = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_layout_twitter"));
        facebookLayout = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_layout_facebook"));
        appleLayout = rootView.findViewById(ResourceUtils.getIdResId("bindaccount_layout_apple"));
    }

    @Override
    public void initData() {
        String text;
        // The account row is made visible only when a user id is stored; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(AccountStore.getInstance(activity).getUserId())) {
             text = activity.getString(ResourceUtils.getStringId("cy_string_text_current_account"));
            // The label is joined to the id with nothing in between. For example, label L and id
            // 12345 give the text L12345.
            nameText.setText(StringBuilderUtil.newBuilder(text).append(AccountStore.getInstance(activity).getUserId()).toString());
            nameText.setVisibility(View.VISIBLE);
        }

        accountModel = new BindInfoModel();
        // This dialog is the callback, so the query result comes back through onSuccess or onError
        // below.
        accountModel.getBindInfo(activity, this);

        // All provider rows are hidden first, so a row is visible only if the config check below
        // turns it back on.
        emailLayout.setVisibility(View.GONE);
        googleLayout.setVisibility(View.GONE);
        twitterLayout.setVisibility(View.GONE);
        facebookLayout.setVisibility(View.GONE);
        appleLayout.setVisibility(View.GONE);

        String verticalConf = AccountStore.getInstance(activity).getLoginVerticalConfig();
        String horizontalConf = AccountStore.getInstance(activity).getLoginHorizontalConfig();
        // Both orientation configs are searched as one string, so a provider listed in either one
        // is shown. For example, "google,facebook" and "apple" show the Google, Facebook and Apple
        // rows.
        text =  verticalConf + "," + horizontalConf;
        if(!TextUtils.isEmpty(text)){
            // Matching is a case-insensitive substring test. The email row is tied to the token
            // jianguo, not to the word email.
            if(text.toLowerCase().contains("jianguo")){
                emailLayout.setVisibility(View.VISIBLE);
            }
            if(text.toLowerCase().contains("google")){
                googleLayout.setVisibility(View.VISIBLE);
            }
            if(text.toLowerCase().contains("twitter")){
                twitterLayout.setVisibility(View.VISIBLE);
            }
            if(text.toLowerCase().contains("facebook")){
                facebookLayout.setVisibility(View.VISIBLE);
            }
            if(text.toLowerCase().contains("apple")){
                appleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        emailBindIcon.setOnClickListener(this);
        googleBindIcon.setOnClickListener(this);
        twitterBindIcon.setOnClickListener(this);
        facebookBindIcon.setOnClickListener(this);
        appleBindIcon.setOnClickListener(this);
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is started, and the listener is removed when it is destroyed. BindEmailDialog posts this
        // key to the same parent manager.
        getParentFragmentManager().setFragmentResultListener(CYouConstants.FRAGMENT_RESULT_BIND, this, this);
    }

    @Override
    public void handleClick(View v) {
        SDKLoginType loginType;
        // Close finishes the whole host activity without a result, not only this dialog.
        if(v.getId() == ResourceUtils.getIdResId("bindaccount_iv_close")){
            super.finishActivity();
        }else if (v.getId() == ResourceUtils.getIdResId("bindaccount_iv_email_bind")) {
            Bundle bundle = new Bundle();
            bundle.putString(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_BIND_EMAIL);
            getActivity();
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager == null) {
                CyLog.e("FragmentManager is null");
            } else {
                DialogFragment fragment = new BindEmailDialog();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Added by tag with no container, so the email dialog appears as its own window
                // over this one. Committing with state loss lets the transaction go through even
                // after state has been saved.
                transaction.add(fragment, "BindEmailDialog");
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
            }
        }else if (v.getId() == ResourceUtils.getIdResId("bindaccount_iv_google_bind")) {
            // Each third-party icon maps to its SDKLoginType and then follows the same bind path.
            loginType =  SDKLoginType.TYPE_GOOGLE;
            startThirdPartyBind(loginType);
        }else if (v.getId() == ResourceUtils.getIdResId("bindaccount_iv_twitter_bind")) {
            loginType =  SDKLoginType.TYPE_TWITTER;
            startThirdPartyBind(loginType);
        }else if (v.getId() == ResourceUtils.getIdResId("bindaccount_iv_facebook_bind")) {
            loginType =  SDKLoginType.TYPE_FACEBOOK;
            startThirdPartyBind(loginType);
        }else if (v.getId() == ResourceUtils.getIdResId("bindaccount_iv_apple_bind")) {
            loginType =  SDKLoginType.TYPE_APPLE;
            startThirdPartyBind(loginType);
        }
    }

    /**
     * Shows the model's loading dialog, then starts the dispatcher login in bind mode.
     * BindThirdAccountCallback wraps the local callback along with the model, activity and login
     * type. On success the bind info is queried again so the icons refresh; on error the error is
     * posted to the main looper before handleError shows its toast.
     */
    public final void startThirdPartyBind(SDKLoginType loginType){
        BindInfoModel model = accountModel;
        Activity activity = this.activity;
        OnResultCallback<BindResult> originalCallback = new OnResultCallback<BindResult>() {
            @Override
            public void onSuccess(BindResult bindResult) {
                // Re-queries with this dialog as the callback, so the refreshed bind state arrives
                // in onSuccess.
                accountModel.getBindInfo(BindAccountDialog.this.activity, BindAccountDialog.this);
            }
            @Override
            public void onError(ApiException e) {
                // 将处理放回主线程
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleError(e);
                    }
                });
            }

        };
        model.showLoadingDialog(activity);
        ThirdAccountDispatcher.instance.login(activity, loginType, ThirdAccountRequestType.TYPE_BIND,true, new BindThirdAccountCallback(model, originalCallback, activity, loginType));
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    /**
     * Logs the failed bind-info query, then shows the matching toast through the shared
     * handleError.
     */
    @Override
    public void onError(ApiException e) {
        CyLog.ee(StringBuilderUtil.newBuilder("账户绑定信息查询失败：").append(e.toString()).toString());
        handleError(e);
    }

    /**
     * All five providers are handled the same way. A non-empty value shows the linked name and a
     * disabled bound icon, and an empty value shows the bindable icon, enabled, so it can start a
     * bind. For example, if google is empty and twitter is not, the Google icon stays clickable
     * and the Twitter icon does not.
     */
    @Override
    public void onSuccess(BindAccountInfo bindAccountInfo) {
        CyLog.i("账户绑定信息查询成功："+bindAccountInfo);
        String email = bindAccountInfo.getEmail();
        String google = bindAccountInfo.getGoogle();
        String twitter = bindAccountInfo.getTwitter();
        String facebook = bindAccountInfo.getFacebook();
        String apple = bindAccountInfo.getApple();
        if(!GameUtils.isEmpty(email)){
            emailText.setText(email);
            emailBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind"));
            emailBindIcon.setEnabled(false);
        }else {
            // The text view is left alone on this path, so a name shown earlier is not cleared.
            emailBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind_p"));
            emailBindIcon.setEnabled(true);
        }

        if(!GameUtils.isEmpty(google)){
            googleText.setText(google);
            googleBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind"));
            googleBindIcon.setEnabled(false);
        }else {
            googleBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind_p"));
            googleBindIcon.setEnabled(true);
        }

        if(!GameUtils.isEmpty(twitter)){
            twitterText.setText(twitter);
            twitterBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind"));
            twitterBindIcon.setEnabled(false);
        }else {
            twitterBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind_p"));
            twitterBindIcon.setEnabled(true);
        }

        if(!GameUtils.isEmpty(facebook)){
            facebookText.setText(facebook);
            facebookBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind"));
            facebookBindIcon.setEnabled(false);
        }else {
            facebookBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind_p"));
            facebookBindIcon.setEnabled(true);
        }

        if(!GameUtils.isEmpty(apple)){
            appleText.setText(apple);
            appleBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind"));
            appleBindIcon.setEnabled(false);
        }else {
            appleBindIcon.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_bind_p"));
            appleBindIcon.setEnabled(true);
        }
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        //查询绑定信息
        if(requestKey.equals(CYouConstants.FRAGMENT_RESULT_BIND)) {
            // getBoolean returns false when the key is missing, so only an explicit true from the
            // child dialog triggers a refresh.
            boolean bindResult = result.getBoolean("BindAccountResultIsSuccess");
            if(bindResult) {
                accountModel.getBindInfo(activity, this);
            }
        }
    }


    /**
     * Results from third-party sign-in screens arrive at this fragment and are passed to the
     * dispatcher, but only once accountModel exists, which means after initData has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(accountModel != null)
        ThirdAccountDispatcher.instance.onActivityResult(activity, requestCode, resultCode, data);
    }
}
