/*
 * Sets up the app process: screen-size adaptation and key-value storage always, then, only when a
 * stored consent flag is true, crash reporting, push channels, analytics, the mini-program SDK
 * with its native modules, the OkGo HTTP client and global RxJava error handlers. Consent is read
 * in init, which onCreate calls once. init returns early without consent, so nothing past MMKV and
 * AutoSize is configured until init runs with the flag set. Static fields expose the single
 * instance and a map of open mini-programs that the close handlers read by id.
 */
package com.pelvorio.v5;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.leo.click.SingleClickManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.flipkart.okhttpstats.NetworkInterceptor;
import com.flipkart.okhttpstats.handler.PersistentStatsHandler;
import com.flipkart.okhttpstats.interpreter.DefaultInterpreter;
import com.flipkart.okhttpstats.reporter.NetworkEventReporterImpl;
import com.hjq.toast.ToastUtils;
import com.pelvorio.mhaudio.MHAudio;
import com.pelvorio.unimodule.MHUtils;
import com.pelvorio.v5.comm.API.Constant;
import com.pelvorio.v5.comm.FontCompatUtils;
import com.pelvorio.v5.comm.net.NWInterceptor;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.comm.net.OnResponseReceived;
import com.pelvorio.v5.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.taobao.weex.common.WXException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import hu.akarnokd.rxjava2.debug.RxJavaAssemblyException;
import hu.akarnokd.rxjava2.debug.RxJavaAssemblyTracking;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.OkHttpClient;

/**
 * Both static instance fields are assigned in onCreate, so getInstance and getApplication return
 * null before it runs and the same object after.
 */
public class MyApplication extends MobApplication {
  private static MyApplication myApp;
  /**
   * Mini-program instances keyed by the id string the SDK passes to the menu and event callbacks;
   * this class only reads from it.
   */
  public static HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();
  public static boolean isFirst = false;
  private String processName;
  SharedPreferences sp;
  private String[] channles = new String[]{"应用宝", "小米", "华为", "vivo", "oppo", "360", "魅族", "其他"};
  private static MyApplication myApplication;
  /**
   * The same LayoutParams object is handed to MHAudio.init and MHUtils.init and returned by
   * getMywmParams.
   */
  private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

