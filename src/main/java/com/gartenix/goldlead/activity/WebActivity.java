/*
 * Shows one web page in a web view that is built after the activity starts, and lets page script
 * call back into the app through a JavaScript bridge. The start URL comes from the "mUrl" extra.
 * Before the page loads, syncCookies empties the web view's cookie store and, for API hosts,
 * writes the app's auth token as a cookie. Bridge methods reach the main thread in one of two
 * ways: most post a numbered message to handler, and the rest use runOnUiThread. Before acting on
 * any code except 15, handler asks isTrustedPage whether the current page is allowed. The back key
 * either closes the screen or asks the page to go back through its own goBackForAndroid()
 * function.
 */
package com.gartenix.goldlead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.activity.exam.PassListActivity;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.catalogue.ChapterFileBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.AppJumper;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.DialogListener;
import unnamed.StatusBarUtil;
import skin.support.content.res.SkinCompatResources;

/**
 * Shows the page passed as the "mUrl" extra in an X5WebView and exposes JsInterface to it as
 * "AndroidWebView". Page calls are posted to handler. handleMessage acts on code 1 (finish),
 * code 2 (login-expired dialog) and code 15 (build the web view); openFromPage takes the others.
 */
public class WebActivity extends BaseActivity implements Handler.Callback {
    /**
     * Created in initWebView rather than inflated, so it stays null until message 15 has been
     * handled.
     */
    private X5WebView webView;
    /**
     * Start URL from the "mUrl" extra. It is set only when the network was up when the view was
     * built, and isTrustedPage and goBack compare against it.
     */
    private String url;

