/*
 * Edits one profile field of a lecturer detail record and posts the whole record back to the user
 * update endpoint. launch passes a title and the record, and initViews reveals and prefills the
 * section for that title. The click handler clears text boxes or saves from the save button; in
 * the sex section a tap records the choice and saves at once. saveInfo takes edited values from
 * the UI and the rest from the record. When the server returns code "1", it hands the edited value
 * back to the caller and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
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

/**
 * One screen serves three edits, chosen by the "title" extra: name, phone or sex. Only the
 * matching layout is made visible. saveInfo relies on that visibility to decide which value
 * comes from the UI and which comes from detail.
 */
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon, manCheck, womanCheck, clearNameIcon, clearPhoneIcon;
    private TextView titleText, saveText;
    private LinearLayout nameLayout, phoneLayout, sexLayout;
    private MyEditText nameEdit, phoneEdit;
    /**
     * Chooses which section is shown. A title matching none of the three labels leaves every
     * section hidden, and saveInfo would then send only values from the record.
     */
    private String title;
    private LecturerDetailBean.RowsBean detail;
    /**
     * sex starts null and is set in initViews only for the sex section. name and phone start
     * empty, are filled in saveInfo, and are read back in onSuccess for the result extra.
     */
    private String sex,name = "",phone = "";
    private RelativeLayout manLayout,womanLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mod_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarEnabled(false);
        backIcon = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        saveText = findViewById(R.id.tv_save);
        nameLayout = findViewById(R.id.ll_mod_name);
        phoneLayout = findViewById(R.id.ll_mod_phone);
        sexLayout = findViewById(R.id.ll_sex);
        manCheck = findViewById(R.id.sex_man_check);
        womanCheck = findViewById(R.id.sex_woman_check);
        womanLayout = findViewById(R.id.layout_woman);
        manLayout = findViewById(R.id.layout_man);
        //修改姓名
        nameEdit = findViewById(R.id.edit_name);
        clearNameIcon = findViewById(R.id.img_clear_name);
        //修改手机号
        phoneEdit = findViewById(R.id.edit_phone);
        clearPhoneIcon = findViewById(R.id.img_clear_phone);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        backIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        // Each box drives the visibility of its own clear icon.
        nameEdit.addTextChangedListener(new ClearTextWatcher(clearNameIcon));
        clearPhoneIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new ClearTextWatcher(clearPhoneIcon));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        detail = (LecturerDetailBean.RowsBean) getIntent().getSerializableExtra("data");
        // Nothing is shown or prefilled when the title is empty or the record is missing.
        if (!TextUtils.isEmpty(title)&&detail!=null) {
            if ("姓名".equals(title)) {
                titleText.setText(title);
                nameLayout.setVisibility(View.VISIBLE);
                nameEdit.setText(detail.getUserRealName());
                if(!TextUtils.isEmpty(detail.getUserRealName())){
                    // Moves the cursor to the end of the prefilled name; skipped when the record
                    // had no name.
                    nameEdit.setSelection(nameEdit.getText().toString().length());
                }
            } else if ("手机号".equals(title)) {
                titleText.setText(title);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneEdit.setText(detail.getPhoneNum());
                if(!TextUtils.isEmpty(detail.getPhoneNum())){
                    phoneEdit.setSelection(phoneEdit.getText().toString().length());
                }
            } else if ("性别".equals(title)) {
                titleText.setText(title);
                sexLayout.setVisibility(View.VISIBLE);
                // The save button is hidden here, because tapping either option saves straight
                // away.
                saveText.setVisibility(View.GONE);
                // The current value comes from the record first, then from the preference written
                // by an earlier successful save.
                if (!TextUtils.isEmpty(detail.getSex())) {
                    sex = detail.getSex();
                }else{
                    sex = PrefUtil.getSex();
                }
                if(!TextUtils.isEmpty(sex)) {
                    // Only "0" shows the woman mark. Any other non-empty value, such as "1" or
                    // "2", shows the man mark.
                    if ("0".equals(sex)) {
                        womanCheck.setVisibility(View.VISIBLE);
                        manCheck.setVisibility(View.GONE);
                    } else {
                        womanCheck.setVisibility(View.GONE);
                        manCheck.setVisibility(View.VISIBLE);
                    }
                }else {
                    womanCheck.setVisibility(View.GONE);
                    manCheck.setVisibility(View.VISIBLE);
                    // With no value in the record or the preference, the man option is marked and
                    // sex becomes "1", so a later save still has a value.
                    sex = "1";
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                // Plays the custom exit animation after finish, only when leaving through the back
                // icon.
                overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
                break;
            case R.id.tv_save:
                saveInfo();
                break;
            case R.id.layout_man:
                womanCheck.setVisibility(View.GONE);
                manCheck.setVisibility(View.VISIBLE);
                // sex must be set before saveInfo, which reads the field.
                sex = "1";
                // A tap both marks the option and saves; there is no separate confirm step.
                saveInfo();
                break;
            case R.id.layout_woman:
                womanCheck.setVisibility(View.VISIBLE);
                manCheck.setVisibility(View.GONE);
                sex = "0";
                saveInfo();
                break;
            case R.id.img_clear_name:
                nameEdit.setText("");
                break;
            case R.id.img_clear_phone:
                phoneEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Each of the three sections is tested by visibility. A visible section validates its input
     * and returns with a toast on the first failure. A hidden section copies the record's value as
     * it is, without the empty check the later fields get.
     */
    private void saveInfo(){
        HttpParams params = new HttpParams();
        if(nameLayout.getVisibility() == View.VISIBLE) {
            name = nameEdit.getText().toString().trim();
            // RegexUtils.isRealName alone decides here, so whether an empty name passes depends on
            // that check.
            if(!RegexUtils.isRealName(name)){//校验姓名
                ToastUtils.show(getString(R.string.register_name_format));
                return;
            }
            params.put("userRealName",name);
        }else {
            params.put("userRealName",detail.getUserRealName());
        }
        if(sexLayout.getVisibility() == View.VISIBLE){
            // In the sex section initViews already leaves sex non-empty, so this guard is a
            // fallback.
            if(TextUtils.isEmpty(sex)) {
                ToastUtils.show(R.string.select_sex_prompt);
                return;
            }
            params.put("sex",sex);
        }else {
            params.put("sex",detail.getSex());
        }
        if(phoneLayout.getVisibility() == View.VISIBLE) {
            phone = phoneEdit.getText().toString().trim();
            // Connectivity is checked only for a phone edit, and before the number itself. With no
            // network, the network toast appears even when the number is empty.
            if(!NetworkUtils.isNetworkConnected(activity)){//网络是否连接
                ToastUtils.show(getString(R.string.no_network_prompt));
                return;
            }
            if(TextUtils.isEmpty(phone)){//判断手机号是否为空
                ToastUtils.show(getString(R.string.phone_empty));
                return;
            }
            if(!RegexUtils.isMobileNumber(phone)){//校验手机号码格式
                ToastUtils.show(getString(R.string.phone_num_format));
                return;
            }
            params.put("phoneNum",phone);
        }else {
            params.put("phoneNum",detail.getPhoneNum());
        }
        // The remaining fields come only from the record and are sent only when non-empty. For
        // example, an empty email is left out instead of being sent blank.
        if(!TextUtils.isEmpty(detail.getUserName())) {
            params.put("userName", detail.getUserName());
        }
        if(!TextUtils.isEmpty(detail.getEmail())) {
            params.put("email", detail.getEmail());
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
        // accountType, isTeacher and state are added whatever their value. id is sent only through
        // the checked copy above.
        OkGo.<HttpBean<String>>post(ApiUrls.userUpdateUrl)
                .tag(this)
                .params(params)
                .params("accountType", detail.getAccountType())
                .params("isTeacher", detail.getIsTeacher())
                .params("state", detail.getState())
                .execute(new ApiCallback<HttpBean<String>>() {
            @Override
            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                // This dialog is closed in onSuccess only on code "1", and in onServerError.
                App.dialogManager.showDialog(ModifyInfoActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                // Only a response code of "1" is handled here; any other code does nothing in this
                // callback.
                if(stringHttpBean.getCode().equals("1")) {
                    ToastUtils.show(stringHttpBean.getMsg());
                    Intent intent = new Intent();
                    // The extra key follows the visible section, so the caller gets exactly one of
                    // realName, phoneNum or sex. name and phone hold the values validated in
                    // saveInfo.
                    if(nameLayout.getVisibility() == View.VISIBLE){
                        intent.putExtra("realName",name);
                    }else if(phoneLayout.getVisibility() == View.VISIBLE){
                        intent.putExtra("phoneNum",phone);
                    }else if(sexLayout.getVisibility() == View.VISIBLE){
                        intent.putExtra("sex",sex);
                    }
                    // The preference is written after every successful save that has a sex value.
                    // This is the value initViews falls back to when detail has no sex.
                    if(!TextUtils.isEmpty(sex)) {
                        PrefUtil.setSex(sex);
                    }
                    App.dialogManager.dismissDialog();
                    // The result code is Constants.requestCodeA, the same one the email screen
                    // uses, so callers check that constant.
                    ModifyInfoActivity.this.setResult(Constants.requestCodeA, intent);
                    ModifyInfoActivity.this.finish();
                }
            }

            @Override
            protected void onServerError(String code, String tips, ApiException e) {
                // The screen stays open with the user's input, so the save can be tried again.
                App.dialogManager.dismissDialog();
                ToastUtils.show(tips);
            }
        });
    }

    /**
     * title must equal one of the three labels compared in initViews, or no section is shown.
     */
    public static void launch(Activity activity, String title, LecturerDetailBean.RowsBean detail, int requestCode) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", detail);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only shows or hides its clear button from the text length; the before and after callbacks do
     * nothing.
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
