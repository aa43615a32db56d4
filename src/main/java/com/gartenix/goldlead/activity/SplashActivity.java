/*
 * Decides at startup where the user lands. It first asks the server whether to apply the alternate
 * skin. When that request finishes, successfully or not, it either opens the guide screen on a
 * first run or tries a silent login with the stored credentials. A Handler message with what == 1
 * links the skin request's onFinish to autoLogin, so a login attempt starts only after the skin
 * check is done. The login result leads to MainActivity when the response carries data and code
 * "1", and to LoginActivity otherwise.
 */
package com.gartenix.goldlead.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import skin.support.SkinCompatManager;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.StatusBarUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Read from preferences in initViews before the skin check starts; autoLogin treats an empty
     * value in either one as no saved account.
     */
    private String userName;
    private String password;
    /**
     * Starts empty and is overwritten only in the login onSuccess, from a response header.
     * onFinish passes whatever it holds, so a failed request leaves the empty start value.
     */
    private String token = "";
    /**
     * Must exist before checkSkinThenStart runs, because the skin request's onFinish posts to it.
     */
    private Handler messageHandler;
    /**
     * Stays null unless the login request succeeds; onLoginResult treats null as a failed login.
     */
    private HttpBean<LecturerDetailBean.RowsBean> userBean;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A second copy started from the launcher while the app's task already exists closes at
        // once instead of repeating the startup flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 1 is acted on. Returning false lets the Handler go on with its own
                // handling.
                if (msg.what == 1) {
                    autoLogin();
                }
                return false;
            }
        });
        userName = PrefUtil.getUserWord();
        password = PrefUtil.getUserPassWord();
        // The credentials are loaded before this call because the request's onFinish can reach
        // autoLogin.
        checkSkinThenStart();
    }

    private void checkSkinThenStart() {
        // The response data picks the theme: "1" loads the skin, and any other value or an error
        // restores the default theme.
        OkGo.<HttpBean<String>>get(ApiUrls.isShowGameUrl)
                .tag(this)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                    }

                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        if ("1".equals(bean.getData())) {
                            loadSkin();
                        } else {
                            SkinCompatManager.getInstance().restoreDefaultTheme();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Navigation happens here rather than in onSuccess, so it runs whether the
                        // skin check succeeded or failed.
                        super.onFinish();
                        // The isGuide flag defaults to true, so a device with no stored value
                        // counts as a first run and opens the guide. This class never writes the
                        // flag.
                        boolean firstInstall = PrefUtil.getBoolean2(activity, "isGuide", true);
                        if (firstInstall) {
                            PrefUtil.setFastMobileNetwork(true);
                            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                            startActivity(intent);
                            finish();
                        } else {  //非第一次进入
                            // Posting message 1 hands control to autoLogin through the callback
                            // set up in initViews.
                            Message message = messageHandler.obtainMessage();
                            message.what = 1;
                            messageHandler.sendMessage(message);
                        }
                    }
                });
    }

    private void loadSkin() {
        // The listener only logs. notifyUpdateSkin is called right after loadSkin returns, without
        // waiting for onSuccess.
        SkinCompatManager.getInstance().loadSkin("duanwu.skin", new SkinCompatManager.SkinLoaderListener() {

            @Override
            public void onSuccess() {
                Log.e("成功了", "成功了");
            }

            @Override
            public void onFailed(String message) {
                Log.e("失败了", message);

            }

            @Override
            public void onStart() {

            }
        });
        SkinCompatManager.getInstance().notifyUpdateSkin();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The splash has no toolbar, which is also why getToolbarTitle returns null.
        setToolbarVisible(false);
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDefault(this);
    }

    private void autoLogin() {
        // If either credential is missing, no request is made and the user goes straight to
        // LoginActivity.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            // Any token header left from an earlier session is removed so the login request goes
            // out without it. onLoginResult adds the new token back.
            OkGo.getInstance().getCommonHeaders().remove(Constants.authTokenKey);
            OkGo.<HttpBean<LecturerDetailBean.RowsBean>>post(ApiUrls.loginUrl).tag(this)
                    .params("userName", userName)
                    .params("password", password)
                    .execute(new ApiCallback<HttpBean<LecturerDetailBean.RowsBean>>() {
                        @Override
                        public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                            super.onStart(request);
                            LogUtils.debug("onStart");
                        }

                        @Override
                        public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> bean, Call call, Response response) {
                            LogUtils.debug("onSuccess");
                            userBean = bean;
                            // The auth token comes from a response header, not from the body.
                            token = response.header(Constants.authTokenKey);
                            App.dialogManager.dismissLoadingDialog();
                        }

                        @Override
                        protected void onServerError(String code, String msg, ApiException e) {
                            LogUtils.debug("serverError");
                            App.dialogManager.dismissLoadingDialog();
                        }

                        // On failure, userBean is still null here and onLoginResult sends the user
                        // to LoginActivity.
                        @Override
                        public void onFinish() {
                            LogUtils.debug("onFinish");
                            onLoginResult(userBean, token);
                            App.dialogManager.dismissLoadingDialog();
                        }
                    });
        } else {
            LoginActivity.startWithoutFlags(this);
            finish();
        }
    }

    private void onLoginResult(HttpBean<LecturerDetailBean.RowsBean> userBean, String token) {
        // The token header is added before the code is checked. For example, a body with data but
        // code "0" still installs the header and then opens LoginActivity.
        if (userBean != null&&userBean.getData()!=null) {
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey, token);
            OkGo.getInstance().addCommonHeaders(headers);

            String code = userBean.getCode();
            if (code != null && !TextUtils.isEmpty(code)) {
                // Only code "1" counts as success: the user is saved, the login flag is set to 1
                // and MainActivity opens. Every other branch ends at LoginActivity.
                if (code.equals("1")) {
                    PrefUtil.saveUser(userBean.getData());
                    PrefUtil.setIsLogin(activity, 1);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    LoginActivity.startWithoutFlags(this);
                    finish();
                }
            } else {
                LoginActivity.startWithoutFlags(this);
                finish();
            }
        } else {
            LoginActivity.startWithoutFlags(this);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 单击事件处理代码
            System.gc();
            // A single back press, not a held repeat, closes the splash and ends the whole
            // process, so any pending startup requests stop with it.
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
