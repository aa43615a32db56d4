/*
 * Shows a forum post's detail page in an embedded X5 web view and lets the user reply, delete
 * replies or delete the post. initView reads the post id, forum id, list position, author and
 * reply flag from the launching intent and creates the Handler; initViews posts message 15 on that
 * Handler, so initView must run first. Handling message 15 builds the web view and requests the
 * post detail. Each successful detail request serializes the response, copies the auth token into
 * the web view's cookies, loads the detail page and pushes the data in through a JavaScript
 * setData call. Page scripts call back through the AndroidWebView bridge to pick a reply target,
 * delete a reply, reload or report an expired login. Reply and delete requests end by fetching the
 * detail again, and leaving returns position, delete flag, view count and reply count to the
 * caller.
 */
package com.gartenix.goldlead.activity.person.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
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
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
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

public class CommunityActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.et_comment)
    MyEditText mEditComment;
    @BindView(R.id.txt_send)
    TextView mTxtSend;

    /**
     * Dispatches message 2 (expired-login dialog) and 15 (web view setup) to handleMessage;
     * created in initView and emptied in onDestroy.
     */
    private Handler handler;


    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }


    /**
     * Registered on the web view under the name AndroidWebView, so page script calls these methods
     * directly; UI work inside them goes through the Handler or runOnUiThread.
     */
    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        /**
         * js实现登录
         */
        @JavascriptInterface
        @Keep
        public void toLogin() {
            // Sent through the Handler so the dialog is built in handleMessage case 2 rather than
            // in the bridge call.
            handler.sendEmptyMessage(2);
        }


        @JavascriptInterface
        public void addCommentJs(String replyToId, String replyAuthor, String replyTime, String replyContent) {
            LogUtils.logWithTag("addCommentJs", "addCommentJs");
            // notRepliedFlag comes from the isNotReplied extra and defaults to 0; at 0 the reply
            // is refused with a toast and no target is stored.
            if (notRepliedFlag == 0) {
                ToastUtils.show(getString(R.string.post_no_reply));
            } else {
                setReplyTarget(replyToId, replyAuthor, replyTime, replyContent);
            }
        }

        @JavascriptInterface
        public void deleteReplyJs(String id) {
            LogUtils.logWithTag("deleteReplyJs", "deleteReplyJs");
            // On success the detail is fetched again without incrementing the view count.
            deleteReply(id);
        }

        @JavascriptInterface
        public void refreshInfo() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads only the page; the WebViewClient installed by the last loadPostData
                    // call then pushes the data object it captured into the reloaded page.
                    webView.loadUrl(ApiUrls.detailPageAltUrl);
                }
            });
        }

    }


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebLayout != null) {
            mWebLayout.removeAllViews();
        }
        if (handler != null) {
            // A null token drops every pending message, so a queued message 15 cannot build a web
            // view after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != webView) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 点击返回或删除按钮
     */
    @OnClick({R.id.img_back, R.id.img_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // RESULT_CANCELED is 0, so the caller receives isDelete 0.
                finishWithResult(RESULT_CANCELED);
                break;
            case R.id.img_delete:
                deletePost();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Confirming starts auto-login for this activity; cancelling only closes the
                // dialog.
                App.dialogManager.showConfirmDialog(activity, "登录失效", "登录超时，请重新登录", "确认", "取消");
                App.dialogManager.dismissAll();
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissConfirmDialog();
                        new AutoLoginHelper(CommunityActivity.this).autoLogin(CommunityActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissConfirmDialog();
                    }
                });
                break;
            case 15:
                // Posted from initViews with a 10 ms delay.
                initWebView();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The delay defers web view creation to a later pass of the message loop; handler is null
        // here unless initView has already run.
        handler.sendEmptyMessageDelayed(15, 10L);
    }

    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;
    private X5WebView webView;

    /**
     * 加载前端详情数据
     */
    private void loadPostData(final JSONObject data) {
        // Web view calls are posted to the UI thread. Each call installs a new WebViewClient that
        // replaces the one from initWebView and captures this data object.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String url = ApiUrls.detailPageAltUrl;
                webView.loadUrl(url);
                LogUtils.logWithTag("urls", url);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        showContent();
                        // data.toString() yields JSON text, so the URL becomes
                        // javascript:setData({...}); this runs after every page finish, including
                        // reloads from refreshInfo.
                        webView.loadUrl("javascript:setData(" + data + ")");
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(webView, errorCode, description, failingUrl);
                        showNoNetwork();
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        super.onReceivedSslError(webView, sslErrorHandler, sslError);
                        showNoNetwork();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the web view follow navigations itself instead of
                        // handing them to another app.
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Taken from the intent and echoed back unchanged in the result.
     */
    private int position;
    private int notRepliedFlag;
    private String postId;
    private String forumId;
    private String postJson = "";
    /**
     * Both stay -1 until a detail response with a nonzero total arrives, and -1 is what the caller
     * receives otherwise.
     */
    private int views = -1;
    private int replies = -1;

    /**
     * Reply target set from page script; while replyToId is empty, comments go to the post itself.
     * These fields are not cleared after sending, so later comments keep the same target until
     * another is picked.
     */
    private String replyToId;
    private String replyAuthor;
    private String replyTime;
    private String replyContent;

    @Override
    public void initView(Bundle savedInstanceState) {
        postId = getIntent().getStringExtra("id");
        forumId = getIntent().getStringExtra("forumId");
        position = getIntent().getIntExtra("position", -1);
        crtUser = getIntent().getStringExtra("crtUser");
        notRepliedFlag = getIntent().getIntExtra("isNotReplied", 0);
        // The delete icon is shown only when the post's author matches the stored user value.
        if (crtUser.equals(PrefUtil.getUserWord())) {
            mImgDelete.setVisibility(View.VISIBLE);
        } else {
            mImgDelete.setVisibility(View.GONE);
        }
        // Must exist before initViews posts message 15.
        handler = new Handler(this);
    }

    private String crtUser;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTxtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time; empty input is rejected in sendComment.
                sendComment(mEditComment.getText().toString());
            }
        });
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // Created in code and added full size to mWebLayout.
        webView = new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Replaced by the client set in loadPostData once detail data arrives.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showContent();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            // Hold fullscreen video state between onShowCustomView and onHideCustomView.
            View customView;
            View originalView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                return super.onJsConfirm(webView, url, message, result);
            }

            /**
             * 全屏播放视频相关
             */
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                FrameLayout normalView = webView;
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                // Swaps the web view for the fullscreen view inside the same parent and remembers
                // both, so onHideCustomView can restore the original.
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                this.customView = view;
                this.originalView = normalView;
                this.customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // The callback is notified once and then dropped, so a second hide call does not
                // repeat it.
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }
                if (this.customView != null) {
                    ViewGroup viewGroup = (ViewGroup) this.customView.getParent();
                    viewGroup.removeView(this.customView);
                    // Puts the web view back where the fullscreen view was.
                    viewGroup.addView(this.originalView);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        settings.setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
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
        // Long.MAX_VALUE removes any practical limit on the app cache size.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page script reaches JsInterface methods under this name.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Only this first load passes true, so opening the page counts one view; later reloads
            // pass false.
            loadPostDetail(true);
        } else {
            showError();
        }
    }


    /**
     * 删除回复，成功后刷新详情
     */
    private void deleteReply(String replyId) {
        // tag(this) ties the request to this activity; NO_CACHE forces a network call.
        OkGo.<HttpBean<String>>post(ApiUrls.bbsReplyDeleteUrl)
                .tag(this).params("id", replyId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showLoading(CommunityActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {
                        App.dialogManager.dismissLoading();
                        // Refreshes the page without adding a view.
                        loadPostDetail(false);
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        ToastUtils.show(msg);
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
     * 点击删除发表按钮
     */
    private void deletePost() {
        // Deletes the whole post by postId.
        OkGo.<HttpBean<String>>post(ApiUrls.bbsThemeDeleteUrl)
                .tag(this).params("id", postId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showLoading(CommunityActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {
                        App.dialogManager.dismissLoading();
                        // Flag 1 tells the caller the post at position is gone.
                        finishWithResult(1);
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        ToastUtils.show(msg);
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
     * js回调时，保存点击回复的数据
     */
    private void setReplyTarget(String replyToId, String replyAuthor, String replyTime, String replyContent) {
        this.replyToId = replyToId;
        this.replyAuthor = replyAuthor;
        this.replyTime = replyTime;
        this.replyContent = replyContent;
        // Called from the JS bridge, so showing the edit panel and keyboard is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewEditLayout.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput3(activity, mEditComment);
            }
        });
    }

    @BindView(R.id.viewEdit)
    RelativeLayout mViewEditLayout;

    /**
     * 发送评论
     */
    private void sendComment(final String comment) {

        // Null or empty text only shows a toast.
        if (!TextUtils.isEmpty(comment)) {
            HttpParams params = new HttpParams();
            // When a reply target is set, the quoted reply is wrapped in HTML: author and time are
            // HTML-escaped, while replyContent and the new comment are inserted as given. For
            // author u1 and time 10:00 the header reads u1发表于10:00; a null author becomes the text
            // null through String.valueOf.
            if (!TextUtils.isEmpty(replyToId)) {
                StringBuilder formatReplyContent = new StringBuilder();
                formatReplyContent.append("<div><div class='contain'><div>");
                formatReplyContent.append(TextUtils.htmlEncode(String.valueOf(replyAuthor)));
                formatReplyContent.append("发表于");
                formatReplyContent.append(TextUtils.htmlEncode(String.valueOf(replyTime)));
                formatReplyContent.append("</div></div><div class='con-text'>");
                formatReplyContent.append(replyContent);
                formatReplyContent.append("</div><div class='new-content'>");
                formatReplyContent.append(comment);
                formatReplyContent.append("</div></div>");
                LogUtils.logMessage(formatReplyContent.toString());
                // superId is the reply's id when quoting, otherwise the post id.
                params.put("superId", replyToId);
                params.put("content", formatReplyContent.toString());
            } else {
                params.put("superId", postId);
                params.put("content", comment);
            }
            // forumId and themeId are sent in both cases.
            OkGo.<HttpBean<String>>post(ApiUrls.bbsReplyInsertUrl)
                    .tag(this)
                    .params(params)
                    .params("forumId", forumId)
                    .params("themeId", postId)
                    .execute(new ApiCallback<HttpBean<String>>() {
                        @Override
                        public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                            App.dialogManager.showLoading(CommunityActivity.this, R.layout.loading);
                        }

                        @Override
                        protected void onServerError(String code, String msg, ApiException exception) {
                            // A server error only hides the loading dialog; no message is shown.
                            App.dialogManager.dismissLoading();
                        }

                        @Override
                        public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {
                            App.dialogManager.dismissLoading();
                            // Hides the edit panel and clears the input before reloading.
                            mViewEditLayout.setVisibility(View.GONE);
                            mEditComment.setText("");
                            loadPostDetail(false);
                        }

                    });
        } else {
            ToastUtils.show(R.string.post_detail_add_comment_empty);
        }
    }

    /**
     * 请求帖子详情
     *
     * @param isAddViewNum 是否增加阅读次数
     */
    private void loadPostDetail(boolean isAddViewNum) {
        HttpParams params = new HttpParams();
        // addViewFlag is sent only when true; when false the parameter is omitted.
        if (isAddViewNum) {
            params.put("addViewFlag", 1);
        }
        OkGo.<HttpBean<PostDetailBean>>post(ApiUrls.bbsThemeGetUrl)
                .tag(this)
                .params(params)
                .params("forumId", forumId)
                .params("id", postId)
                .params("pageSize", "")
                .params("page", 1)
                .execute(new ApiCallback<HttpBean<PostDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PostDetailBean>, ? extends Request> request) {
                        App.dialogManager.showLoading(CommunityActivity.this, R.layout.loading);
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        App.dialogManager.dismissLoading();
                    }

                    @Override
                    public void onSuccess(HttpBean<PostDetailBean> postDetailBeanHttpBean, Call call, Response response) {
                        App.dialogManager.dismissLoading();
                        Gson gson = new Gson();
                        //将bean转化成jsonstring传入h5
                        postJson = gson.toJson(postDetailBeanHttpBean);
                        // total counts the post's first row along with its replies: with total 5,
                        // replies is 4 and views comes from row 0. With total 0 both keep their
                        // previous values.
                        if (postDetailBeanHttpBean.getData().getTotal() != 0) {
                            views = postDetailBeanHttpBean.getData().getRows().get(0).getViews();//浏览量
                            replies = postDetailBeanHttpBean.getData().getTotal() - 1;//回复总数
                        }
                        //加载前端详情页面
                        try {
                            JSONObject jsonObject = new JSONObject(postJson);
                            //加载页面
                            syncCookies(activity, ApiUrls.detailPageAltUrl);
                            loadPostData(jsonObject);
                            LogUtils.logMessage(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Holds the flag last passed to finishWithResult; starts at 0 and is what the back key
     * reports.
     */
    private int isDelete = 0;

    private void finishWithResult(int flag) {
        isDelete = flag;
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("isDelete", flag);
        intent.putExtra("views", views);
        intent.putExtra("replies", replies);
        // 设置结果，并进行传送
        setResult(117, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reports only the first event of a held key; super still runs the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(isDelete);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Argument order here is isNotReplied then position.
     */
    public static void start(Fragment fragment, String postId, String crtUser, String forumId, int isNotReplied, int position, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CommunityActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("forumId", forumId);
        intent.putExtra("position", position);
        intent.putExtra("crtUser", crtUser);
        intent.putExtra("isNotReplied", isNotReplied);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Argument order here is position then isNotReplied, the reverse of the Fragment overload.
     */
    public static void start(Activity activity, String postId,String crtUser,String forumId,int position, int isNotReplied, int requestCode) {
        Intent intent = new Intent(activity, CommunityActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("forumId", forumId);
        intent.putExtra("position", position);
        intent.putExtra("crtUser", crtUser);
        intent.putExtra("isNotReplied", isNotReplied);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 解决tencent webview的WebView 同步Cookie问题
     */
    public void syncCookies(Context context, String url) {
        try {
            // Clears every web view cookie, then writes a single cookie carrying the auth token
            // from OkGo's common headers.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);// 取出
            URL domain = new URL(url);

            //打印cookie切换
            CookieStore cookieStore = OkGo.getInstance().getCookieJar().getCookieStore();
            // The login URL's cookies are read only for logging.
            HttpUrl httpUrl = HttpUrl.parse(ApiUrls.loginUrl);
            List<Cookie> cookies = cookieStore.getCookie(httpUrl);
            LogUtils.logMessage(httpUrl.host() + "对应的cookie如下：" + cookies.toString());

            StringBuilder sbCookie = new StringBuilder();
            String token = OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
            // A missing token is formatted as the text null.
            sbCookie.append(String.format("ttsx_auth_token=%s", token));
            // cookie的domain必须是url的domain
            sbCookie.append(String.format(";domain=%s", domain.getHost()));
            sbCookie.append(String.format(";path=%s", "/"));
            String cookieValue = sbCookie.toString();
            cookieManager.setCookie(url, cookieValue);
            // Flushes the new cookie to the web view's store; any exception, such as a malformed
            // URL, ends the sync silently.
            CookieSyncManager.getInstance().sync();
            oldCookie = cookieManager.getCookie(url);
        } catch (Exception e) {
        }
    }

}
