/*
 * Shows one community post as a web page inside an X5WebView and handles the replies and deletions
 * made from it. The id extra becomes topicId. Handler message 15 builds the web view and loads the
 * mobile page for that id. Page script calls back through JsInterface to ask for login, delete a
 * reply, reload or close. Reply, delete and comment requests go through OkGo. Each successful
 * reply change refetches the post, copies the auth token into a web cookie and pushes the JSON
 * into the detail page. finishWithResult returns code 117 carrying the delete flag, view count and
 * reply count.
 */
package com.gartenix.goldlead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.posts.PostDetailBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.gartenix.goldlead.view.X5WebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;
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

import java.net.URL;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;

/**
 * description：社区详情----以web形式加载数据
 */

public class GuideApprisingActivity extends BaseActivity implements Handler.Callback {

    /**
     * Assigned by GuideApprisingActivity_ViewBinding and set back to null by its unbind, which is
     * why onDestroy checks mWebLayout for null.
     */
    @BindView(R.id.progress)
    ProgressBar mProgress;//进度条
    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    @BindView(R.id.et_comment)
    MyEditText mEditComment;
    @BindView(R.id.viewEdit)
    RelativeLayout mViewEditLayout;//底部评论布局
    @BindView(R.id.txt_send)
    TextView mTxtSend;//键盘的发送按钮
    @BindView(R.id.img_back)
    ImageView mImgBack;//导航的返回按钮
    @BindView(R.id.img_delete)
    ImageView mImgDelete;

    /**
     * Built on the main thread by initWebView, so it stays null until handler message 15 has run.
     */
    private X5WebView webView;
    /**
     * Created in initView. initViews posts to it, so initView must have run before initViews.
     */
    private Handler handler;

    //评论、删除的参数
    private String forumId;//版块id
    private String topicId;//主题id
    private String replyId;//回复的id
    /**
     * -1 means no detail has loaded yet. loadPostDetail sets it only when the response total is
     * non-zero, and finishWithResult returns it unchanged otherwise.
     */
    private int views = -1;//浏览量  传到列表界面，更新列表界面
    /**
     * Same -1 rule as views; when set it is total minus one.
     */
    private int replies = -1;//回复总数  传到列表界面，更新列表界面
    private String postJson = "";

    //回调参数
    private int position;
    /**
     * Remembered so the back key returns the same delete flag as the last finishWithResult call.
     */
    private int deleteState = 0;//删除状态  0 未删除   1 删除帖子

    /**
     * Used only by sendComment when replyId is set, to build the quoted block.
     */
    private String author, content, publishTime;//评论编辑的一些信息参数

