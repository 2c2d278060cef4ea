/*
 * Activity that opens the first login or account-binding dialog according to the INTENT_ACTION
 * extra, and forwards activity results to those dialogs. For login it shows AutoLoginDialog
 * carrying the stored LoginResult when one exists, or LoginIndexDialog when none does. For binding
 * it shows BindAccountDialog. The login-index and bind dialogs are kept in fields, because results
 * reach this activity rather than the fragments. onActivityResult then passes them on.
 */
package com.ixraro.newsdk.game.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.newsdk.game.bean.LoginResult;
import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class AccountPreActivity extends FragmentActivity {

    /**
     * Set here, or by AutoLoginDialog when it falls back to the login index; read by
     * onActivityResult.
     */
    public LoginIndexDialog loginIndexDialog;
    /**
     * Set only for the bind action and null otherwise, so onActivityResult skips it on the login
     * path.
     */
    public BindAccountDialog bindAccountDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm;
        Bundle arguments = null;

        String intentAction = getIntent().getStringExtra(CYouConstants.INTENT_ACTION);
        switch (intentAction) {
            case CYouConstants.INTENT_ACTION_LOGIN:
                LoginResult loginResult = AccountStore.getInstance(this).getLoginResult();
                CyLog.i("loginResult: " + loginResult);
                // With no stored login the index dialog is shown directly; arguments is still null
                // here, so the dialog gets none.
                if (loginResult == null) {
                    fm = getSupportFragmentManager();
                    LoginIndexDialog newFragment = new LoginIndexDialog();
                    newFragment.setArguments(arguments);
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(newFragment, "LoginIndexDialog");
                    transaction.show(newFragment);
                    transaction.commitAllowingStateLoss();
                    loginIndexDialog = newFragment;
                } else {
                    arguments = new Bundle();
                    // AutoLoginDialog reads the result back under the same key. Because its
                    // arguments are then non-null, it replays the result after a delay instead of
                    // falling back.
                    arguments.putSerializable(CYouConstants.INTENT_EXTRA_LOGIN_RESULT, loginResult);
                    // Must be set before AutoLoginDialog is created. Its initData casts this
                    // static listener to AccountPreAutoLoginListener to reach this activity.
                    AutoLoginDialog.listener = new AccountPreAutoLoginListener(this);
                    fm = getSupportFragmentManager();
                    if (fm == null) {
                        CyLog.e("FragmentManager is null");
                        break;
                    }

                    DialogFragment newFragment = new AutoLoginDialog();
                    newFragment.setArguments(arguments);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(newFragment, "AutoLoginDialog");
                    ft.show(newFragment);
                    ft.commitAllowingStateLoss();
                }
                break;
            case CYouConstants.INTENT_ACTION_BIND_ACCOUNT:
                arguments = new Bundle();
                fm = getSupportFragmentManager();
                if (fm == null) {
                    CyLog.e("FragmentManager is null");
                    break;
                }

                BindAccountDialog bindDialog = new BindAccountDialog();
                bindDialog.setArguments(arguments);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(bindDialog, "BindAccountDialog");
                ft.show(bindDialog);
                ft.commitAllowingStateLoss();
                bindAccountDialog = bindDialog;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CyLog.i("AccountActivity; requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Each tracked dialog that exists gets the same call, so a dialog that started another
        // activity can see its answer; if both are set, both receive it.
        if (loginIndexDialog != null) {
            loginIndexDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (bindAccountDialog != null) {
            bindAccountDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
