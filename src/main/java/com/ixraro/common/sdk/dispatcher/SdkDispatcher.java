package com.ixraro.common.sdk.dispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.common.sdk.api.TemplateInterface;
import com.ixraro.common.sdk.api.TemplatePluginExtendInterface;
import com.ixraro.common.sdk.base.TemplateBase;
import com.ixraro.common.sdk.base.TemplateChannel;
import com.ixraro.common.sdk.base.TemplatePlugin;
import com.ixraro.common.sdk.bean.GameInfo;
import com.ixraro.common.sdk.bean.OnlineConfigInfo;
import com.ixraro.common.sdk.bean.PayInfo;
import com.ixraro.common.sdk.bean.RoleInfo;
import com.ixraro.common.sdk.bean.StringBuilderFactory;
import com.ixraro.common.sdk.config.PlatformConfig;
import com.ixraro.common.sdk.plugin.SdkEventPlugin;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fans every call out to the loaded channel and plugins. Request methods such as login, pay and
 * the lifecycle hooks go to everything in bases. Result callbacks such as loginSuccess and payFail
 * go only to plugins, so the channel never receives them.
 */
public class SdkDispatcher implements TemplateInterface, TemplatePluginExtendInterface {
  public static volatile SdkDispatcher instance = null;
  public PlatformConfig config;
  /**
   * Holds the channel first (if it loaded), then every registered plugin in registration order.
   * That order is the call order for every dispatch over bases.
   */
  public List<TemplateBase> bases = new ArrayList<>(); //渠道和插件
  /**
   * Holds only what register() added, so it is always bases minus the channel.
   */
  public List<TemplatePlugin> plugins = new ArrayList<>(); //插件

  /**
   * Stays null unless the MbiCore class is present at runtime.
   */
  public SdkEventPlugin mbiPlugin;

  /**
   * Loading order is channel, then config plugins, then the mbi plugin, and that fixes dispatch
   * order. Each stage has its own catch, so a failure in one stage does not stop the later ones. A
   * null config is accepted and only skips the config plugins.
   */
  public SdkDispatcher(PlatformConfig _config) {
    this.config = _config;

    //=========== 添加渠道
    TemplateChannel channel = null;
    try {
      // Loaded by name so the channel can be absent from the build. The class needs an accessible
      // no-argument constructor for newInstance().
      Class channelImpl = Class.forName("com.ixraro.common.sdk.channel.ChannelImpl");  // 渠道
      channel = (TemplateChannel) channelImpl.newInstance();
      // If loading failed above, bases starts empty and every bases dispatch reaches plugins only.
      bases.add(channel);
    } catch (Exception ex) {
      ExceptionLogger.logException("ChannelImpl不存在: ", ex);
    }

    //=========== 添加插件（配置文件pluginClass里）
    try {
      // Each link of this chain may be null or the key may be missing. In any such case no config
      // plugins are loaded, which is not an error.
      if (config != null && config.getPluginParam() != null && config.getPluginParam().getPluginJson() != null && config.getPluginParam().getPluginJson().has("pluginClass")){
        // If "pluginClass" is not a JSON array this throws. The outer catch then skips all config
        // plugins, but the mbi plugin is still tried.
        JSONArray pluginClass = config.getPluginParam().getPluginJson().getJSONArray("pluginClass");
        for (int i = 0; i < pluginClass.length(); i++) {
          // This read sits outside the per-class try. If it throws, the outer catch ends the loop
          // and later entries are not loaded.
          String aClass = pluginClass.getString(i);
          // Catching per entry means a missing or bad class name only skips that entry. The
          // remaining names are still loaded.
          try {
            Class clazz = Class.forName(aClass);
            // A class that is not a TemplatePlugin fails this cast and is skipped by the inner
            // catch. A name listed twice is registered twice and gets every call twice.
            TemplatePlugin mediTemplatePlugin = (TemplatePlugin) clazz.newInstance();
            register(mediTemplatePlugin);
            CommonLog.i("添加插件：" + clazz);
          } catch (Exception e) {
            CommonLog.e("不存在该插件类：" + aClass);
          }

        }
      }
    } catch (Exception ex) {
      ExceptionLogger.logException("pluginClass实例化异常：", ex);
    }

    //====== 添加mbi插件（如果存在MbiCore类就加上）
    try {
      // This lookup only tests that MbiCore exists; the returned class is not used. If it is
      // absent, the exception skips the two lines below.
      Class mbiClass = Class.forName("com.ixraro.common.basesdk.mbi.MbiCore");
      // Registered after the config plugins, so it is always called last among them.
      mbiPlugin = new SdkEventPlugin();
      register(mbiPlugin);
    } catch (Exception ex) {
      ExceptionLogger.logException("mbiClass实例化异常：", ex);
    }
  }

