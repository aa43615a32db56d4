/*
 * Hosts an X5 WebView that loads a URL passed in the launch intent, after copying the app's auth
 * token into the WebView's cookies. Startup is split: initView creates a Handler bound to this
 * activity, initViews posts message 15 after 100 ms, and handleMessage then builds and configures
 * the WebView. Page scripts call the JsInterface bridge, which turns each call into a numbered
 * Handler message; handleMessage drops all but 15 unless WebActivity.isTrustedPage accepts the
 * current page, then closes, prompts re-login or forwards to WebActivity.openFromPage. Video full
 * screen swaps the WebView for the player view in landscape, and the back key defers to the page's
 * own navigation.
 */
package com.gartenix.goldlead.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.AppJumper;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.CookieStore;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import unnamed.DialogListener;

/**
 * Implements Handler.Callback so the handler created with this activity delivers every message to
 * handleMessage.
 */
public class FemaleInfoActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;

    /**
     * Created in code by initWebView rather than inflated, so it stays null until message 15 has
     * run; onDestroy and goBack check for that.
     */
    private X5WebView webView;
    private Handler handler;
    private int pendingAction = 0;

    /**
     * 显示当前webPage的url
     */
    private String url;

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null)
            mWebLayout.removeAllViews();
        // Dropping every queued message stops a still-pending delayed message 15 from building a
        // WebView after the activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // webView is still null when destruction comes before the delayed init message ran.
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    /**
     * Relies on handler already existing from initView; WebView construction is deferred by about
     * 100 ms past this call.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        /**
         * 延迟初始化 webview
         */
        handler.sendEmptyMessageDelayed(15, 100);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 15 is internal and always passes; every code posted by the JS bridge is ignored
        // unless WebActivity.isTrustedPage accepts webView and the loaded url. Returning false
        // also lets the Handler's default handleMessage run, which has no effect here.
        if (message.what != 15 && !WebActivity.isTrustedPage(webView, url))
            return false;
        switch (message.what) {
            case 1:
                finish();
                break;
            case 2:
                // Code 2 comes from the bridge's toLogin; confirm dismisses the shared dialog and
                // starts AutoLoginHelper's auto login, cancel only dismisses.
                App.dialogManager.createDialog(activity, "登录失效", "登录超时，请重新登录", "确认", "取消");
                App.dialogManager.show();
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismiss();
                        new AutoLoginHelper(FemaleInfoActivity.this).autoLogin(FemaleInfoActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        App.dialogManager.dismiss();
                    }
                });
                break;
            case 15:
                initWebView();
                break;
            default:
                // Any other code, including 3, 4, 6, 7, 8 and 9 from the bridge with their Bundle
                // data, is handed to WebActivity.openFromPage unchanged.
                WebActivity.openFromPage(activity, message);
                break;
        }
        return false;
    }

    /**
     * Runs on every layout change of the decor view: it collects views whose text matches the
     * given label and hides only the first match, so a tip bar added later is caught on the next
     * layout pass.
     */
    private void hideQqBrowserTip() {
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()// 取消QQ浏览器提示栏
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> views = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views != null && views.size() > 0) {
                    View tipView = views.get(0);
                    tipView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Falls back to the in-app detail page when the package is not installed, otherwise hands code
     * to AppJumper to open the external app.
     */
    private void openProductPage(String code) {

        if (!isAppInstalled("com.taobao.taobao")) {
            WebDetailActivity.launch(activity, code, "详情");
        } else {
            AppJumper.openApp(activity, "淘宝", code);
        }
    }

    /**
     * Null or empty names return false without a lookup; otherwise getApplicationInfo throws
     * NameNotFoundException for an absent package, which becomes false.
     */
    public boolean isAppInstalled(String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Runs once, from message 15; the loading state shown first is replaced by content, empty or
     * no-network state depending on the outcome below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        showLoading();
        webView = new X5WebView(this, null);
        // The video parameters go through the X5 extension, so they are set only when one is
        // present.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);

            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
        // Added full size to mWebLayout so onShowCustomView can later find it through its parent
        // and swap it out.
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        hideQqBrowserTip();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Every finished page, including later in-page navigations, switches the screen to
                // its content state.
                showContent();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // A load error shows the empty state instead of the page.
                showEmpty();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // The request that raised the SSL error is cancelled rather than continued.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the WebView load every followed link itself, so navigation
                // stays inside this screen while url keeps the first page.
                return false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            // Kept between the show and hide calls: the player view, the WebView it replaced, and
            // the callback to notify when full screen ends.
            View customView;
            View contentView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

                // Flattens the player view tree so each view has an index for one layout; each of
                // the three known counts logs every view's class and hides its own index ranges.
                // For 38 views that is 15 to 17 and 26 to 37; for 35, 12 to 14 and 23 to 34; for
                // 36, 13 to 15 and 24 to 35. Any other count hides nothing.
                List list = getAllChildViews(view);
                if (list.size() == 38) {
                    for (int i = 0; i < list.size(); i++) {
                        LogUtils.debug(i + "ClassName: " + ((View) list.get(i)).getClass().getName().toString());
                    }
                    for (int i = 15; i < 18; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 26; i < 30; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 30; i < 38; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                } else if (list.size() == 35) {
                    for (int i = 0; i < list.size(); i++) {
                        LogUtils.debug(i + "ClassName: " + ((View) list.get(i)).getClass().getName().toString());
                    }
                    for (int i = 12; i < 15; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 23; i < 27; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 27; i < 35; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                } else if (list.size() == 36) {
                    for (int i = 0; i < list.size(); i++) {
                        LogUtils.debug(i + "ClassName: " + ((View) list.get(i)).getClass().getName().toString());
                    }
                    for (int i = 13; i < 16; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 24; i < 28; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 28; i < 36; i++) {
                        ((View) list.get(i)).setVisibility(View.INVISIBLE);
                    }
                }
                // Locks landscape, then removes the WebView from its parent and adds the player
                // view to the same parent; contentView remembers the WebView so onHideCustomView
                // can put it back.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                contentView = webView;
                ViewGroup parent = (ViewGroup) contentView.getParent();
                parent.removeView(contentView);
                parent.addView(view);
                customView = view;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // Restores portrait, notifies the engine once that full screen ended (the callback
                // is cleared after use), then swaps the WebView back in place of the player view.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(contentView);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

        });

        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);

        ws.setGeolocationEnabled(true);
        // Cache, database and geolocation data go to app-private directories from getDir with mode
        // 0, which creates them if absent.
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setAppCachePath(this.getDir("appcache", 0).getPath());
        ws.setDatabasePath(this.getDir("databases", 0).getPath());
        ws.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Page scripts reach JsInterface under the name AndroidWebView; its methods only post
        // messages, which handleMessage then filters.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        // url is assigned only here, from the mUrl extra set by start, and the token cookie is
        // written before the first load; without a connection url stays null and nothing loads.
        if (NetworkUtils.isConnected(activity)) {
            url = getIntent().getStringExtra("mUrl");
            syncCookies(activity, url);
            webView.loadUrl(url);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // handler is created here so it exists before initViews posts message 15.
        setTitleVisible(false);
        handler = new Handler(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even when goBack ends up doing nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes when the WebView cannot go back or its current entry is the starting url; otherwise
     * asks the page to navigate through its goBackForAndroid function instead of the WebView
     * history. A missing or empty history list leaves the screen unchanged.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null) {
                if (webBackForwardList.getSize() > 0) {
                    // For example, after following one link from url the current entry differs, so
                    // back calls the page function; once the page is back on url, the next back
                    // closes the screen.
                    if (webBackForwardList.getCurrentItem().getUrl().equals(url)) {
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:goBackForAndroid()");
                            }
                        });
                    }
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_female_info;
    }

    public static void start(Context ctx, String url) {
        Intent intent = new Intent(ctx, FemaleInfoActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking
        // another; the URL travels as the mUrl extra read in initWebView.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("mUrl", url);
        ctx.startActivity(intent);
    }

    /**
     * Wipes every cookie in the WebView store, then writes one ttsx_auth_token cookie whose value
     * is OkGo's common header under Constants.authTokenKey, scoped to url's host and path /. With
     * host h and token t the string is ttsx_auth_token=t;domain=h;path=/. Cookies OkGo holds for
     * the login URL are only logged. A null or malformed url throws in new URL after the wipe; the
     * catch swallows it and no token cookie is written.
     */
    public void syncCookies(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            String oldCookie = cookieManager.getCookie(url);
            URL domainUrl = new URL(url);
            CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
            HttpUrl httloginUrl = HttpUrl.parse(ApiUrls.loginUrl);
            List newCookieList = cookieStore.getCookie(httloginUrl);
            LogUtils.info(httloginUrl.host() + "对应的cookie如下：" + newCookieList.toString());
            String cookie =
                    String.format("ttsx_auth_token=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey)) +
                            String.format(";domain=%s", domainUrl.getHost()) +
                            String.format(";path=%s", "/");
            cookieManager.setCookie(url, cookie);

            // sync pushes the new cookie to storage before loadUrl runs in initWebView.
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
        } catch (Exception e) {
        }
    }

    /**
     * 递归查询所有子view
     */

    public List<View> getAllChildViews(View view) {
        // Pre-order: each child is added, then its whole subtree, before the next child; a view
        // that is not a ViewGroup gives an empty list, and the root itself is never included.
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * JS通知
     */
    private class JsInterface {

        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        @Keep
        public void finish() {
            // Each bridge method only posts a message code, and handleMessage does the trust check
            // and the work; finish posts 1.
            handler.sendEmptyMessage(1);
        }

        /**
         * 前往登录
         */
        @JavascriptInterface
        @Keep
        public void toLogin() {
            // Code 2 opens the re-login dialog in handleMessage.
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        @Keep
        public void openQRCode() {
            // Codes 3 and 4 carry no data and go to WebActivity.openFromPage.
            handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        @Keep
        public void loginOut() {
            handler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        @Keep
        public void intentRush(String value) {
            Message msg = new Message();
            // Code 9 carries the page's string under the key value.
            msg.what = 9;
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        /**
         * 在线考试接口
         */
        @JavascriptInterface
        @Keep
        public void intentOnlineExam(String examId) {
            Message msg = new Message();
            // Code 6 carries the exam id under the key examId.
            msg.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("examId", examId);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        @Keep
        public void IntentPlay(String url, String title) {

            Message msg = new Message();
            // Code 7 carries title and url; IntentPlayVideo below uses the same keys under code 8.
            msg.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        /**
         * 跳转至淘宝
         */
        @JavascriptInterface
        @Keep
        public void toTaoBaoApp(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other bridge methods this one skips the handler: it posts a
                    // Runnable to the UI thread and checks trust there before opening the product
                    // page.
                    if (WebActivity.isTrustedPage(webView, url))
                        openProductPage(code);
                }
            });
        }

        @JavascriptInterface
        @Keep
        public void IntentPlayVideo(String url, String title) {
            Message msg = new Message();
            msg.what = 8;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
