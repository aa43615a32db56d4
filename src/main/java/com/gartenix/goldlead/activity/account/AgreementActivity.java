/*
 * Shows the user agreement. It builds a titled screen whose back navigation closes it, fetches the
 * agreement over HTTP with OkGo, and renders the returned text as HTML in an X5WebView. initView
 * sets up the title bar, initData starts the request, and the request callback writes into
 * mWebView, which onDestroy then destroys.
 */
package com.gartenix.goldlead.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.account.AgreementBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.gartenix.goldlead.view.X5WebView;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * @des 用户协议：显示服务器上的协议文本
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.webview_info)
    X5WebView mWebView;

    /**
     * Launches this screen from any activity with no extras, since the text is fetched when the
     * screen opens.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText("用户协议");
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The request is tagged with this activity. Server errors reach onServerError, which only
        // shows msg as a toast and leaves the web view empty.
        OkGo.<HttpBean<AgreementBean>>get(ApiUrls.protocolJsonUrl).tag(this)
                .execute(new ApiCallback<HttpBean<AgreementBean>>() {
                    @Override
                    public void onSuccess(HttpBean<AgreementBean> bean, Call call, Response response) {
                        // The agreement text is wrapped in html and body tags and loaded with an
                        // empty base URL and empty history URL. For example, text "<p>A</p>"
                        // becomes "<html><body><p>A</p></body></html>".
                        mWebView.loadDataWithBaseURL("", "<html><body>" + bean.getData().getText() + "</body></html>",
                                "text/html", "UTF-8", "");
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Left empty, because the screen is set up in initView and initData.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
