/*
 * Activity that reads the INTENT_ACTION extra when it is created and shows one matching dialog
 * fragment. For an account switch it shows SwitchEmailDialog when no historical accounts are
 * stored, and SwitchAccountDialog otherwise. For email binding it shows BindEmailDialog, with the
 * action copied into its arguments. Any other non-null action shows nothing. Each dialog is added
 * by tag and committed with commitAllowingStateLoss. The commit therefore does not throw after
 * state is saved, but it can be lost on restore.
 */
package com.ixraro.newsdk.game.ui;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixraro.newsdk.game.config.CYouConstants;
import com.ixraro.newsdk.game.utils.AccountStore;
import com.ixraro.newsdk.game.utils.CyLog;

public class AccountLastActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = null;

        String intentAction = getIntent().getStringExtra(CYouConstants.INTENT_ACTION);
        switch (intentAction) {
            // 切换账号
            case CYouConstants.INTENT_ACTION_SWITCH_ACCOUNT:
                // An empty history leaves no stored account to pick, so SwitchEmailDialog is shown
                // instead of the account list.
                if (AccountStore.getInstance(this).getHistoricalAccounts().isEmpty()) {
                    arguments = new Bundle();
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm == null) {
                        CyLog.e("FragmentManager is null");
                        // break leaves the switch, so no dialog is shown and the activity stays
                        // open with nothing added to it.
                        break;
                    }

                    DialogFragment newFragment = new SwitchEmailDialog();
                    newFragment.setArguments(arguments);
                    FragmentTransaction ft = fm.beginTransaction();
                    // The fragment is added without a container, so it appears only as a dialog;
                    // the tag lets it be found later with findFragmentByTag.
                    ft.add(newFragment, "SwitchEmailDialog");
                    ft.show(newFragment);
                    ft.commitAllowingStateLoss();
                } else {
                    arguments = new Bundle();
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm == null) {
                        CyLog.e("FragmentManager is null");
                        break;
                    }

                    DialogFragment newFragment = new SwitchAccountDialog();
                    newFragment.setArguments(arguments);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(newFragment, "SwitchAccountDialog");
                    ft.show(newFragment);
                    ft.commitAllowingStateLoss();
                }
                break;
            // 绑定邮箱
            case CYouConstants.INTENT_ACTION_BIND_EMAIL:
                arguments = new Bundle();
                arguments.putString(CYouConstants.INTENT_ACTION, CYouConstants.INTENT_ACTION_BIND_EMAIL);
                FragmentManager fm = getSupportFragmentManager();
                if (fm == null) {
                    CyLog.e("FragmentManager is null");
                    break;
                }

                DialogFragment newFragment = new BindEmailDialog();
                newFragment.setArguments(arguments);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(newFragment, "BindEmailDialog");
                ft.show(newFragment);
                ft.commitAllowingStateLoss();
                break;
        }
    }
}
