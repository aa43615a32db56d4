/*
 * Shows a mobile web page in an X5 WebView inside a fragment, with pull-to-refresh reloading it.
 * createContentView only inflates and binds the layout; the WebView is built later, when
 * markLazyLoaded posts message 15 to the fragment's Handler and handleMessage calls initWebView.
 * Before each load, syncCookies puts the auth token from OkGo's common headers into the WebView
 * cookie store for the page's host. The page calls back through the AndroidWebView JavaScript
 * bridge, and its toLogin call goes through the same Handler as message 2 to show a re-login
 * dialog. loadFailed is shared by the refresh listener and the WebView client, so an error keeps
 * the empty view up after the page finishes.
 */
package com.gartenix.goldlead.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.CommunityListActivity;
import com.gartenix.goldlead.activity.NewsListNoPicActivity;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.news.NewsTypeBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.gartenix.goldlead.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ttsx.common.MultipleStatusView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.DialogListener;

/**
 * 指引页，在X5 WebView中加载移动端网页
 */
public class GuideFragment extends BaseFragment implements Handler.Callback {

    @BindView(R.id.content_view)
    RelativeLayout mContentView;
    @BindView(R.id.txt_send)
    TextView mTxtSend;
    @BindView(R.id.et_comment)
    MyEditText mEtComment;
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.viewEdit)
    RelativeLayout mViewEdit;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    Unbinder unbinder;
    @BindView(R.id.status_view)
    MultipleStatusView mStatusView;
    /**
     * Null until initWebView runs, which is why onDestroyView checks it before destroying.
     */
    private X5WebView webView;
    private RefreshLayout refreshLayout;
    /**
     * Created in createContentView; markLazyLoaded posts to it, so the view must have been created
     * first.
     */
    private Handler handler;
    /**
     * Set by the error callbacks and cleared only by pull-to-refresh; onPageFinished reads it to
     * decide whether to show the content.
     */
    private boolean loadFailed;
    @Override
    public View createContentView() {

        View view = LayoutInflater.from(activity).inflate(R.layout.activity_community, null);
        // Binding must happen before anything touches the m-prefixed fields, including mWebLayout
        // in initWebView.
        unbinder = ButterKnife.bind(this, view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cleared before reloading so that a successful reload after an earlier error
                // shows the content again.
                loadFailed = false;
                // Cookies are rewritten before every reload so the page sees the current auth
                // token.
                syncCookies(activity, ApiUrls.webBaseUrl + "/mobile.html#/");
                webView.loadUrl(ApiUrls.webBaseUrl + "/mobile.html#/");
            }
        });
        // Only pull-down refresh is used; this page has no load-more.
        refreshLayout.setEnableLoadmore(false);
        // The Handler uses this fragment as its callback and binds to the looper of the thread
        // running createContentView, so messages sent from the JavaScript bridge thread come back
        // on that thread.
        handler = new Handler(this);
        return view;
    }

    /**
     * Must run after binding, because the new WebView is added to mWebLayout to fill it.
     */
    private void initWebView() {
        showLoading();
        webView = new X5WebView(activity, null);

        mWebLayout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(new WebViewClient() {

            // 页面跳转时回调，交给WebView自身处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.startsWith("http://"+ApiUrls.host)) {
                    return super.shouldInterceptRequest(view, url);
                }
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The refresh spinner is stopped whether or not the load failed.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // If an error callback fired during this load, the empty view set there stays in
                // place.
                if (!loadFailed) {
                    showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                // Marks the load failed so the later onPageFinished will not replace the empty
                // view with the content.
                loadFailed = true;
                showEmpty();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                loadFailed = true;
                showEmpty();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Full-screen custom view state; onHideCustomView swaps customView back out for
            // originalView in the same parent.
            View customView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View originalView;

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onHideCustomView() {
                // The callback is notified once and then cleared, so a repeated hide call does not
                // notify it again.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical limit on the application cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts reach the JsInterface methods through the global name AndroidWebView, for
        // example AndroidWebView.toLogin().
        webView.addJavascriptInterface(new JsInterface(activity), "AndroidWebView");

        // Mode 0 is Context.MODE_PRIVATE, so the geolocation database lives in the app's private
        // "geolocation" directory.
        webSettings.setGeolocationDatabasePath(activity.getDir("geolocation", 0).getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // When offline, the WebView is still added but nothing is loaded; a later pull-to-refresh
        // performs the first load.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            syncCookies(activity, ApiUrls.webBaseUrl + "/mobile.html#/");
            webView.loadUrl(ApiUrls.webBaseUrl + "/mobile.html#/");
        } else {
            showNoNetwork();
        }
    }

    @Override
    protected void markLazyLoaded() {
        super.markLazyLoaded();
        // Message 15 makes handleMessage call initWebView 10 ms later, so the WebView is built
        // only when lazy loading is marked and not at view creation.
        handler.sendEmptyMessageDelayed(15,10);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Dropping queued messages stops a pending 15 or 2 from running against a destroyed
            // view.
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            // The WebView is destroyed before the views are unbound, while the reference is still
            // valid.
            webView.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();

    }

    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        @Keep
        public void toLogin() {
            // The dialog has to be shown on the Handler's thread, so the call is forwarded as
            // message 2 instead of being shown here.
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void intentToCommunity() {
            CommunityListActivity.start(context);
        }

        @JavascriptInterface
        public void intentToGuideListActivity(String item) {
            //此方法运行不是在UI线程
            int position = 0;
            // An item of "4" gives tab 0 and "5" gives tab 1; any other value keeps the default 0.
            if ("4".endsWith(item)) {
                //工会资讯
                position = 0;
            }else if ("5".endsWith(item)) {
                //职工帮扶
                position = 1;
            }
            // The position selects a tab from this fixed two-entry list, in the order news type 4
            // then 5.
            ArrayList<NewsTypeBean> typeBeans = new ArrayList<>();
            typeBeans.add(new NewsTypeBean(4,"工会资讯"));
            typeBeans.add(new NewsTypeBean(5,"职工帮扶"));
            NewsListNoPicActivity.start(this.context,
                    typeBeans, position);
        }

    }

    // 2：登录失效，提示重新登录；15：延迟初始化WebView
    @Override
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 2:
                // Uses the shared App.dialogManager; the listener is attached after show, and each
                // button dismisses the dialog.
                App.dialogManager.createDialog(activity, "登录失效", "登录超时，请重新登录", "确认", "取消");
                App.dialogManager.show();
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismiss();
                        AutoLoginHelper autoLoginHelper = new AutoLoginHelper(activity);
                        // Confirming starts an automatic login for the hosting activity.
                        autoLoginHelper.autoLogin(activity);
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
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }


    public void syncCookies(Context context, String paramString) {
        // Any exception, such as a MalformedURLException from new URL, ends the sync silently; the
        // page then loads with whatever cookies are left, possibly none after the removals.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager localCookieManager = CookieManager.getInstance();
            localCookieManager.setAcceptCookie(true);
            // Session and persistent cookies are both removed, so the token cookie written below
            // is the only one left.
            localCookieManager.removeSessionCookie();
            localCookieManager.removeAllCookie();

            localCookieManager.getCookie(paramString);
            String str2 = ApiUrls.loginUrl;
            URL localURL = new URL(paramString);

            // OkGo's cookie store is read for the login URL only so its cookie count can be
            // logged.
            List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getCookie(HttpUrl.parse(str2));
            HttpUrl url = HttpUrl.parse(str2);
            LogUtils.log(url.host() + "对应的cookie数量：" + cookies.size());

            // The token is taken from OkGo's common request headers under Constants.authTokenKey,
            // the same value the app's HTTP calls send.
            String authtoken = OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
            String str3 = String.format("ttsx_auth_token=%s", authtoken) + String.format(";domain=%s", localURL.getHost())
                    + String.format(";path=%s", "/");

            localCookieManager.setCookie(paramString, str3);


            // Flushes the cookie change so the WebView sees it on the following load.
            CookieSyncManager.getInstance().sync();
            localCookieManager.getCookie(paramString);
        } catch (Exception e) {
            //nothing to do
        }
    }
}
