/*
 * Base for the SDK's dialog fragments. It keeps the host activity from attach, inflates the
 * subclass layout, runs initViews, initListeners and initData in that order, and then applies the
 * configured logo if a subclass set logoView. Clicks go through a debounce that all dialogs share
 * before they reach handleClick. Helper methods dismiss the dialog, finish the host activity with
 * or without a result, and turn API errors into toasts shown on the host activity.
 */
package com.ixraro.newsdk.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixraro.newsdk.game.config.ActionCode;
import com.ixraro.newsdk.game.config.CYConfig;
import com.ixraro.newsdk.game.http.exception.ApiException;
import com.ixraro.newsdk.game.http.exception.GenericApiException;
import com.ixraro.newsdk.game.http.exception.JsonParseException;
import com.ixraro.newsdk.game.http.exception.ServerException;
import com.ixraro.newsdk.game.utils.GameUtils;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;

/**
 * dialogfragment基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView before the init hooks run, so subclasses can call findViewById on it
     * inside initViews.
     */
    public View rootView;
    /**
     * Stays null unless a subclass assigns it in initViews. The configured logo is applied only
     * when it is non-null.
     */
    public ImageView logoView;
    /** 调用页面上下文 */
    public Activity activity;

    /**
     * 获取布局文件名
     */
    public abstract String getLayoutName();

    /**
     * 初始化布局
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听事件
     * 此方法统一添加 view.setOnClickListener(this)
     */
    public abstract void initListeners();

    /**
     * 处理触发事件
     */
    public abstract void handleClick(View view);

    /**
     * Older Activity overload of onAttach. Both overloads store the host, so activity is set
     * whichever one the platform calls.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The context is cast to Activity, so attaching this fragment to a context that is not an
     * Activity throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext();
        // setStyle has to run before the dialog is built in onCreateDialog, so it is called here
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtils.getStyleId("cy_style_basedialog"));
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 拦截所有按键
                    return true;
                }
            });
        }
        // With cancelable off, the back key and touches outside the dialog do not close it. It
        // closes only through code such as dismissSafely or finishing the host.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and the framework places the returned view into
        // the dialog.
        rootView = inflater.inflate(ResourceUtils.getLayoutId(getLayoutName()),null,false);
        initViews();
        initListeners();
        initData();
        // A logo value that is not listed below leaves the layout's own image and visibility
        // unchanged.
        if(logoView != null){
            switch (CYConfig.getInstance().getLogo()){
                case Cyou:
                    logoView.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_logo_cyou"));
                    break;
                case GameBox:
                    logoView.setImageResource(ResourceUtils.getMipmapId("cy_mipmap_icon_logo_gamebox"));
                    break;
                case CXSSS:
                    // For this configuration the logo is hidden and its space is removed, instead
                    // of showing an image.
                    logoView.setVisibility(View.GONE);
                    break;
            }
        }
        return rootView;
    }


    /**
     * The guard state lives in static fields of GameUtils, so it is shared by every dialog. A
     * repeat click on the same view id within 400 ms is dropped, and a dropped click does not
     * restart the window. For example, clicks at 0, 300 and 450 ms on one button: the 300 ms click
     * is dropped and the 450 ms click runs. A click on a different id always runs.
     */
    @Override
    public void onClick(View v) {
        // 同一控件 400ms 内的重复点击忽略
        int id = v.getId();
        boolean duplicated;
        if (id == GameUtils.lastClickViewId) {
            if (System.currentTimeMillis() - GameUtils.lastClickTime < 400L) {
                duplicated = true;
            } else {
                GameUtils.lastClickTime = System.currentTimeMillis();
                GameUtils.lastClickViewId = id;
                duplicated = false;
            }
        } else {
            GameUtils.lastClickTime = System.currentTimeMillis();
            GameUtils.lastClickViewId = id;
            duplicated = false;
        }
        if (!duplicated) {
            handleClick(v);
        }
    }

    /**
     * Dismisses only while the fragment is added and visible, so calling it twice or before
     * showing does nothing. Allowing state loss avoids the exception a dismissal after
     * onSaveInstanceState would raise, and any other exception is logged and swallowed.
     */
    public void dismissSafely() {
        if (isVisible() && isAdded()) {
            try {
                dismissAllowingStateLoss();
            }catch (Exception e){
                CyLog.e(e);
            }
        }
    }

    /**
     * Sets RESULT_OK with the given intent before finish, because a result set after finishing
     * would not reach the caller. Does nothing when the host is null or already destroyed.
     */
    public void finishWithResult(Intent data) {
        if (activity != null && !activity.isDestroyed()) {
            activity.setResult(Activity.RESULT_OK, data);
            dismissSafely();
            activity.finish();
        }
    }

    /**
     * Finishes the host without setting a result, so the caller receives whatever result was set
     * last, or RESULT_CANCELED if none was set.
     */
    public void finishActivity() {
        if (activity != null && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    // 统一处理错误
    public void handleError(ApiException e) {
        // Server errors show getError(), generic and JSON-parse errors show getMessage(), and any
        // other ApiException shows a fixed string resource.
        String msg = null;
        if (e instanceof ServerException) {
            msg = e.getError();
        } else if (e instanceof GenericApiException) {
            msg = e.getMessage();
        } else if (e instanceof JsonParseException) {
            msg = e.getMessage();
        } else {
            int resourceID;
            // Only an error whose code equals ERROR_NO_NETWORK gets the no-network text; every
            // other code falls back to the generic tip.
            if (e.getCode() == (ActionCode.ERROR_NO_NETWORK.getCode())) {
                resourceID = ResourceUtils.getStringId("cy_string_tip_no_newwork");
            } else {
                resourceID = ResourceUtils.getStringId("cy_string_tip_999");
            }
            GameUtils.showToast(activity, getString(resourceID));
            // Returns at once because the toast for this branch has already been shown; msg is
            // still null here.
            return;
        }
        GameUtils.showToast(activity, msg);
    }

}
