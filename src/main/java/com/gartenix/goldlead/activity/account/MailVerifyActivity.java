/*
 * Lets a user confirm an email address before a password reset. It is started by startMailVerify
 * with the account, user id and user name as extras, and it shows that address. On request it
 * posts to a send-code endpoint, and a successful send starts a 60-second SendCodeTimer that keeps
 * the send button unclickable while showing the seconds left. Pressing next posts the typed code
 * with the user id, and on success the same user id is handed to ResetPwdActivity. Each request
 * shows the shared loading dialog from App.dialogManager when it starts and dismisses it in its
 * callbacks, and onDestroy cancels any running timer.
 */
package com.gartenix.goldlead.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.AccountLayoutView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class MailVerifyActivity extends BaseActivity implements View.OnClickListener {

    private TextView sendCodeButton;
    private TextView nextButton;
    private ImageView backButton;
    private LinearLayout contentLayout;
    private AccountLayoutView codeInput;
    /**
     * Null until a code send succeeds; each successful send assigns a new timer, and onDestroy
     * cancels and clears it.
     */
    private SendCodeTimer countDownTimer;

    /**
     * 获取Intent的参数
     */
    private String accountId;
    /**
     * Sent with the code check and then passed on to ResetPwdActivity, which posts it with the new
     * password.
     */
    private String userId;
    /**
     * Sent as the userName parameter of the send-code request.
     */
    private String userWord;
    private TextView emailText;

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The keys must match the ones written in startMailVerify; getStringExtra returns null for
        // any extra that was not put.
        accountId = getIntent().getStringExtra("account_id");
        userId = getIntent().getStringExtra("user_id");
        userWord = getIntent().getStringExtra("user_word");

        emailText = findViewById(R.id.txt_email);
        // accountId is the format argument, so the address on screen is the one sent as the email
        // parameter in sendEmailCode.
        emailText.setText(getResources().getString(R.string.mail_register_email_verify, accountId));

        sendCodeButton = findViewById(R.id.txt_send_code);
        nextButton = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.img_back);

        codeInput = findViewById(R.id.layout_user_name);
        codeInput.setEditHintText(getString(R.string.register_code_hint));
        codeInput.setCheckBoxVisible(View.GONE);
        codeInput.setLeftIcon(R.mipmap.ic_code, activity.getResources().getDimensionPixelOffset(R.dimen.x30),
                activity.getResources().getDimensionPixelOffset(R.dimen.y38));

        contentLayout = findViewById(R.id.layout_content);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these four ids are handled; a tap on the content area just hides the soft keyboard.
        switch (v.getId()) {
            case R.id.txt_send_code:
                sendEmailCode();
                break;
            case R.id.btn_next:
                submitCode();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_content:
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }


    /**
     * Posts email=accountId and userName=userWord. The countdown starts only in onSuccess, so a
     * failed send leaves the button clickable for another try.
     */
    private void sendEmailCode() {
        OkGo.<HttpBean<String>>post(ApiUrls.findPwdEmailUrl)
                .tag(this)
                .params("email", accountId)
                .params("userName", userWord)     //goldlead用户名
                .execute(new ApiCallback<HttpBean<String>>() {

                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showDialog(MailVerifyActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        ToastUtils.show(getResources().getString(R.string.email_code_success));
                        // 60 * 1000L = 60000 ms in total with a tick every 1000 ms, so the label
                        // counts down about once a second for a minute.
                        countDownTimer = new SendCodeTimer(60 * 1000L, 1000L);
                        countDownTimer.start();
                    }

                    // super.onError runs first, then the loading dialog shown in onStart is
                    // dismissed.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        App.dialogManager.dismissDialog();
                    }

                    // Shows the server's own message instead of a fixed string.
                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        App.dialogManager.dismissDialog();
                        ToastUtils.show(msg);
                    }
                });

    }


    /**
     * Sends nothing if the code is empty. A typed code is posted as authCode with userId, and the
     * server decides whether it matches.
     */
    private void submitCode() {
        String code = codeInput.getEditText();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.register_code_empty));
            return;
        }
        OkGo.<HttpBean<String>>post(ApiUrls.emailCodeVerifyUrl)
                .tag(this)
                .params("authCode", code)
                .params("userId", userId)
                .execute(new ApiCallback<HttpBean<String>>() {

                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showDialog(MailVerifyActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        // Only a successful check moves on, carrying the same userId. This
                        // activity stays on the back stack.
                        ResetPwdActivity.startResetPwd(MailVerifyActivity.this,userId);
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                    }

                    // onError is not overridden in this callback, so on a transport error this is
                    // where the dialog is dismissed.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissDialog();
                    }
                });
    }

    /**
     * Writes the three extras under the keys that initView reads back.
     */
    public static void startMailVerify(Activity activity, String accountId, String userId, String userWord) {
        Intent mailVerifyIntent = new Intent(activity, MailVerifyActivity.class);
        mailVerifyIntent.putExtra("account_id", accountId);
        mailVerifyIntent.putExtra("user_id", userId);
        mailVerifyIntent.putExtra("user_word", userWord);
        activity.startActivity(mailVerifyIntent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // sendCodeButton after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mail_verify;
    }


    /**
     * A non-static inner class, so its callbacks can reach sendCodeButton and the activity's
     * resources.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the full time has passed: the button is clickable again and shows the
            // resend text.
            sendCodeButton.setText(R.string.send_code_again);
            sendCodeButton.setClickable(true);
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick. The label is whole seconds by integer
            // division, for example 45500 ms left / 1000 = 45.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorWhite));
        }

    }
}