  public static MyApplication getApplication() {
    return myApplication;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    myApp = this;
    myApplication = this;
    // MMKV is set up before the consent check, so key-value storage is usable even when init
    // returns early.
    MMKV.initialize(this);
    // Tablets (large or bigger screen layout) get a 1280x960 dp design canvas and phones 375x812;
    // AutoSize scales layouts from these sizes.
    if (isPad())
    {
      AutoSizeConfig.getInstance().setDesignWidthInDp(1280).setDesignHeightInDp(960);
    }else {
      AutoSizeConfig.getInstance().setDesignWidthInDp(375).setDesignHeightInDp(812);
    }
    init();
  }
  /**
   * Holds the stored consent flag; initCloudChannel reads it again, so it must be set before that
   * call.
   */
  boolean agree = false;
  public void init() {
    // Consent comes from the private "agree" preferences file, key "agree", defaulting to false,
    // so a fresh install skips every SDK below.
    sp = getSharedPreferences("agree", Context.MODE_PRIVATE);
    agree = sp.getBoolean("agree",false) == true;
    if (!agree) return;
    // Runs first because the WebView data directory suffix has to be set before any WebView is
    // created in the process.
    initPieWebView();
    //设置该CrashHandler为程序的默认处理器
    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    if (agree) {
      // One catch covers all of these, so an exception in any step skips the ones after it (a
      // throw in initCloudChannel skips the notification channel and every vendor push
      // registration), while initUniapp and the calls after the block still run.
      try {
        initHa();
        MobSDK.submitPolicyGrantResult(agree, null);
        //推送
        initCloudChannel(this);
        initNotificationChannel();
        //小米通道
        MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //oppo通道
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //魅族通道
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //vivo通道
        VivoRegister.register(this);
        ZXingLibrary.initDisplayOpinion(this);
        //用户实时在线统计埋点
        initMANAnalytics();
        LogUtils.getConfig()
            .setGlobalTag("123456")
            .setLogSwitch(true);
        // Sets the minimum interval, in milliseconds, between clicks that SingleClickManager lets
        // through.
        SingleClickManager.setClickInterval(500);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    // These run whatever happened in the try block, but only with consent, since the early return
    // above skips them too.
    initUniapp();
    initModule();
    initOkGo();
    ToastUtils.init(this);
  }

  /**
   * Modules are registered under these names so mini-program scripts can call them; a WXException
   * from either registration skips the rest, including both init calls.
   */
  private void initModule() {
    try {
      UniSDKEngine.registerModule("MHUtils", MHUtils.class);
      UniSDKEngine.registerModule("MHAudio", MHAudio.class);
      MHAudio.init(this, wmParams);
      MHUtils.init(this, wmParams);
    } catch (WXException e) {
      e.printStackTrace();
    }
  }

  /**
   * From API 28 one WebView data directory cannot be shared by several processes. Only the process
   * whose name equals the package gets the suffix; other processes, or a null name, keep the
   * default directory.
   */
  private void initPieWebView() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      try {
        // 主进程的webview使用单独的数据目录后缀
        processName = getProcessName(this);
        if ("com.pelvorio.v5".equals(processName)) {
          WebView.setDataDirectorySuffix("suffix");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The mini-program SDK is set up only in the main process; anywhere else, or when getProcessName
   * returns null, this does nothing.
   */
  private void initUniapp() {
    try {
      String process = getProcessName(this);
      if ("com.pelvorio.v5".equals(process)) {
        MenuActionSheetItem closeItem = new MenuActionSheetItem("关闭小程序", "close");
        MenuActionSheetItem homeItem = new MenuActionSheetItem("首页", "home");
        // The action sheet lists only the close item, so "close" is the only menu key this list
        // supplies.
        List<MenuActionSheetItem> menuActionSheetItems = new ArrayList<>();
        menuActionSheetItems.add(closeItem);
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
            .setCapsule(true)
            .setMenuDefFontSize("16px")
            .setMenuDefFontColor("#333333")
            .setMenuDefFontWeight("normal")
            .setMenuActionSheetItems(menuActionSheetItems)
            .setEnableBackground(true)
            .build();
        DCUniMPSDK.getInstance().initialize(this, config,
            new IDCUniMPPreInitCallback() {
              @Override
              public void onInitFinished(boolean b) {

              }

            });
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {
          @Override
          public void onClick(String s, String key) {
            // key is the action string of the tapped item, for example "close"; s is the
            // mini-program id used to look it up in mUniMPCaches.
            switch (key) {
              case "close":
                // The mini-program is sent a NativeEvent carrying {close: close} before it is
                // closed so its script can react; with no cache entry for s the calls throw, the
                // exception is logged and the mini-program stays open.
                try {
                  IUniMP uniMP = mUniMPCaches.get(s);
                  JSONObject data = new JSONObject();
                  data.put("close", "close");
                  uniMP.sendUniMPEvent("NativeEvent", data);
                  uniMP.closeUniMP();
                  MenuActivity.isFirst = true;
                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
              case "home":

                break;
            }
          }
        });
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
          @Override
          public void onUniMPEventReceive(String s, String event, Object o, DCUniMPJSCallback dcUniMPJSCallback) {
            Log.d("cs", "onUniMPEventReceive    event=" + event);
            String customMsg = "收到消息";
            dcUniMPJSCallback.invoke(customMsg);
            // 小程序和原生消息通讯事件分发
            switch (event) {
              case "closehyj":
                try {
                  IUniMP uniMP = mUniMPCaches.get(s);
                  JSONObject data = new JSONObject();
                  data.put("close", "close");
                  uniMP.sendUniMPEvent("NativeEvent", data);
                  uniMP.closeUniMP();
                  MenuActivity.isFirst = true;
                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
            }
          }
        });
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new IUniMPOnCloseCallBack() {
          @Override
          public void onClose(String s) {
            String msg = s + "被关闭了";
            Log.e("unimp", msg);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 初始化埋点模块
   */
  private void initMANAnalytics() {
    MANServiceProvider.getService().getMANAnalytics().init(this, getApplicationContext());
  }

  /**
   * From API 26 notifications need a channel. This one has id "1", high importance and a red
   * light. The vibration pattern alternates wait and vibrate times in ms: wait 100, vibrate 200,
   * wait 300, and so on. For an existing id the system updates only name and description, so
   * rerunning on each launch keeps user-changed settings.
   */
  private void initNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      String id = "1";
      String name = "名称";
      String description = "描述";
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel mChannel = new NotificationChannel(id, name, importance);
      mChannel.setDescription(description);
      mChannel.enableLights(true);
      mChannel.setLightColor(Color.RED);
      mChannel.enableVibration(true);
      mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
      mNotificationManager.createNotificationChannel(mChannel);
    }
  }


  /**
   * Registration is asynchronous; success and failure are only logged, and the device id read on
   * success is kept in a local variable only.
   */
  private void initCloudChannel(Context applicationContext) {
    if (agree) {
      PushServiceFactory.init(applicationContext);
      final CloudPushService pushService = PushServiceFactory.getCloudPushService();
      pushService.register(applicationContext, new CommonCallback() {
        @Override
        public void onSuccess(String response) {
          String deviceId = pushService.getDeviceId();
          Log.d("PushInit", "init cloudchannel success");
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
          Log.d("PushInit", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        }
      });
    }
  }

  public static MyApplication getInstance() {
    return myApp;
  }

  /**
   * The size bits of screenLayout are compared with LARGE, so both large and xlarge screens count
   * as pads.
   */
  public boolean isPad() {
    return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public WindowManager.LayoutParams getMywmParams() {
    return wmParams;
  }

  /**
   * Matches this process's pid against the running-process list; returns null for a null context
   * or when no entry matches. Its callers wrap it in try blocks.
   */
  private String getProcessName(Context cxt) {
    if (cxt == null) {
      return null;
    }
    ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
      if (procInfo.pid == android.os.Process.myPid()) {
        return procInfo.processName;
      }
    }
    return null;
  }

  /**
   * The crash reporter plugin is added before start so it is part of the adapter when it starts
   * with this config.
   */
  private void initHa() {
    AliHaConfig config = new AliHaConfig();
    /*********** 如下 APPKEY + APPSECRET 与 APPID 三者必须配对 ***************/
    config.appKey = "YOUR_ALIHA_APP_KEY";
    config.appVersion = AppUtils.getAppVersionName();
    config.appSecret = "YOUR_ALIHA_APP_SECRET";
    config.channel = "mqc_test";
    config.userNick = null;
    /***********如下参数无需修改 ***************/
    config.application = this;
    config.context = getApplicationContext();
    config.isAliyunos = false;
    /*********** 初始化sdk组件 ***************/
    AliHaAdapter.getInstance().addPlugin(Plugin.crashreporter);
    AliHaAdapter.getInstance().start(config);
  }

  /**
   * Application interceptors run in the order added, so the logger sees each request first, then
   * the stats interceptor, NWInterceptor and finally the host interceptor, which can still change
   * the request after it was logged.
   */
  private void initOkGo() {

    OnResponseReceived onResponseReceived = new OnResponseReceived();
    // getInstance is already non-null here because onCreate assigns myApp before calling init.
    PersistentStatsHandler statsHandler = new PersistentStatsHandler(MyApplication.getInstance());
    statsHandler.addListener(onResponseReceived);
    DefaultInterpreter defaultInterpreter =
        new DefaultInterpreter(new NetworkEventReporterImpl(statsHandler));
    NetworkInterceptor  networkInterceptor = new NetworkInterceptor.Builder()
        .setNetworkInterpreter(defaultInterpreter)
        .setEnabled(true)
        .build();
    // Every OkGo request carries apply=v5, and env=dev as well in debug builds.
    HttpHeaders headers = new HttpHeaders();
    if (Constant.DEBUG)
      headers.put("env", "dev");
    headers.put("apply", "v5");
    //添加公共参数
    HttpParams params = new HttpParams();
    //设置OkHttp
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    //log相关
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
    //log打印级别，决定了log显示的详细程度
    // Bodies and headers carry tokens and personal data, so only debug builds log them.
    loggingInterceptor.setPrintLevel(Constant.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    //log颜色级别，决定了log在控制台显示的颜色
    loggingInterceptor.setColorLevel(Level.INFO);
    builder.addInterceptor(loggingInterceptor);
    builder.addInterceptor(networkInterceptor);
    builder.addInterceptor(new NWInterceptor(this));
    // Points the requests at the api.host setting when it is set (see OkHttpUtils).
    builder.addInterceptor(OkHttpUtils.apiHostInterceptor());

    //全局的读取超时时间
    builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    //全局的写入超时时间
    builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    //全局的连接超时时间
    builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

    // With REQUEST_FAILED_READ_CACHE a failed request falls back to the cached response, and a
    // cache time of -1 keeps cached entries without expiry.
    OkGo.getInstance().init(this)                       //必须调用初始化
        .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置会使用默认的
        .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)     //全局统一缓存模式，默认不使用缓存，可以不传
        .setCacheTime(-1)            //全局统一缓存时间，默认永不过期，可以不传
        .setRetryCount(3)                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
        .addCommonHeaders(headers)                      //全局公共头
        .addCommonParams(params);                       //全局公共参数
    // Assembly tracking records where each reactive chain was built, so the handlers below can
    // find an RxJavaAssemblyException in a throwable; the toast and assembly stack log happen only
    // when one is found, and every error is printed.
    RxJavaAssemblyTracking.enable();
    // RxJava 3 and RxJava 2 each keep their own plugin registry, so a handler is set for both;
    // without one, errors no subscriber receives are rethrown and end the process.
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override
      public void accept (Throwable throwable) throws Throwable {
        RxJavaAssemblyException assembled = RxJavaAssemblyException.find(throwable);
        if (assembled != null) {
          ToastUtil.show("服务器异常");
          Log.e("TAG","Rxjava3Exception: " + assembled.stacktrace());
        }
        throwable.printStackTrace();
      }
    });
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        RxJavaAssemblyException assembled = RxJavaAssemblyException.find(throwable);
        if (assembled != null) {
          ToastUtil.show("服务器异常");
          Log.e("TAG","Rxjava2Exception: " + assembled.stacktrace());
        }
        throwable.printStackTrace();
      }
    });
  }

  /**
   * Cancels calls on both the OkHttpUtils client and OkGo's dispatcher; one catch covers both, so
   * an exception in the first skips the second.
   */
  public void cancelAll() {
    try {
      OkHttpUtils.newInstant().cancel();
      OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // 确保使用系统字体缩放
    if (FontCompatUtils.shouldChangeFontScale(newConfig)) {
      getResources();
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public Resources getResources() {
    // Every Resources lookup on the Application goes through FontCompatUtils, which gets the
    // framework's Resources and returns the object callers use.
    return FontCompatUtils.getResources(super.getResources());
  }
}
