/*
 * Password-change screen. initViews turns three input rows into masked fields for the old, new and
 * confirmed password. Tapping submit runs changePassword, which checks the network and the input,
 * then posts the user id and both encrypted passwords. On success the stored user is cleared and
 * the login screen is opened. A single click handler dispatches by view id: submit, back, and a
 * tap on the content area that hides the keyboard.
 */
package com.gartenix.goldlead.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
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

/**
 * 描述：修改密码界面
 */

public class ChangePwdActivity extends BaseActivity {

    /**
     * 标题栏
     */
    @BindView(R.id.img_back)
    ImageView mImgBack;

    /**
     * Left empty. This screen does its setup in initViews.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each row gets its own hint and the same password input type, and its checkbox is made
        // visible.
        mLayoutOldPwd.setEditHintText(getString(R.string.input_old_pwd));
        // The class and variation flags together make the field mask typed characters.
        mLayoutOldPwd.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLayoutOldPwd.setCheckBoxVisible(View.VISIBLE);
        mLayoutNewPwd.setEditHintText(getString(R.string.input_new_pwd));
        mLayoutNewPwd.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLayoutNewPwd.setCheckBoxVisible(View.VISIBLE);
        mLayoutConfirmPwd.setEditHintText(getString(R.string.input_confirm_pwd));
        mLayoutConfirmPwd.setEditType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLayoutConfirmPwd.setCheckBoxVisible(View.VISIBLE);
    }

    @BindView(R.id.layout_old_pwd)
    AccountLayoutView mLayoutOldPwd;
    @BindView(R.id.layout_new_pwd)
    AccountLayoutView mLayoutNewPwd;
    @BindView(R.id.layout_confirm_pwd)
    AccountLayoutView mLayoutConfirmPwd;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    /**
     * Checks run in a fixed order: network, old password empty, old password format, new password
     * empty, new password format, then confirmation match. The first failure shows its toast and
     * returns, so an old password that fails the format check is reported before the new one is
     * examined.
     */
    private void changePassword() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }

        final String oldPwd = mLayoutOldPwd.getEditText();
        final String newPwd = mLayoutNewPwd.getEditText();
        // The confirmation gets no separate empty or format check. If the new password is valid
        // and this field is empty, the equality test below fails and the mismatch message is
        // shown.
        String firmPwd = mLayoutConfirmPwd.getEditText();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show(getString(R.string.old_pwd_empty));
            return;
        }

        if (!RegexUtils.isPasswordFormat(oldPwd)) {
            ToastUtils.show(getString(R.string.pwd_format));
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(getString(R.string.new_pwd_empty));
            return;
        }

        if (!RegexUtils.isPasswordFormat(newPwd)) {
            ToastUtils.show(getString(R.string.pwd_format));
            return;
        }

        // newPwd is known to be non-empty here, so calling equals on it cannot hit a null
        // receiver.
        if (!newPwd.equals(firmPwd)) {
            ToastUtils.show(getString(R.string.register_pwd_no_same));
            return;
        }

        // Tagging with the activity lets OkGo find the request by this tag, for example to cancel
        // it. Each password is sent as Encryptor output over the bytes of the platform default
        // charset.
        OkGo.<HttpBean<String>>post(ApiUrls.updateNewPwdUrl)
                .tag(this)
                .params("userId", PrefUtil.getUserId())
                .params("oldPwd", Encryptor.encrypt(oldPwd.getBytes()))
                .params("newPwd", Encryptor.encrypt(newPwd.getBytes()))
                .execute(new ApiCallback<HttpBean<String>>() {
            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opened here is dismissed in onSuccess and in onServerError
                // below.
                App.dialogManager.show(ChangePwdActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {
                ToastUtils.show(getString(R.string.change_pwd_success));
                // Stored user data is cleared before the login screen opens, so the next session
                // has to sign in with the new password.
                PrefUtil.clearUser(activity);
                LoginActivity.start(ChangePwdActivity.this);
                App.dialogManager.dismiss();
            }

            @Override
            protected void onServerError(String errorCode, String msg, ApiException e) {
                App.dialogManager.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * One method serves all three bound views, and the switch picks the action from the clicked
     * view's id.
     */
    @OnClick({R.id.btn_submit, R.id.img_back, R.id.layout_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                changePassword();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_content:
                // Tapping the background hides the soft keyboard.
                KeyboardUtils.hideSoftInput(this);
                break;
            default:
                break;
        }
    }

    /**
     * Also bound to layout_content. The binding calls it after onClick(View) on every tap of that
     * view, and it does nothing.
     */
    @OnClick(R.id.layout_content)
    public void onClick() {
    }
}
