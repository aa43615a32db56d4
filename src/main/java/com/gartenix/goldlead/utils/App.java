/*
 * Sets up process-wide services when the application starts: the skin framework, vector drawables,
 * static access to the application and its context, the pictures directory, the X5 web core, the
 * HTTP stack with image loading, server address overrides from saved preferences, the shared
 * dialog manager, the default pull-to-refresh header and crash reporting. attachBaseContext
 * installs MultiDex before onCreate runs, so classes in secondary dex files can be loaded by then.
 * onCreate has to assign the static context before it calls initHttp, because initHttp reads it
 * through getContext. Other classes reach this shared state through the static fields and getters,
 * which stay null until onCreate has run.
 */
package com.gartenix.goldlead.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.imid.swipebacklayout.lib.app.MyApp;

import okhttp3.OkHttpClient;

import unnamed.ImagePipelineHelper;
import unnamed.SkinAttrHandler;
import unnamed.SkinViewInflater;

import com.gartenix.goldlead.utils.util.AppContextUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends MyApp {

    /**
     * Set in onCreate, so it is null before the application object has been created.
     */
    private static App instance;
    private static Context context;
    public static DialogManager dialogManager;
    public static DialogManager dialogHelper;
    /**
     * Absolute path of the app-specific external Pictures directory, or an empty string when
     * getExternalFilesDir returns null, as it does when external storage is not available.
     */
    public static String picturesPath;

    @Override
    public void onCreate() {
        // Registers the custom and AppCompat inflaters plus the attribute hook with the skin
        // framework, and leaves the status bar and window background colours out of skinning.
        super.onCreate();
        // 初始化换肤框架
        skin.support.SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinViewInflater())
                .addHookInflater(new SkinAttrHandler())
                .addInflater(new skin.support.app.SkinAppCompatViewInflater())
                .setSkinStatusBarColorEnable(false)
                .setSkinWindowBackgroundEnable(false)
                .loadSkin();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设为单例
        instance = this;
        context = getApplicationContext();
        AppContextUtil.init(this);
        new LogUtils.Config().setEnabled(false);
        String sdPath;
        File mFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (mFile != null) {
            sdPath = mFile.getAbsolutePath();
            picturesPath = sdPath;
        } else {
            picturesPath = "";
        }

        // The callback only logs whether the X5 view initialisation succeeded and ignores
        // core-init completion.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
        //初始化网络请求框架
        initHttp();
        // Saved server settings replace the ApiUrls values only when the IP, port and second port
        // are all non-empty. The getSdsUrl and getWebPath values are copied along with them even
        // if they are empty. Both reload calls come after every field is assigned, so they see the
        // complete new set.
        if (!TextUtils.isEmpty(PrefUtil.getUrlIp()) && !TextUtils
                .isEmpty(PrefUtil.getUrlPort()) && !TextUtils
                .isEmpty(PrefUtil.getUrlPort2())) {
            ApiUrls.host = PrefUtil.getUrlIp();
            ApiUrls.apiPort = PrefUtil.getUrlPort();
            ApiUrls.webPort = PrefUtil.getUrlPort2();
            ApiUrls.lusBaseUrlAlt = PrefUtil.getSdsUrl();
            ApiUrls.apiPath = PrefUtil.getWebPath();
            ApiUrls.reloadUrls();
            ApiUrls.reloadLusNewsUrls();
        }
        // getInstance is static, so both fields end up pointing at the shared DialogManager
        // singleton.
        dialogManager = new DialogManager().getInstance();
        dialogHelper = dialogManager;

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });

        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process, whose name equals the package
        // name, or when the process name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private void initHttp() {
        String versionName = null;
        try {
            // If the package lookup fails, versionName stays null and is still put into the
            // appVersion header.
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        HttpHeaders headers = new HttpHeaders();
        // These go into OkGo's common headers, so every request sent through OkGo carries them.
        headers.put("clientType", "Android" + Build.VERSION.RELEASE);
        headers.put("clientCompany", Build.MODEL);
        headers.put("appVersion", versionName);
        headers.put("requestFrom", "1"); // 设备来源

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okHttp");       //log相关
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色


        LogUtils.Config logConfig = new LogUtils.Config();
        logConfig.setEnabled(false);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // All three timeouts use Constants.timeoutMillis, 10 * 1000 = 10000 ms.
        builder.connectTimeout(Constants.timeoutMillis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(Constants.timeoutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(Constants.timeoutMillis, TimeUnit.MILLISECONDS);
        // Cookies go to an SPCookieStore that is shared by all requests made with this client.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        // OkGo must be initialised with the client before Fresco below, because Fresco's pipeline
        // is built from OkGo.getInstance().getOkHttpClient() and so uses the same timeouts and
        // cookie jar.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .addCommonHeaders(headers)                          //全局公共头
                .setRetryCount(Constants.retryCount)                 //全局超时重试次数
                .setCacheMode(CacheMode.NO_CACHE)                   //全局统一缓存模式
                .setCacheTime(Constants.cacheTime);                  //全局统一缓存时间

        // 图片库初始化
        Fresco.initialize(this, ImagePipelineHelper.getImagePipelineConfig(getApplicationContext(), OkGo.getInstance().getOkHttpClient()));
    }

    /**
     * @return 上下文
     */
    public static Context getContext() {
        // Returns the application context saved in onCreate, or null before that.
        return context;
    }

    public static App getInstance() {
        return instance;
    }
    /**
     * Reads the first line of /proc/<pid>/cmdline, which holds the process name. trim also strips
     * the trailing NUL characters, since String.trim removes every character up to U+0020. Returns
     * null when the file can't be read or is empty, and closes the reader in every case.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
