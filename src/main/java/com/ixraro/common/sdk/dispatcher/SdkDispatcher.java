/*
 * Fans each SDK call out to a list of loaded modules: a channel implementation, plugin classes
 * named in the platform config, and an event plugin when the MbiCore class is present, all created
 * by reflection in the constructor. Two lists hold them: bases takes every module in load order,
 * while plugins takes only those added through register, so the channel is in bases alone.
 * Lifecycle hooks and game-side requests such as login, pay or initSdk walk bases; result
 * callbacks such as loginSuccess or payFail walk plugins only; startPlugin picks one plugin by
 * class name. Calls run in list order, and no dispatch method catches exceptions, so a module that
 * throws stops the modules after it.
 */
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
 * Implements both interfaces itself, so one dispatcher object exposes every call a single module
 * takes.
 */
public class SdkDispatcher implements TemplateInterface, TemplatePluginExtendInterface {
  public static volatile SdkDispatcher instance = null;
  /**
   * May be null; the constructor checks for that and then simply loads no configured plugins.
   */
  public PlatformConfig config;
  /**
   * Order is the channel first when ChannelImpl loads, then configured plugins in array order,
   * then the event plugin, and every dispatch walks this order. Example: with the channel,
   * pluginClass ["a.X","b.Y"] and MbiCore present, bases is [channel, X, Y, event plugin].
   */
  public List<TemplateBase> bases = new ArrayList<>(); //渠道和插件
  /**
   * Holds the same entries as bases minus the channel, so [X, Y, event plugin] for the example
   * above. Both lists are plain ArrayLists walked by iterators, so registering a module from
   * inside a dispatch loop throws ConcurrentModificationException.
   */
  public List<TemplatePlugin> plugins = new ArrayList<>(); //插件

  /**
   * Assigned only when the MbiCore lookup succeeds; otherwise it stays null, so any reader must
   * check for null.
   */
  public SdkEventPlugin mbiPlugin;

  /**
   * Loading runs in three separate try blocks, so an exception caught in one step does not stop
   * the next. Each loaded class needs a public no-argument constructor for newInstance to succeed.
   */
  public SdkDispatcher(PlatformConfig config) {
    this.config = config;

    //=========== 添加渠道
    TemplateChannel channel = null;
    try {
      // A missing class, or one that is not a TemplateChannel, throws here, is caught below, and
      // leaves bases without a channel, so every later call reaches plugins only.
      Class channelClass = Class.forName("com.ixraro.common.sdk.channel.ChannelImpl");  // 渠道
      channel = (TemplateChannel) channelClass.newInstance();
      // Added directly rather than through register, which keeps the channel in bases but out of
      // plugins and so out of every result callback.
      bases.add(channel);
    } catch (Exception ex) {
      ExceptionLogger.logException("ChannelImpl不存在: ", ex);
    }

    //=========== 添加插件（配置文件pluginClass里）
    try {
      // Each link is null-checked and has() guards the key, so a config without pluginClass skips
      // this step without throwing.
      if (config != null && config.getPluginParam() != null && config.getPluginParam().getPluginJson() != null && config.getPluginParam().getPluginJson().has("pluginClass")){
        // If pluginClass exists but is not an array, getJSONArray throws and the outer catch skips
        // every configured plugin.
        JSONArray pluginClassNames = config.getPluginParam().getPluginJson().getJSONArray("pluginClass");
        for (int i = 0; i < pluginClassNames.length(); i++) {
          String pluginClassName = pluginClassNames.getString(i);
          // This inner catch isolates each name: with ["a.X","missing.Y","c.Z"], X and Z are
          // registered and only Y is logged. A listed class that is not a TemplatePlugin fails the
          // cast and is skipped the same way. A name listed twice creates two instances, and each
          // one receives every callback.
          try {
            Class clazz = Class.forName(pluginClassName);
            TemplatePlugin plugin = (TemplatePlugin) clazz.newInstance();
            // register puts the plugin into both lists, after the channel in bases.
            register(plugin);
            CommonLog.i("添加插件：" + clazz);
          } catch (Exception e) {
            CommonLog.e("不存在该插件类：" + pluginClassName);
          }

        }
      }
    } catch (Exception ex) {
      ExceptionLogger.logException("pluginClass实例化异常：", ex);
    }

    //====== 添加mbi插件（如果存在MbiCore类就加上）
    try {
      // This lookup only tests that MbiCore exists; the returned class is not kept. If it is
      // absent, the exception skips the two lines below.
      Class.forName("com.ixraro.common.basesdk.mbi.MbiCore");
      // Created after the configured plugins, so it is last in both lists and handles each call
      // after all of them.
      mbiPlugin = new SdkEventPlugin();
      register(mbiPlugin);
    } catch (Exception ex) {
      ExceptionLogger.logException("mbiClass实例化异常：", ex);
    }
  }

