/*
 * Shows the logged-in user's profile, lets the user edit it through other screens, and replaces
 * the avatar. After initView binds the views, initListener and initData use them: initData reads
 * the user id and calls loadUserInfo, whose first result row goes to showUserInfo and becomes the
 * shared userBean. Edit screens are launched with request code 10, and their results are merged
 * back into userBean in onActivityResult. The avatar flow goes from the gallery (160) or camera
 * (161) to the crop screen (162), then uploadHeadImage, then updateUserInfo, which posts the whole
 * profile and broadcasts the new image path over EventBus.
 */
package com.gartenix.goldlead.activity.person.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.person.ChangePwdActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.FileUtils;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ImageUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.StringHolder;

public class PersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 头像文件夹存放地址
     */
    public static String avatarDir = App.picturesPath + "/myHead/";

    /**
     * Uri of iconFile, set when the change-avatar row is tapped. On Android 7.0 and later it is a
     * FileProvider content Uri. The camera branch (161) uses it as the source image for cropping.
     */
    private Uri headUri; //头像
    /**
     * Destination Uri that the crop screen writes into. It points at cropFile, which
     * uploadHeadImage later reads directly.
     */
    private Uri cropUri; //裁剪图片Uri
    /**
     * Passed to ImageUtils.cropImage with a 1:1 aspect, so the cropped avatar is requested at 128
     * by 128.
     */
    private int cropHeight = 128; //裁剪框高度
    private int cropWidth = 128; //裁剪框宽度
    /**
     * Read from preferences in initData. Used for every profile reload and as applicantId when
     * applying to be a lecturer.
     */
    private String userId;
    private SimpleDraweeView userIconView; //头像控件
    private TextView userNameView; // 用户名控件
    private TextView phoneView; // 手机号控件
    private TextView sexView; // 用户性别控件
    private TextView realNameView; // 真实姓名控件

    private RelativeLayout changeHeadLayout; // 获取头像布局
    private RelativeLayout userLayout;
    private RelativeLayout sexLayout; // 性别布局
    private RelativeLayout phoneLayout; // 手机号布局
    /**
     * Profile currently shown. It stays null until loadUserInfo succeeds. showUserInfo, the edit
     * results and the avatar upload all mutate this object before updateUserInfo sends it.
     */
    private LecturerDetailBean.RowsBean userBean; // 用户信息
    private Toolbar toolbar;
    private TextView toolbarTitleView;
    private RelativeLayout emailLayout; // 邮箱布局
    private TextView emailView; // 邮箱控件
    private TextView belongView; // 所属公司
    private TextView certificationView; // 企业认证
    private RelativeLayout departmentLayout; // 部门布局
    private TextView departmentView; // 部门控件
    private TextView studentTitleView; // 学生职级
    private TextView teacherTitleView; // 讲师职级
    private RelativeLayout lecturerLayout; // 讲师职级布局
    private RelativeLayout changePwdLayout; // 修改密码布局
    private TextView applyLecturerView; // 申请讲师
    /**
     * Both names are stamped once, when the activity instance is created. Every avatar change made
     * in the same instance therefore reuses the same two paths.
     */
    private String iconFileName = DateFormat.format("yyyyMMdd_hhmmssms", Calendar.getInstance(Locale.CHINA)) + "icon.jpg"; // 头像图片文件名
    private String cropFileName = DateFormat.format("yyyyMMdd_hhmmssms", Calendar.getInstance(Locale.CHINA)) + "crop_icon.jpg"; // 裁剪头像图片文件名
    /**
     * The icon and crop files both live directly in App.picturesPath and share the timestamp
     * prefix.
     */
    private File iconFile = new File(App.picturesPath + File.separator + iconFileName); //头像图片
    private File cropFile = new File(App.picturesPath + File.separator + cropFileName); //裁剪后的头像图片

    /**
     * Binds every view that the listener and data methods use, so this must run before them. The
     * toolbar's own title is cleared so that only the separate toolbarTitleView text set in
     * initData shows.
     */
    @Override
    public void initView(Bundle savedState) {
        setTranslucentStatus(false);
        userIconView = findViewById(R.id.img_user_icon);
        userNameView = findViewById(R.id.tv_user_name);
        phoneView = findViewById(R.id.tv_phone);
        sexView = findViewById(R.id.tv_sex);
        realNameView = findViewById(R.id.tv_real_name);

        changeHeadLayout = findViewById(R.id.rl_change_head);
        userLayout = findViewById(R.id.rl_user);
        phoneLayout = findViewById(R.id.rl_phone_num);
        sexLayout = findViewById(R.id.layout_sex);
        changePwdLayout = findViewById(R.id.rl_change_pwd);
        toolbar = findViewById(R.id.id_toolbar);
        toolbarTitleView = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setTitle("");
        emailLayout = findViewById(R.id.layout_email);
        emailView = findViewById(R.id.tv_email);
        belongView = findViewById(R.id.tv_belong);
        certificationView = findViewById(R.id.txt_certification);
        departmentLayout = findViewById(R.id.layout_department);
        departmentView = findViewById(R.id.tv_department);
        teacherTitleView = findViewById(R.id.tv_teacher_title);
        lecturerLayout = findViewById(R.id.layout_lecturer);
        studentTitleView = findViewById(R.id.tv_student_title);
        applyLecturerView = findViewById(R.id.txt_apply_lecturer);


    }

    /**
     * Sends every editable row to this activity's onClick switch. The toolbar back arrow closes
     * the screen and then asks the VM to run garbage collection.
     */
    @Override
    public void initListener(Bundle savedState) {
        changeHeadLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        certificationView.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        applyLecturerView.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.gc();
            }
        });

    }

    /**
     * With no network, the no-network state is shown and no request is made; nothing in this
     * method retries later.
     */
    @Override
    protected void initData(Bundle savedState) {
        toolbarTitleView.setText("个人信息");
        userId = PrefUtil.getUserId();
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadUserInfo(userId);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Posts the user id to the profile endpoint and tags the request with this activity so OkGo
     * can cancel it by tag. Network failures fall through to ApiCallback's own onError. The method
     * is also called again after an enterprise certification result to refresh company status.
     */
    private void loadUserInfo(String userId) {
        OkGo.<HttpBean<LecturerDetailBean>>post(ApiUrls.userViewPageUrl)
                .tag(this)
                .params("id", userId)
                .execute(new ApiCallback<HttpBean<LecturerDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<LecturerDetailBean>, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean> httpBean, Call call, Response response) {
                        // A null data object, a null row list and an empty list all count as no
                        // profile. Only the first row is ever used.
                        if (httpBean.getData() == null || httpBean.getData().getRows() == null || httpBean.getData().getRows().size() <= 0) {
                            showEmpty();
                            return;
                        }
                        showUserInfo(httpBean.getData().getRows().get(0));
                        showContent();
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        // The server's message is shown as a toast and the screen switches to the
                        // empty state, not the content.
                        ToastUtils.show(message);
                        showEmpty();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Fills the screen from one profile row and normalises missing values inside the bean itself,
     * so later edits and updateUserInfo send the defaults too. For example, an empty sex becomes
     * "1" and an empty student title becomes the default level string.
     */
    private void showUserInfo(LecturerDetailBean.RowsBean userBean) {
        this.userBean = userBean;
        //头像
        userIconView.setImageURI(ApiUrls.fileViewSimpleUrl + userBean.getUserHeadImg());
        userNameView.setText(userBean.getUserName());
        realNameView.setText(userBean.getUserRealName());
        phoneView.setText(userBean.getPhoneNum());
        // An empty email leaves whatever text the email view already had.
        if (!TextUtils.isEmpty(userBean.getEmail())) {
            emailView.setText(userBean.getEmail());
        }

        if (TextUtils.isEmpty(userBean.getStudentTitle())) {
            userBean.setStudentTitle(getString(R.string.default_student_level));
        }
        studentTitleView.setText(userBean.getStudentTitle());
        // Sex code rule: empty is treated as "1" (male), "1" is male, and any other value, such as
        // "0" or "2", shows as female.
        if (TextUtils.isEmpty(userBean.getSex())) {
            userBean.setSex("1");
            sexView.setText(getString(R.string.sex_man));
        } else if (userBean.getSex().equals("1")) {
            sexView.setText(getString(R.string.sex_man));
        } else {
            sexView.setText(getString(R.string.sex_woman));
        }
        // Stored after the student title and sex defaults are written into the bean, so the saved
        // copy carries them.
        PrefUtil.saveUser(userBean);
        // Company status codes: empty or "0" offer enterprise certification, "1" is a company
        // member and shows department and company name, "2" shows a non-clickable pending notice.
        // Any other value leaves these views as they are.
        if (TextUtils.isEmpty(userBean.getIsCompany())) {
            departmentLayout.setVisibility(View.GONE);
            belongView.setVisibility(View.GONE);
            certificationView.setVisibility(View.VISIBLE);
            certificationView.setText(getString(R.string.enterprise_certification));
        } else if (userBean.getIsCompany().equals("1")) {
            // Only the "1" branch writes the company flag to preferences; the other branches leave
            // the stored flag unchanged.
            PrefUtil.setUserCompany(true);
            certificationView.setVisibility(View.GONE);
            departmentLayout.setVisibility(View.VISIBLE);
            // Without a company name the company label keeps its current visibility, while the
            // department row is still shown.
            if (!TextUtils.isEmpty(userBean.getCompName())) {
                belongView.setVisibility(View.VISIBLE);
                belongView.setText(userBean.getCompName());
            }
            departmentView.setText(userBean.getOrgName());
        } else if (userBean.getIsCompany().equals("2")) {
            departmentLayout.setVisibility(View.GONE);
            belongView.setVisibility(View.GONE);
            certificationView.setVisibility(View.VISIBLE);
            certificationView.setText(getString(R.string.course_apprentice_waiting));
            certificationView.setClickable(false);
        } else if (userBean.getIsCompany().equals("0")) {
            departmentLayout.setVisibility(View.GONE);
            belongView.setVisibility(View.GONE);
            certificationView.setText(getString(R.string.enterprise_certification));
            certificationView.setVisibility(View.VISIBLE);
        }

        // Lecturer status: 0 and 1 hide the lecturer title row, and any other value shows it. In
        // that last case an empty teacher title is first replaced by the default lecturer level.
        if (userBean.getIsTeacher() == 0) {
            applyLecturerView.setVisibility(View.GONE);
            lecturerLayout.setVisibility(View.GONE);
        } else if (userBean.getIsTeacher() == 1) {
            lecturerLayout.setVisibility(View.GONE);
            applyLecturerView.setClickable(false);
            applyLecturerView.setText(getString(R.string.waiting_for_approval));
            applyLecturerView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(userBean.getTeacherTitle())) {
                userBean.setTeacherTitle(getString(R.string.default_lecturer_level));
            }
            teacherTitleView.setText(userBean.getTeacherTitle());
            lecturerLayout.setVisibility(View.VISIBLE);
            applyLecturerView.setVisibility(View.GONE);
        }

    }


    /**
     * Each edit row opens its screen with request code 10, so onActivityResult handles all their
     * results in one branch, keyed by result code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_head:
                //存放照片的文件夹
                FileUtils.deleteRecursively(iconFile);
                // The pictures folder may not exist yet; it is created so a camera app can write
                // into it.
                if (!iconFile.getParentFile().exists()) {
                    //创建目录
                    iconFile.getParentFile().mkdirs();
                }
                if (iconFile.exists()) {
                    //删除旧文件
                    iconFile.delete();
                    iconFile = new File(App.picturesPath + File.separator + iconFileName);
                }
                headUri = Uri.fromFile(iconFile);
                //适配Android 7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //授权
                    headUri = FileProvider.getUriForFile(this, activity.getPackageName() + ".provider", iconFile);
                }

                pickImageWithPermission(this, iconFile, headUri, iconFileName);
                break;
            case R.id.rl_user:
                // The second argument is a label handed to the shared edit screen. Name, phone and
                // sex all reuse it with request code 10.
                ModifyInfoActivity.launch(this, "姓名", userBean, 10);
                break;
            case R.id.rl_phone_num:
                ModifyInfoActivity.launch(this, "手机号", userBean, 10);
                break;
            case R.id.layout_sex:
                ModifyInfoActivity.launch(this, "性别", userBean, 10);

                break;
            case R.id.layout_email:
                ModifyEmailActivity.launch(this, userBean, 10);
                break;
            // Opens enterprise certification. A finished application comes back as
            // Constants.requestCodeB under request code 10.
            case R.id.txt_certification:
                EnterpriseCertificationActivity.start(this, userBean, 10);
                break;
            case R.id.txt_apply_lecturer:
                applyLecturer();
                break;
            case R.id.rl_change_pwd:
                ChangePwdActivity.start(this);
                break;
        }
    }


    /**
     * 申请成为讲师
     */
    private void applyLecturer() {
        // Submits a lecturer application with approType 1 for the current user. On success the
        // apply view is switched to a non-clickable waiting state; on a server error only a toast
        // is shown.
        OkGo.<HttpBean<String>>post(ApiUrls.applyTeacUrl)
                .tag(this)
                .params("approType", 1)
                .params("applicantId", userId)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {

                        applyLecturerView.setClickable(false);
                        applyLecturerView.setText(getString(R.string.waiting_for_approval));
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * 上传头像
     *
     * @param file 头像文件
     */
    private void uploadHeadImage(File file) {
        // Uploads the cropped image as the multipart "file" field. onStart is overridden with an
        // empty body; the loading dialog appears only when the follow-up profile update starts.
        OkGo.<HttpBean<String>>post(ApiUrls.fileUploadUrl)
                .tag(this)
                .params("file", file)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {

                    }


                    @Override
                    public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {
                        //设置头像
                        String fileUrl = httpBean.getData();
                        userBean.setUserHeadImg(fileUrl);
                        updateUserInfo();
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * Sends the whole profile, not just the changed field. Each string field is added only when
     * non-empty, so empty fields are left out of the request instead of being sent as blanks.
     * accountType, isTeacher and state are always added.
     */
    private void updateUserInfo() {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(userBean.getUserRealName())) {
            params.put("userRealName", userBean.getUserRealName());
        }
        if (!TextUtils.isEmpty(userBean.getSex())) {
            params.put("sex", userBean.getSex());
        }
        if (!TextUtils.isEmpty(userBean.getPhoneNum())) {
            params.put("phoneNum", userBean.getPhoneNum());
        }
        if (!TextUtils.isEmpty(userBean.getUserName())) {
            params.put("userName", userBean.getUserName());
        }

        if (!TextUtils.isEmpty(userBean.getEmail())) {
            params.put("email", userBean.getEmail());
        }
        if (!TextUtils.isEmpty(userBean.getIdnumber())) {
            params.put("idnumber", userBean.getIdnumber());
        }
        if (!TextUtils.isEmpty(userBean.getIdCardNo())) {
            params.put("idCardNo", userBean.getIdCardNo());
        }
        if (!TextUtils.isEmpty(userBean.getCompanyId())) {
            params.put("companyId", userBean.getCompanyId());
        }
        if (!TextUtils.isEmpty(userBean.getOrgId())) {
            params.put("orgId", userBean.getOrgId());
        }
        if (!TextUtils.isEmpty(userBean.getPassword())) {
            params.put("password", userBean.getPassword());
        }
        if (!TextUtils.isEmpty(userBean.getMark())) {
            params.put("mark", userBean.getMark());
        }
        if (!TextUtils.isEmpty(userBean.getSerialNum())) {
            params.put("serialNum", userBean.getSerialNum());
        }
        if (!TextUtils.isEmpty(userBean.getForumId())) {
            params.put("forumId", userBean.getForumId());
        }
        if (!TextUtils.isEmpty(userBean.getToken())) {
            params.put("token", userBean.getToken());
        }
        if (!TextUtils.isEmpty(userBean.getId())) {
            params.put("id", userBean.getId());
        }
        if (!TextUtils.isEmpty(userBean.getCrtUser())) {
            params.put("crtUser", userBean.getCrtUser());
        }
        if (!TextUtils.isEmpty(userBean.getCrtIp())) {
            params.put("crtIp", userBean.getCrtIp());
        }
        if (!TextUtils.isEmpty(userBean.getUserHeadImg())) {
            params.put("userHeadImg", userBean.getUserHeadImg());
        }
        OkGo.<HttpBean<String>>post(ApiUrls.userUpdateUrl)
                .tag(this)
                .params(params)
                .params("accountType", userBean.getAccountType())
                .params("isTeacher", userBean.getIsTeacher())
                .params("state", userBean.getState())
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        // The global loading dialog opened here is closed in both onSuccess and
                        // onServerError.
                        App.dialogManager.showDialog(PersonActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> httpBean, Call call, Response response) {
                        //设置头像
                        userIconView.setImageURI(ApiUrls.fileViewSimpleUrl + userBean.getUserHeadImg());
                        PrefUtil.setUserIcon(activity, userBean.getUserHeadImg());
                        ToastUtils.show(getString(R.string.update_icon_success));
                        EventBus.getDefault().post(new StringHolder(userBean.getUserHeadImg()));
                        App.dialogManager.dismissDialog();

                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        App.dialogManager.dismissDialog();
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 选择照片
     *
     * @param activity 当前的activity
     * @param file     用于存储图片的文件
     * @param uri      文件的uri
     * @param fileStr  文件名
     */
    public static void pickImageWithPermission(final Activity activity, final File file, final Uri uri, final String fileStr) {
        // Before Android 6.0 storage permission is granted at install, so the gallery opens at
        // once with request code 160. Otherwise WRITE_EXTERNAL_STORAGE is requested first under
        // request code 200.
        int permissionCode = 200;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ImageUtils.openGallery(activity, 160);
        } else {
            //检查权限
            AndPermission.with(activity)
                    .requestCode(permissionCode)
                    .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .rationale(new com.yanzhenjie.permission.RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
                            // 显示权限说明对话框
                            AndPermission.rationaleDialog(activity, rationale).show();
                        }
                    })
                    .callback(new com.yanzhenjie.permission.PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            ImageUtils.openGallery(activity, 160);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // 提示用户去设置中授权
                            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(activity, 400)
                                        .setTitle("权限申请失败")
                                        .setMessage("您拒绝了我们必要的一些权限，无法修改头像，请在设置中授权！")
                                        .setPositiveButton("好，去设置")
                                        .show();
                            }
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10:
                // Result 101 carries only the edited fields. Each extra is applied to both the
                // bean and its view only when it is non-empty, so fields that were not returned
                // stay unchanged.
                if (resultCode == 101) {
                    String name = data.getStringExtra("realName");
                    if (!TextUtils.isEmpty(name)) {
                        userBean.setUserRealName(name);
                        realNameView.setText(name);
                    }
                    String sex = data.getStringExtra("sex");
                    if (!TextUtils.isEmpty(sex)) {
                        userBean.setSex(sex);
                        if (userBean.getSex().equals("1")) {
                            sexView.setText(getString(R.string.sex_man));
                        } else {
                            sexView.setText(getString(R.string.sex_woman));
                        }
                        // Sex is also written to preferences here, because this edit path does not
                        // go through showUserInfo's saveUser call.
                        PrefUtil.setSex(userBean.getSex());
                    }
                    String phone = data.getStringExtra("phoneNum");
                    if (!TextUtils.isEmpty(phone)) {
                        userBean.setPhoneNum(phone);
                        phoneView.setText(phone);
                    }
                    String email = data.getStringExtra("email");
                    if (!TextUtils.isEmpty(email)) {
                        userBean.setEmail(data.getStringExtra("email"));
                        emailView.setText(data.getStringExtra("email"));
                    }
                } else if (resultCode == Constants.requestCodeB) {
                    /*企业账号申请*/
                    LogUtils.log("COMPANY_APPLY_RESULT_CODE", Constants.requestCodeB);
                    loadUserInfo(userId);
                }
                break;
            case 160://相册
                if (resultCode == Activity.RESULT_OK) {
                    if (ImageUtils.isSdCardAvailable()) {
                        //存放剪切后的图片
                        if (!cropFile.exists()) {
                            //创建裁剪的图片物理路径
                            cropFile = new File(App.picturesPath + File.separator + cropFileName);
                        }
                        if (!cropFile.getParentFile().exists()) {
                            // The folder may not exist yet, so it is created before the crop app
                            // writes into it.
                            cropFile.getParentFile().mkdirs();
                        }
                        cropUri = Uri.fromFile(cropFile);

                        //适配Android 7.0
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //授权
                            cropUri = FileProvider.getUriForFile(this, activity.getPackageName() + ".provider", cropFile);
                        }
                        // The picked image's content Uri is turned into a filesystem path by
                        // ImageUtils and then parsed back into a Uri. On 7.0 and later it is
                        // rewrapped through FileProvider so the crop app may read it. Below 7.0
                        // the parsed path Uri is used directly.
                        Uri uri1 = Uri.parse(ImageUtils.getPathFromUri(this, data.getData()));
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //授权
                            uri = FileProvider.getUriForFile(this, activity.getPackageName() + ".provider", new File(uri1.getPath()));
                        } else {
                            uri = uri1;
                        }
                        // Crops at a 1:1 aspect to 128 by 128 into cropUri; the result comes back
                        // as request 162.
                        ImageUtils.cropImage(this, uri, cropUri, 1, 1, cropHeight, cropWidth, 162);

                    } else {
                        ToastUtils.show("设备没有SD卡！");
                    }
                }
                break;
            case 161://拍照
                // Camera result: the photo was written to headUri, so that Uri is the crop source.
                // The crop destination is prepared the same way as in the gallery branch.
                if (resultCode == Activity.RESULT_OK) {
                    //存放剪切后的图片
                    if (!cropFile.exists()) {
                        //创建裁剪的图片物理路径
                        cropFile = new File(App.picturesPath + File.separator + cropFileName);
                    }
                    if (!cropFile.getParentFile().exists()) {
                        cropFile.getParentFile().mkdirs();
                    }
                    cropUri = Uri.fromFile(cropFile);

                    //适配Android 7.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //授权
                        cropUri = FileProvider.getUriForFile(this, activity.getPackageName() + ".provider", cropFile);
                    }
                    ImageUtils.cropImage(this, headUri, cropUri, 1, 1, cropHeight, cropWidth, 162);
                }
                break;
            case 162://裁剪图片
                // Uploads cropFile itself rather than cropUri, which works because the crop app
                // wrote to that file's path. If storage is unavailable at this point, nothing is
                // uploaded and no message is shown.
                if (resultCode == Activity.RESULT_OK) {
                    if (ImageUtils.isSdCardAvailable()) {
                        uploadHeadImage(cropFile);
                    }
                }
                break;
        }
        // Passed on to super for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens this screen from a fragment. It uses startActivity, not startActivityForResult, so the
     * fragment gets no result back.
     */
    public static void startPersonActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), PersonActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * The views looked up by id in initView come from this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }
}
