/*
 * Runs the login screen: it validates a user name and password, posts them with the password
 * encrypted, and on success stores the returned user and auth token and opens MainActivity. When
 * it opens, it pre-fills the last user name and fetches the user agreement. The agreement is shown
 * in a dialog when no version has been accepted yet or the server's version is newer, and
 * declining quits the app. Tapping the logo eight times within one resumed session reveals host
 * and port fields; their done action rewrites ApiUrls and saves the new addresses. The static
 * start methods choose whether the back stack is cleared.
 */
package com.gartenix.goldlead.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.account.AgreementBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.Encryptor;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.RegexUtils;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.AgreementDialog;
import unnamed.ApiCallback;
import unnamed.ApiException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private AccountLayoutView userNameLayout;
    private AccountLayoutView pwdLayout;
    /**
     * Hidden host field, shown only after eight logo taps and hidden again on every pause.
     */
    private AccountLayoutView configLayout;
    /**
     * Hidden port field paired with configLayout. It may be left empty, since only the host is
     * checked.
     */
    private AccountLayoutView configPortLayout;
    private TextView loginButton, registerText, forgetText;
    private SimpleDraweeView logoImage;
    private RelativeLayout contentLayout;
    private AgreementDialog agreementDialog;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A stored user name is placed in the field, so a returning user only has to type the
        // password.
        String userWord = PrefUtil.getUserWord();
        if (!TextUtils.isEmpty(userWord)) {
            userNameLayout.setEditText(userWord);
        }
        checkAgreement();
    }

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarEnabled(false);
        closeButton = (ImageView) findViewById(R.id.img_close);
        loginButton = (TextView) findViewById(R.id.login_button);
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetText = (TextView) findViewById(R.id.tv_forget);
        logoImage = (SimpleDraweeView) findViewById(R.id.img_login_logo);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        userNameLayout = (AccountLayoutView) findViewById(R.id.layout_user_name);
        userNameLayout.setEditHintText(getString(R.string.user_word));
        userNameLayout.setCheckBoxVisible(View.GONE);
        userNameLayout.setLeftIcon(R.mipmap.ic_login_user_name, activity.getResources().getDimensionPixelOffset(R.dimen.x32), activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        configLayout = (AccountLayoutView) findViewById(R.id.layout_configuration);
        configLayout.setEditHintText(getString(R.string.login_configuration));
        configLayout.setCheckBoxVisible(android.view.View.GONE);
        // The done key on both config fields fires the onEditorDone listeners set in initData.
        configLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);
        configPortLayout = (AccountLayoutView) findViewById(R.id.layout_config_port);
        configPortLayout.setEditHintText(getString(R.string.login_config_port));
        configPortLayout.setCheckBoxVisible(android.view.View.GONE);
        configPortLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);

        pwdLayout = (AccountLayoutView) findViewById(R.id.layout_pwd);
        pwdLayout.setEditHintText(getString(R.string.user_passd));
        pwdLayout.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Unlike the other rows, this one keeps its checkbox visible.
        pwdLayout.setCheckBoxVisible(View.VISIBLE);
        pwdLayout.setLeftIcon(R.mipmap.ic_login_pwd, activity.getResources().getDimensionPixelOffset(R.dimen.x30), activity.getResources().getDimensionPixelOffset(R.dimen.y38));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        configLayout.setLayoutBg(R.color.main_color);
        configPortLayout.setLayoutBg(R.color.main_color);
        // Both handlers run the same steps, so pressing done in either field applies the host and
        // port together. Only the host must be non-empty; an empty port is stored as it is.
        configLayout.setOnEditTextEditorActionListener(new AccountLayoutView.OnEditDoneListener() {
            @Override
            public void onEditorDone() {
                if (TextUtils.isEmpty(configLayout.getEditText())) {
                    ToastUtils.show(getString(R.string.login_configuration));
                    return;
                }
                // Host and port are set before the reloads so the rebuilt URLs use them. The web
                // port, path and alternate URL saved below are whatever the reloads left in
                // ApiUrls, and the toast shows the rebuilt apiBaseUrl.
                ApiUrls.host = configLayout.getEditText();
                ApiUrls.apiPort = configPortLayout.getEditText();
                ApiUrls.reloadUrls();
                ApiUrls.reloadLusNewsUrls();
                PrefUtil.setUrlIp(ApiUrls.host);
                PrefUtil.setUrlPort(ApiUrls.apiPort);
                PrefUtil.setUrlPort2(ApiUrls.webPort);
                PrefUtil.setWebPath(ApiUrls.apiPath);
                PrefUtil.setSdsUrl(ApiUrls.lusBaseUrlAlt);
                ToastUtils.show(ApiUrls.apiBaseUrl);
            }
        });
        // Same steps as the host field's handler, so pressing done in the port field also applies
        // and saves the host.
        configPortLayout.setOnEditTextEditorActionListener(new AccountLayoutView.OnEditDoneListener() {
            @Override
            public void onEditorDone() {
                if (TextUtils.isEmpty(configLayout.getEditText())) {
                    ToastUtils.show(getString(R.string.login_configuration));
                    return;
                }
                ApiUrls.host = configLayout.getEditText();
                ApiUrls.apiPort = configPortLayout.getEditText();
                ApiUrls.reloadUrls();
                ApiUrls.reloadLusNewsUrls();
                PrefUtil.setUrlIp(ApiUrls.host);
                PrefUtil.setUrlPort(ApiUrls.apiPort);
                PrefUtil.setUrlPort2(ApiUrls.webPort);
                PrefUtil.setWebPath(ApiUrls.apiPath);
                PrefUtil.setSdsUrl(ApiUrls.lusBaseUrlAlt);
                ToastUtils.show(ApiUrls.apiBaseUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.login_button:
                checkAccount();
                break;
            case R.id.tv_forget:
                ForgetPassWordActivity.start(this);
                overridePendingTransition(R.anim.anmi_no, R.anim.from_bottom_out);
                break;
            case R.id.tv_register:
                RegisterActivity.startRegister(this);
                overridePendingTransition(R.anim.anmi_no, R.anim.from_bottom_out);
                break;
            case R.id.layout_content:
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.img_login_logo:
                // Counts logo taps; from the eighth tap on, each tap shows the config fields.
                // Example: seven taps, then leaving and returning, resets the count to 0 in
                // onPause, so eight more taps are needed.
                clickCount++;
                if (clickCount >= 8) {
                    configLayout.setVisibility(android.view.View.VISIBLE);
                    configPortLayout.setVisibility(android.view.View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logo taps since the last pause.
     */
    int clickCount = 0;

    @Override
    protected void onPause() {
        // Resetting here means the eight taps must fall within one resumed session, and the server
        // fields never stay open after the screen is left.
        clickCount = 0;
        configLayout.setVisibility(android.view.View.GONE);
        configPortLayout.setVisibility(android.view.View.GONE);
        super.onPause();
    }

    /**
     * Checks in a fixed order (network, empty name, name format, empty password, password format).
     * The first failure shows a toast, and nothing is sent.
     */
    private void checkAccount() {

        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }
        String username = userNameLayout.getEditText();
        String pwd = pwdLayout.getEditText();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(R.string.login_account_empty);
            return;
        }
        if (!RegexUtils.isUserName(username)) {
            ToastUtils.show(getString(R.string.username_format));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getString(R.string.login_pwd_empty));
            return;
        }
        if (!RegexUtils.isPassword(pwd)) {
            ToastUtils.show(R.string.pwd_format);
            return;
        }

        // 加密密码
        String encrypPwd = Encryptor.encrypt(pwd.getBytes());
        // The password is posted only in encrypted form, built from getBytes() in the platform
        // default charset, while the user name goes as plain text. Tagging with the activity lets
        // OkGo cancel the call by that tag.
        PostRequest<HttpBean<LecturerDetailBean.RowsBean>> pRequest = OkGo.<HttpBean<LecturerDetailBean.RowsBean>>post(ApiUrls.loginUrl)
                .tag(this)
                .params("userName", username)
                .params("password", encrypPwd);

        pRequest.execute(new ApiCallback<HttpBean<LecturerDetailBean.RowsBean>>() {
            @Override
            public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                HttpHeaders headers = request.getHeaders();
                headers.get("ttsx_auth_token");
                // A loading dialog covers the screen from the start of the request until success,
                // a server error or finish dismisses it.
                App.dialogManager.showLoading(LoginActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> response, Call call, Response response2) {
                App.dialogManager.dismissLoading();
                    // The auth token comes from the response header named by
                    // Constants.authTokenKey, not from the body. OkHttp returns null when that
                    // header is absent, and the value is passed on unchecked.
                    String authToken = response2.header(Constants.authTokenKey);
                    saveLoginInfo(response.getData(),authToken);
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {
                ToastUtils.show(message);
                App.dialogManager.dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpBean<LecturerDetailBean.RowsBean>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismissLoading();
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param user
     */
    private void saveLoginInfo(LecturerDetailBean.RowsBean user,String authToken) {
        // With a null user nothing is saved, and the screen stays open with no message; the
        // loading dialog is already closed.
        if (user != null) {
            // 设置token
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey, authToken);
            // Because it is added as a common header, the token goes with every later request made
            // through the shared OkGo instance, not only those from this screen.
            OkGo.getInstance().addCommonHeaders(headers);

            PrefUtil.saveUser(user);
            PrefUtil.setIsLogin(activity, 1);
            long currentTime = System.currentTimeMillis();
            // The login time is stored as the text of its millisecond count, next to the login
            // flag 1 and the saved user.
            PrefUtil.putString2(activity, "current_system_time", currentTime + "");
            startActivity(new Intent(activity, MainActivity.class));
            overridePendingTransition(R.anim.anmi_no, R.anim.from_bottom_out);
            // Finishing removes the login screen, so pressing back from MainActivity does not
            // return here.
            finish();
        }
    }

    /**
     * Loads the agreement text and version. Failures and server errors are ignored, so the user
     * can still log in without seeing it. The dialog appears only when the text is non-empty.
     */
    private void checkAgreement() {
        GetRequest<HttpBean<AgreementBean>> getRequest =
            OkGo.<HttpBean<AgreementBean>>get(ApiUrls.protocolJsonUrl).tag(this);
        getRequest.execute(new ApiCallback<HttpBean<AgreementBean>>() {
            @Override
            public void onStart(Request<HttpBean<AgreementBean>, ? extends Request> request) {

            }

            @Override
            public void onSuccess(HttpBean<AgreementBean> response, Call call, Response response2) {
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getText())) {
                    String agreementVersion = PrefUtil.getAgreementVersion();
                    LogUtils.debug(
                        agreementVersion + "==" + response.getData().getVer() + "==" + "1.0.0".compareTo("1.0.1")
                            + "--" + "1.0.2".compareTo("1.0.1") + "--" + "1.0.1".compareTo("1.0.1"));
                    // Versions compare part by part, numerically where both parts are digits, e.g.
                    // "1.0.9" sorts before "1.0.10". Once a version is stored, an empty server
                    // version never shows the dialog.
                    if (!TextUtils.isEmpty(agreementVersion)) {
                        if (!TextUtils.isEmpty(response.getData().getVer())
                            && MainActivity.compareVersion(agreementVersion, response.getData().getVer()) < 0) {
                            showAgreement(response);
                        }
                    } else {
                        // With no stored version, including the empty string saved when an
                        // agreement without a version was accepted, the dialog shows every time
                        // this screen opens. Example: the version is missing, confirm stores an
                        // empty string, and the next check shows the dialog again.
                        showAgreement(response);
                    }
                }
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {

            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showAgreement(HttpBean<AgreementBean> bean) {
        // Any dialog still showing is dismissed first, so a second call does not stack two
        // dialogs.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        if (!TextUtils.isEmpty(bean.getData().getText())) {
            agreementDialog = new AgreementDialog(activity, bean.getData().getText());
            agreementDialog.setCancelListener(new AgreementDialog.OnCancelListener() {
                @Override
                public void onCancel(View view) {
                    // Declining exits the whole app through AppManager before the dialog is
                    // dismissed.
                    AppManager.getInstance().exitApp();
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.setConfirmListener(new AgreementDialog.OnConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    // Accepting stores the server's version, or an empty string when none was
                    // sent, which checkAgreement treats as nothing accepted.
                    if (!TextUtils.isEmpty(bean.getData().getVer())) {
                        PrefUtil.setAgreementVersion(bean.getData().getVer());
                    } else {
                        PrefUtil.setAgreementVersion("");
                    }
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, closing with the same exit animation as the
        // other transitions. Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            System.gc();
            finish();
            overridePendingTransition(R.anim.anmi_no, R.anim.from_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so login becomes
        // the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_bottom_in, R.anim.anmi_no);
    }

    /**
     * Keeps the caller beneath login, so pressing back returns to it.
     */
    public static void startWithoutFlags(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_bottom_in, R.anim.anmi_no);
    }

    /**
     * The fragment must be attached, since getActivity() supplies both the context and the
     * activity that runs the animation.
     */
    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.from_bottom_in, R.anim.anmi_no);
    }
}