  @Override
  public void attachBaseContext(Context context) {

    // Lifecycle calls go to the channel first, then the plugins in order. The log line comes after
    // the call, so it only appears if the call returned. There is no catch, so an exception from
    // one entry stops delivery to the rest and reaches the caller.
    for (Object object : bases) {
      ((TemplateBase) object).attachBaseContext(context);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("attachBaseContext: "));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    for (Object object : bases) {
      ((TemplateBase) object).onActivityResult(requestCode, resultCode, data);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onActivityResult: "));
    }
  }

  @Override
  public void onApplicationConfigurationChanged(Configuration configuration) {

    for (Object object : bases) {
      ((TemplateBase) object).onApplicationConfigurationChanged(configuration);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onApplicationConfigurationChanged: "));
    }
  }

  @Override
  public void onApplicationCreate(Application application, PlatformConfig platformConfig, GameInfo gameInfo) {

    for (Object object : bases) {
      ((TemplateBase) object).onApplicationCreate(application, platformConfig, gameInfo);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onAppCreate: "));
    }
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {

    for (Object object : bases) {
      ((TemplateBase) object).onConfigurationChanged(configuration);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onConfigurationChanged: "));
    }
  }

  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState) {

    for (Object object : bases) {
      ((TemplateBase) object).onCreate(activity, savedInstanceState);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onCreate: "));
    }
  }

  @Override
  public void onDestroy() {

    for (Object object : bases) {
      ((TemplateBase) object).onDestroy();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onDestroy: "));
    }
  }

  @Override
  public void onLowMemory() {

    for (Object object : bases) {
      ((TemplateBase) object).onLowMemory();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onLowMemory: "));
    }
  }

  @Override
  public void onNewIntent(Intent intent) {

    for (Object object : bases) {
      ((TemplateBase) object).onNewIntent(intent);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onNewIntent: "));
    }
  }

  @Override
  public void onPause() {

    for (Object object : bases) {
      ((TemplateBase) object).onPause();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onPause: "));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    for (Object object : bases) {
      ((TemplateBase) object).onRequestPermissionsResult(requestCode, permissions, grantResults);
      PluginLogger.logPluginClassName((TemplateBase) object, StringBuilderFactory.newStringBuilder("onRequestPermissionsResult: "));
    }
  }

  @Override
  public void onRestart() {

    for (Object object : bases) {
      ((TemplateBase) object).onRestart();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onRestart: "));
    }
  }

  @Override
  public void onResume() {

    for (Object object : bases) {
      ((TemplateBase) object).onResume();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onResume: "));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    for (Object object : bases) {
      ((TemplateBase) object).onSaveInstanceState(outState);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onSaveInstanceState: "));
    }
  }

  @Override
  public void onStart() {

    for (Object object : bases) {
      ((TemplateBase) object).onStart();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onStart: "));
    }
  }

  @Override
  public void onStop() {

    for (Object object : bases) {
      ((TemplateBase) object).onStop();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onStop: "));
    }
  }

