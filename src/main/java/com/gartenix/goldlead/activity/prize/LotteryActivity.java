/*
 * Shows a prize-draw web page in an X5WebView and reacts to what the page reports through a
 * JavaScript bridge. initView builds the page address from the ApiUrls host and port plus the url
 * extra, and creates the handler. initViews shows the loading state and posts message 15, which
 * builds the web view and loads the page, or shows the no-network state. Through JsInterface, the
 * page can open the prize record screen or login, or hand over a draw result that message 3 turns
 * into a toast or a prize dialog. After a prize dialog, or when the record screen returns 124, the
 * auth token is copied into a web cookie and the page reloads.
 */
package com.gartenix.goldlead.activity.prize;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.prize.PrizeInfoBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.gartenix.goldlead.view.X5WebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.CookieStore;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.PrizeDialog;

public class LotteryActivity extends BaseActivity {


    /**
     * Built in code by initWebView and added to mWebLayout, not taken from the layout; null until
     * message 15 is handled.
     */
    private X5WebView webView;

    /**
     * Last prize dialog shown; message 1 dismisses it if it is still showing.
     */
    private PrizeDialog prizeDialog;

    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;


    private String prizeId;
    /**
     * Full page address, and its host is the only one the web view may load pages from.
     */
    private String url;
    private WeakHandler handler;
    /**
     * Posted by endPrizeJs; the handler matches it as the literal 3.
     */
    private final static int ONENDPRIZE = 3;