    /**
     * 跳入该页面的方法
     * @param context
     * @param id
     */
    public static void start(Context context, int id) {
        // The int id is read back in initViews and in initWebView, with 1 as the default when the
        // extra is absent.
        Intent intent = new Intent(context, GuideApprisingActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null) mWebLayout.removeAllViews();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 15:
                initWebView();
                break;

            case 2:
                App.dialogManager.createDialog(activity,
                        "\u767b\u5f55\u5931\u6548",
                        "\u767b\u5f55\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55",
                        "确认",
                        "取消");
                App.dialogManager.showDialog();
                // Confirm starts AutoLoginHelper with this activity; cancel only closes the
                // dialog.
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissDialog();
                        AutoLoginHelper autoLoginHelper = new AutoLoginHelper(GuideApprisingActivity.this);
                        autoLoginHelper.autoLogin(GuideApprisingActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissDialog();
                    }
                });
                break;

        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        int id = getIntent().getIntExtra("id",1);
        topicId = String.valueOf(id);
        findViewById(R.id.layout_title).setVisibility(View.GONE);//该webview界面没有导航条
        // The web view is built 10 ms later through the handler rather than inline.
        handler.sendEmptyMessageDelayed(15,10);

    }

    /**
     * Builds the web view, its clients and its settings, then loads the post page or shows the
     * no-network state. Only handler message 15 calls this, so it runs on the handler's thread.
     */
    private void initWebView() {

        showLoading();

        webView =new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // False keeps every navigation inside this web view.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView web, String url) {
                if(url.startsWith("http://" + ApiUrls.host)){
                    return super.shouldInterceptRequest(web, url);
                }
                WebResourceResponse wr = new WebResourceResponse(null,null,null);
                return wr;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Switches from the loading state started at the top of initWebView to the content
                // state.
                showContent();
            }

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
        });

        webView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private IX5WebChromeClient.CustomViewCallback customViewCallback;
            View originalView;

            @Override
            public boolean onJsConfirm(WebView webView, String url, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, url, s1, jsResult);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // webView here is the activity field, since this callback has no parameter of that
                // name. Assigning it to FrameLayout requires X5WebView to be a FrameLayout.
                FrameLayout normalView = webView;

                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                // The full-screen view takes the web view's place in the same parent, and
                // originalView keeps the web view so onHideCustomView can put it back.
                viewGroup.removeView(normalView);
                viewGroup.addView(view);

                customView = view;
                originalView = normalView;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // The callback is told first and then cleared, so a later hide does not notify it
                // again.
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

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

        });

        WebSettings webSettings = webView.getSettings();
        webView.requestFocusFromTouch();
        // All web storage below (app cache, databases, geolocation) lives in private app
        // directories, because getDir is called with mode 0.
        webSettings.setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Page script reaches JsInterface as window.AndroidWebView.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        String appCachePath = this.getDir("appcache", 0).getPath();
        webSettings.setAppCachePath(appCachePath);
        String databasePath = this.getDir("databases", 0).getPath();
        webSettings.setDatabasePath(databasePath);
        String dbPath =  webSettings.getDatabasePath();
        String geolocationDatabasePath = this.getDir("geolocation", 0).getPath();
        webSettings.setGeolocationDatabasePath(geolocationDatabasePath);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Same id and default as in initViews. For example, id 42 loads webBaseUrl +
        // "/mobile.html#/show?id=42".
        int id = getIntent().getIntExtra("id",1);
        if(NetworkUtils.isConnected(activity)){
            // The auth cookie is written before loadUrl so the first page request already carries
            // it.
            syncCookies(activity, ApiUrls.webBaseUrl + "/mobile.html");
            webView.loadUrl(ApiUrls.webBaseUrl + "/mobile.html#/show?id=" + String.valueOf(id));
            LogUtils.debug(ApiUrls.webBaseUrl + "/mobile.html#/show?id=" + String.valueOf(id));
        } else {
            showNoNetwork();
        }
    }

    /**
     * Methods called from page script. They run off the main thread, so anything that touches
     * views goes through handler or runOnUiThread.
     */
    private class JsInterface {

        private Context mContext;

        public JsInterface(Context ctx) {
            mContext = ctx;
        }

        @JavascriptInterface
        @Keep
        public void toLogin(){
            // Posts message 2 so the login dialog is built by handleMessage on the handler's
            // thread.
            handler.sendEmptyMessage(2);
        }

        /**
         * 在详情界面进行删除
         */
        @JavascriptInterface
        public void deleteReplyJs(String id){
            LogUtils.log("deleteReplyJs","deleteReplyJs");
            // On success deleteReply refetches the post and pushes the new data into the page.
            deleteReply(id);
        }

        /**
         * 关闭当前界面
         */
        @JavascriptInterface
        public void advanceBack(){
            // Closes without finishWithResult, so no result intent is set on this path.
            finish();
        }

        @JavascriptInterface
        public void refreshInfo(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads detailaPageUrl without calling setData itself; data arrives only if a
                    // client set by pushDetailData is in place.
                    webView.loadUrl(ApiUrls.detailaPageUrl);
                }
            });
        }

    }

    /**
     * Loads the detail page and hands detail to the page's setData function once loading finishes.
     */
    private void pushDetailData(final JSONObject detail) {

        runOnUiThread(new Runnable(){
            @Override
            public void run()
            {

                String urls = ApiUrls.detailaPageUrl;
                webView.loadUrl(urls);
                LogUtils.log("urls",urls);

                // This client replaces the one from initWebView. From then on, request filtering
                // and the showContent/showEmpty handling no longer apply, and every finished load
                // calls setData again.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        // JSONObject.toString gives JSON text, so the page receives setData({...})
                        // with an object literal as its argument.
                        GuideApprisingActivity.this.webView.loadUrl("javascript:setData("+detail+")");
                    }
                });
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // 0 reports the post as not deleted.
                finishWithResult(0);
                break;
            case R.id.img_delete:
                deleteTopic();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passes this activity as the Handler.Callback, so messages reach handleMessage.
        handler = new Handler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTxtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送回复
                String commentContent = mEditComment.getText().toString();
                sendComment(commentContent);
            }
        });

    }

    /**
     * Posts the reply id to bbsReplyDeleteUrl. On success it refetches the detail; on a server
     * error it shows the message.
     */
    private void deleteReply(String detailId) {
        OkGo.<HttpBean<String>>post(ApiUrls.bbsReplyDeleteUrl)
                .tag(this)
                .params("id", detailId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<String>>() {

            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                App.dialogManager.showLoading(GuideApprisingActivity.this, R.layout.loading);
            }

            // The loading dialog is dismissed both here and in onFinish, so it closes whichever
            // path the request ends on.
            @Override
            public void onSuccess(HttpBean<String> body, Call call, Response response) {
                App.dialogManager.dismissLoading();
                loadPostDetail();
            }

            @Override
            protected void onServerError(String code, String message, ApiException exception) {
                ToastUtils.show(message);
                App.dialogManager.dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismissLoading();
            }

        });

    }

    /**
     * Deletes the whole topic by topicId; on success it closes with isDelete 1 so the caller can
     * remove it from its list.
     */
    private void deleteTopic() {
            OkGo.<HttpBean<String>>post(ApiUrls.bbsThemeDeleteUrl)
                    .tag(this)
                    .params("id", topicId)
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new ApiCallback<HttpBean<String>>() {

                @Override
                public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                    App.dialogManager.showLoading(GuideApprisingActivity.this, R.layout.loading);
                }

                @Override
                public void onSuccess(HttpBean<String> body, Call call, Response response) {
                    App.dialogManager.dismissLoading();
                    finishWithResult(1);
                }

                @Override
                protected void onServerError(String code, String message, ApiException exception) {
                    ToastUtils.show(message);
                    App.dialogManager.dismissLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    App.dialogManager.dismissLoading();
                }

            });
    }

    /**
     * Posts a reply, either to the topic or, when replyId is set, to that reply with an HTML quote
     * of it. Empty or null text stops at a toast before any request is sent.
     */
    private void sendComment(String commentContent) {

        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showResource(R.string.post_detail_add_comment_empty);
            return;
        }

        HttpParams httpParams = new HttpParams();
        if(!TextUtils.isEmpty(replyId)){
            // String.valueOf turns a null author or time into the text "null". author, time and
            // the new text are HTML-escaped, but content is inserted as is. For example, new text
            // "a<b" is sent as "a&lt;b".
            String sourceText = "<div><div class='contain'><div>"+TextUtils.htmlEncode(String.valueOf(author))+"发表于"
                    +TextUtils.htmlEncode(String.valueOf(publishTime))+"</div></div>"+"<div class='con-text'>"+content+"</div>"+"<div class='new-content'>"+TextUtils.htmlEncode(commentContent)+"</div>" + "</div>";
            LogUtils.debug(sourceText);
            httpParams.put("superId", replyId);
            httpParams.put("content", sourceText);
        }else{
            // Without replyId, the reply attaches to the topic itself and carries only the escaped
            // text.
            httpParams.put("superId", topicId);
            httpParams.put("content", TextUtils.htmlEncode(commentContent));
        }

        OkGo.<HttpBean<String>>post(ApiUrls.bbsReplyInsertUrl)
                .tag(this)
                .params(httpParams)
                .params("forumId", forumId)
                .params("themeId", topicId)
                .execute(new ApiCallback<HttpBean<String>>() {

            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                App.dialogManager.showLoading(GuideApprisingActivity.this, R.layout.loading);
            }

            @Override
            protected void onServerError(String code, String message, ApiException exception) {
                App.dialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(HttpBean<String> body, Call call, Response response) {
                App.dialogManager.dismissLoading();
                // On success the comment bar is hidden and cleared before the detail is refetched.
                mViewEditLayout.setVisibility(View.GONE);
                mEditComment.setText("");
                loadPostDetail();
            }
        });
    }

    /**
     * Fetches page 1 of the topic with an empty pageSize, records counts for the result intent,
     * then pushes the whole response into the detail page.
     */
    private void loadPostDetail() {
        OkGo.<HttpBean<PostDetailBean>>post(ApiUrls.bbsThemeGetUrl)
                .tag(this)
                .params("forumId", forumId)
                .params("id", topicId)
                .params("pageSize", "")
                .params("page", 1)
                .execute(new ApiCallback<HttpBean<PostDetailBean>>() {

            @Override
            public void onStart(Request<HttpBean<PostDetailBean>, ? extends Request> request) {
                App.dialogManager.showLoading(GuideApprisingActivity.this, R.layout.loading);
            }

            @Override
            protected void onServerError(String code, String message, ApiException exception) {
                App.dialogManager.dismissLoading();
            }

            @Override
            public void onSuccess(HttpBean<PostDetailBean> body, Call call, Response response) {
                App.dialogManager.dismissLoading();
                Gson gson = new Gson();
                // The whole HttpBean is serialized, not only its data, so setData receives the
                // wrapper object.
                postJson = gson.toJson(body);

                // With a total of 0 the rows are not read and views and replies keep their
                // previous values. For example, total 5 with first-row views 30 gives views 30 and
                // replies 4.
                if (body.getData().getTotal() != 0) {
                    views = body.getData().getRows().get(0).getViews();
                    replies = body.getData().getTotal() - 1;
                }

                try {
                    JSONObject detailObject = new JSONObject(postJson);
                    // The token cookie is rewritten for the detail page URL before pushDetailData
                    // loads it.
                    syncCookies(activity, ApiUrls.detailaPageUrl);
                    pushDetailData(detailObject);
                    LogUtils.debug(detailObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 带回结果并关闭界面
     *
     * @param delete
     */
    private void finishWithResult(int delete) {//isDelete  0 未删除   1 删除帖子
        // Saved so a later back key press reports the same flag.
        deleteState = delete;
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("isDelete", delete);
        intent.putExtra("views", views);//浏览量
        intent.putExtra("replies", replies);//回复量
        // Result code 117 with extras position, isDelete (0 or 1), views and replies; views and
        // replies are -1 if no detail loaded.
        setResult(117, intent);
        finish();
    }

    /**
     * 按返回键时带回结果并关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key builds the result. super still handles the key
        // after finish has been called.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount()==0) {
            finishWithResult(deleteState);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces every cookie in the web view's cookie manager with a single ttsx_auth_token cookie
     * for url's host, taken from OkGo's common auth header.
     */
    public void syncCookies(Context context,  String url){

        try {

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            // All existing web cookies, session ones included, are removed, so only the token set
            // below remains for the web view.
            cookieManager.removeAllCookie();

            cookieManager.getCookie(url);

            URL cookieUrl = new URL(url);
            CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
            HttpUrl httpUrl = HttpUrl.parse(ApiUrls.loginUrl);
            // This OkGo cookie list is only counted for the debug log; it is not copied into the
            // web view.
            List<Cookie> cookies = cookieStore.getCookie(httpUrl);
            LogUtils.debug(httpUrl.host() + "对应的cookie如下：" + cookies.size());


            // For a url whose host is h, this builds "ttsx_auth_token=<token>;domain=h;path=/". If
            // the header is absent, String.format writes the text "null" as the token.
            String cookieValue =  String.format("ttsx_auth_token=%s",OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey)) +
                    String.format(";domain=%s", cookieUrl.getHost()) +
                    String.format(";path=%s", "/");
            cookieManager.setCookie(url, cookieValue);

            // 同步cookie;
            CookieSyncManager.getInstance().sync();
            cookieManager.getCookie(url);


        }catch (Exception e){
        }
    }
}
