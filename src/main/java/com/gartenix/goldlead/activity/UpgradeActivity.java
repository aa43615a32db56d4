/*
 * Shows an update prompt built from the UpdateVersionBean passed in the intent, then downloads and
 * installs the new APK. The dialog first appears on the first window-focus gain, and its buttons
 * either start the download or post a FinalIntValueHolder event. DownloadTask reads the URL and
 * file name that startDownload stores in fields, writes the APK to the Download folder and reports
 * percentages to the dialog. Successful downloads hand the file to the system package installer.
 * EventBus events close the dialog and end either this activity or every activity, depending on
 * the bean's isForce value.
 */
package com.gartenix.goldlead.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.login.UpdateVersionBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import unnamed.FinalIntHolder;
import unnamed.FinalIntValueHolder;

/**
 * 版本升级：显示更新对话框，下载并安装新版本
 */
public class UpgradeActivity extends BaseActivity {
    /**
     * Update details from the intent, or a default with isForce 0 if none was passed; the force
     * checks throughout read this field rather than any event payload.
     */
    private UpdateVersionBean updateBean;
    private RelativeLayout progressLayout;
    private Dialog updateDialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button leftButton;
    private TextView messageView;
    private LinearLayout optionLayout;
    /**
     * Set by startDownload before the task runs, and read by doInBackground, so it must be
     * assigned before execute.
     */
    private String downloadUrl;
    /**
     * Same file name for writing the APK and for installing it, so the two paths must stay in
     * step.
     */
    private String apkFileName;

