/*
 * Lets the user change one email address taken from a serialized lecturer detail record, then
 * submits it as a full profile update. launch stores the record under "data" and starts the screen
 * for a result, and initViews fills the edit box from that record. The save button runs saveEmail,
 * which validates the text, copies every non-empty field of the record into the request with the
 * new email, and posts it. On success the new email goes back to the caller under "email" and the
 * screen closes. A server error only shows its tip and leaves the screen open.
 */
package com.gartenix.goldlead.activity.person.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.RegexUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class ModifyEmailActivity extends BaseActivity {

    @BindView(R.id.edit_email)
    MyEditText mEditEmail;
    @BindView(R.id.img_clear_email)
    ImageView mImgClearEmail;
    @BindView(R.id.iv_back)
    ImageView mImgBack;
    @BindView(R.id.tv_save)
    TextView mTxtSave;
    /**
     * Record handed over by launch. initViews reads it, and saveEmail reuses it so the fields this
     * screen does not edit are sent back as they were received.
     */
    LecturerDetailBean.RowsBean detail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the clear icon only while the box holds text. Until the first text change, the
        // icon keeps whatever visibility it already had.
        mEditEmail.addTextChangedListener(new ClearTextWatcher(mImgClearEmail));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Needs the "data" extra that launch puts in, because the record is read straight away on
        // the next line.
        detail = (LecturerDetailBean.RowsBean) getIntent().getSerializableExtra("data");
        if(!TextUtils.isEmpty(detail.getEmail())){
            mEditEmail.setText(detail.getEmail());
            // Puts the cursor after the prefilled address so typing appends to it. The length
            // check keeps setSelection from running on an empty box.
            if(mEditEmail.getText().toString().length() > 0){
                mEditEmail.setSelection(mEditEmail.getText().toString().length());
            }
        }
    }

    private void saveEmail(){
        String email = mEditEmail.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            ToastUtils.show(getString(R.string.register_email_empty));
            return;
        }
        if(!RegexUtils.isEmail(email)){//校验邮箱格式
            ToastUtils.show(getString(R.string.register_email_format));
            return;
        }
        if(!RegexUtils.isEmailLengthValid(email)){//校验邮箱长度
            ToastUtils.show(getString(R.string.register_email_length_format));
            return;
        }
        // Each non-empty field of detail is copied, so the server gets the current profile with
        // only the email replaced. Empty fields are left out rather than sent blank.
        HttpParams params = new HttpParams();
        if(!TextUtils.isEmpty(detail.getUserRealName())) {
            params.put("userRealName", detail.getUserRealName());
        }
        if(!TextUtils.isEmpty(detail.getSex())) {
            params.put("sex", detail.getSex());
        }
        if(!TextUtils.isEmpty(detail.getUserName())) {
            params.put("userName", detail.getUserName());
        }
        if(!TextUtils.isEmpty(detail.getPhoneNum())) {
            params.put("phoneNum", detail.getPhoneNum());
        }
        // Always true here, because an empty email already returned above.
        if(!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if(!TextUtils.isEmpty(detail.getIdnumber())) {
            params.put("idnumber", detail.getIdnumber());
        }
        if(!TextUtils.isEmpty(detail.getIdCardNo())) {
            params.put("idCardNo", detail.getIdCardNo());
        }
        if(!TextUtils.isEmpty(detail.getUserHeadImg())) {
            params.put("userHeadImg", detail.getUserHeadImg());
        }
        if(!TextUtils.isEmpty(detail.getCompanyId())) {
            params.put("companyId", detail.getCompanyId());
        }
        if(!TextUtils.isEmpty(detail.getOrgId())) {
            params.put("orgId", detail.getOrgId());
        }
        if(!TextUtils.isEmpty(detail.getPassword())) {
            params.put("password", detail.getPassword());
        }
        if(!TextUtils.isEmpty(detail.getMark())) {
            params.put("mark", detail.getMark());
        }
        if(!TextUtils.isEmpty(detail.getSerialNum())) {
            params.put("serialNum", detail.getSerialNum());
        }
        if(!TextUtils.isEmpty(detail.getForumId())) {
            params.put("forumId", detail.getForumId());
        }
        if(!TextUtils.isEmpty(detail.getToken())) {
            params.put("token", detail.getToken());
        }
        if(!TextUtils.isEmpty(detail.getId())) {
            params.put("id", detail.getId());
        }
        if(!TextUtils.isEmpty(detail.getCrtUser())) {
            params.put("crtUser", detail.getCrtUser());
        }
        if(!TextUtils.isEmpty(detail.getCrtIp())) {
            params.put("crtIp", detail.getCrtIp());
        }
        // id, accountType, isTeacher and state are added outside the empty checks, so they are
        // sent whatever their value.
        OkGo.<HttpBean<String>>post(ApiUrls.userUpdateUrl)
                .tag(this)
                .params(params)
                .params("id", detail.getId())
                .params("accountType", detail.getAccountType())
                .params("isTeacher", detail.getIsTeacher())
                .params("state", detail.getState())
                .execute(new ApiCallback<HttpBean<String>>() {
            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                // The loading dialog opened here is closed again in both onSuccess and
                // onServerError.
                App.dialogManager.showDialog(ModifyEmailActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                ToastUtils.show(stringHttpBean.getMsg());
                Intent intent = new Intent();
                // email is the trimmed, validated text captured before the request, not a fresh
                // read of the box.
                intent.putExtra("email", email);
                // The result code is Constants.requestCodeA, so the caller must compare against
                // that constant to pick up the "email" extra.
                ModifyEmailActivity.this.setResult(Constants.requestCodeA, intent);
                App.dialogManager.dismissDialog();
                ModifyEmailActivity.this.finish();
            }

            @Override
            protected void onServerError(String code, String tips, ApiException e) {
                App.dialogManager.dismissDialog();
                ToastUtils.show(tips);
            }
        });
    }

    /**
     * The record travels as a Serializable extra and is cast back in initViews, so the type put
     * here must match that cast.
     */
    public static void launch(Activity activity, LecturerDetailBean.RowsBean detail, int requestCode) {
        Intent intent = new Intent(activity, ModifyEmailActivity.class);
        intent.putExtra("data", detail);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Leaving through the back icon finishes without setResult, so the caller gets no "email"
     * extra.
     */
    @OnClick({R.id.iv_back,R.id.tv_save,R.id.img_clear_email})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveEmail();
                break;
            case R.id.img_clear_email:
                 // Setting empty text fires ClearTextWatcher, which hides this icon again.
                 mEditEmail.setText("");
            default:
                break;
        }
    }

    /**
     * On every text change, sets one clear button's visibility from the text length; the before
     * and after callbacks do nothing.
     */
    class ClearTextWatcher implements TextWatcher {
        ImageView clearButton;

        public ClearTextWatcher(ImageView clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0)
                clearButton.setVisibility(View.VISIBLE);
            else
                clearButton.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
