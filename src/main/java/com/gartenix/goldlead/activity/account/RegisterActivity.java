/*
 * Collects a login name, real name, email, password (typed twice) and an image captcha, and posts
 * them to the register endpoint. The captcha takes two steps: a token is fetched and kept in the
 * token field, then it is used both in the captcha image URL and as a header on submit, so a
 * submit needs a token that has already loaded. Tapping the image fetches a new token and image.
 * submitRegister checks the network and then each field in a fixed order, stopping with a toast at
 * the first failure. Only after all checks pass is the password encrypted and sent. A response
 * code "1" opens LoginActivity, and any other code shows the server's message.
 */
package com.gartenix.goldlead.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Encryptor;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.RegexUtils;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout contentLayout;
    private SimpleDraweeView bgImage;
    private SimpleDraweeView captchaImage;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView registerButton;
    private AccountLayoutView userNameLayout;
    private AccountLayoutView emailLayout;
    private AccountLayoutView pwdLayout;
    private AccountLayoutView repeatPwdLayout;
    private AccountLayoutView codeLayout;
    private AccountLayoutView nameLayout;

    /**
     * Null until the first token request succeeds. Each reload overwrites it, so the header sent
     * on submit matches the most recently requested captcha image.
     */
    private String token;


    @Override
    public void initView(Bundle savedInstanceState) {
        bgImage = findViewById(R.id.img_bg);
        Rect outRect = new Rect();
        // Fills outRect with the window's visible area. For example, top 72 and bottom 1920 give a
        // background height of 1848 px.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        //设置背景图片高度为可见区域高度
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        bgParams.height = outRect.bottom - outRect.top;

        captchaImage = findViewById(R.id.img_code);
        registerButton = findViewById(R.id.btn_register);
        backButton = findViewById(R.id.img_back);
        closeButton = findViewById(R.id.img_close);
        userNameLayout = findViewById(R.id.layout_user_name);
        userNameLayout.setEditHintText(getString(R.string.register_user_name_hint));
        userNameLayout.setCheckBoxVisible(View.GONE);
        userNameLayout.setLeftIcon(R.mipmap.ic_login_user_name, activity.getResources().getDimensionPixelOffset(R.dimen.x32),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        nameLayout = findViewById(R.id.layout_name);
        nameLayout.setEditHintText(getString(R.string.register_name_hint));
        nameLayout.setCheckBoxVisible(View.GONE);
        nameLayout.setLeftIcon(R.mipmap.ic_name, activity.getResources().getDimensionPixelOffset(R.dimen.x38),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        emailLayout = findViewById(R.id.layout_email);
        emailLayout.setEditHintText(getString(R.string.register_email_hint));
        emailLayout.setCheckBoxVisible(View.GONE);
        emailLayout.setLeftIcon(R.mipmap.ic_email, activity.getResources().getDimensionPixelOffset(R.dimen.x38),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        pwdLayout = findViewById(R.id.layout_pwd);
        pwdLayout.setEditHintText(getString(R.string.register_pwd_hint));
        // Password input type, so the typed characters are masked.
        pwdLayout.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdLayout.setCheckBoxVisible(View.VISIBLE);
        pwdLayout.setLeftIcon(R.mipmap.ic_pwd, activity.getResources().getDimensionPixelOffset(R.dimen.x30),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        repeatPwdLayout = findViewById(R.id.layout_repeat_pwd);
        repeatPwdLayout.setEditHintText(getString(R.string.register_repeat_pwd_hint));
        repeatPwdLayout.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatPwdLayout.setCheckBoxVisible(View.VISIBLE);
        repeatPwdLayout.setLeftIcon(R.mipmap.ic_pwd, activity.getResources().getDimensionPixelOffset(R.dimen.x30),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        codeLayout = findViewById(R.id.layout_code);
        codeLayout.setEditHintText(getString(R.string.register_code_hint));
        codeLayout.setCheckBoxVisible(View.GONE);
        codeLayout.clearBackground();
        codeLayout.setLeftIcon(R.mipmap.ic_code, activity.getResources().getDimensionPixelOffset(R.dimen.x30),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        contentLayout = findViewById(R.id.layout_content);

    }

    /**
     * Starts the token and captcha load.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        //加载图像验证码,获取验证码


        loadCaptcha();

    }

    /**
     * 获取验证码,首先获取token
     */
    private void loadCaptcha() {
        // This request has no loading dialog. If it fails, only a toast is shown and token keeps
        // whatever value it had before.
        OkGo.<HttpBean<String>>get(ApiUrls.tokenUrl).execute(new ApiCallback<HttpBean<String>>() {
            @Override
            protected void onServerError(String code, String msg, ApiException e) {
                ToastUtils.show("验证码获取失败");
            }

            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                // Stored before the image loads, because submitRegister sends this same value as
                // the token header.
                token = stringHttpBean.getData();
                // The token is appended as a query parameter; for example, token "abc" gives
                // checkCodeUrl + "?token=abc".
                String imageUrl = ApiUrls.checkCodeUrl + "?token=" + stringHttpBean.getData();
                // Evicting the URL first makes Fresco fetch it again, so a repeated URL cannot
                // show an older cached captcha.
                Fresco.getImagePipeline().evictFromCache(Uri.parse(imageUrl));
                captchaImage.setImageURI(imageUrl);


            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        registerButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and close both just finish the activity.
        switch (v.getId()) {
            case R.id.btn_register:
                submitRegister();
                break;
            case R.id.img_code:
                loadCaptcha();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * 提交注册的逻辑,判断所有的东西只有一个是否通过
     * 如果有一个没有通过,提交失败
     */
    private void submitRegister() {
        //先判断是否有网络,异常则提示网络异常
        if (!NetworkUtils.isConnected(activity)) {
            // Checked before any field, so nothing is validated or sent while offline.
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }
        //如果登录名称为空,则提示填写,否则判断格式是否满足,否则不提交接口
        String userName = userNameLayout.getEditText();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(getString(R.string.register_user_name_empty));
            return;
        }
        // Runs after the empty check, so empty input gets its own message and not the format
        // message.
        if (!RegexUtils.isUserName(userName)) {
            ToastUtils.show(getString(R.string.username_format));
            return;
        }
        //同上判断真实姓名
        String userRealName = nameLayout.getEditText();
        if (TextUtils.isEmpty(userRealName)) {
            ToastUtils.show(getString(R.string.register_name_empty));
            return;
        }
        // The real name follows the same order: empty check first, then format.
        if (!RegexUtils.isRealName(userRealName)) {
            ToastUtils.show(getString(R.string.register_name_format));
            return;
        }
        //同上判断邮箱
        String email = emailLayout.getEditText();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getString(R.string.register_email_empty));
            return;
        }
        //判断邮箱格式
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.show(getString(R.string.register_email_format));
            return;
        }
        //判断邮箱的长度
        if (!RegexUtils.isEmailLength(email)) {
            ToastUtils.show(getString(R.string.register_email_length_format));
            return;
        }



        //判断密码
        String pwd = pwdLayout.getEditText();
        // Not validated separately; it only has to equal pwd, which has already passed the format
        // check.
        String repeatPwd = repeatPwdLayout.getEditText();
        //判断是否为空
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getString(R.string.register_pwd_empty));
            return;
        }
        //判断格式
        if (!RegexUtils.isPassword(pwd)) {
            ToastUtils.show(getString(R.string.pwd_format));
            return;
        }
        //两次密码是否一致
        if (!pwd.equals(repeatPwd)) {
            ToastUtils.show(getString(R.string.register_pwd_no_same));
            return;
        }
        //判断验证码,是否为空
        String code = codeLayout.getEditText();
        // The captcha is only checked for emptiness here; the server compares it with the image
        // tied to token.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.register_code_empty));
            return;
        }
        //封装请求头和token
        HttpHeaders headers = new HttpHeaders();
        // The captcha code and token go in headers, while the form fields go as parameters.
        headers.put("code", code);         //验证码
        headers.put("ttsx_auth_token", token);             //token

        //发送请求
        String encryptPwd = Encryptor.encrypt(pwd.getBytes());
        OkGo.<HttpBean<String>>post(ApiUrls.insertRegUrl)
            .tag(this)
            .headers(headers)
            .params("userName", userName)       //用户登录名
            .params("userRealName", userRealName)       //真实姓名
            .params("email", email)  //邮箱
            .params("password", encryptPwd)   //密码
            .execute(new ApiCallback<HttpBean<String>>() {
                @Override
                public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                    App.dialogManager.showDialog(RegisterActivity.this, R.layout.loading);
                }
                @Override
                public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                    //判断请求结果,失败则提示返回的信息

                    if (stringHttpBean.getCode().equals("1")) {
                        ToastUtils.show(getString(R.string.phone_register_success));
                        // Opens LoginActivity without finishing this screen.
                        LoginActivity.start(RegisterActivity.this);

                    } else {
                        ToastUtils.show(stringHttpBean.getMsg());
                    }
                    // Dismissed after either branch.
                    App.dialogManager.dismissDialog();
                }

                @Override
                protected void onServerError(String code, String msg, ApiException e) {
                    // Shows the server message and closes the loading dialog.
                    ToastUtils.show(msg);
                    App.dialogManager.dismissDialog();
                }

                // Dismisses again when the request ends, including outcomes with no dismissal of
                // their own.
                @Override
                public void onFinish() {
                    super.onFinish();
                    App.dialogManager.dismissDialog();
                }
            });


    }

    /**
     * Starts registration with no extras; the captcha token is fetched inside the activity.
     */
    public static void startRegister(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
