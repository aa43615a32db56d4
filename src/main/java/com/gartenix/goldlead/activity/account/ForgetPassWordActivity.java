/*
 * Runs the first step of password recovery: it shows an image captcha, checks a user name and the
 * typed code against the server, and on success hands the account's email, id and name to
 * MailVerifyActivity. loadCaptcha fetches a token, keeps it in verifyToken and loads the captcha
 * image for that token. checkAccount later sends that same token with the typed code, so the code
 * is checked against the image last loaded. Tapping the image reloads it, the back icon closes the
 * screen, and tapping the background hides the keyboard.
 */
package com.gartenix.goldlead.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.account.CheckAccountBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.RegexUtils;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 忘记密码
 */

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imgBack;
    private LinearLayout contentLayout;
    private TextView btnNext;
    private AccountLayoutView userNameLayout;
    private AccountLayoutView codeLayout;
    private SimpleDraweeView imgCode;

    /**
     * Token of the captcha image currently shown. It stays null until the first token request
     * succeeds and is replaced on each later successful reload.
     */
    private String verifyToken;

    @Override
    public void initView(Bundle savedInstanceState) {
        imgBack=findViewById(R.id.img_back);
        btnNext=findViewById(R.id.btn_next);

        imgCode = findViewById(R.id.img_code);

        userNameLayout = findViewById(R.id.layout_user_name);
        userNameLayout.setEditHintText(getString(R.string.register_user_name_hint));
        userNameLayout.setCheckBoxVisible(View.GONE);
        userNameLayout.setLeftIcon(R.mipmap.ic_login_user_name, activity.getResources().getDimensionPixelOffset(R.dimen.x32), activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        codeLayout = findViewById(R.id.layout_code);
        codeLayout.setEditHintText(getString(R.string.register_code_hint));
        codeLayout.setCheckBoxVisible(View.GONE);
        codeLayout.setLineViewVisible(View.GONE);
        // Unlike the user name row, the code row drops its divider line and its background.
        codeLayout.clearBackground();
        codeLayout.setLeftIcon(R.mipmap.ic_code, activity.getResources().getDimensionPixelOffset(R.dimen.x30), activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        contentLayout = findViewById(R.id.layout_content);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        btnNext.setOnClickListener(this);
        imgCode.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Loads the first captcha as the screen opens. The callback writes into imgCode, so the
        // views found in initView must already exist by then.
        loadCaptcha();
    }

    private void loadCaptcha() {
        OkGo.<HttpBean<String>>get(ApiUrls.tokenUrl)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        ToastUtils.show("验证码获取失败");
                    }

                    @Override
                    public void onSuccess(HttpBean<String> response, Call call, Response response2) {
                        verifyToken = response.getData();
                        // The token goes in as a query parameter, e.g. token "ab12" gives
                        // checkCodeUrl + "?token=ab12".
                        String verifyUrl = ApiUrls.checkCodeUrl+"?token="+response.getData();
                        // Evicting first makes Fresco fetch the image again even when the same URL
                        // was loaded before, so the picture shown belongs to the token just
                        // stored.
                        Fresco.getImagePipeline().evictFromCache(Uri.parse(verifyUrl));
                        imgCode.setImageURI(verifyUrl);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_code:
                loadCaptcha();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                checkAccount();
                break;
            case R.id.layout_content:
                KeyboardUtils.hideSoftInput(this);
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order (network, empty name, name format, empty code) and stops at the
     * first failure with its own toast, so each tap shows one message at most. Example: with no
     * network and an empty name, only the no-network toast appears.
     */
    private void checkAccount() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }
        String userName = userNameLayout.getEditText();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(getString(R.string.register_user_name_empty));
            return;
        }
        if (!RegexUtils.isUserName(userName)) {
            ToastUtils.show(getString(R.string.username_format));
            return;
        }
        String code = codeLayout.getEditText();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.register_code_empty));
            return;
        }

        // Code and token travel as headers of this request only, not as form fields.
        HttpHeaders headers = new HttpHeaders();
        headers.put("code", code);
        headers.put("ttsx_auth_token", verifyToken);

        // The request is tagged with the activity so OkGo can cancel it by that tag. The user name
        // goes as a form parameter.
        OkGo.<HttpBean<CheckAccountBean>>post(ApiUrls.userNameUrl)
                .tag(this)
                .headers(headers)
                .params("name", userName)
                .execute(new ApiCallback<HttpBean<CheckAccountBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<CheckAccountBean>, ? extends Request> request) {
                        App.dialogManager.showLoading(ForgetPassWordActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<CheckAccountBean> response, Call call, Response response2) {
                        // This assumes getData() is non-null on success. An account without an
                        // email stays on this screen with a toast asking the user to contact an
                        // administrator to reset the password.
                        App.dialogManager.dismissLoading();
                        String email = response.getData().getEmail();
                        String uuid=response.getData().getId();
                        String username=response.getData().getUserName();
                        // 跳转至邮件验证界面
                        if(TextUtils.isEmpty(email)){
                            ToastUtils.show("该账号未绑定邮箱，请联系管理员进行初始化密码");
                            return;
                        }
                        MailVerifyActivity.startMailVerify(ForgetPassWordActivity.this,email,uuid,username);
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        // The server's own message is shown. Loading is dismissed here and again
                        // in onFinish.
                        ToastUtils.show(message);
                        App.dialogManager.dismissLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissal is repeated here, so the loading dialog is closed from the
                        // finish callback as well as from the success and server-error paths.
                        App.dialogManager.dismissLoading();
                    }
                });
    }

    /**
     * A plain launch with no flags, so the caller stays below this screen in the back stack.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,ForgetPassWordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
