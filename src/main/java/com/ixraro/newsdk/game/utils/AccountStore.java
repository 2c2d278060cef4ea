/*
 * Reads and writes the SDK's account data through one shared SharedPreferences instance: device
 * id, user id, third-party login ids, login layout configs, the current login result, and a
 * most-recent-first list of past logins. LoginResult values and the history list are stored as
 * Gson JSON strings and parsed back on each read. getInstance creates one process-wide instance on
 * first use.
 */
package com.ixraro.newsdk.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixraro.newsdk.game.bean.LoginResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Account data kept in the "Ixraro_Sdk" SharedPreferences file. Writes use apply, so a read
 * right after a write sees the new value while the disk write runs in the background.
 */
public class AccountStore {

    public static AccountStore instance;
    public final SharedPreferences prefs;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("Ixraro_Sdk", Context.MODE_PRIVATE);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to whatever
            // Activity first called it.
            instance = new AccountStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取deviceId时候调用
     */
    public String getDeviceId(){
        // Returns an empty string when no device id has been saved.
        return prefs.getString("device_id", "");
    }

    public void saveFacebookOpenId(String openId){
        prefs.edit().putString("facebook_open_id", openId).apply();
    }

    public void saveFacebookUnionId(String unionId){
        prefs.edit().putString("facebook_unions_id", unionId).apply();
    }

    public String getLoginHorizontalConfig(){
        return prefs.getString("login_horizonal_config", "");
    }

    public String getLoginVerticalConfig(){
        return prefs.getString("login_vertical_config", "");
    }

    /**
     * 保存当前登录后的用户Id
     */
    public void saveUserId(String id){
        prefs.edit().putString("user_id", id).apply();
    }

    /**
     * 获取当前登录后的用户id
     */
    public String getUserId(){
        return prefs.getString("user_id", "");
    }

    /**
     * 保存登录信息
     */
    public void saveLoginResult(LoginResult result) {
        String value = new Gson().toJson(result);
        prefs.edit().putString("login_result", value).apply();
    }

    /**
     * 获取登陆信息
     */
    public LoginResult getLoginResult() {
        String json = prefs.getString("login_result", "");
        if (TextUtils.isEmpty(json)) {
            // Returns null when nothing has been saved; callers must check for it.
            return null;
        }
        return new Gson().fromJson(json, LoginResult.class);
    }

    /**
     * Moves the given login to the front of the stored history. List.remove drops the first entry
     * that equals it under LoginResult.equals, so logging in again with a known account reorders
     * the list instead of adding a second entry. For example, history [A, B] plus B gives [B, A].
     */
    public void addHistoricalAccount(LoginResult loginResult) {
        List<LoginResult> historicalAccounts = getHistoricalAccounts();
        //去重
        historicalAccounts.remove(loginResult);
        //最新的登录在最前面
        historicalAccounts.add(0, loginResult);
        String json = new Gson().toJson(historicalAccounts);
        prefs.edit().putString("historical_account_list", json).apply();
    }

    /**
     * 获取历史登录的账户
     */
    public List<LoginResult> getHistoricalAccounts() {
        String json = prefs.getString("historical_account_list", "");
        if (TextUtils.isEmpty(json)) {
            // An empty list, not null, when no history exists, so addHistoricalAccount can add to
            // it directly.
            return new ArrayList<>();
        }

        return new Gson().fromJson(json, new TypeToken<List<LoginResult>>() {
        }.getType());
    }
}
