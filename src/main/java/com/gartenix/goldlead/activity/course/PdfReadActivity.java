/*
 * Downloads a course chapter's PDF into App.picturesPath, shows it with horizontal paging, and
 * reports study time to the server. initView reads the chapter and plan id from the intent and
 * creates a PeriodicTask whose ticks post message 1 to handler. initViews starts the download, and
 * on success showPdf loads the file, sets pdfLoaded and starts a 30-second timer. Each report adds
 * the seconds since lastTickTime to the chapter's study time and posts that increment with a
 * progress ratio; onResume and onPause start and stop the timer, and leaving through the back key
 * or back button sends a final report. onDestroy cancels the download and deletes the file when
 * present.
 */
package com.gartenix.goldlead.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.AutoLoginHelper;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.PeriodicTask;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

import java.io.File;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;

import okhttp3.Call;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;
import unnamed.LoginExpiredException;
import unnamed.Logger;
import unnamed.NotLoggedInException;

public class PdfReadActivity extends BaseActivity implements View.OnClickListener, OnPageChangeListener {

    private ImageView backButton;
    private PDFView pdfView;
    /**
     * controlsVisible tracks whether the title bars show; pdfLoaded gates the timer and every
     * report; shouldDeleteFile is set when the download starts.
     */
    private boolean controlsVisible = true, pdfLoaded, shouldDeleteFile;
    private ChapterChildBean chapter;
    /**
     * Built from the chapter's fid in the same folder the download writes to; it is used only to
     * delete that file in onDestroy.
     */
    private File pdfFile;
    private String planId;
    private PeriodicTask timer = null;
    /**
     * Start of the interval not yet reported; reportStudyProgress divides the difference from
     * DateUtil.now() by 1000 to get seconds, then moves this mark forward.
     */
    private long lastTickTime;
    /**
     * A dedicated tag, so onDestroy cancels only the download and not reports tagged with the
     * activity.
     */
    private final Object downloadTag = new Object();
    private RelativeLayout topTitleLayout, bottomTitleLayout, progressLayout;
    private TextView titleText, pageNumberText, progressText;
    private ProgressBar progressBar, pdfProgressBar;

    /**
     * Created with the activity on the main thread, so message 1 from the timer runs
     * reportStudyProgress on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    reportStudyProgress();
                    break;

                default:
                    break;
            }

            return false;
        }
    });

    /**
     * The viewer's page is zero-based, so it is shifted to one-based. Index 4 of 10 shows "5/10"
     * with the bar at 50, and the last page is forced to exactly 100.
     */
    @Override
    public void onPageChanged(int currentPage, int pageCount) {
        //翻页时回调
        currentPage = currentPage + 1;
        float progress = currentPage == pageCount ? 1 : (float) currentPage / pageCount;
        pdfProgressBar.setProgress((int) (progress * 100));
        pageNumberText.setText(currentPage + "/" + pageCount);
    }

    @Override
    protected void initBeforeLayout() {
        // Full-screen flags are set before the layout is inflated.
        super.initBeforeLayout();
        //去掉statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Needs chapter from initView; pdfFile is only set when the chapter has a file path.
        if (chapter != null) {
            if (!TextUtils.isEmpty(chapter.getName())) {
                titleText.setText(chapter.getName());
            }
            if (!TextUtils.isEmpty(chapter.getScorm_file_path()))
                pdfFile = new File(App.picturesPath + "/" + chapter.getFid());

        }
        downloadPdf();

    }

    private void showPdf(File pdf) {
        bottomTitleLayout.setVisibility(View.VISIBLE);
        topTitleLayout.setVisibility(View.VISIBLE);

        if (pdf != null) {
            // Registering this activity for page changes keeps the page counter and bar in step
            // with swipes.
            pdfView.fromFile(pdf)
                    .onPageChange(this)
                    .enableSwipe(true)
                    .swipeHorizontal(true).load();
            pdfLoaded = true;

            // Resetting the mark means time spent downloading is not counted. The first tick comes
            // after 30 seconds and then every 30 seconds.
            lastTickTime = DateUtil.now();
            timer.schedule(30 * 1000, 30 * 1000);
        } else {
            // Without a file, pdfLoaded stays false, so no timer runs and nothing is reported.
            pdfLoaded = false;
            ToastUtils.show(R.string.file_error);
        }

        progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbarVisible(false);
        pdfView = findViewById(R.id.pdf_view);
        //获取由上一个Activity传过来的intent对象
        Intent intent = getIntent();
        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.textProgress);
        topTitleLayout = findViewById(R.id.top_title);
        bottomTitleLayout = findViewById(R.id.bottom_title);
        backButton = findViewById(R.id.img_fanhui);
        titleText = findViewById(R.id.text_title);
        pdfProgressBar = findViewById(R.id.progress_pdf);
        pageNumberText = findViewById(R.id.pdf_number);

        //获取课程对象
        chapter = (ChapterChildBean) intent.getSerializableExtra("classCalatoData");
        // Optional; it is sent as learnPlanId only when non-empty.
        planId = intent.getStringExtra("plan_id");

