/*
 * Shows one course chapter's courseware page in an X5WebView and reports the learner's study time
 * and progress to the server. initViews posts handler message 15, which builds the WebView and
 * loads ApiUrls.fileRootUrl plus the chapter's scorm path. When the page title arrives,
 * onReceivedTitle sets pageLoaded and starts a 30-second PeriodicTask. Each tick posts message 1,
 * which calls reportStudyProgress. The back key and back button also report before finishing, but
 * only while pageLoaded is true. A connectivity receiver registered in onResume stops and restarts
 * the timer. lastTime marks where each report's interval starts.
 */
package com.gartenix.goldlead.activity.course;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.receiver.NetBroadcastReceiver;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PeriodicTask;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.LoginExpiredException;
import unnamed.NotLoggedInException;
import unnamed.DialogListener;
import unnamed.Logger;

/**
 * SCRom课程详情
 */
public class ScromDetailActivity extends BaseActivity {

    @BindView(R.id.progress)
    ProgressBar mProgress;


    @BindView(R.id.web_layout)
    LinearLayout mWebLayout;


    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.txt_scrom_title)
    TextView mTxtScromTitle;

    @BindView(R.id.layout_net_prompt)
    LinearLayout mLayoutNoNet;

    /**
     * Read in initView from the "classCalatoData" extra. reportStudyProgress writes the new total
     * back into its study_long, so each later report adds to a running sum rather than starting
     * from the value passed in.
     */
    private ChapterChildBean chapter;

    private NetBroadcastReceiver netReceiver;

    /**
     * Created in code by initWebView rather than bound from the layout. It is added to mWebLayout
     * and destroyed in onDestroy.
     */
    private X5WebView webView;
    /**
     * Appended to ApiUrls.fileRootUrl to form the page URL that is loaded.
     */
    private String scormPath;
    /**
     * Optional; sent as learnPlanId only when non-empty.
     */
    private String planId;
    /**
     * 上一次记录学习时长的时间
     */
    private long lastTime;

    /**
     * Built in initView. Each tick posts message 1 to handler, so the report runs through the
     * handler rather than inside the timer callback.
     */
    private PeriodicTask timer = null;

    /**
     * Set true only by onReceivedTitle and cleared by the error callbacks. It gates the timer
     * restarts and the report sent on exit.
     */
    private boolean pageLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on every resume and unregistered in onPause, so one is registered
        // while the activity is in the foreground.
        netReceiver = new NetBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver.setNetworkListener(new NetBroadcastReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int connectionVisibilty, int type) {
                // The no-network overlay takes the visibility the receiver reports, and VISIBLE
                // stops timing. With the wifi-only preference, types 2, 3 and 4 also stop it.
                // Timing restarts for any non-zero type without that preference, or for type 1
                // with it, but only once the page has loaded.
                mLayoutNoNet.setVisibility(connectionVisibilty);
                if (connectionVisibilty == View.VISIBLE) {
                    timer.stop();
                } else if (PrefUtil.isWifiOnly() && (type == 2 || type == 3 || type == 4)) {
                    timer.stop();
                } else if (((!PrefUtil.isWifiOnly() && type != 0) || (PrefUtil.isWifiOnly() && type == 1)) && pageLoaded) {
                    // Reset before restarting so the time spent offline is not counted in the next
                    // report.
                    lastTime = DateUtil.currentTimeMillis();
                    timer.start(30000, 30000);
                }
            }
        });
        registerReceiver(netReceiver, filter);
        // When coming back from pause, timing resumes only for a loaded page, and the paused time
        // is excluded.
        if (pageLoaded) {
            lastTime = DateUtil.currentTimeMillis();
            timer.start(30000, 30000);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The timer is always stopped here, since pageLoaded may have been cleared after it started.
        timer.stop();
        unregisterReceiver(netReceiver);
    }


    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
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

    @Override
    protected void initViews(Bundle mBundle) {
        // Builds the WebView 10 ms later via handler message 15 instead of inline.
        handler.sendEmptyMessageDelayed(15, 10);
    }

    private void initWebView() {
        beforeLoadPage();
        webView = new X5WebView(this, null);
        mWebLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.startsWith("http://" + ApiUrls.host)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null); //return an invalid response
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hands the page's HTML, wrapped in head tags, to JsBridge.showSource, which only
                // logs it.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // 取样的像素颜色全部相同，视为空白页面，课件无法播放
                Bitmap bitmap = captureView(view);
                // The view is rendered to a bitmap and nine pixels are sampled: four corners, the
                // centre, and four random points. If all nine match, the page is treated as blank.
                if (null != bitmap) {

                    int picColor1 = bitmap.getPixel(0, 0);//1.取左上角顶点像素
                    int picColor2 = bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1);//2.取右下角顶点像素
                    int picColor3 = bitmap.getPixel(0, bitmap.getHeight() - 1);//3.取左下角顶点像素
                    int picColor4 = bitmap.getPixel(bitmap.getWidth() - 1, 0);//4.取右上角顶点像素
                    int picColor5 = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);//5.取图片中间像素
                    // Each random x lies from width/2 up to just below width/2 + width/3, and
                    // likewise for y. For example, with a 900×1600 view, x falls in 450..749 and y
                    // in 800..1332.
                    int picColor6 = bitmap.getPixel((bitmap.getWidth() / 2) + (int) (Math.random() * (bitmap.getWidth() / 3)), (bitmap.getHeight() / 2) + (int) (Math.random() * (bitmap.getHeight() / 3)));//6.取图片随机像素
                    int picColor7 = bitmap.getPixel((bitmap.getWidth() / 2) + (int) (Math.random() * (bitmap.getWidth() / 3)), (bitmap.getHeight() / 2) + (int) (Math.random() * (bitmap.getHeight() / 3)));//7.取图片随机像素
                    int picColor8 = bitmap.getPixel((bitmap.getWidth() / 2) + (int) (Math.random() * (bitmap.getWidth() / 3)), (bitmap.getHeight() / 2) + (int) (Math.random() * (bitmap.getHeight() / 3)));//8.取图片随机像素
                    int picColor9 = bitmap.getPixel((bitmap.getWidth() / 2) + (int) (Math.random() * (bitmap.getWidth() / 3)), (bitmap.getHeight() / 2) + (int) (Math.random() * (bitmap.getHeight() / 3)));//9.取图片随机像素
                    // If all nine colours are equal, the learner is told to use a PC and the
                    // activity finishes. The bitmap is recycled in either case.
                    if (picColor1 == picColor2 && picColor2 == picColor3 && picColor3 == picColor4 && picColor4 == picColor5 && picColor5 == picColor6 && picColor6 == picColor7 && picColor7 == picColor8 && picColor8 == picColor9) {
                        ToastUtils.show("该课件不能播放，请到PC端观看");
                        finish();
                    }

                    bitmap.recycle();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Clearing the flag does not stop a timer that is already running. It only blocks
                // restarts and the report sent on exit.
                pageLoaded = false;
                LogUtils.print("onReceivedError", errorCode + "555");
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only main-frame 404 or 500 responses count. Failing subresources and other
                // status codes leave pageLoaded unchanged.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    pageLoaded = false;
                }
                LogUtils.debug("onReceivedHttpError");
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.print("onReceivedError", error.getErrorCode());
                pageLoaded = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // The super call decides whether to proceed or cancel. Either way the page is no
                // longer treated as loaded.
                pageLoaded = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            View customView;
            View originalView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public boolean onJsConfirm(WebView webView, final String s, final String s1, final JsResult jsResult) {

                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                LogUtils.debug("onReceivedTitle");
                // Titles containing "404", "500" or "about:blank" mark a failed load. Any other
                // title marks success and restarts timing. Because each call resets lastTime, time
                // since the previous report is dropped if the title arrives again.
                if (s.contains("404") || s.contains("500") || s.contains("about:blank")) {
                    pageLoaded = false;
                } else {
                    pageLoaded = true;
                    lastTime = DateUtil.currentTimeMillis();
                    timer.start(30000, 30000);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Above 90 the bar is hidden, and nothing here shows it again.
                if (newProgress > 90) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // For full-screen content, the WebView is swapped out of its parent for the
                // supplied view. Both views and the callback are kept so onHideCustomView can
                // reverse the swap.
                FrameLayout normalView = webView;
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                customView = view;
                originalView = normalView;
                this.customViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // The page is notified first, then the original WebView is put back in place of
                // the custom view.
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

        // The name "local_obj" must match the object used by the script injected in
        // onPageFinished.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());

        webSetting.setDatabasePath(this.getDir("databases", 0)
                .getPath());
        webSetting.getDatabasePath();
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Connectivity is checked only once here. Without a connection the page is never loaded
        // and the no-network prompt is shown instead.
        if (NetworkUtils.isConnected(activity)) {
            webView.loadUrl(ApiUrls.fileRootUrl + scormPath);
        } else {
            showNoNetwork();
        }
    }

    class JsBridge {
        @JavascriptInterface
        public void showSource(String html) throws UnsupportedEncodingException {
            LogUtils.print("HTML", html);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fresh back press, not a key repeat, reports progress if the page loaded, then
        // finishes. Returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (pageLoaded)
                reportStudyProgress();
            System.gc();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 上报本次学习时长和学习进度
     */
    public void reportStudyProgress() {

        // Without chapter data there are no ids to report against, so nothing is sent.
        if (chapter == null) {
            return;
        }
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(planId))
            params.put("learnPlanId", planId);

        long now = DateUtil.currentTimeMillis();
        long interval = now - lastTime;
        // lastTime moves to now, so the next report covers only the time after this one. The
        // sub-second remainder of the interval is not carried over.
        lastTime = now;

        // Example: interval 30500 ms gives 30 s. With study_long 100 the new total is 130.
        long newStudyTime = (interval / 1000) + chapter.getStudy_long();
        chapter.setStudy_long(newStudyTime);

        float progress = 0;

        if (chapter.getCourseware_time() != 0) {
            // The cumulative time is divided by the courseware length, rounded half-up to two
            // decimals, and capped at 1. For example, 130 / 400 = 0.325, which becomes 0.33. The
            // value stays 0 when the courseware length is 0.
            progress = BigDecimal.valueOf(newStudyTime).divide(BigDecimal.valueOf(chapter.getCourseware_time()), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        if (progress >= 1) {
            progress = 1;
        }
        OkGo.post(ApiUrls.courseRecordInsertUpdateUrl)//
                .tag(this)//
                .params("userId", PrefUtil.getUserId())//
                .params("courseId", chapter.getCourseId())//
                .params("stepId", chapter.getSuperId())//
                .params("partId", chapter.getId())//
                .params("studyLong", interval / 1000)//
                .params("progress", progress)//
                .params("progressType", 5)//
                .params("planType", 1)//
                .params(params)//
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    protected void onServerError(String errorCode, String errorMsg, ApiException e) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only HTTP errors, timeouts and login errors get feedback. Any other
                        // exception, and server errors reported through onServerError, are
                        // silently ignored.
                        if (e instanceof HttpException) {
                            ToastUtils.show("服务器异常，请联系管理员");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.show(R.string.network_error);
                        } else if ((e instanceof NotLoggedInException)
                                || (e instanceof LoginExpiredException)) {
                            // The re-login dialog is shown only if the foreground activity's class
                            // name contains this class's name. The listener below is set whether
                            // or not the dialog was shown.
                            if (AppManager.getInstance().currentActivity().getLocalClassName().contains("ScromDetailActivity")) {
                                App.dialogManager.create(ScromDetailActivity.this, "登录失效", "当前账号已在其他设备登录，无法继续查看课件", "重新登录", "取消");
                                App.dialogManager.show();
                            }

                            App.dialogManager.setDialogListener(new DialogListener() {
                                @Override
                                public void onConfirm() {
                                    App.dialogManager.dismiss();
                                    new AutoLoginHelper(ScromDetailActivity.this).autoLogin(ScromDetailActivity.this);
                                }

                                @Override
                                public void onCancel() {
                                    App.dialogManager.dismiss();
                                    AppManager.getInstance().finishActivity(ScromDetailActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<String> recordsOrderBean, Call call, okhttp3.Response response) {

                    }
                });

    }

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Same exit path as the back key: report only for a loaded page, then finish.
                if (pageLoaded)
                    reportStudyProgress();
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scrom;
    }

    @Override
    public void initData(Bundle mBundle) {
    }

    @Override
    public void initView(Bundle mBundle) {
        // Both the chapter extra and its getName are used without a null check, so the extra is
        // required.
        chapter = (ChapterChildBean) getIntent().getSerializableExtra("classCalatoData");
        planId = getIntent().getStringExtra("plan_id");
        String title = TextUtils.isEmpty(chapter.getName()) ? "课程详情" : chapter.getName();
        mTxtScromTitle.setText(title);
        scormPath = chapter.getScorm_file_path();
        Logger.error(ApiUrls.fileRootUrl + scormPath);
        // The empty listener makes the no-network overlay clickable, so it absorbs taps instead of
        // passing them to the views beneath.
        mLayoutNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        timer = new PeriodicTask() {
            @Override
            public void onTick() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * Draws the view into an RGB_565 bitmap the size of the view. The background drawable is
     * painted first, or white if there is none, then the view itself.
     */
    public static Bitmap captureView(View targetView) {
        Bitmap bm = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        // Re-applies the view's current bounds before drawing.
        targetView.layout(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom());
        Drawable bgDrawble = targetView.getBackground();
        if (bgDrawble != null) {
            bgDrawble.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        targetView.draw(canvas);
        return bm;
    }

    /**
     * Message 1 reports progress and message 15 builds the WebView. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    reportStudyProgress();
                    break;
                case 15:
                    initWebView();
                    break;
            }
            return false;
        }
    });
}