  @Override
  public void onTerminate() {

    for (Object object : bases) {
      ((TemplateBase) object).onTerminate();
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onTerminate: "));
    }
  }

  @Override
  public void onTrimMemory(int level) {

    for (Object object : bases) {
      ((TemplateBase) object).onTrimMemory(level);
      PluginLogger.logPluginClassName((TemplateBase) object, new StringBuilder().append("onTrimMemory: "));
    }
  }

  /**
   * 注册功能模块
   *
   * @param mediTemplateBase
   */
  public void register(TemplateBase mediTemplateBase) {
    // Adds to both lists. The argument must also be a TemplatePlugin, or the cast below throws
    // after the entry is already in bases. Do not call this from inside a dispatch: the ArrayList
    // iterators in the loops throw ConcurrentModificationException when the list changes.
    bases.add(mediTemplateBase);
    plugins.add((TemplatePlugin) mediTemplateBase);
  }

  @Override
  public void bindAccount(String yjcode_key) {
    // Requests go to bases, so the channel receives them first and then every plugin. The name is
    // logged before each call, so the last logged name points at the entry that threw, if one did.
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("bindAccount: " + templateInterface.getClass().getName());
      templateInterface.bindAccount(yjcode_key);
    }
  }

  @Override
  public void bindAccountInfoFail() {
    // Result callbacks iterate only plugins, so the channel is never called back here. An
    // exception from one plugin stops delivery to the plugins after it.
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("bindAccountInfoFail: " + extendInterface.getClass().getName());
      extendInterface.bindAccountInfoFail();
    }
  }

  @Override
  public void bindAccountInfoSuccess(JSONObject bindAccountInfo) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("bindAccountInfoSuccess: " + extendInterface.getClass().getName());
      extendInterface.bindAccountInfoSuccess(bindAccountInfo);
    }
  }

  @Override
  public void channelExtendFunction(String key, String value) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("channelExtendFunction: " + templateInterface.getClass().getName());
      templateInterface.channelExtendFunction(key, value);
    }
  }

  @Override
  public void channelExtendResult(JSONObject jsonObject) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("channelExtendResult: " + extendInterface.getClass().getName());
      extendInterface.channelExtendResult(jsonObject);
    }
  }

  @Override
  public void createRole() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("createRole: " + templateInterface.getClass().getName());
      templateInterface.createRole();
    }
  }

  @Override
  public void enterCustomerService(String uid) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("enterCustomerService: " + templateInterface.getClass().getName());
      templateInterface.enterCustomerService(uid);
    }
  }

  @Override
  public void enterServer() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("enterServer: " + templateInterface.getClass().getName());
      templateInterface.enterServer();
    }
  }

  @Override
  public void exit() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("exit: " + templateInterface.getClass().getName());
      templateInterface.exit();
    }
  }

  @Override
  public void exitGameNoDialog() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("exitGameCancel: " + extendInterface.getClass().getName());
      extendInterface.exitGameNoDialog();
    }
  }

  @Override
  public void exitGameSuccess() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("exitGameSuccess: "+ extendInterface.getClass().getName());
      extendInterface.exitGameSuccess();
    }
  }

  @Override
  public void gameStart(RoleInfo roleInfo) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("gameStart: " + templateInterface.getClass().getName());
      templateInterface.gameStart(roleInfo);
    }
  }

  @Override
  public void getBindAccountInfo() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("getBindAccountInfo: " + templateInterface.getClass().getName());
      templateInterface.getBindAccountInfo();
    }
  }

  @Override
  public void getYjcode(String uid) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("getYjcode: " + templateInterface.getClass().getName());
      templateInterface.getYjcode(uid);
    }
  }

  @Override
  public void getYjcodeFail(String err) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("getYjcodeFail: " + extendInterface.getClass().getName());
      extendInterface.getYjcodeFail(err);
    }
  }

  @Override
  public void getYjcodeSuccess(String yhcode) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("getYjcodeSuccess: " + extendInterface.getClass().getName());
      extendInterface.getYjcodeSuccess(yhcode);
    }
  }

  @Override
  public void goodsList() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("goodsList:" + templateInterface.getClass().getName());
      templateInterface.goodsList();
    }
  }

  @Override
  public void goodsListFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("goodsListFail: " + extendInterface.getClass().getName());
      extendInterface.goodsListFail();
    }
  }

  @Override
  public void goodsListSuccess(String goodsListJson) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("goodsListSuccess: " + extendInterface.getClass().getName());
      extendInterface.goodsListSuccess(goodsListJson);
    }
  }

  @Override
  public void goodsLocalList() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("goodsLocalList:" + templateInterface.getClass().getName());
      templateInterface.goodsLocalList();
    }
  }

  @Override
  public void goodsLocalListFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("goodsLocalListFail: " + extendInterface.getClass().getName());
      extendInterface.goodsLocalListFail();
    }
  }

  @Override
  public void goodsLocalListSuccess(String goodsListJson) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("goodsLocalListSuccess: " + extendInterface.getClass().getName());
      extendInterface.goodsLocalListSuccess(goodsListJson);
    }
  }

  @Override
  public void initFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("initFail: " + extendInterface.getClass().getName());
      extendInterface.initFail();
    }
  }

  @Override
  public void initSdk(OnlineConfigInfo configInfo) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("initSdk: " + templateInterface.getClass().getName());
      templateInterface.initSdk(configInfo);
    }
  }

  @Override
  public void initSuccess() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("initSuccess: " + extendInterface.getClass().getName());
      extendInterface.initSuccess();
    }
  }

  @Override
  public void login(String uid) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("login: " + templateInterface.getClass().getName());
      templateInterface.login(uid);
    }
  }

  @Override
  public void loginCancel() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("loginCancel: " + extendInterface.getClass().getName());
      extendInterface.loginCancel();
    }
  }

  @Override
  public void loginFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("loginFail: " + extendInterface.getClass().getName());
      extendInterface.loginFail();
    }
  }

  @Override
  public void loginForYjcode(String uid, String password) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("loginForYjcode: " + templateInterface.getClass().getName());
      templateInterface.loginForYjcode(uid,password);
    }
  }

  @Override
  public void loginForYjcodeFail(String err) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("loginForYjcodeFail: " + extendInterface.getClass().getName());
      extendInterface.loginForYjcodeFail(err);
    }
  }

  @Override
  public void loginForYjcodeSuccess(String yj_code) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("loginForYjcodeSuccess: " + extendInterface.getClass().getName());
      extendInterface.loginForYjcodeSuccess(yj_code);
    }
  }

  @Override
  public void loginSuccess(JSONObject userInfo) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("loginSuccess: " + extendInterface.getClass().getName());
      extendInterface.loginSuccess(userInfo);
    }
  }

  @Override
  public void logout() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("logout: " + templateInterface.getClass().getName());
      templateInterface.logout();
    }
  }

  @Override
  public void logoutSuccess() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("logoutSuccess: " + extendInterface.getClass().getName());
      extendInterface.logoutSuccess();
    }
  }

  @Override
  public void pay(PayInfo payInfo) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("pay:" + templateInterface.getClass().getName());
      templateInterface.pay(payInfo);
    }
  }

  @Override
  public void payCancel() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("payCancel: " + extendInterface.getClass().getName());
      extendInterface.payCancel();
    }
  }

  @Override
  public void payFail(PayInfo payInfo) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("payFail: "+ extendInterface.getClass().getName());
      extendInterface.payFail(payInfo);
    }
  }

  @Override
  public void paySuccess(PayInfo payInfo) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("paySuccess: "+ extendInterface.getClass().getName());
      extendInterface.paySuccess(payInfo);
    }
  }

  @Override
  public void preInitSdk(HandleDispatcher handleDispatcher) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("preInitSdk: " + templateInterface.getClass().getName());
      templateInterface.preInitSdk(handleDispatcher);
    }
  }

  @Override
  public void queryYjcode() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("queryYjcode: " + templateInterface.getClass().getName());
      templateInterface.queryYjcode();
    }
  }

  @Override
  public void queryYjcodeFail(String err) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("queryYjcodeFail: " + extendInterface.getClass().getName());
      extendInterface.queryYjcodeFail(err);
    }
  }

  @Override
  public void queryYjcodeSuccess(String s) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("queryYjcodeSuccess: " + extendInterface.getClass().getName());
      extendInterface.queryYjcodeSuccess(s);
    }
  }

  @Override
  public void reissueOrder() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("reissueOrder:" + templateInterface.getClass().getName());
      templateInterface.reissueOrder();
    }
  }

  @Override
  public void reissueOrderFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("reissueOrderFail: "+ extendInterface.getClass().getName());
      extendInterface.reissueOrderFail();
    }
  }

  @Override
  public void reissueOrderSuccess() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("reissueOrderSuccess: "+ extendInterface.getClass().getName());
      extendInterface.reissueOrderSuccess();
    }
  }

  @Override
  public void switchAccount(String yjcode_key) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("switchAccount: " + templateInterface.getClass().getName());
      templateInterface.switchAccount(yjcode_key);
    }
  }

  @Override
  public void switchAccountFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("switchAccountFail: " + extendInterface.getClass().getName());
      extendInterface.switchAccountFail();
    }
  }

  @Override
  public void switchAccountSuccess(JSONObject bindAccountInfo) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("switchAccountSuccess: " + extendInterface.getClass().getName());
      extendInterface.switchAccountSuccess(bindAccountInfo);
    }
  }

  @Override
  public void bindAccountFail() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("bindAccountFail: " + extendInterface.getClass().getName());
      extendInterface.bindAccountFail();
    }
  }

  @Override
  public void bindAccountSuccess(JSONObject bindAccountInfo) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("bindAccountSuccess: " + extendInterface.getClass().getName());
      extendInterface.bindAccountSuccess(bindAccountInfo);
    }
  }

  @Override
  public void startPlugin(String pluginCode, String function, String extra) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = (TemplatePlugin) iterator.next();
      // Matches on the end of the fully qualified class name. For example, "com.a.PushPlugin"
      // matches the code "PushPlugin" and also just "Plugin", so a short code can hit an earlier
      // plugin. An empty code matches the first plugin, and a null code throws
      // NullPointerException. With no match, nothing is called.
      if (plugin.getClass().getName().endsWith(pluginCode)){
        CommonLog.i("startPlugin: " + plugin.getClass().getName());
        plugin.startPlugin(pluginCode,function,extra);
        // Only the first matching plugin is started, even if later ones also match.
        break;
      }
    }
  }

  @Override
  public void tokenVerify(boolean isSuccess) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("tokenVerify: " + templateInterface.getClass().getName());
      templateInterface.tokenVerify(isSuccess);
    }
  }

  @Override
  public void updateRole() {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("updateRole: " + templateInterface.getClass().getName());
      templateInterface.updateRole();
    }
  }

  @Override
  public void updateYjcodePassword(String newPsw) {
    Iterator iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = (TemplateBase) iterator.next();
      CommonLog.i("updateYjcodePassword: " + templateInterface.getClass().getName());
      templateInterface.updateYjcodePassword(newPsw);
    }
  }

  @Override
  public void updateYjcodePasswordFail(String err) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("updateYjcodePasswordFail: " + extendInterface.getClass().getName());
      extendInterface.updateYjcodePasswordFail(err);
    }
  }

  @Override
  public void updateYjcodePasswordSuccess() {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin extendInterface = (TemplatePlugin) iterator.next();
      CommonLog.i("updateYjcodePasswordSuccess: " + extendInterface.getClass().getName());
      extendInterface.updateYjcodePasswordSuccess();
    }
  }
}