        //计时器控制器
        timer = new PeriodicTask() {

            @Override
            public void onTick() {
                // 向handler发送消息
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pdfView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pdf_activity;
    }

    @Override
    protected void onResume() {
        // Restarts the timer and resets the mark, so time spent paused is not counted.
        if (pdfLoaded) {
            lastTickTime = DateUtil.now();
            timer.schedule(30 * 1000, 30 * 1000);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because onResume resets lastTickTime, time between the last tick and this pause is not
        // reported.
        if (pdfLoaded)
            timer.cancelTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the download; pending uploads are left to complete.
        OkGo.getInstance().cancelTag(downloadTag);

        if (shouldDeleteFile && pdfFile != null && pdfFile.exists())
            pdfFile.delete();
    }

    //按返回键上传进度并关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first press, not on key repeats. It sends a final report and finishes,
        // returning true so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (pdfLoaded) {
                reportStudyProgress();
            }

            System.gc();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                if (pdfLoaded) {
                    reportStudyProgress();
                }

                System.gc();
                finish();
                break;
            case R.id.pdf_view:
                // Tapping the page toggles between full screen with both bars hidden and the bars
                // shown with the system UI visible.
                if (controlsVisible) {
                    pdfView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    topTitleLayout.setVisibility(View.GONE);
                    bottomTitleLayout.setVisibility(View.GONE);
                    controlsVisible = false;
                } else {
                    pdfView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    bottomTitleLayout.setVisibility(View.VISIBLE);
                    topTitleLayout.setVisibility(View.VISIBLE);
                    controlsVisible = true;
                }
                break;
            default:
                break;
        }
    }

    //下载pdf文件
    private void downloadPdf() {
        // Set before the request, so even a partly downloaded file is removed in onDestroy.
        shouldDeleteFile = true;
        // The file is saved under App.picturesPath with the chapter's fid as its name, the same
        // path initViews stores in pdfFile.
        String url = ApiUrls.fileRootUrl + chapter.getScorm_file_path();
        Logger.error(url);
        OkGo.<File>get(url)
                .tag(downloadTag)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new FileCallback(App.picturesPath, chapter.getFid()) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        progressLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        showPdf(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Percent of bytes received; for example 512 of 2048 gives 25.
                        float fraction = (float) progress.currentSize / progress.totalSize * 100f;
                        progressBar.setProgress((int) fraction);
                        progressText.setText((int) fraction + "%");
                        Logger.error(progress.currentSize);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Errors only show a toast; onFinish still hides the progress overlay, and
                        // showPdf is never called, so pdfLoaded stays false.
                        super.onError(response);
                        Logger.error(response.getException());
                        ToastUtils.show(R.string.file_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressLayout.setVisibility(View.GONE);
                    }
                });
    }

    //向服务器上传该课程的状态
    public void reportStudyProgress() {
        // Without a chapter there is nothing to report.
        if (this.chapter == null)
            return;

        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(planId))
            params.put("learnPlanId", planId);

        long currentTime = DateUtil.now();
        // If the last mark was 30,000 ms ago, 30 seconds are added; the mark then moves to now so
        // the next report counts from here.
        long addedStudyTime = (currentTime - lastTickTime) / 1000;
        lastTickTime = currentTime;
        // The chapter keeps the running total locally, while the request sends only this increment
        // as studyLong.
        long totalStudyTime = chapter.getStudy_long() + addedStudyTime;
        chapter.setStudy_long(totalStudyTime);
        // Progress is total seconds over courseware_time, rounded half-up to two places and capped
        // at 1; 45 of 120 gives 0.375, sent as 0.38. A zero duration sends 0.
        float progress = chapter.getCourseware_time() != 0 ?
                BigDecimal.valueOf(totalStudyTime).divide(BigDecimal.valueOf(chapter.getCourseware_time()), 2, BigDecimal.ROUND_HALF_UP).floatValue() : 0f;
        if (progress >= 1)
            progress = 1;

        // Tagged with the activity rather than downloadTag, so onDestroy's cancel does not stop a
        // final report.
        OkGo.<HttpBean<String>>post(ApiUrls.courseRecordInsertUpdateUrl)
                .tag(this)
                .params("userId", PrefUtil.getUserId())
                .params("courseId", chapter.getCourseId())
                .params("stepId", chapter.getSuperId())
                .params("partId", chapter.getId())
                .params("studyLong", addedStudyTime)
                .params("progress", progress)
                .params("progressType", 1)
                .params("planType", 1)
                .params(params)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // Server HTTP errors and timeouts only show a toast. Login failures show a
                        // confirm dialog whose confirm button starts auto-login and whose cancel
                        // button closes this screen.
                        if (e instanceof HttpException) {
                            ToastUtils.show("服务器异常，请联系管理员");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.show(R.string.network_error);
                        } else if (e instanceof NotLoggedInException
                                || e instanceof LoginExpiredException) {
                            App.dialogManager.showConfirmDialog(PdfReadActivity.this, "登录失效", "当前账号已在其他设备登录，无法继续查看课件", "重新登录", "取消");
                            if (AppManager.getInstance().getTopActivity().getLocalClassName().contains("PdfReadActivity"))
                                App.dialogManager.closeDialog();
                            App.dialogManager.showDialog(new DialogListener() {
                                @Override
                                public void onConfirm() {
                                    App.dialogManager.dismissDialog();
                                    new AutoLoginHelper(PdfReadActivity.this).autoLogin(PdfReadActivity.this);
                                }

                                @Override
                                public void onCancel() {
                                    App.dialogManager.dismissDialog();
                                    AppManager.getInstance().finishActivity(PdfReadActivity.this);
                                }
                            });
                        }
                    }

                    // Success and server-reported errors are both ignored; reporting has no
                    // visible result.
                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, okhttp3.Response response) {

                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {

                    }
                });
    }

    /**
     * The keys "classCalatoData" and "plan_id" must match the ones initView reads; the chapter
     * travels as a Serializable extra.
     */
    public static void start(Fragment fragment, ChapterChildBean chapter, String planId) {
        Intent intent = new Intent(fragment.getActivity(), PdfReadActivity.class);
        //传递课程对象
        intent.putExtra("classCalatoData", chapter);
        intent.putExtra("plan_id", planId);
        fragment.startActivity(intent);
    }

}