  /**
   * Each lifecycle method below follows this pattern: call every base in bases order, channel
   * first, then pass that base and a prefix naming the callback to PluginLogger. The call comes
   * before the log, so a base that throws leaves no log line for itself and the bases after it are
   * not called.
   */
  @Override
  public void attachBaseContext(Context context) {

    for (TemplateBase base : bases) {
      base.attachBaseContext(context);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("attachBaseContext: "));
    }
  }

  /**
   * Every base receives every result with the same requestCode, resultCode and data; nothing here
   * filters by request code.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    for (TemplateBase base : bases) {
      base.onActivityResult(requestCode, resultCode, data);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onActivityResult: "));
    }
  }

  /**
   * Forwards the application-level change only; the activity-level change goes through
   * onConfigurationChanged, and neither method calls the other.
   */
  @Override
  public void onApplicationConfigurationChanged(Configuration configuration) {

    for (TemplateBase base : bases) {
      base.onApplicationConfigurationChanged(configuration);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onApplicationConfigurationChanged: "));
    }
  }

  /**
   * platformConfig is passed through exactly as given; this method does not compare it with
   * this.config or store it.
   */
  @Override
  public void onApplicationCreate(Application application, PlatformConfig platformConfig, GameInfo gameInfo) {

    for (TemplateBase base : bases) {
      base.onApplicationCreate(application, platformConfig, gameInfo);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onAppCreate: "));
    }
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {

    for (TemplateBase base : bases) {
      base.onConfigurationChanged(configuration);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onConfigurationChanged: "));
    }
  }

  /**
   * savedInstanceState is null on a first launch, as in Activity.onCreate, and is handed to each
   * base unchanged.
   */
  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState) {

    for (TemplateBase base : bases) {
      base.onCreate(activity, savedInstanceState);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onCreate: "));
    }
  }

  @Override
  public void onDestroy() {

    // Bases are told in load order, so the channel's onDestroy runs before any plugin's.
    for (TemplateBase base : bases) {
      base.onDestroy();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onDestroy: "));
    }
  }

  @Override
  public void onLowMemory() {

    // Takes no argument; onTrimMemory below forwards the graded level instead.
    for (TemplateBase base : bases) {
      base.onLowMemory();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onLowMemory: "));
    }
  }

  @Override
  public void onNewIntent(Intent intent) {

    // The same Intent object reaches every base, so a change one base makes to it is seen by the
    // bases after it.
    for (TemplateBase base : bases) {
      base.onNewIntent(intent);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onNewIntent: "));
    }
  }

  @Override
  public void onPause() {

    // Pause uses the same channel-first order as resume; there is no reversed order for teardown.
    for (TemplateBase base : bases) {
      base.onPause();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onPause: "));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // The permissions and grantResults arrays are shared by all bases, so a change one base makes
    // is seen by later ones.
    for (TemplateBase base : bases) {
      base.onRequestPermissionsResult(requestCode, permissions, grantResults);
      PluginLogger.logPluginClassName(base, StringBuilderFactory.newStringBuilder("onRequestPermissionsResult: "));
    }
  }

  @Override
  public void onRestart() {

    // Same forward order as onStart; the channel is restarted before any plugin.
    for (TemplateBase base : bases) {
      base.onRestart();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onRestart: "));
    }
  }

  @Override
  public void onResume() {

    for (TemplateBase base : bases) {
      base.onResume();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onResume: "));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    // Every base writes into the same outState Bundle, so bases need distinct keys, since a later
    // put under the same key overwrites an earlier base's value.
    for (TemplateBase base : bases) {
      base.onSaveInstanceState(outState);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onSaveInstanceState: "));
    }
  }

  @Override
  public void onStart() {

    // Start reaches the channel before any plugin, as with every lifecycle hook here.
    for (TemplateBase base : bases) {
      base.onStart();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onStart: "));
    }
  }

  @Override
  public void onStop() {

    // Runs channel first as well, so plugins stop after the channel has already stopped.
    for (TemplateBase base : bases) {
      base.onStop();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onStop: "));
    }
  }

  @Override
  public void onTerminate() {

    // The last hook in this group; like the rest, it stops at the first base that throws.
    for (TemplateBase base : bases) {
      base.onTerminate();
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onTerminate: "));
    }
  }

  @Override
  public void onTrimMemory(int level) {

    // level is the raw platform value; no threshold is applied here, so every base receives every
    // level.
    for (TemplateBase base : bases) {
      base.onTrimMemory(level);
      PluginLogger.logPluginClassName(base, new StringBuilder().append("onTrimMemory: "));
    }
  }

  /**
   * 注册功能模块
   *
   * @param plugin
   */
  public void register(TemplateBase plugin) {
    // Precondition: the argument must also be a TemplatePlugin, or the cast below throws
    // ClassCastException. There is no duplicate check, so registering one object twice makes it
    // receive each call twice.
    bases.add(plugin);
    plugins.add((TemplatePlugin) plugin);
  }

  @Override
  public void bindAccount(String accountType) {
    // Request methods like this one walk bases, so the channel is called first and then each
    // plugin. The log line names each module before its call, so the last name logged shows which
    // module threw. The matching bindAccountSuccess and bindAccountFail methods here reach plugins
    // only.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("bindAccount: " + templateInterface.getClass().getName());
      templateInterface.bindAccount(accountType);
    }
  }

  @Override
  public void bindAccountInfoFail() {
    // Result callbacks like this walk plugins only, so the channel never sees them; with no
    // plugins loaded, the call does nothing.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("bindAccountInfoFail: " + plugin.getClass().getName());
      plugin.bindAccountInfoFail();
    }
  }

  @Override
  public void bindAccountInfoSuccess(JSONObject bindAccountInfo) {
    // One JSONObject is shared by all plugins, so a change one plugin makes is seen by the plugins
    // after it.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("bindAccountInfoSuccess: " + plugin.getClass().getName());
      plugin.bindAccountInfoSuccess(bindAccountInfo);
    }
  }

  @Override
  public void channelExtendFunction(String channelId, String json) {
    // channelId is passed to every base rather than used to choose one, so each base gets the call
    // whatever id it carries.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("channelExtendFunction: " + templateInterface.getClass().getName());
      templateInterface.channelExtendFunction(channelId, json);
    }
  }

  @Override
  public void channelExtendResult(JSONObject jsonObject) {
    // Goes to plugins only, unlike channelExtendFunction above, which also reaches the channel.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("channelExtendResult: " + plugin.getClass().getName());
      plugin.channelExtendResult(jsonObject);
    }
  }

  @Override
  public void createRole() {
    // Carries no role data, unlike gameStart, which forwards a RoleInfo.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("createRole: " + templateInterface.getClass().getName());
      templateInterface.createRole();
    }
  }

  @Override
  public void enterCustomerService(String functionId) {
    // functionId reaches every base unchanged.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("enterCustomerService: " + templateInterface.getClass().getName());
      templateInterface.enterCustomerService(functionId);
    }
  }

  @Override
  public void enterServer() {
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("enterServer: " + templateInterface.getClass().getName());
      templateInterface.enterServer();
    }
  }

  @Override
  public void exit() {
    // Goes to bases, while exitGameSuccess and exitGameNoDialog below go to plugins only.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("exit: " + templateInterface.getClass().getName());
      templateInterface.exit();
    }
  }

  @Override
  public void exitGameNoDialog() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("exitGameCancel: " + plugin.getClass().getName());
      plugin.exitGameNoDialog();
    }
  }

  @Override
  public void exitGameSuccess() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("exitGameSuccess: "+ plugin.getClass().getName());
      plugin.exitGameSuccess();
    }
  }

  @Override
  public void gameStart(RoleInfo roleInfo) {
    // The same RoleInfo object reaches every base in order.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("gameStart: " + templateInterface.getClass().getName());
      templateInterface.gameStart(roleInfo);
    }
  }

  @Override
  public void getBindAccountInfo() {
    // Takes no argument; bindAccountInfoSuccess and bindAccountInfoFail are its plugin-only
    // counterparts in this class.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("getBindAccountInfo: " + templateInterface.getClass().getName());
      templateInterface.getBindAccountInfo();
    }
  }

  @Override
  public void getYjcode(String password) {
    // The password goes to every base, channel included, but is left out of the log line, which
    // holds only the class name.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("getYjcode: " + templateInterface.getClass().getName());
      templateInterface.getYjcode(password);
    }
  }

  @Override
  public void getYjcodeFail(String err) {
    // err reaches plugins only, in plugins order.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("getYjcodeFail: " + plugin.getClass().getName());
      plugin.getYjcodeFail(err);
    }
  }

  @Override
  public void getYjcodeSuccess(String info) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("getYjcodeSuccess: " + plugin.getClass().getName());
      plugin.getYjcodeSuccess(info);
    }
  }

  @Override
  public void goodsList() {
    // Kept separate from goodsLocalList below, and each one has its own success and fail
    // callbacks.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("goodsList:" + templateInterface.getClass().getName());
      templateInterface.goodsList();
    }
  }

  @Override
  public void goodsListFail() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("goodsListFail: " + plugin.getClass().getName());
      plugin.goodsListFail();
    }
  }

  @Override
  public void goodsListSuccess(String goodsListJson) {
    // goodsListJson is passed on as a raw string; nothing here parses it.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("goodsListSuccess: " + plugin.getClass().getName());
      plugin.goodsListSuccess(goodsListJson);
    }
  }

  @Override
  public void goodsLocalList() {
    // Same dispatch as goodsList, through bases; its results come back through the local-list
    // callbacks.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("goodsLocalList:" + templateInterface.getClass().getName());
      templateInterface.goodsLocalList();
    }
  }

  @Override
  public void goodsLocalListFail() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("goodsLocalListFail: " + plugin.getClass().getName());
      plugin.goodsLocalListFail();
    }
  }

  @Override
  public void goodsLocalListSuccess(String goodsListJson) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("goodsLocalListSuccess: " + plugin.getClass().getName());
      plugin.goodsLocalListSuccess(goodsListJson);
    }
  }

  @Override
  public void initFail() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("initFail: " + plugin.getClass().getName());
      plugin.initFail();
    }
  }

  @Override
  public void initSdk(OnlineConfigInfo configInfo) {
    // Each base receives the same OnlineConfigInfo object; this class does not store it.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("initSdk: " + templateInterface.getClass().getName());
      templateInterface.initSdk(configInfo);
    }
  }

  @Override
  public void initSuccess() {
    // Plugin-only, so the channel's own init outcome is not echoed back to it here.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("initSuccess: " + plugin.getClass().getName());
      plugin.initSuccess();
    }
  }

  @Override
  public void login(String loginType) {
    // With a channel and plugins X and Y, the calls run channel, X, then Y, each one after its own
    // log line.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("login: " + templateInterface.getClass().getName());
      templateInterface.login(loginType);
    }
  }

  @Override
  public void loginCancel() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("loginCancel: " + plugin.getClass().getName());
      plugin.loginCancel();
    }
  }

  @Override
  public void loginFail() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("loginFail: " + plugin.getClass().getName());
      plugin.loginFail();
    }
  }

  @Override
  public void loginForYjcode(String yjcode, String password) {
    // Both arguments go to every base; the password stays out of the log.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("loginForYjcode: " + templateInterface.getClass().getName());
      templateInterface.loginForYjcode(yjcode,password);
    }
  }

  @Override
  public void loginForYjcodeFail(String err) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("loginForYjcodeFail: " + plugin.getClass().getName());
      plugin.loginForYjcodeFail(err);
    }
  }

  @Override
  public void loginForYjcodeSuccess(String info) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("loginForYjcodeSuccess: " + plugin.getClass().getName());
      plugin.loginForYjcodeSuccess(info);
    }
  }

  @Override
  public void loginSuccess(JSONObject userInfo) {
    // userInfo is the same object for every plugin.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("loginSuccess: " + plugin.getClass().getName());
      plugin.loginSuccess(userInfo);
    }
  }

  @Override
  public void logout() {
    // Goes to bases; logoutSuccess below reaches plugins only.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("logout: " + templateInterface.getClass().getName());
      templateInterface.logout();
    }
  }

  @Override
  public void logoutSuccess() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("logoutSuccess: " + plugin.getClass().getName());
      plugin.logoutSuccess();
    }
  }

  @Override
  public void pay(PayInfo payInfo) {
    // The same PayInfo object goes to each base. payFail and paySuccess hand a PayInfo to plugins,
    // while payCancel carries none.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("pay:" + templateInterface.getClass().getName());
      templateInterface.pay(payInfo);
    }
  }

  @Override
  public void payCancel() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("payCancel: " + plugin.getClass().getName());
      plugin.payCancel();
    }
  }

  @Override
  public void payFail(PayInfo payInfo) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("payFail: "+ plugin.getClass().getName());
      plugin.payFail(payInfo);
    }
  }

  @Override
  public void paySuccess(PayInfo payInfo) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("paySuccess: "+ plugin.getClass().getName());
      plugin.paySuccess(payInfo);
    }
  }

  @Override
  public void preInitSdk(HandleDispatcher handleDispatcher) {
    // handleDispatcher is handed to every base unchanged.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("preInitSdk: " + templateInterface.getClass().getName());
      templateInterface.preInitSdk(handleDispatcher);
    }
  }

  @Override
  public void queryYjcode() {
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("queryYjcode: " + templateInterface.getClass().getName());
      templateInterface.queryYjcode();
    }
  }

  @Override
  public void queryYjcodeFail(String err) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("queryYjcodeFail: " + plugin.getClass().getName());
      plugin.queryYjcodeFail(err);
    }
  }

  @Override
  public void queryYjcodeSuccess(String info) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("queryYjcodeSuccess: " + plugin.getClass().getName());
      plugin.queryYjcodeSuccess(info);
    }
  }

  @Override
  public void reissueOrder() {
    // Dispatched through bases; reissueOrderSuccess and reissueOrderFail reach plugins only.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("reissueOrder:" + templateInterface.getClass().getName());
      templateInterface.reissueOrder();
    }
  }

  @Override
  public void reissueOrderFail() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("reissueOrderFail: "+ plugin.getClass().getName());
      plugin.reissueOrderFail();
    }
  }

  @Override
  public void reissueOrderSuccess() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("reissueOrderSuccess: "+ plugin.getClass().getName());
      plugin.reissueOrderSuccess();
    }
  }

  @Override
  public void switchAccount(String accountType) {
    // accountType reaches every base; its success and fail callbacks go to plugins only.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("switchAccount: " + templateInterface.getClass().getName());
      templateInterface.switchAccount(accountType);
    }
  }

  @Override
  public void switchAccountFail() {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("switchAccountFail: " + plugin.getClass().getName());
      plugin.switchAccountFail();
    }
  }

  @Override
  public void switchAccountSuccess(JSONObject jsonData) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("switchAccountSuccess: " + plugin.getClass().getName());
      plugin.switchAccountSuccess(jsonData);
    }
  }

  @Override
  public void bindAccountFail() {
    // Separate from bindAccountInfoFail above: both are plugin-only, but each calls its own method
    // on TemplatePlugin.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("bindAccountFail: " + plugin.getClass().getName());
      plugin.bindAccountFail();
    }
  }

  @Override
  public void bindAccountSuccess(JSONObject jsonData) {
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("bindAccountSuccess: " + plugin.getClass().getName());
      plugin.bindAccountSuccess(jsonData);
    }
  }

  @Override
  public void startPlugin(String pluginName, String method, String dataFromGame) {
    // The search covers plugins only, so the channel class can never be chosen by name.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      // Matches on the end of the fully qualified class name. For example, "com.a.PushPlugin"
      // matches the name "PushPlugin" and also just "Plugin", so a short name can hit an earlier
      // plugin. An empty name matches the first plugin, and a null name throws
      // NullPointerException. With no match, nothing is called.
      if (plugin.getClass().getName().endsWith(pluginName)){
        CommonLog.i("startPlugin: " + plugin.getClass().getName());
        plugin.startPlugin(pluginName,method,dataFromGame);
        // break stops at the first match, so at most one plugin runs the call even when several
        // names would match.
        break;
      }
    }
  }

  @Override
  public void tokenVerify(boolean isSuccess) {
    // isSuccess is forwarded to every base; nothing here branches on it.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("tokenVerify: " + templateInterface.getClass().getName());
      templateInterface.tokenVerify(isSuccess);
    }
  }

  @Override
  public void updateRole() {
    // Takes no role data, like createRole.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("updateRole: " + templateInterface.getClass().getName());
      templateInterface.updateRole();
    }
  }

  @Override
  public void updateYjcodePassword(String newPsw) {
    // newPsw goes to every base and stays out of the log line.
    Iterator<TemplateBase> iterator = bases.iterator();
    while (iterator.hasNext()) {
      TemplateInterface templateInterface = iterator.next();
      CommonLog.i("updateYjcodePassword: " + templateInterface.getClass().getName());
      templateInterface.updateYjcodePassword(newPsw);
    }
  }

  @Override
  public void updateYjcodePasswordFail(String err) {
    // err is passed unchanged to each plugin in order.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("updateYjcodePasswordFail: " + plugin.getClass().getName());
      plugin.updateYjcodePasswordFail(err);
    }
  }

  @Override
  public void updateYjcodePasswordSuccess() {
    // Plugin-only, like every success and fail callback in this class.
    Iterator<TemplatePlugin> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      TemplatePlugin plugin = iterator.next();
      CommonLog.i("updateYjcodePasswordSuccess: " + plugin.getClass().getName());
      plugin.updateYjcodePasswordSuccess();
    }
  }
}
