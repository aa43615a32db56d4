/*
 * Sets a new password for the user id passed in by startResetPwd. Before anything is sent, the
 * network is checked and the two password fields are checked for emptiness, format and a match.
 * The password is then encrypted with Encryptor and posted with the user id. On success, locally
 * stored user data is cleared through PrefUtil.clearUser and LoginActivity is opened. Server
 * errors are shown as toasts, and the loading dialog is shown at request start and dismissed in
 * each callback.
 */
package com.gartenix.goldlead.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Encryptor;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.RegexUtils;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout contentLayout;
    private TextView nextButton;
    private ImageView backButton;
    private AccountLayoutView pwdLayout;
    private AccountLayoutView repeatPwdLayout;
    /**
     * Read from the "user_id" extra written by startResetPwd and posted unchanged as the userId
     * parameter.
     */
    private String userId;

    @Override
    public void initView(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("user_id");
        nextButton = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.img_back);
        pwdLayout = findViewById(R.id.layout_pwd);
        pwdLayout.setEditHintText(getString(R.string.register_pwd_hint));
        pwdLayout.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdLayout.setCheckBoxVisible(View.VISIBLE);
        pwdLayout.setLeftIcon(R.mipmap.ic_pwd, activity.getResources().getDimensionPixelOffset(R.dimen.x30),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        repeatPwdLayout = findViewById(R.id.layout_repeat_pwd);
        // Both fields use the same hint text.
        repeatPwdLayout.setEditHintText(getString(R.string.register_pwd_hint));
        repeatPwdLayout.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatPwdLayout.setCheckBoxVisible(View.VISIBLE);
        repeatPwdLayout.setLeftIcon(R.mipmap.ic_pwd, activity.getResources().getDimensionPixelOffset(R.dimen.x30),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        contentLayout = findViewById(R.id.layout_content);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                resetPassword();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_content:
                // Tapping the content area only hides the soft keyboard.
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    /**
     * Checks run in order: network, empty, format, match. The first failure shows a toast and
     * returns before any request.
     */
    private void resetPassword() {
        if (!NetworkUtils.isConnected(activity)){
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }
        final String pwd = pwdLayout.getEditText();
        String pwdAgain = repeatPwdLayout.getEditText();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getString(R.string.register_pwd_empty));
            return;
        }

        if (!RegexUtils.isPassword(pwd)) {
            ToastUtils.show(getString(R.string.pwd_format));
            return;
        }

        // pwd is non-empty here, so equals is safe; a differing or null repeat entry stops the
        // reset.
        if (!pwd.equals(pwdAgain)) {
            ToastUtils.show(getString(R.string.register_pwd_no_same));
            return;
        }
        // Encrypts the bytes of the password in the platform default charset, and only that value
        // is posted as newPwd.
        String encPwd = Encryptor.encrypt(pwd.getBytes());
        OkGo.<HttpBean<String>>post(ApiUrls.updatePwdUrl)
            .tag(this)
            .params("newPwd", encPwd)
            .params("userId", userId)
            .execute(new ApiCallback<HttpBean<String>>() {
                @Override
                public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                    // Calls the base onStart before showing the dialog.
                    super.onStart(request);
                    App.dialogManager.showDialog(ResetPwdActivity.this, R.layout.loading);
                }

                @Override
                public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                    //重置密码成功以后返回登录界面重新登录
                    App.dialogManager.dismissDialog();
                    ToastUtils.show(getString(R.string.pwd_reset_success));
                    //重置成功后清空本地缓存,返回登录界面
                    PrefUtil.clearUser(ResetPwdActivity.this.activity);
                    LoginActivity.start(ResetPwdActivity.this);
                }

                // Shows the server message and closes the loading dialog.
                @Override
                protected void onServerError(String code, String msg, ApiException e) {
                    ToastUtils.show(msg);
                    App.dialogManager.dismissDialog();
                }

                // Dismisses the dialog again when the request ends, covering paths where no other
                // override closes it.
                @Override
                public void onFinish() {
                    super.onFinish();
                    App.dialogManager.dismissDialog();
                }
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    /**
     * Puts userId under the "user_id" key that initView reads.
     */
    public static void startResetPwd(Activity activity, String userId) {
        Intent resetPwdIntent = new Intent(activity, ResetPwdActivity.class);
        resetPwdIntent.putExtra("user_id", userId);
        activity.startActivity(resetPwdIntent);
    }
}
