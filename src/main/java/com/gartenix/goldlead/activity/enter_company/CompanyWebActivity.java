/*
 * Hosts one web page in an X5 web view, with the title and address taken from the intent extras
 * that start() puts there. The web view is not in the layout. initView creates a Handler with this
 * activity as its callback, initViews posts message 15 to it, and handleMessage then builds the
 * view, configures it and loads the page. Client callbacks switch the base class between its
 * error, content and empty states, and they also end a pull-to-refresh. onDestroy detaches the
 * views, drops pending messages and destroys the web view.
 */
package com.gartenix.goldlead.activity.enter_company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.view.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CompanyWebActivity extends BaseActivity implements Handler.Callback{


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initView. initViews sends a message through it, so initView has to run before
     * initViews.
     */
    private Handler handler;
    /**
     * Stays null until message 15 is handled, which is why onDestroy checks it before calling
     * destroy.
     */
    private X5WebView webView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_company_web;
    }

    /**
     * The web view is removed from its parents before destroy() is called. Clearing the handler
     * also stops a still-pending message 15 from building a web view after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout!=null){
            mWebLayout.removeAllViews();
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if (webView!=null){
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets the title from the "title" extra and defers web view creation by 10 ms. The message
     * code 15 must equal the value that handleMessage checks.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTxtTitle.setText(getIntent().getStringExtra("title"));
        // The web view is created shortly afterwards, see handleMessage
        handler.sendEmptyMessageDelayed(15,10);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 15){
            initWebView();
        }
        return false;
    }

    /**
     * The switch acts only on img_back, which closes the activity. Any other id is ignored.
     */
    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        handler = new Handler(this);
    }

    /**
     * Only pull-down is enabled, because load-more is switched off. A pull reloads the current
     * page, and the refresh indicator is stopped later in onPageFinished.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webView.reload();
            }
        });
    }

    private void initWebView() {
        // The error state shows while the page loads. It is replaced by content only when
        // onPageFinished fires, or by the empty state on a failure.
        showError();
        webView = new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                showContent();
                // onPageFinished also fires for the first load, when no refresh is running, so
                // finishRefresh is called only while the layout is refreshing.
                if (mSmartRefreshLayout.isRefreshing()){
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // A failed load falls back to the empty state, not the error state.
                showEmpty();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // SSL failures are shown as the empty state, the same as other load errors.
                showEmpty();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the web view follow links itself, inside this same view.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // These three fields hold the full-screen swap between callbacks: the shown custom
            // view, its callback, and the web view it replaced.
            View myView;
            IX5WebChromeClient.CustomViewCallback myCallback;
            View originalView;
            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Takes the web view out of its parent and puts the custom view in its place. All
                // three references are stored so that onHideCustomView can reverse the swap.
                FrameLayout webParentView = webView;
                ViewGroup viewGroup = (ViewGroup)webParentView.getParent();
                viewGroup.removeView(webParentView);
                viewGroup.addView(view);
                myView = view;
                originalView = webParentView;
                myCallback = customViewCallback;
            }
            @Override
            public void onHideCustomView() {
                // The callback is told first, then the custom view is swapped back for the web
                // view. Each field is nulled after use, so a second hide call does nothing.
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                if (myView != null) {
                    ViewGroup viewGroup = (ViewGroup)myView.getParent();
                    viewGroup.removeView(myView);
                    viewGroup.addView(originalView);
                    myView = null;
                }
            }
            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsAlert(null,arg1,arg2,arg3);
            }
        });
        // JavaScript, DOM storage, database and app cache are turned on, along with built-in zoom
        // and a wide viewport.
        WebSettings webSetting = webView.getSettings();
        webView.requestFocusFromTouch();
        webSetting.setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // getDir with mode 0 (MODE_PRIVATE) creates or opens the app-private "geolocation"
        // directory that holds the geolocation database.
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Without a network the no-network state is shown and nothing is loaded, so the web view
        // stays blank until a later load.
        if (NetworkUtils.isNetworkAvailable(activity)){
            webView.loadUrl(getIntent().getStringExtra("URL"));
        } else {
            showNoNetwork();
        }
    }

    /**
     * The extra keys "title" and "URL" must match the keys read in initViews and initWebView.
     */
    public static void start(Activity context, String title, String url){
        Intent intent = new Intent(context, CompanyWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("URL",url);
        // Because the caller is an Activity, the new activity joins the caller's task and no
        // new-task flag is added.
        context.startActivity(intent);
    }
}