    /**
     * Non-null only while a download runs; startDownload refuses to start a second task while it
     * is set.
     */
    private DownloadTask downloadTask;
    /**
     * Guards against a second dialog, because focus returns to the window each time a dialog
     * closes.
     */
    boolean dialogShown = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        updateBean = (UpdateVersionBean) getIntent().getSerializableExtra("data");
        if (updateBean == null) {
            updateBean = new UpdateVersionBean();
            // A missing extra falls back to isForce 0, which takes the path that finishes all
            // activities when the prompt is closed.
            updateBean.setIsForce(0);
        }
    }

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so both event handlers
        // stay live for the activity's whole lifetime.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !dialogShown) {
            dialogShown = true;
            if (updateBean != null) {
                String leftText = "";
                // With isForce 1 the left button shows the cancel text; otherwise it is left empty
                // and createUpdateDialog hides that button.
                if (updateBean.getIsForce() == 1) {
                    leftText = getString(R.string.cancel);
                }
                // The left label goes into the parameter named right and the confirm text into
                // left, so "确认" sits on the left (download) button.
                updateDialog = createUpdateDialog(this, "更新提示", getString(R.string.update_msg_prompt,
                        updateBean.getVersion(), updateBean.getMsg()), "确认", leftText,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling through the back key follows the same shutdown path
                                // as the right button.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new FinalIntValueHolder(updateBean.getIsForce()));
                            }
                        });
                updateDialog.show();
            }
        }
    }

    /**
     * Besides building the dialog, this stores the progress and message views in fields that
     * DownloadTask and onEvent use later. Only the first cancel listener is applied.
     */
    public Dialog createUpdateDialog(Activity activity, String title, String message, String left, String right, DialogInterface.OnCancelListener... onCancelListeners) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_update, null);
        Dialog customBuilder = new Dialog(activity, R.style.RemindDialog);
        // Touching outside closes the dialog only when isForce is not 0.
        if (updateBean.getIsForce() == 0) {
            customBuilder.setCanceledOnTouchOutside(false);
        } else {
            customBuilder.setCanceledOnTouchOutside(true);
        }
        if (onCancelListeners.length > 0) {
            customBuilder.setOnCancelListener(onCancelListeners[0]);
        }
        // addContentView wraps the inflated layout to its own size instead of filling the dialog
        // window.
        customBuilder.addContentView(layout, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        TextView titleView = layout.findViewById(R.id.dialog_titleView);
        messageView = layout.findViewById(R.id.dialog_message);
        leftButton = layout.findViewById(R.id.dialog_leftbtn);
        Button rightButton = layout.findViewById(R.id.dialog_rightbtn);
        progressLayout = layout.findViewById(R.id.progress_layout);
        progressBar = layout.findViewById(R.id.progress);
        progressText = layout.findViewById(R.id.tv_progress);
        optionLayout = layout.findViewById(R.id.ll_option);
        titleView.setText(title);
        messageView.setText(message);
        if (TextUtils.isEmpty(left)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(right);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both storage permissions are already granted, the download starts at once.
                // Otherwise a request with code 200 is made, and the download starts from
                // onSucceed.
                if (AndPermission.hasPermission(UpgradeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    UpdateVersionBean updateVersionBean = updateBean;
                    startDownload(UpgradeActivity.this, updateVersionBean);
                } else {
                    AndPermission.with(UpgradeActivity.this).requestCode(200).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    AndPermission.rationaleDialog(mContext, rationale).show();
                                }
                            }).callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            UpdateVersionBean updateVersionBean = updateBean;
                            startDownload(UpgradeActivity.this, updateVersionBean);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // A denied permission that the user chose never to be asked about
                            // again opens a dialog pointing to the system settings. An ordinary
                            // denial leaves the prompt as it is.
                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                AndPermission.defaultSettingDialog(mContext, 400).setTitle("权限申请失败").setMessage("您拒绝了我们必要的一些权限，无法完成升级，请在设置中授权！").setPositiveButton("好，去设置").show();
                            }
                        }
                    }).start();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any running download before the close event, so no further progress
                // reaches views that are about to be torn down.
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    downloadTask = null;
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new FinalIntValueHolder(updateBean.getIsForce()));
            }
        });
        return customBuilder;
    }

    /**
     * 处理应用进行版本升级的事件
     * @param event 升级事件参数
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleUpgradeEvent(FinalIntValueHolder event) {
        // BACKGROUND thread mode runs this handler off the main thread, so all view work and
        // finishing is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    downloadTask = null;
                }
                // isForce 0 closes every activity through AppManager; any other value closes only
                // this one.
                if (updateBean.getIsForce() == 0) {
                    // 强制更新结束应用程序
                    AppManager.getInstance().finishAllActivities();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Default thread mode runs this on the posting thread, so posters must be on the main thread
     * for these view updates. A value of 100 closes the dialog instead of drawing the bar.
     */
    @Subscribe
    public void onEvent(FinalIntHolder holder) {
        if (updateDialog != null && updateDialog.isShowing()) {
            if (holder.getValue() == 100) {
                updateDialog.dismiss();
            } else {
                progressBar.setProgress(holder.getValue());
                progressText.setText(holder.getValue() + "%");
            }
        }
    }

    /**
     * The parameter shadows the updateBean field. Only the attachment id is read from it to build
     * the URL.
     */
    private void startDownload(Context context, UpdateVersionBean updateBean) {
        // Disabling the button blocks repeat taps. onDownloadFinished enables it again only on
        // failure.
        leftButton.setClickable(false);
        apkFileName = getString(R.string.app_name) + ".apk";
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
        if (apkFile.exists()) {
            if (!apkFile.delete()) {
                // If a stale APK cannot be deleted, a random UUID name is used so the download
                // goes to a fresh file.
                apkFileName = UUID.randomUUID().toString() + ".apk";
            }
        }
        downloadUrl = ApiUrls.appDownloadUrl + "?id=" + updateBean.getAppAttachId();
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
            downloadTask.execute();
        }
    }

    private void installApk(String data) {
        // An empty path shows the same missing-file toast as a path whose file does not exist.
        if (TextUtils.isEmpty(data)) {
            ToastUtils.show("App安装文件不存在!");
            return;
        }
        Uri uri = Uri.parse(data);
        File apkFile = new File(uri.getPath());
        if (apkFile.exists()) {
            Intent intent = new Intent();
            // NEW_TASK is needed because the intent is started from the application context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri apkUri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                apkUri = FileProvider.getUriForFile(App.getInstance(), "com.gartenix.goldlead.provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            try {
                // If no installer activity can handle the intent, nothing happens and no message
                // is shown.
                App.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            ToastUtils.show("App安装文件不存在!");
        }
    }

    /**
     * Non-static inner task that shares the activity's view fields, downloadUrl and apkFileName.
     * Its result is 1 on success and null on any exception.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            // The progress views exist only after createUpdateDialog has run, which is why this
            // checks for the dialog first.
            if (updateDialog != null) {
                progressLayout.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                optionLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection httpConnection = null;
            try {
                URL url = new URL(downloadUrl);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("POST");
                // Asking for identity encoding keeps the body uncompressed, so getContentLength
                // matches the bytes actually read.
                httpConnection.setRequestProperty("Accept-Encoding", "identity");
                is = httpConnection.getInputStream();
                // The length is -1 when the server sends none. In that case the early break never
                // fires, and the loop runs until the stream ends.
                long totalLen = httpConnection.getContentLength();
                File dir = new File(Environment.getExternalStorageDirectory() + "/Download/");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // Opening the stream overwrites any existing file with the same name.
                fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName));
                byte[] buffer = new byte[1024 * 1024];
                int len = 0;
                long total = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // For example, a first read of 1,048,576 bytes out of 4,000,000 gives
                    // 1,048,576 / 4,000,000 × 100 = 26.2, which is cut to 26.
                    int progress = (int) ((total / (float) totalLen) * 100);
                    publishProgress(progress);
                    // 已读到内容长度时结束
                    if (totalLen > 0 && total >= totalLen) {
                        break;
                    }
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A null result tells onDownloadFinished to restore the prompt. Because the
                // finally block still runs, the streams and connection are closed first.
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            }
            return 1;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onDownloadFinished(result);
        }

        /**
         * Progress is drawn only while the dialog is showing, so updates that arrive after it is
         * dismissed are dropped.
         */
        protected void updateProgress(Integer... values) {
            if (updateDialog != null && updateDialog.isShowing()) {
                progressBar.setProgress(values[0]);
                progressText.setText(values[0] + "%");
            }
        }

        protected void onDownloadFinished(Integer result) {
            // On failure the field is cleared and the button and message are restored, so the user
            // can tap again to retry.
            if (result == null) {
                downloadTask = null;
                leftButton.setClickable(true);
                progressLayout.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                optionLayout.setVisibility(View.VISIBLE);
                ToastUtils.show("下载失败");
                return;
            }
            progressBar.setProgress(100);
            progressText.setText("100%");
            // The path is rebuilt from apkFileName, so it points to whatever name startDownload
            // chose, including a UUID fallback.
            installApk(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
        }
    }
}
