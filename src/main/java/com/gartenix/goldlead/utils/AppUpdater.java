/*
 * Checks the server for a newer app version, shows an update dialog, downloads the APK into the
 * external Download folder and hands it to the system installer. checkUpdate fetches the version
 * data and builds the dialog through createUpdateDialog, which also stores the dialog's views in
 * fields. The left button asks for storage permissions and then calls startDownload, which fills
 * apkUrl and apkFileName and runs DownloadTask. DownloadTask updates the stored views while it
 * runs and calls installApk on success. createUpdateDialog must therefore run before a download
 * starts, and only one DownloadTask exists at a time because startDownload creates one only when
 * the field is null.
 */
package com.gartenix.goldlead.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.login.UpdateVersionBean;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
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

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class AppUpdater {
    /**
     * Set by checkUpdate and later read by installApk for the package name in the FileProvider
     * authority, so checkUpdate must have run before an install.
     */
    private Activity activity;
    /**
     * Dialog shown by checkUpdate. DownloadTask changes the progress views only while this field
     * is non-null, and publishes percentages only while it is also showing.
     */
    private Dialog dialog;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView messageView;
    private LinearLayout optionLayout;
    private Button leftButton;
    /**
     * Holds the running download, or null. It is cleared when the download fails or when the right
     * button cancels it, which lets startDownload create a new one.
     */
    private DownloadTask downloadTask;
    /**
     * This and apkFileName are filled by startDownload before the task runs; doInBackground and
     * onPostExecute read them.
     */
    private String apkUrl;
    private String apkFileName;
    /**
     * Latest version data from the server. The cancel listener reads its force flag.
     */
    private UpdateVersionBean versionBean;

    /**
     * A flag of 1 means the caller wants a toast with the server message when no version data
     * comes back; other values stay silent. Server errors are ignored.
     */
    public void checkUpdate(final Activity activity, final int flag) {
        this.activity = activity;
        OkGo.<HttpBean<UpdateVersionBean>>get(ApiUrls.appVersionNewestUrl)
                .tag(activity).cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<UpdateVersionBean>>() {
                                 @Override
                                 protected void onServerError(String errCode, String errMsg, ApiException e) {

                                 }

                                 @Override
                                 public void onSuccess(HttpBean<UpdateVersionBean> bean, Call call, Response response) {
                                     // Null data means there is no version to offer and leads to
                                     // the toast branch.
                                     if ((bean.getData() != null)) {
                                         versionBean = bean.getData();
                                         String cancelStr = "";
                                         String okStr = "确认";
                                         // An empty cancel label hides the right button in
                                         // createUpdateDialog, so the right button appears only
                                         // when the force flag is 1.
                                         if (versionBean.getIsForce() == 1) {
                                             cancelStr = activity.getString(R.string.cancel);
                                         }
                                         String msg = activity.getString(R.string.update_msg_prompt, new Object[]{versionBean.getVersion(), versionBean.getMsg()});
                                         // The confirm label goes to the left (download) button
                                         // and the cancel label to the right one.
                                         dialog = createUpdateDialog(activity, versionBean, "更新提示", msg, okStr, cancelStr, new DialogInterface.OnCancelListener() {
                                             @Override
                                             public void onCancel(DialogInterface dialogInterface) {
                                                 dialog.dismiss();
                                                 // With force flag 0, cancelling the dialog by the
                                                 // back key or the right button also calls
                                                 // AppManager.finishAll().
                                                 if (versionBean.getIsForce() == 0) {
                                                     AppManager.getInstance().finishAll();
                                                 }
                                             }
                                         });
                                         dialog.show();
                                     } else if (flag == 1) {
                                         ToastUtils.show(bean.getMsg());
                                     }
                                 }


                             }
                );
    }

    /**
     * Builds the dialog but does not show it, and stores its views in this object's fields so
     * DownloadTask can update them. Only the first cancel listener passed is used, and an empty
     * button label hides that button.
     */
    public Dialog createUpdateDialog(final Activity activity, final UpdateVersionBean versionBean, String title, String msg, String leftBtnStr, String rightBtnStr, DialogInterface.OnCancelListener... onCancelListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View updateView = inflater.inflate(R.layout.dialog_update, null);
        Dialog dialog = new Dialog(activity, R.style.RemindDialog);
        // Touch outside cancels only when the force flag is not 0. For flag 0, the back key keeps
        // the Dialog default.
        if (versionBean.getIsForce() == 0) {
            dialog.setCanceledOnTouchOutside(false);
        }else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        if (onCancelListener.length > 0) {
            dialog.setOnCancelListener(onCancelListener[0]);
        }
        // -2 is WRAP_CONTENT for both width and height.
        dialog.addContentView(updateView, new LinearLayout.LayoutParams(-2, -2));
        TextView titleView = (TextView) updateView.findViewById(R.id.dialog_titleView);
        messageView = (TextView) updateView.findViewById(R.id.dialog_message);
        leftButton = (Button) updateView.findViewById(R.id.dialog_leftbtn);
        Button rightButton = (Button) updateView.findViewById(R.id.dialog_rightbtn);
        progressLayout = (RelativeLayout) updateView.findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) updateView.findViewById(R.id.progress);
        progressText = (TextView) updateView.findViewById(R.id.tv_progress);
        optionLayout = (LinearLayout) updateView.findViewById(R.id.ll_option);
        titleView.setText(title);
        messageView.setText(msg);
        if (TextUtils.isEmpty(leftBtnStr)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftBtnStr);
        }
        if (TextUtils.isEmpty(rightBtnStr)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightBtnStr);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are needed because the APK is written to external
                // storage. With them already granted, the download starts at once; otherwise it
                // starts from the permission callback.
                if (AndPermission.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    startDownload(activity, versionBean);
                } else {
                    AndPermission
                            .with(activity)
                            .requestCode(200)
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .rationale(new RationaleListener() {
                                @Override
                                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    AndPermission.rationaleDialog(activity, rationale).show();
                                }
                            })
                            .callback(
                                    new PermissionListener() {
                                        @Override
                                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                            startDownload(activity, versionBean);
                                        }

                                        @Override
                                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                            // Only permanently denied permissions lead to the
                                            // settings dialog. An ordinary denial leaves the
                                            // update dialog as it is, with no download.
                                            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                                                AndPermission.defaultSettingDialog(activity, 400)
                                                        .setTitle("权限申请失败")
                                                        .setMessage("您拒绝了我们必要的一些权限，无法完成升级，请在设置中授权！")
                                                        .setPositiveButton("好，去设置").show();
                                            }

                                        }
                                    }
                            )
                            .start();
                }
            }
        });
        // The task is cancelled before the dialog so a running download stops too; the cancel()
        // call then fires the cancel listener given by checkUpdate.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    downloadTask = null;
                }
                // This is the local Dialog built in this method, not the field.
                dialog.cancel();
            }
        });
        return dialog;
    }

    /**
     * Runs on the UI thread, from the left button or the permission callback. The button is made
     * unclickable so repeated taps don't restart the download; onPostExecute makes it clickable
     * again only after a failure.
     */
    private void startDownload(Activity activity, UpdateVersionBean versionBean) {
        leftButton.setClickable(false);
        apkFileName = activity.getString(R.string.app_name) + ".apk";
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
        // When an older file of the same name exists and can't be removed, a random UUID name is
        // used instead, so the download does not write into the stale file.
        if (file.exists() && !file.delete()) {
            apkFileName = UUID.randomUUID().toString() + ".apk";
        }
        // The attachment id from the version data selects the APK on the download endpoint.
        apkUrl = ApiUrls.appDownloadUrl + "?id=" + versionBean.getAppAttachId();
        // If a task is already running, it keeps running and no second download starts.
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
            downloadTask.execute(new Void[0]);
        }
    }

    /**
     * Takes a plain file path; Uri.parse(...).getPath() returns the path part, so a file: URI
     * string works too. A missing file or an empty path only shows a toast.
     */
    private void installApk(String apkPath) {
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(Uri.parse(apkPath).getPath());
            if (!file.exists()) {
                ToastUtils.show("App安装文件不存在!");
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri;
                // From API 24 a file: URI cannot be handed to another app, so a content URI from
                // FileProvider is used, with the authority set to the package name plus .provider.
                // That authority has to match the provider declared for the app.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(App.getInstance(), activity.getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // This MIME type makes the system package installer handle the intent.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                try {
                    // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // set. If no activity can handle the intent, the exception is swallowed and
                    // the user sees nothing.
                    App.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

            }
        } else {
            ToastUtils.show("App安装文件不存在!");
        }
    }


    /**
     * Downloads apkUrl into the Download folder. The result is -1 on success and null on any
     * exception, and onPostExecute uses that to choose between install and failure. Progress is
     * published as whole percentages.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            // Hides the message and buttons and shows the progress bar in their place.
            if (dialog != null) {
                progressLayout.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                optionLayout.setVisibility(View.GONE);
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {
            InputStream inputStream = null;
            FileOutputStream fos = null;
            HttpURLConnection urlConnection = null;

            Integer result;
            try {
                URL url = new URL(apkUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                // Identity encoding asks the server not to compress the body, so the content
                // length matches the bytes read and the percentage uses the right total.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                inputStream = urlConnection.getInputStream();
                long totalSize = (long) urlConnection.getContentLength();
                File downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
                // If the directory is missing and can't be made, the FileOutputStream below throws
                // and the task returns null.
                if (!downloadDir.exists()) {
                    downloadDir.mkdir();
                }

                // apkFileName comes from startDownload; an existing file with that name is
                // overwritten.
                fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName));
                int progress = 0;
                long current = 0L;
                byte[] buffer = new byte[1048576];

                while ((progress = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, progress);
                    current += (long) progress;
                    // Example: 524288 of 2097152 bytes read gives 0.25 × 100 = 25.
                    int percent = (int) (((float) current / (float) totalSize) * 100.0F);
                    publishProgress(new Integer[]{percent});
                    // 长度未知时读到流末尾为止
                    if (totalSize > 0 && current >= totalSize) {
                        break;
                    }
                }

                fos.flush();
                // -1 marks success. It is returned only after the finally block has closed the
                // streams and the connection.
                progress = -1;
                return progress;
            } catch (Exception e) {
                e.printStackTrace();
                // onPostExecute treats null as a failure. When the task was cancelled, AsyncTask
                // calls onCancelled instead of onPostExecute, so no failure toast appears.
                result = null;
            } finally {
                // Streams are closed here on both success and failure; errors from close are only
                // logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
            // Progress is dropped when the dialog is gone or hidden.
            if (dialog != null && dialog.isShowing()) {
                progressBar.setProgress(percent[0].intValue());
                progressText.setText(percent[0] + "%");
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            // On failure the task field is reset and the message and buttons come back, so the
            // user can tap download again.
            if (result == null) {
                downloadTask = null;
                leftButton.setClickable(true);
                progressLayout.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                optionLayout.setVisibility(View.VISIBLE);
                ToastUtils.show("下载失败，请重试");
                return;
            }
            // The bar is set to 100 because the last published percentage may be lower, for
            // example when the length was unknown.
            progressBar.setProgress(100);
            progressText.setText("100%");
            // Rebuilds the same path the file was written to.
            installApk(Environment.getExternalStorageDirectory() + "/Download/" + apkFileName);
        }


    }

}
