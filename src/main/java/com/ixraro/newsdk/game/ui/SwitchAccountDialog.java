/*
 * Lets the user pick one of the stored historical accounts and switch to it, or go on to email
 * login. initData loads the history, preselects its first entry and builds the adapter. Because it
 * writes to usernameText, it needs initViews to have run first. Tapping the username toggles a
 * dropdown PopupWindow that lists the adapter's rows. Picking a row moves that account to the
 * front of the in-memory list. Deleting a row rewrites the stored list and may change the
 * selection or open SwitchEmailDialog. The login button saves the selected account as current and
 * returns it through finishWithResult.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.common.sdk.utils.CommonUtils;
import com.ixraro.newsdk.game.R;
import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;
import com.ixraro.newsdk.game.utils.ResourceUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 切换账号界面
 */
public class SwitchAccountDialog extends BaseDialogFragment {
    public TextView usernameText;
    public LinearLayout usernameLayout;
    public TextView loginText;
    public TextView otherAccountText;
    public ImageView closeIcon;

    /**
     * The same list object backs the adapter and is reordered and shrunk by the row handlers, so
     * the dropdown reflects those changes.
     */
    public List<LoginResult> historyAccounts;
    /**
     * Null when there is no history or after the last account is deleted; the login click then
     * does nothing.
     */
    public LoginResult selectedAccount;
    public ArrayAdapter<LoginResult> historyAdapter;

    public PopupWindow dropdownPopup;
    /**
     * Tracks whether dropdownPopup is open. Username taps toggle it, and a row pick sets it back
     * to false.
     */
    public boolean dropdownShowing;

    @Override
    public void initData() {
        //获取用户名
        historyAccounts = AccountStore.getInstance(activity).getHistoricalAccounts();
        // With an empty history the label stays blank and nothing is selected.
        if (!historyAccounts.isEmpty()) {
            selectedAccount = historyAccounts.get(0);
            usernameText.setText(selectedAccount.getEmail());
        }
        historyAdapter = new HistoryAccountAdapter(activity, ResourceUtils.getLayoutId("cy_pop_dropdown_item"), historyAccounts);
    }

    @Override
    public void initListeners() {
        closeIcon.setOnClickListener(this);
        usernameText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        otherAccountText.setOnClickListener(this);
    }