    private PrizeInfoBean prizeInfo;
    /**
     * Cleared by the handler when a draw result arrives.
     */
    private boolean loading = false;//是否正在抽奖

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showLoading();
        // The web view is built later, by message 15 after a 10 ms delay, not inside this call;
        // handler must already be set by initView.
        handler.sendEmptyMessageDelayed(15, 10);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is the API level as a string; the try means a bad value just skips
            // hardware acceleration.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
        mTitleBar.setTitleText(getString(R.string.prize_title));
        prizeId = getIntent().getStringExtra("id");
        // The port text follows the host with no separator added here, and a missing url extra
        // appends the text null.
        url = "http://" + ApiUrls.host + ApiUrls.apiPort + getIntent().getStringExtra("url");
        // Uses the looper of the thread running initView, so its messages run on that thread.
        handler = new WeakHandler(this);
    }

    private boolean pending = false;

    /**
     * 初始化抽奖页面布局和动画效果
     */
    private void initWebView() {
        // Created here rather than in the layout, and filled to the container's full size.
        webView = new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Every finished load, reloads included, switches to the content state.
                showContent();//显示内容
            }

            // Load errors and certificate errors both show the empty state.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                showEmpty();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                showEmpty();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returns true, blocking the load, when the target's host differs from the lottery
                // page's host; same-host links load in the view, and two missing hosts also
                // compare equal.
                String allowedHost = Uri.parse(LotteryActivity.this.url).getHost();
                return !TextUtils.equals(allowedHost, Uri.parse(url).getHost());
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Hold the full-screen view, the web view it replaced and the callback that releases
            // it.
            View customView;
            View originalView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onShowCustomView(View videoView, IX5WebChromeClient.CustomViewCallback callback) {

                // Takes the web view out of its parent and puts the full-screen view in its place.
                FrameLayout frameLayout = webView; //外层view
                ViewGroup parent = (ViewGroup) frameLayout.getParent();
                parent.removeView(frameLayout);
                parent.addView(videoView);
                customView = videoView;
                originalView = frameLayout;
                this.callback = callback;
            }

            @Override
            public void onHideCustomView() {//退出全屏时恢复原来的view
                // Notifies the callback once, before the views are swapped back.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }
        });
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        // Blocks file access from the page.
        settings.setAllowFileAccess(false);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true); //设置应用可以缓存
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true); //开启本地DOM存储
        settings.setJavaScriptEnabled(true); //启用JS脚本
        settings.setGeolocationEnabled(true);
        // No size cap on the app cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsInterface to the page as window.AndroidWebView, so a script calls for example
        // AndroidWebView.endPrizeJs(json).
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        //设置定位数据库路径
        settings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        //设置支持插件
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // When offline, nothing loads and the no-network state is shown.
        if (NetworkUtils.isConnected(LotteryActivity.this.activity)) {
            webView.loadUrl(url);
        } else {
            showNoNetwork();
        }

    }


    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void prizeRecordJs() {// 本方法由前端调用
            // Request code 123 matches onActivityResult, which reloads the page when this screen
            // returns 124.
            PrizeRecordActivity.startForResult(LotteryActivity.this, 123);
        }

        //打印日志
        @JavascriptInterface
        public void LogRecordJs(String message) {// 本方法由前端调用
            LogUtils.i("LogRecordJs", message);
        }

        //需要重新登录
        @JavascriptInterface
        public void ReLoginJs() {// 本方法由前端调用
            LoginActivity.startWithoutFlags(LotteryActivity.this);
        }

        //领奖
        @JavascriptInterface
        public void endPrizeJs(String message) {// 本方法由前端调用
            Gson gson = new Gson();
            // The handler reads this field when message 3 is handled; the message itself carries
            // no data.
            prizeInfo = gson.fromJson(message, PrizeInfoBean.class);
            LogUtils.i("endPrizeJs", message.toString());
            // Dialog and toast work is handed to the handler instead of done inside the bridge
            // call.
            handler.obtainMessage(ONENDPRIZE).sendToTarget();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // Pending handler messages are dropped before the web view is destroyed, so a delayed
        // message 15 or 3 cannot reach it afterwards.
        if (mWebLayout != null) {
            mWebLayout.removeAllViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Removes every web cookie and sets a single ttsx_auth_token cookie whose value is OkGo's
     * auth-token common header, scoped to the host of url and path /. A token T gives
     * ttsx_auth_token=T;domain=that host;path=/. Any exception, such as a malformed url, ends the
     * method silently, which can happen after the old cookies are already gone.
     */
    public void syncCookies(Context context, String url) {
        try {

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            cookieManager.getCookie(url);

            URL nativeUrl = new URL(url);

            //获取okgo的cookie
            CookieStore cookieJar = OkGo.getInstance().getCookieJar().getCookieStore();
            HttpUrl httpUrl = HttpUrl.parse(ApiUrls.loginUrl);
            List<Cookie> cookies = cookieJar.getCookie(httpUrl);
            LogUtils.i(httpUrl.host() + "对应的cookie数量：" + cookies.size());

            String cookieString = String.format("ttsx_auth_token=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey))
                    + String.format(";domain=%s", nativeUrl.getHost())
                    + String.format(";path=%s", "/");
            cookieManager.setCookie(url, cookieString);
            CookieSyncManager.getInstance().sync();

            cookieManager.getCookie(url);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Branches on msg.what: 3 handles a draw result, 1 dismisses the prize dialog, 15 builds the
     * web view.
     */
    private class WeakHandler extends Handler {

        private WeakReference<LotteryActivity> activityRef;

        private LotteryActivity activity;

        public WeakHandler(LotteryActivity mactivity) {

            activityRef = new WeakReference<LotteryActivity>(mactivity);
            if (activityRef != null) {

                activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 3://抽奖结束
                    activity.loading = false;
                    // Only code 1 with data counts as a win; any other result can only show a
                    // toast.
                    if (prizeInfo != null && prizeInfo.getData() != null && prizeInfo.getCode().equals("1")) {
                        if (prizeInfo.getData().getType().equals("3")) {//类型为3时只提示信息
                            ToastUtils.show(prizeInfo.getMsg());
                        } else {
                            // Type 1 sets the dialog's first-type flag; every type other than 3
                            // shows the dialog and reloads the page.
                            boolean isFirstType = prizeInfo.getData().getType().equals("1");
                            if (prizeInfo.getData().getType().equals("2")) {
                            }
                            prizeDialog = new PrizeDialog(activity, prizeInfo.getData().getImg(), prizeInfo.getData().getName(), prizeInfo.getData().getId(), isFirstType);
                            prizeDialog.setOnClickListener(new PrizeDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    prizeDialog.dismiss();
                                }
                            });
                            prizeDialog.show();
                            // The cookie is synced before the reload so the reloaded page gets the
                            // token.
                            syncCookies(LotteryActivity.this, url);
                            LogUtils.i(url);
                            webView.loadUrl(url);
                        }
                    } else {
                        // A toast appears only when there is a message to show.
                        if (prizeInfo != null && !TextUtils.isEmpty(prizeInfo.getMsg())) {
                            ToastUtils.show(prizeInfo.getMsg());
                        }
                    }
                    break;
                case 1:
                    if (prizeDialog != null && prizeDialog.isShowing()) {
                        prizeDialog.dismiss();
                    }
                    break;
                case 15:
                    initWebView();
                    break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 123 from prizeRecordJs with result 124 syncs the cookie and reloads.
        if (requestCode == 123 && resultCode == 124) {
            syncCookies(this, url);
            LogUtils.i(url);
            webView.loadUrl(url);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * url is a path that initView appends to the host and port, not a full address.
     */
    public static void start(Context context, String id, String url) {
        Intent intent = new Intent(context, LotteryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