    @BindView(R.id.progress) ProgressBar mProgress;
    @BindView(R.id.web_layout) LinearLayout mWebLayout;
    /**
     * Uses this activity as its callback, so every posted code ends up in handleMessage on the
     * thread that created it.
     */
    private Handler handler;
    private int statusCode = 0;
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbacks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_female_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Detaches all views and drops pending messages so that no queued code reaches a destroyed
     * activity. It then destroys the web view before the base class finishes teardown.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null)
            mWebLayout.removeAllViews();
        // This also removes a still-pending delayed 15, so initWebView cannot run after destroy.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (webView != null)
            webView.destroy();
        super.onDestroy();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        handler = new Handler(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Builds the web view 100 ms later through message 15 instead of inline; onDestroy cancels
        // it if the screen closes first.
        handler.sendEmptyMessageDelayed(15, 100);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 15 is posted by this activity itself and always passes. Every other code is dropped
        // unless the page now shown is on an API host or on the start host. Before message 15 has
        // run, webView is null, so isTrustedPage returns false and all bridge codes are ignored.
        if (msg.what != 15 && !isTrustedPage(webView, url))
            return false;
        switch (msg.what) {
            case 1:
                finish();
                break;
            // Login-expired dialog. Confirm dismisses it and starts AutoLoginHelper's auto login
            // for this activity; cancel only dismisses it.
            case 2:
                App.dialogManager.initDialog(activity, "登录失效", "登录超时，请重新登录", "确认",
                        "取消");
                App.dialogManager.showDialog();
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissDialog();
                        new AutoLoginHelper(WebActivity.this).autoLogin(WebActivity.this);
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
            // Codes 3, 4, 6, 7, 8 and 9, and any other value, go to openFromPage; a code it has no
            // case for does nothing.
            default:
                openFromPage(activity, msg);
                break;
        }
        // Returning false lets Handler also call its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Opens the app's screen for the page's request: 4 logs out, 6 an online exam, 7 audio, 8 video,
     * 9 a rush gate level. The app has no QR scanner, so 3 does nothing.
     */
    static void openFromPage(Activity activity, Message msg) {
        // Each case reads only the keys its bridge method stored: "examId" for 6, "url" and
        // "title" for 7 and 8, and "value" for 9.
        Bundle data = msg.getData();
        switch (msg.what) {
            // Removes the auth token header from OkGo's common headers so later requests go
            // without it, clears the stored login state and user, then opens the login screen.
            case 4:
                OkGo.getInstance().getCommonHeaders().remove(Constants.authTokenKey);
                PrefUtil.setIsLogin(activity, 0);
                PrefUtil.clearUser(activity);
                LoginActivity.start(activity);
                break;
            case 6:
                OnLineExamActivity.startExam(activity, data.getString("examId"), "");
                break;
            case 7:
            case 8:
                // Wraps the single URL in a one-item chapter list passed as "chapterInfo". Code 7
                // opens MediaActivity and code 8 opens PlayActivity, both with the page's title.
                ArrayList<ChapterFileBean> files = new ArrayList<ChapterFileBean>();
                files.add(new ChapterFileBean(data.getString("url"), false));
                activity.startActivity(new Intent(activity, msg.what == 7 ? MediaActivity.class : PlayActivity.class)
                        .putExtra("chapterInfo", files).putExtra("title", data.getString("title")));
                break;
            case 9:
                // The topic id the page sent under "value" is passed on as "id".
                activity.startActivity(new Intent(activity, PassListActivity.class).putExtra("id", data.getString("value")));
                break;
        }
    }

    /**
     * isAppInstalled only reports whether the package is installed. If it is, the URL goes to
     * that app; otherwise it opens in WebDetailActivity with the title "详情".
     */
    private void openProduct(String url) {
        boolean state = isAppInstalled("com.taobao.taobao");
        if (!state) {
            WebDetailActivity.launch(activity, url, "详情");
        } else {
            AppJumper.openApp(activity, "淘宝", url);
        }
    }

    /**
     * Returns false for a null or empty name. Otherwise the lookup either succeeds, which means
     * the package is present, or throws NameNotFoundException, which gives false.
     */
    public boolean isAppInstalled(String pkgName) {
        if (pkgName == null || "".equals(pkgName))
            return false;
        try {
            activity.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 隐藏界面中显示“QQ浏览器”文字的视图
    private void hideQqBrowserTip() {
        // The check is a layout listener on the decor view, so it runs again after every layout
        // pass and catches the view whenever it appears. Only the first match is hidden.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",
                        android.view.View.FIND_VIEWS_WITH_TEXT);
                if (outView != null && outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
    }

    private void initWebView() {
        // The loading state stays until onPageFinished, onReceivedError or the no-network branch
        // replaces it.
        showLoading();
        webView = new X5WebView(this, null);
        // Video parameters are passed only when getX5WebViewExtension returns an object; otherwise
        // this step is skipped.
        if (webView.getX5WebViewExtension() != null) {
            // X5 内核视频播放参数
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", true);

            data.putBoolean("supportLiteWnd", false);

            data.putInt("DefaultVideoScreen", 1);

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

        }
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        hideQqBrowserTip();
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

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Any load error switches the screen to the empty state.
                showEmpty();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling the handler stops a load whose certificate failed instead of going on
                // with it.
                sslErrorHandler.cancel();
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

            // State kept by this client for full-screen video: the view being shown, its callback,
            // and the web view it replaced.
            View customView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View originalView;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                getAllChildViews(view);
                StatusBarUtil.setStatusBarColor(WebActivity.this, SkinCompatResources.getInstance().getColor(R.color.color_transparent));

                // Full-screen video turns the screen to landscape; onHideCustomView turns it back
                // to portrait.
                WebActivity.this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                // Takes the web view out of its parent and puts the full-screen view in its place;
                // onHideCustomView reverses the swap.
                FrameLayout layout = WebActivity.this.webView;
                ViewGroup parent = (ViewGroup) layout.getParent();
                parent.removeView(layout);
                parent.addView(view);


                customView = view;
                originalView = layout;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {

                // Restores the main status bar colour that onShowCustomView had replaced with the
                // transparent one.
                StatusBarUtil.setStatusBarColor(WebActivity.this, SkinCompatResources.getInstance().getColor(R.color.main_color));

                WebActivity.this.activity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Tells the engine the custom view is gone, then clears the callback so a second
                // hide does not notify it again.
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }
                // Puts the web view back into the parent that held the full-screen view.
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }


            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
                // Keeps the page's file-upload callback from the older chooser hook.
                fileCallback = uploadMsg;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Keeps the page's callback; returning true tells the engine the app handles the
                // chooser.
                fileCallbacks = uploadMsg;
                return true;
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation stores go in app directories from getDir with mode 0,
        // which is Context.MODE_PRIVATE.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        // Page script reaches JsInterface through the global object named AndroidWebView.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        // Without a network the extra is never read, so url stays null and no page loads.
        // isTrustedPage then has no page URL to parse and returns false.
        final boolean b = NetworkUtils.isNetworkConnected(activity);
        if (b) {
            url = getIntent().getStringExtra("mUrl");
            // Cookies are synced before loadUrl so the first request already carries the token
            // cookie.
            syncCookies(activity, url);
            webView.loadUrl(url);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Methods called from page script. refreshInfo and toTaoBaoApp touch the web view, so they
     * move to the main thread with runOnUiThread; the others only post a code to handler, which
     * checks the page before acting on it.
     */
    private class JsInterface {

        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void refreshInfo() {
            // Reloads the start URL rather than the current page, and does nothing if no URL was
            // ever loaded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (url != null)
                        webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void finish() {
            WebActivity.this.handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void toTaoBaoApp(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the runnable because isTrustedPage reads webView.getUrl() and
                    // must run on the main thread. Here url is the link the page passed, and
                    // WebActivity.this.url is the start page.
                    if (isTrustedPage(webView, WebActivity.this.url))
                        WebActivity.this.openProduct(url);
                }
            });
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void toLogin() {
            WebActivity.this.handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void openQRCode() {
            // Code 3 reaches openFromPage, which has no case for it.
            WebActivity.this.handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void loginOut() {
            // Logout happens only if handleMessage finds the current page trusted.
            WebActivity.this.handler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void intentRush(String topicId) {
            // The topic id goes in "value", which openFromPage reads for code 9.
            Message message = new Message();
            message.what = 9;
            Bundle bundle = new Bundle();
            bundle.putString("value", topicId);
            message.setData(bundle);
            WebActivity.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void intentOnlineExam(String groupExamId) {
            // The exam id goes in "examId" and reaches OnLineExamActivity through code 6.
            Message message = new Message();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("examId", groupExamId);
            message.setData(bundle);
            WebActivity.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void IntentPlay(String url, String title) {
            // Code 7 opens MediaActivity with this URL and title; IntentPlayVideo below does the
            // same with code 8 and PlayActivity.
            Message message = new Message();
            message.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            message.setData(bundle);
            WebActivity.this.handler.sendMessage(message);
        }

        @JavascriptInterface
        @android.support.annotation.Keep
        public void IntentPlayVideo(String url, String title) {
            Message message = new Message();
            message.what = 8;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            message.setData(bundle);
            WebActivity.this.handler.sendMessage(message);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("Log", "onNewIntent");

        // setIntent makes later getIntent calls return the new intent's extras.
        setIntent(intent);
        if (webView != null) {
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("mUrl"))) {
                    WebBackForwardList cw = webView.copyBackForwardList();
                    if (cw != null) {
                        if (cw.getSize() != 0) {
                            String history = cw.getCurrentItem().getUrl();
                            if (history.equals(intent.getStringExtra("mUrl"))) {
                                syncCookies(activity, intent.getStringExtra("mUrl"));
                                webView.reload();
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With history, the start page and two fixed ApiUrls pages close the screen, and any other
     * page is asked to go back through goBackForAndroid(). Without history the screen closes.
     * Example: after starting on A and following a link to B, back on B calls goBackForAndroid;
     * back on A finishes the activity.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList cw = webView.copyBackForwardList();
            if (cw != null) {
                // If the copied list is empty, nothing happens, yet the key press is still
                // consumed.
                if (cw.getSize() > 0) {
                    String pageUrl = cw.getCurrentItem().getUrl();
                    if (pageUrl.equals(url) || pageUrl.equals(ApiUrls.mistakePageUrl) || pageUrl.equals
                            (ApiUrls.voteActivityPageUrl)) {
                        finish();
                    } else {
                        // onKeyDown already runs on the main thread, so this runnable runs at
                        // once.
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

    /**
     * Stores the URL under "mUrl", the key that initWebView and onNewIntent read.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("mUrl", url);
        context.startActivity(intent);
    }

    /**
     * Empties the web view's cookie store first. Then, only when the URL's host is the login API
     * host or a subdomain of it, sets the token from OkGo's common headers as a cookie; for page
     * host h and token T it reads ttsx_auth_token=T;domain=h;path=/. Any exception, such as a
     * malformed or null URL, is swallowed after the clearing step, so the store can be left empty.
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
            // OkGo's cookies for the login URL are only counted for the log line below; they are
            // not copied into the web view.
            List<Cookie> cookieList = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse
                    (ApiUrls.loginUrl));
            LogUtils.log(HttpUrl.parse(ApiUrls.loginUrl).host() + "对应的cookie如下：" + cookieList.size());
            String authCookie = String.format("ttsx_auth_token=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey)) +
                    String.format(";domain=%s", url.getHost()) +
                    String.format(";path=%s", "/");
            if (isApiHost(url)) {
                cookieManager.setCookie(url1, authCookie);
            }

            // sync flushes the cleared and added cookies to the web view's store.
            CookieSyncManager.getInstance().sync();
            cookieManager.getCookie(url1);
        } catch (Exception e) {

        }
    }

    /**
     * Compares the lowercased host with the login URL's host, as an exact match or as a subdomain.
     * Example: with API host a.b, both a.b and x.a.b match, but xa.b does not because of the
     * leading dot. Returns false if ApiUrls.loginUrl does not parse.
     */
    private static boolean isApiHost(URL url) {
        HttpUrl apiUrl = HttpUrl.parse(ApiUrls.loginUrl);
        if (apiUrl == null || url.getHost() == null)
            return false;
        String host = url.getHost().toLowerCase(Locale.ROOT);
        String apiHost = apiUrl.host();
        return host.equals(apiHost) || host.endsWith("." + apiHost);
    }

    /**
     * True when the page now shown is on an API host or on the host of the start page, so its
     * bridge calls may act. Must run on the main thread.
     */
    static boolean isTrustedPage(X5WebView webView, String startUrl) {
        if (webView == null)
            return false;
        try {
            // Uses the page shown now, not the start URL, so a redirect to another host loses
            // bridge access. A null or malformed page URL makes the constructor throw, and the
            // result is false.
            URL page = new URL(webView.getUrl());
            return isApiHost(page) || (startUrl != null && page.getHost().equalsIgnoreCase(new URL(startUrl).getHost()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns every descendant in depth-first order, each child followed by its own subtree; a
     * view that is not a ViewGroup gives an empty list.
     */
    public List<View> getAllChildViews(View view) {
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
     * Same as the Context overload, but started from the fragment so the fragment starts the
     * activity.
     */
    public static void launch(Fragment fragment, String url) {
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra("mUrl", url);
        fragment.startActivity(intent);
    }
}