    @Override
    public void handleClick(View v) {
        // Close finishes the whole activity rather than dismissing only this dialog.
        if (v.getId() == ResourceUtils.getIdResId("switchaccount_iv_close")) {
            //关闭弹窗
            finishActivity();
        } else if (v.getId() == ResourceUtils.getIdResId("switchaccount_tv_username")) {
            //展示切换账号下拉列表
            //历史记录列表
            if (dropdownShowing) {
                dropdownPopup.dismiss();
                dropdownShowing = false;
            } else {
                // A new popup is inflated each time the dropdown opens. It is 270 dp wide,
                // converted to pixels, and wraps its height. It is anchored below usernameLayout.
                View contentView = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId("cy_pop_dropdown_historylist"), null, false);
                ListView listView = contentView.findViewById(ResourceUtils.getIdResId("dropdown_history_listview"));
                listView.setAdapter(historyAdapter);
                dropdownPopup = new PopupWindow(contentView,
                        CommonUtils.dip2px(activity, 270f),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Rows take touches, and touching outside does not close the popup; the code
                // closes it on a username tap, a row pick or in onDestroyView.
                dropdownPopup.setTouchable(true);
                dropdownPopup.setFocusable(false);
                dropdownPopup.setOutsideTouchable(false);
                dropdownPopup.showAsDropDown(usernameLayout);
                dropdownShowing = true;
            }
        } else if (v.getId() == ResourceUtils.getIdResId("switchaccount_tv_login")) {
            //直接切换
            if (selectedAccount != null) {
                // IntentResultSwitch carries the chosen account back to the host. It becomes the
                // stored account, as on the other switch paths.
                AccountStore.getInstance(activity).saveLoginResult(selectedAccount);
                AccountStore.getInstance(activity).saveUserId(selectedAccount.getId());
                Intent result = new Intent();
                result.putExtra(CYouConstants.INTENT_RESULT_SWITCH, selectedAccount);
                finishWithResult(result);
            }
        } else if (v.getId() == ResourceUtils.getIdResId("switchaccount_tv_otheraccount")) {
            //使用其他账号登录
            Bundle bundle = new Bundle();
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager == null) {
                CyLog.e("FragmentManager is null");
            } else {
                DialogFragment fragment = new SwitchEmailDialog();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(fragment, "SwitchEmailDialog");
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void initViews() {
        logoView = rootView.findViewById(ResourceUtils.getIdResId("switchaccount_iv_logo"));
        usernameLayout = rootView.findViewById(ResourceUtils.getIdResId("switchaccount_layout_username"));
        usernameText = rootView.findViewById(ResourceUtils.getIdResId("switchaccount_tv_username"));
        loginText = rootView.findViewById(ResourceUtils.getIdResId("switchaccount_tv_login"));
        otherAccountText = rootView.findViewById(ResourceUtils.getIdResId("switchaccount_tv_otheraccount"));
        closeIcon = rootView.findViewById(ResourceUtils.getIdResId("switchaccount_iv_close"));
    }

    @Override
    public String getLayoutName() {
        return "cy_dialog_switchaccount";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dropdown would stay attached to the finished activity's window.
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }
    }

    /**
     * Inner class, so its row handlers can change the dialog's selection, label, list and popup
     * directly.
     */
    public class HistoryAccountAdapter extends ArrayAdapter<LoginResult> {
        public HistoryAccountAdapter(Context context, int resource, List<LoginResult> historyAccounts) {
            super(context, resource, historyAccounts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取当前项的ConvertView
            if (convertView == null) {
                // 使用自定义布局文件
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cy_pop_dropdown_item, parent, false);
            }
            // 查找布局中的视图元素并进行数据的绑定
            TextView usernameText = convertView.findViewById(ResourceUtils.getIdResId("pop_dropdown_item_tv_username"));
            ImageView deleteIcon = convertView.findViewById(ResourceUtils.getIdResId("pop_dropdown_item_iv_delete"));
            // 获取当前项的数据
            final LoginResult account = getItem(position);

            // Shows the account's email. Tapping it selects that account, stores it again as a
            // historical account and shows its email in the dialog's label.
            usernameText.setText(account.getEmail());
            usernameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAccount = account;
                    AccountStore.getInstance(activity).addHistoricalAccount(selectedAccount);
                    SwitchAccountDialog.this.usernameText.setText(selectedAccount.getEmail());
                    // Moves the picked account to the front by equality, e.g. picking c from [a,
                    // b, c] gives [c, a, b], and then closes the dropdown.
                    historyAccounts.remove(selectedAccount);
                    historyAccounts.add(0, selectedAccount);
                    dropdownPopup.dismiss();
                    dropdownShowing = false;
                }
            });
            // Deletion works on two lists. It re-reads the stored list, removes the item by
            // equality, and writes the rest back as JSON under "historical_account_list", or
            // removes that key when nothing is left.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除历史账号
                    AccountStore accountStore = AccountStore.getInstance(activity);
                    LoginResult item = getItem(position);
                    List<LoginResult> list = accountStore.getHistoricalAccounts();
                    CyLog.e("getHistoryAccountList = " + list);
                    list.remove(item);
                    CyLog.e("remove = " + list);
                    if (!list.isEmpty()) {
                        String json = new Gson().toJson(list);
                        accountStore.prefs.edit().putString("historical_account_list", json).apply();
                    } else {
                        accountStore.prefs.edit().remove("historical_account_list").apply();
                    }
                    // The in-memory list is shrunk by index rather than by value, and the adapter
                    // is told so the open dropdown redraws.
                    historyAccounts.remove(position);
                    historyAdapter.notifyDataSetChanged();
                    // Deleting the selected account selects the first one left, as initData does.
                    // Deleting the last account clears the label and the selection and opens email
                    // login, since there is nothing left to switch to.
                    if (!historyAccounts.isEmpty() && item.equals(selectedAccount)) {
                        selectedAccount = historyAccounts.get(0);
                        SwitchAccountDialog.this.usernameText.setText(selectedAccount.getEmail());
                    } else if (historyAccounts.isEmpty()) {
                        SwitchAccountDialog.this.usernameText.setText("");
                        selectedAccount = null;
                        //切换到登录
                        Bundle bundle = new Bundle();
                        FragmentManager fragmentManager = getParentFragmentManager();
                        if (fragmentManager == null) {
                            CyLog.e("FragmentManager is null");
                        } else {
                            DialogFragment fragment = new SwitchEmailDialog();
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.add(fragment, "SwitchEmailDialog");
                            transaction.show(fragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            });
            return convertView;
        }
    }
}
