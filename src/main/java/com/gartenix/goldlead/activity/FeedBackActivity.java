/*
 * Lets the user type feedback and send it with the title bar's right button. The right click reads
 * the trimmed text and passes it to submitFeedback. That method validates the text, checks the
 * network, disables the button and posts the text. Success clears the field and closes the screen,
 * and either failure callback re-enables the button. hideKeyboard is shared by the back button and
 * the success path.
 */
package com.gartenix.goldlead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.FeedBackBean;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.gartenix.goldlead.view.TitleBar;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * @des 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Looked up with findViewById in initView rather than bound, so it stays null until initView
     * has run.
     */
    private MyEditText contentEditText;

    /**
     * Launcher that adds no extras, so the screen always opens with an empty field.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStateViewEnabled(false);
        contentEditText = findViewById(R.id.et_content);
        mTitleBar.setTitleText(getString(R.string.post_message));
        mTitleBar.setRightText(getString(R.string.send_comment));
    }

    @Override
    public void initData(Bundle bundle) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Trimming makes text of only spaces count as empty, so submitFeedback rejects it.
                String feedBackContent = contentEditText.getText().toString().trim();
                submitFeedback(feedBackContent);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * 提交反馈内容
     *
     * @param title 反馈内容
     */
    private void submitFeedback(String title) {
        // Both checks run before the button is disabled, so a rejected tap leaves it clickable.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入您的问题和建议");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(getString(R.string.network_error));
            return;
        }
        // Disabled so repeated taps cannot send the same feedback twice while the request is
        // running. It is re-enabled on success and on error.
        mTitleBar.setRightClickable(false);
        OkGo.<HttpBean<FeedBackBean>>post(ApiUrls.opinionInsertUrl)
                .params("content", title)
                .execute(new ApiCallback<HttpBean<FeedBackBean>>() {
                    @Override
                    protected void onServerError(String code, String message, ApiException t) {
                        // Shows the server's message and re-enables sending so the same text can
                        // be retried.
                        ToastUtils.show(message);
                        mTitleBar.setRightClickable(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure also re-enables the button and keeps the typed text.
                        mTitleBar.setRightClickable(true);
                    }

                    @Override
                    public void onSuccess(HttpBean<FeedBackBean> bean, Call call, Response response) {
                        ToastUtils.show(R.string.feedback_success);
                        contentEditText.setText("");
                        mTitleBar.setRightClickable(true);
                        hideKeyboard();
                        finish();
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm.isActive()) {
            // hideSoftInputFromWindow needs a window token, so nothing happens when no view has
            // focus or the focused view has no token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
