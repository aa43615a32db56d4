/*
 * Runs the settings screen. It shows the image-cache size, the app version, the chosen skin name
 * and a fast-mobile-network switch stored through PrefUtil, and it routes row clicks through one
 * click handler. Clearing the cache and resetting the pattern view are posted as messages to a
 * shared Handler. Logout calls the server and then clears the local session in the callback's
 * onFinish. Eight taps on a hidden area reveal a pattern lock; drawing the expected pattern makes
 * the skin row visible, and five wrong patterns in a row disable input for 30 seconds through
 * LockCountDownTimer.
 */
package com.gartenix.goldlead.activity.person;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.FeedBackActivity;
import com.gartenix.goldlead.activity.account.AgreementActivity;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.activity.onlineexam.ExamListActivity;
import com.gartenix.goldlead.activity.skin.SkinActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.AppUpdater;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.FileUtils;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;
import unnamed.ImagePipelineHelper;

/**
 * Implements View.OnClickListener so that one onClick can dispatch on view id for every row
 * registered in initListener.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Shown until loadCacheSize measures the cache, and used again as the fallback when measuring
     * throws.
     */
    private String cacheSizeValue = "0.0M";
    private TextView cacheSize;
    private CheckBox checkBox;
    private RelativeLayout clearCacheLayout, versionLayout, networkLayout, onlineExamLayout,skinLayout;
    private TextView logOutText, versionText;
    /**
     * tapCount counts taps on the lock area until the pattern lock appears at 8. errorCount counts
     * consecutive wrong patterns and is reset on success or when it reaches 5.
     */
    private int tapCount = 0, errorCount = 0;
    private LinearLayout lockLayout;
    private TextView promptText;
    private PatternLockView patternLock;
    private List<PatternLockView.Dot> patternDots = new ArrayList<>();
    private TextView skinNameText;
    private int[] unlockPattern = {0, 1, 2, 4, 6, 7, 8};
    /**
     * Set by each completed pattern and read right after to decide whether to hide the lock and
     * reveal the skin row.
     */
    private boolean unlocked=true;
    /**
     * Kept in a field so that onDestroy can cancel a lockout that is still running.
     */
    private LockCountDownTimer lockCountDownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.id_toolbar);
        toolbarTitle = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        skinLayout = findViewById(R.id.rl_skin);
        onlineExamLayout= findViewById(R.id.on_line_exam);
        skinNameText = findViewById(R.id.tv_skin_name);
        networkLayout = findViewById(R.id.network_layout);
        cacheSize = findViewById(R.id.tv_cache);
        checkBox = findViewById(R.id.checkbox);

        clearCacheLayout = findViewById(R.id.rl_clear);
        logOutText = findViewById(R.id.txt_log_out);
        versionLayout = findViewById(R.id.rl_version);
        versionText = findViewById(R.id.tv_version);
        // The version label is "v" followed by the version name from DateUtils, for example
        // "v2.3.1".
        versionText.setText("v" + DateUtils.getVersionName(this));

        lockLayout = findViewById(R.id.layout_lock);
        promptText = findViewById(R.id.txt_prompt);
        patternLock = findViewById(R.id.pattern_lock);
        // Turns on haptic feedback and input, and turns off stealth mode so the drawn path stays
        // visible; the listener attached below handles every drawn pattern.
        patternLock.setTactileFeedbackEnabled(true);
        patternLock.setInputEnabled(true);
        patternLock.setInStealthMode(false);
        patternLock.addPatternLockListener(patternListener);

        // The switch starts out showing the stored fast-mobile-network preference.
        if (PrefUtil.isFastMobileNetwork()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        clearCacheLayout.setOnClickListener(this);
        logOutText.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        networkLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        skinLayout.setOnClickListener(this);
        onlineExamLayout.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.gc();
            }
        });
        // Every change to the switch is saved at once, so the row click that flips the box also
        // saves it through this listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefUtil.setFastMobileNetwork(true);
                    LogUtils.info("SettingActivity是否允许","允许");
                } else {
                    PrefUtil.setFastMobileNetwork(false);
                    LogUtils.info("SettingActivity是否允许","不允许");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on initView having already found toolbarTitle and cacheSize.
        toolbarTitle.setText("系统设置");
        loadCacheSize();
    }

    /**
     * Measures the imagepipeline_cache folder inside the disk cache directory and formats its size
     * with FileUtils. Handler message 3 deletes this same path, so the two paths must stay
     * identical.
     */
    private void loadCacheSize(){
        try {
            cacheSizeValue = FileUtils.getFormattedSize(ImagePipelineHelper.getOrCreateDir(ImagePipelineHelper.getDiskCacheDir(this).getAbsolutePath() + "/imagepipeline_cache", ""));
        } catch (Exception e) {
            LogUtils.error("缓存获取失败");
            cacheSizeValue = "0.0M";
        }
        cacheSize.setText(cacheSizeValue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin preference defaults to "1". Only "1" and "2" set a name; any other value leaves
        // the label as it was. This runs on every resume, so returning from SkinActivity refreshes
        // the label.
        String skin = PrefUtil.getString(this, "skin", "1");
        if (skin.equals("1")) {
            skinNameText.setText("飘逸橙");
        } else if (skin.equals("2")) {
            skinNameText.setText("热情红");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear:
                // The cache is cleared only after the user confirms. Confirming dismisses the
                // dialog and posts message 3, so the clearing runs from the Handler rather than
                // inside the dialog callback.
                App.dialogManager.initDialog(this,"清除缓存","确定删除缓存?", "确定","取消");
                App.dialogManager.showDialog();
                App.dialogManager.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        App.dialogManager.dismissDialog();
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissDialog();
                    }
                });
                break;
            case R.id.rl_version:
                checkPermissionAndUpdate();
                break;
            case R.id.txt_log_out:
                // A POST to the logout URL, tagged with this activity and never served from cache.
                // A loading dialog is shown while it runs.
                PostRequest<HttpBean<String>> request = OkGo.<HttpBean<String>>post(ApiUrls.logoutUrl)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE);
                request.execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        super.onStart(request);
                        App.dialogManager.showLoading(SettingActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> data, Call call, Response response) {
                        if ("1".equals(data.getCode())) {

                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        App.dialogManager.dismissLoading();
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoading();
                        // The local session is cleared whatever the server answered
                        OkGo.getInstance().getCommonHeaders().remove(Constants.authTokenKey);
                        // Resets the login flag, the stored user and the network preference, then
                        // opens the login screen.
                        ToastUtils.show(R.string.log_out_success);
                        PrefUtil.setIsLogin(activity, 0);
                        PrefUtil.clearUser(activity);
                        PrefUtil.clearFastMobileNetwork(activity);
                        App.dialogManager.dismissLoading();
                        LoginActivity.start(SettingActivity.this);
                    }
                });
                break;
            case R.id.network_layout:
                // Tapping the row flips the switch, and its change listener saves the new value.
                if (!checkBox.isChecked()){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                break;
            case R.id.layout_lock:
                // Eight taps reveal the pattern lock and draw the expected pattern once
                if (promptText.getVisibility() != View.VISIBLE) {
                    tapCount++;
                    // Once the eighth tap is reached, the lock is shown in auto-draw mode with the
                    // same "0124678" pattern that onComplete checks. Message 2 is sent 5 s later
                    // to clear it. Further taps are not counted while the prompt is visible.
                    if (tapCount >= 8) {
                        promptText.setVisibility(View.VISIBLE);
                        patternLock.setVisibility(View.VISIBLE);
                        patternDots.clear();
                        patternDots = PatternLockUtils.stringToPattern(patternLock, "0124678");
                        patternLock.setPattern(1, patternDots);
                        handler.sendEmptyMessageDelayed(2, 5000);
                    }
                }
                break;
            case R.id.on_line_exam:
                startActivity(new Intent(this,ExamListActivity.class));
                break;
            case R.id.rl_skin:
                startActivity(new Intent(this,SkinActivity.class));
                break;
            case R.id.rl_feedback:
                FeedBackActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no network is available. With storage-write permission already held, it
     * checks for updates directly. Otherwise it requests the permission with code 200, shows the
     * library's rationale dialog when asked, and runs the same update check once the permission is
     * granted.
     */
    private void checkPermissionAndUpdate() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (com.yanzhenjie.permission.AndPermission.hasPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                new AppUpdater().checkUpdate(activity, 1);
            } else {
                com.yanzhenjie.permission.AndPermission.with(this)
                        .requestCode(200)
                        .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .rationale(new com.yanzhenjie.permission.RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, com.yanzhenjie.permission.Rationale rationale) {
                                com.yanzhenjie.permission.AndPermission.rationaleDialog(activity, rationale).show();
                            }
                        }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        new AppUpdater().checkUpdate(activity, 1);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // Permanently denied: point the user to the system settings
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, grantedPermissions)) {
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(activity, 400)
                                    .setTitle("权限申请失败")
                                    .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                                    .setPositiveButton("好，去设置")
                                    .show();
                        }
                    }
                }).start();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    // 1: clear the drawn pattern, 2: leave the auto-draw mode, 3: clear the image cache
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    patternLock.clearPattern();
                    break;
                case 2:
                    patternLock.setViewMode(0);
                    patternLock.clearPattern();
                    break;
                case 3:
                    // Clears Fresco's image caches, deletes the on-disk folder that loadCacheSize
                    // measures, and sets the label to "0.0KB" without measuring again.
                    Fresco.getImagePipeline().clearCaches();
                    FileUtils.deleteFile(ImagePipelineHelper.getDiskCacheDir(SettingActivity.this).getAbsolutePath()+"/imagepipeline_cache");
                    cacheSize.setText("0.0KB");
                    ToastUtils.show(getString(R.string.clear_cache_success));
                    break;
            }
            return false;
        }
    });


    private PatternLockViewListener patternListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            // Resets the view mode left by a previous attempt each time a new pattern is started.
            patternLock.setViewMode(0);
            LogUtils.debug(getClass().getName(), "pattern begin");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            LogUtils.debug(getClass().getName(),
                    "pattern progress:" +
                            PatternLockUtils.patternToString(patternLock, progressPattern));
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            LogUtils.debug(getClass().getName(),
                    "pattern complete:" +
                            PatternLockUtils.patternToString(patternLock, pattern));
            // The counter goes up on every completion, but a correct pattern sets it back to 0.
            // For example, four wrong patterns followed by the right one leave errorCount at 0, so
            // only consecutive failures reach the lockout.
            errorCount++;
            if (PatternLockUtils.patternToString(patternLock, pattern).equals("0124678")) {
                unlocked = true;
            } else {
                // After a wrong pattern, the error text is shown and the drawn path is cleared 2 s
                // later through message 1.
                handler.sendEmptyMessageDelayed(1, 2000);
                unlocked = false;
                promptText.setText(R.string.lock_error);
                patternLock.setViewMode(2);
                // Five wrong attempts lock the input for 30 seconds
                if (errorCount == 5) {
                    ToastUtils.show(R.string.lock_error_try);
                    // Disables the view and starts a 30 000 ms countdown that ticks every 1 000
                    // ms. errorCount returns to 0, so five more wrong patterns after the lockout
                    // trigger it again.
                    patternLock.setEnabled(false);
                    lockCountDownTimer = new LockCountDownTimer(30000, 1000);
                    lockCountDownTimer.start();
                    errorCount = 0;
                }
            }
            // A correct pattern hides the lock and its prompt and reveals the skin row. It also
            // resets tapCount, so eight new taps are needed to show the lock again.
            if (unlocked) {
                patternLock.setViewMode(0);
                handler.sendEmptyMessageDelayed(1, 2000);
                skinLayout.setVisibility(View.VISIBLE);
                tapCount = 0;
                errorCount = 0;
                promptText.setVisibility(View.GONE);
                patternLock.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCleared() {
            LogUtils.debug(getClass().getName(), "pattern has been cleared");
        }

    };


    /**
     * Locks pattern input for its given duration and shows the seconds left on promptText.
     */
    class LockCountDownTimer extends CountDownTimer {

        public LockCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            promptText.setText(R.string.lock_prompt);
            // Restores the prompt text and lets the pattern view accept input again.
            patternLock.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Uses integer division, so 12 500 ms left shows 12 seconds.
            promptText.setText("请在" + millisUntilFinished / 1000 + "秒后再试");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks cannot update views after the activity is
        // destroyed.
        if (lockCountDownTimer != null) {
            lockCountDownTimer.cancel();
            lockCountDownTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Set by SettingActivity_ViewBinding, which writes these fields directly. They must stay
     * non-private for that class to reach them.
     */
    @BindView(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @BindView(R.id.rl_agreement)
    RelativeLayout mRlAgreement;


    /**
     * Called by the click listeners that SettingActivity_ViewBinding attaches to the feedback and
     * agreement rows.
     */
    @OnClick({R.id.rl_feedback, R.id.rl_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_feedback:
                FeedBackActivity.start(this);
                break;
            case R.id.rl_agreement:
                AgreementActivity.start(this);
                break;
        }
    }
    /**
     * Launches this screen from a fragment with startActivityForResult, so any result goes back to
     * that fragment under requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SettingActivity.class), requestCode);
    }
}
