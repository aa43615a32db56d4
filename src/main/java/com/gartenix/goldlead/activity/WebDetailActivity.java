/*
 * Shows the page from the "url" extra, with the "title" extra in the title bar;
 * WebActivity.openProduct opens it through launch. The error state is shown first, then message 15
 * on WebDetailHandler builds and loads the web view after 10 ms, and onPageFinished switches to
 * the content. Page script can only call finish and toLogin, and both post a code to the handler.
 * As in WebActivity, the cookie store is emptied and the auth token cookie is set for API hosts
 * before loading. The back key and the title bar's navigation button both close the screen at
 * once.
 */
package com.gartenix.goldlead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.gartenix.goldlead.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.DialogListener;

public class WebDetailActivity extends BaseActivity {
    private X5WebView webView;
    @BindView(R.id.progress) ProgressBar mProgress;
    @BindView(R.id.title_bar) TitleBar mTitleBar;
    @BindView(R.id.web_layout) LinearLayout mWebLayout;
    /**
     * Created in initView; initViews posts message 15 to it, so it must exist before initViews
     * runs.
     */
    private WebDetailHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_web;
    }


    /**
     * Detaches views and drops pending handler messages, including a still-pending 15, before the
     * web view is destroyed.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null)
            mWebLayout.removeAllViews();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (webView != null)
            webView.destroy();
        super.onDestroy();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The error state stays until onPageFinished calls showContent; with no network,
        // showNoNetwork replaces it.
        showError();
        // Builds the web view 10 ms later through message 15 instead of inline.
        handler.sendEmptyMessageDelayed(15, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Exposed to page script as AndroidWebView. Both methods only post a code, so the work runs on
     * the handler's thread.
     */
    private class JsInterface {
        WebDetailActivity activity = WebDetailActivity.this;

        @JavascriptInterface
        @android.support.annotation.Keep
        public void finish() {
            activity.handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void toLogin() {
            activity.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Handles code 1 (finish), code 2 (login-expired dialog, auto-login on confirm) and code 15
     * (build the web view); any other code is ignored.
     */
    private class WebDetailHandler extends Handler {
        private WeakReference<WebDetailActivity> activityRef;
        private WebDetailActivity activity;

        /**
         * Reads the activity once through the weak reference into activity; handleMessage calls
         * the outer instance's methods directly instead.
         */
        public WebDetailHandler(WebDetailActivity activity) {
            activityRef = new WeakReference<WebDetailActivity>(activity);
            if (activityRef != null)
                this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // The base implementation does nothing, so only the cases below take effect.
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    finish();
                    break;
                case 2:
                    // WebDetailActivity.this.activity names the outer activity's inherited field,
                    // not this handler's own activity field.
                    App.dialogManager.initDialog(WebDetailActivity.this.activity, "登录失效", "登录超时，请重新登录", "确认",
                            "取消");
                    App.dialogManager.showDialog();
                    App.dialogManager.setDialogListener(new DialogListener() {
                        @Override
                        public void onConfirm() {
                            App.dialogManager.dismissDialog();
                            new AutoLoginHelper(WebDetailActivity.this).autoLogin(WebDetailActivity.this);
                        }

                        @Override
                        public void onCancel() {
                            App.dialogManager.dismissDialog();
                        }
                    });
                    break;
                case 15:
                    initWebView();
                    break;
            }
        }

    }

    /**
     * Builds, configures and loads the web view; it runs only from message 15.
     */
    private void initWebView() {
        webView = new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Unlike WebActivity, there is no load-error or SSL-error handling here, so failed loads
        // keep the error state set in initViews.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showContent();


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link navigation inside this web view.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);

            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(null, url, message, result);

            }

            // Full-screen video state: the view shown, its callback, and the web view it replaced.
            // No orientation or status bar change is made here.
            View customView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View originalView;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Swaps the web view out for the full-screen view in the same parent;
                // onHideCustomView puts it back.
                FrameLayout frameLayout = WebDetailActivity.this.webView;
                ViewGroup parent = (ViewGroup) frameLayout.getParent();
                parent.removeView(frameLayout);
                parent.addView(view);

                this.customView = view;
                originalView = frameLayout;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // Notifies the engine, then clears the callback so a repeat hide does not notify
                // it twice.
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }

            }

        });
        // Same settings as WebActivity, except no cache mode or media-gesture setting.
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Stores go in app directories from getDir with mode 0, which is Context.MODE_PRIVATE.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        webView.addJavascriptInterface(new JsInterface(), "AndroidWebView");
        final boolean b = NetworkUtils.isNetworkConnected(activity);
        if (b) {
            // A missing "url" extra makes syncCookies throw after it has emptied the store; the
            // exception is swallowed and loadUrl still runs.
            syncCookies(activity, getIntent().getStringExtra("url"));
            webView.loadUrl(getIntent().getStringExtra("url"));
        } else {
            showNoNetwork();
        }

    }

    /**
     * Same steps as WebActivity.syncCookies: empty the store, then set the token cookie only for
     * an API host or a subdomain of it.
     */
    public void syncCookies(Context context, String url1) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.getCookie(url1);
            URL url = new URL(url1);
            List<Cookie> cookieList = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse
                    (ApiUrls.loginUrl));
            LogUtils.log(HttpUrl.parse(ApiUrls.loginUrl).host() + "对应的cookie如下：" + cookieList.size());
            String authCookie = String.format("ttsx_auth_token=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey)) +
                    String.format(";domain=%s", url.getHost()) +
                    String.format(";path=%s", "/");
            if (isApiHost(url)) {
                cookieManager.setCookie(url1, authCookie);
            }

            CookieSyncManager.getInstance().sync();
            cookieManager.getCookie(url1);
        } catch (Exception e) {

        }
    }

    /**
     * Exact or subdomain match against the login URL's host, after lowercasing. For API host a.b,
     * x.a.b matches and xa.b does not.
     */
    private static boolean isApiHost(URL url) {
        HttpUrl apiUrl = HttpUrl.parse(ApiUrls.loginUrl);
        if (apiUrl == null || url.getHost() == null)
            return false;
        String host = url.getHost().toLowerCase(Locale.ROOT);
        String apiHost = apiUrl.host();
        return host.equals(apiHost) || host.endsWith("." + apiHost);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets a translucent window format before the title bar and window flags are configured.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setTitleBarVisible(false);
        try {
            // Build.VERSION.SDK is the API level as a string; a parse failure is swallowed and the
            // flag is not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(16777216, 16777216);
            }
        } catch (Exception ex) {
        }
        // The title comes from the "title" extra set by launch.
        mTitleBar.setTitleText(getIntent().getStringExtra("title"));
        handler = new WebDetailHandler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title bar's navigation button closes the screen, just as the back key does.
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen at once, without going back through the page's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the page under "url" and the title bar text under "title"; initWebView and initView
     * read these keys.
     */
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

}
