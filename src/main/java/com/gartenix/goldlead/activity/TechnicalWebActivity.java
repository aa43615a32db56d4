/*
 * Shows one server page inside an embedded web view and links it to the app. Setup is staged
 * through a Handler: initView creates the handler, initViews posts an init message with a 10 ms
 * delay, and handleMessage then builds the web view, its settings and clients. Before the page
 * loads, the OkGo auth token is copied into a web cookie. The page can call back through a
 * JavaScript object to close the screen or ask for a new login; the login request goes back
 * through the handler to show a confirm dialog. Full-screen video swaps the web view for the
 * player view and back.
 */
package com.gartenix.goldlead.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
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
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import unnamed.DialogListener;

/**
 * 专家门诊
 */

public class TechnicalWebActivity extends BaseActivity implements Handler.Callback {

    /**
     * These four fields are filled in by TechnicalWebActivity_ViewBinding from the layout and are
     * set to null by its unbind.
     */
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    /**
     * Built in code, not in the layout, and added to mWebLayout; it stays null until the delayed
     * init message runs.
     */
    private X5WebView webView;
    /**
     * Created in initView with this activity as its callback; initViews and JsInterface both rely
     * on it already existing.
     */
    private Handler handler;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Detaches the view tree from the window and the container before destroying the web view.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (null != mWebLayout) {
            mWebLayout.removeAllViews();
        }
        // Removing pending messages keeps a delayed initWebView or reLogin from running after
        // teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != webView) {

            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTxtTitle.setText(getString(R.string.home_expert_clinic));
        // The 10 ms delay means the web view is built in a later message, after this method has
        // returned.
        handler.sendEmptyMessageDelayed(WebHandlerMsg.initWebView, 10);
    }

    /**
     * Message codes for handleMessage; only their difference from each other matters.
     */
    private static final class WebHandlerMsg {
        public static final int initWebView = 0x000F;
        public static final int reLogin = 0x0002;

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WebHandlerMsg.initWebView:
                initWebView();
                break;
            case WebHandlerMsg.reLogin:
                // Confirming starts AutoLoginHelper's login for this activity. Cancelling only
                // closes the dialog and leaves the page as it is.
                App.dialogManager.createConfirmDialog(activity, "登录失效", "登录超时，请重新登录", "确认", "取消");
                App.dialogManager.showDialog();
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissDialog();
                        AutoLoginHelper autoLoginHelper = new AutoLoginHelper(TechnicalWebActivity.this);
                        autoLoginHelper.autoLogin(TechnicalWebActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissDialog();
                    }
                });
                break;
        }
        return false;
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        handler = new Handler(this);
    }

    /**
     * The screen shows loading first. onPageFinished switches to content and onReceivedError to
     * the empty state. With no network, nothing loads and the no-network state is shown.
     */
    private void initWebView() {
        showLoading();
        webView = new X5WebView(this, null);
        // Video parameters are applied only when the extension object is available; otherwise the
        // view keeps its default player behaviour.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            //true表示标准全屏，false表示X5全屏；不设置默认false
            data.putBoolean("standardFullScreen", true);

            //true表示禁用X5内核的“全屏”按钮功能，禁用后出现的视频控制条的小窗按钮就不存在了，默认为false
            data.putBoolean("supportLiteWnd", false);

            //设置视频的默认播放模式，0：X5内嵌播放器模式，1：全屏播放模式；默认为0；
            data.putInt("DefaultVideoScreen", 1);

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
        // -1 is MATCH_PARENT, so the web view fills the container in both directions.
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                showContent();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                showEmpty();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

                // Cancelling the handler answers every SSL error by not loading the page.
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false makes the web view load every link itself instead of passing it
                // to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // These three fields are set by onShowCustomView so onHideCustomView can put the web
            // view back and tell the player it was hidden.
            View customView;//全屏时的布局
            View originalView;//加载进来的布局
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }


            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // The player view is flattened depth-first, and the list size decides which
                // indices to hide. For example, with 35 views, indices 12–14 and 23–34 are hidden.
                // A tree of any other size is shown unchanged.
                List<View> viewList = getAllChildViews(view);
                // 按子视图数量隐藏全屏播放器中的部分控件
                if (viewList.size() == 38) {
                    for (int i = 0; i < viewList.size(); i++) {
                        LogUtils.info(i + "ClassName: " + viewList.get(i).getClass().getName());
                    }
                    for (int i = 15; i < 18; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 26; i < 30; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 30; i < 38; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                } else if (viewList.size() == 35) {
                    for (int i = 0; i < viewList.size(); i++) {
                        LogUtils.info(i + "ClassName: " + viewList.get(i).getClass().getName());
                    }
                    for (int i = 12; i < 15; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 23; i < 27; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 27; i < 35; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                } else if (viewList.size() == 36) {
                    for (int i = 0; i < viewList.size(); i++) {
                        LogUtils.info(i + "ClassName: " + viewList.get(i).getClass().getName());
                    }
                    for (int i = 13; i < 16; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 24; i < 28; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }
                    for (int i = 28; i < 36; i++) {
                        viewList.get(i).setVisibility(View.INVISIBLE);
                    }

                }

                // The web view is taken out of its parent and the player view takes its place.
                // Only the three fields remember the swap.
                activity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置全屏
                FrameLayout layout = webView;
                ViewGroup parent = (ViewGroup) layout.getParent();
                parent.removeView(layout);
                parent.addView(view);
                this.customView = view;
                this.originalView = layout;
                this.customViewCallback = customViewCallback;
            }


            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView: switch to portrait, notify the player, then put
                // originalView back in the parent that holds customView.
                activity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup viewGroup = (ViewGroup) customView.getParent();
                    viewGroup.removeView(customView);
                    viewGroup.addView(originalView);
                }
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(webSetting.LOAD_DEFAULT);//设置缓存的使用
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);//设置可以缩放
        webSetting.setMediaPlaybackRequiresUserGesture(false);//设置媒体不能使用操作能自动播放
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setSupportMultipleWindows(false);

        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);

        // JavaScript must be on for the page to call the AndroidWebView object added below.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);

        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir with mode 0 (private) creates each directory under the app's data if it is
        // missing.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());

        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());

        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());



        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Exposes JsInterface to page scripts as window.AndroidWebView.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");/*绑定对象*/
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Cookies are synced before loadUrl so the first page request already carries the auth
            // token.
            syncCookies(activity, ApiUrls.technicalPageUrl);
            webView.loadUrl(ApiUrls.technicalPageUrl);
            LogUtils.debugWithTag("url", ApiUrls.technicalPageUrl);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Only the annotated methods can be called from the page. toLogin posts to the handler so the
     * dialog is built on the thread that created handler.
     */
    class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        @Keep
        public void advanceBack() {
            finish();
        }

        @JavascriptInterface
        @Keep
        public void toLogin() {
            handler.sendEmptyMessage(WebHandlerMsg.reLogin);
        }

    }

    /**
     * Walks the tree depth-first, adding each child before its descendants; the root itself is not
     * included and a non-group gives an empty list. For example, a group holding A (with child A1)
     * and B gives [A, A1, B].
     */
    public List<View> getAllChildViews(View view) {
        List<View> views = new ArrayList();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                views.add(child);
                views.addAll(getAllChildViews(child));
            }
        }
        return views;
    }

    /**
     * 添加cookie
     */
    public void syncCookies(Context context, String url) {
        // Any exception, such as a malformed url, ends the method silently, and the page is still
        // loaded afterwards.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Every existing web cookie is cleared first, so the token cookie written below is the
            // only one set here.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.getCookie(url);
            URL doU = new URL(url);
            CookieStore cookieJar = OkGo.getInstance().getCookieJar().getCookieStore();
            // The login host's cookies are looked up only to log their count; they are not copied
            // into the web view.
            HttpUrl httpUrl = HttpUrl.parse(ApiUrls.loginUrl);
            List<Cookie> cookies = cookieJar.getCookie(httpUrl);
            LogUtils.debug(httpUrl.host() + "对应的cookie数量：" + cookies.size());
            // Builds one cookie for the page host with path /, using the token that OkGo holds as
            // a common header since login.
            cookieManager.setCookie(url, String.format("ttsx_auth_token=%s", OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey))
                    + String.format(";domain=%s", doU.getHost()) + String.format(";path=%s", "/"));
            // sync writes the new cookie to storage before the page request.
            CookieSyncManager.getInstance().sync();
            cookieManager.getCookie(url);
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Uses a plain intent with no extras; the page URL is fixed in ApiUrls.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TechnicalWebActivity.class);
        context.startActivity(starter);
    }
}
