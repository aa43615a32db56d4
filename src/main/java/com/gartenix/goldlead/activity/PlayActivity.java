/*
 * Plays a chapter's video files as one fullscreen playlist and periodically posts the learner's
 * study progress to the server while playback runs. initView reads the extras written by start,
 * builds one GSYVideoModel per file and wires the player callbacks. onPrepared arms progressTimer,
 * whose ticks reach reportStudyProgress through the main-thread handler; stop, error, completion,
 * back press, pause and network loss cancel it. isPrepared and lastReportTime are shared by these
 * paths: the first gates the final report and any rescheduling, the second measures the study time
 * sent with each report. A token or login error from a report opens a dialog that either re-logs
 * in through autoLogin and handleLoginResult or closes this screen.
 */
package com.gartenix.goldlead.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.catalogue.ChapterFileBean;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.receiver.NetBroadcastReceiver;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PeriodicTask;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.video.CustomListGSYVideoPlayer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.JsonCallback;
import unnamed.ApiException;
import unnamed.LoginExpiredException;
import unnamed.TokenInvalidException;
import unnamed.OnDialogClickListener;
import unnamed.VideoUrlUtil;

/**
 * 播放页面
 */
public class PlayActivity extends BaseActivity {
    /**
     * Read from the TRANSITION extra and false when absent; on Lollipop and later it selects the
     * shared-element path both in startPlayback and in onBackPressed.
     */
    private boolean isTransition;
    private NetBroadcastReceiver netReceiver;
    private LinearLayout netPromptLayout;
    CustomListGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    /**
     * True from onPrepared until an error, completion or back press; it means a video is prepared
     * and the timer may be running, so it gates the final report on back and rescheduling after a
     * resume or a start error.
     */
    private boolean isPrepared = false;
    /**
     * Null until initViews builds it after the player is set up; each tick posts message 1 to
     * handler rather than reporting directly.
     */
    private PeriodicTask progressTimer = null;
    /**
     * Files from the chapterInfo extra, in playlist order; may be null when the extra is missing,
     * which initViews checks before use.
     */
    private ArrayList<ChapterFileBean> chapters = new ArrayList<>();
    /**
     * Shared by every video model; stays empty when the chapter has no name.
     */
    private String title = "";
    private ChapterChildBean chapterChild;
    private String planId;
    /**
     * The playlist given to the player; the player's position indexes into it, and its size
     * divides the overall progress in reportStudyProgress.
     */
    private List<GSYVideoModel> videoModels = new ArrayList<>();
    /**
     * Reset on prepare and on resume, so time spent paused between a stop and a resume is not
     * counted in studyLong.
     */
    private long lastReportTime ; // 上次上报时间
    /**
     * Set once by onAutoComplete and never cleared, so every later report sends progress 1.
     */
    private boolean isFinished;

    /**
     * Sets the fullscreen window flag as a side effect while supplying the layout resource.
     */
    @Override
    public int getLayoutId() {
        // 设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_play;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be read before initViews, because startPlayback checks it to choose between the
        // transition path and starting playback.
        isTransition = getIntent().getBooleanExtra("TRANSITION", false);

        hideSystemUi();

        initViews();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * A fresh receiver is created and registered on every resume and unregistered in onPause, so
     * the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        // 注册广播接收
        netReceiver = new NetBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver.setNetworkListener(new NetBroadcastReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int beginFlag, int type) {
                // beginFlag is used directly as the prompt's visibility; VISIBLE means there is no
                // network.
                netPromptLayout.setVisibility(beginFlag);
                if (beginFlag == View.VISIBLE) { // 无网
                    // Playback is only paused here; nothing resumes it when the network returns,
                    // so the user restarts it.
                    if (videoPlayer != null) {
                        videoPlayer.onVideoPause();
                        progressTimer.cancelTimer();
                    }
                } else {
                    // 有网且网络类型为2、3、4时，如果开关开启则暂停
                    if (PrefUtil.isFastMobileNetwork() && (type == 2 ||
                            type == 3 ||
                            type == 4)) {
                        if (videoPlayer != null) {
                            videoPlayer.onVideoPause();
                            progressTimer.cancelTimer();
                        }

                    }
                }
            }
        });
        registerReceiver(netReceiver, filter);



        super.onResume();
    }

    /**
     * The timer is cancelled only when prepared, since before onPrepared it was never scheduled.
     */
    @Override
    protected void onPause() {
        // 注销广播接收
        unregisterReceiver(netReceiver);
        super.onPause();
        videoPlayer.onVideoPause();
        if (isPrepared) {
            progressTimer.cancelTimer();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the orientation listener and clears the player's default cache after the base
        // class has torn down.
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.clearAllDefaultCache(this);
    }

    private void initViews() {
        // The extra keys match those written by start.
        chapterChild = (ChapterChildBean) getIntent().getSerializableExtra("classCalatoData");
        planId = getIntent().getStringExtra("plan_id");
        chapters = (ArrayList<ChapterFileBean>) getIntent().getSerializableExtra("chapterInfo");

        videoPlayer = findViewById(R.id.player);

        // A value of 1 disables both gesture seeking and dragging the seek bar.
        int mIsJump = getIntent().getIntExtra("mIsJump",0);//是否禁止拖动
        if(mIsJump == 1) {
            //禁止滑动进度条
            videoPlayer.setCanMove(false);
            videoPlayer.getClass().getDeclaredFields();
            try {
                // Walks five superclasses up from the player's runtime class to the one declaring
                // mProgressBar; if that hierarchy changes, NoSuchFieldException is printed and
                // only setCanMove(false) stays in effect.
                Field field = videoPlayer.getClass()
                        .getSuperclass()
                        .getSuperclass()
                        .getSuperclass()
                        .getSuperclass()
                        .getSuperclass()
                        .getDeclaredField("mProgressBar");
                field.setAccessible(true);//设置其为可访问
                //获取其mProgressBar属性
                SeekBar obj = (SeekBar) field.get(videoPlayer);
                // Returning true consumes every touch, so the seek bar cannot be dragged.
                obj.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }


        netPromptLayout = findViewById(R.id.layout_net_prompt);
        // The empty listener makes the prompt clickable, so taps on it are consumed instead of
        // reaching the player behind it.
        netPromptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 视频名称
        if(chapterChild!=null&&!TextUtils.isEmpty(chapterChild.getName())){
            title = chapterChild.getName();
        }

        // Cleared first so the playlist holds exactly one model per chapter file.
        videoModels.clear();
        if(chapters!=null&&chapters.size()>0){
            for(ChapterFileBean bean:chapters){
                videoModels.add(new GSYVideoModel(bean.getFilePath(),title));
            }
        }

        // Starts the playlist at index 0; with no playable files the screen shows a toast and
        // finishes.
        if (videoModels.size() > 0) {
            videoPlayer.setUp(videoModels, true, 0);
            VideoUrlUtil.process(videoModels.get(0).getUrl());
        } else {
            ToastUtils.show(getString(R.string.play_path_empty));
            finish();
        }
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        // Text size is applied in pixels taken from the y36 dimension, with right padding from
        // x24.
        videoPlayer.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.y36));
        videoPlayer.getTitleTextView().setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.x24), 0);
        videoPlayer.getTitleTextView().setGravity(Gravity.CENTER_VERTICAL);
        videoPlayer.getTitleTextView().setSingleLine(true);
        videoPlayer.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);
        videoPlayer.setNeedShowWifiTip(false);


        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Either starts playback or leaves it paused, depending on the transition flag, the
        // mobile-network preference and the current network.
        startPlayback();

        // The timer posts message 1 to the handler, which was created on the main thread, so
        // reportStudyProgress always runs there.
        progressTimer = new PeriodicTask() {
            @Override
            public void onTick() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        videoPlayer.setStandardVideoAllCallBack(new StandardVideoAllCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                // Clearing isPrepared stops a later back press from reporting for a failed video;
                // the toast appears only when the failing item is the last in the playlist.
                isPrepared = false;
                progressTimer.cancelTimer();
                if (videoPlayer.getPosition() == videoModels.size() - 1){
                    ToastUtils.show("视频播放地址错误");
                }
                LogUtils.log("StandardVideoAllCallBack","onPlayError");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                // Already prepared means an earlier item had been playing, so the time since
                // lastReportTime is reported and the running timer cancelled before it is
                // scheduled again below.
                if (isPrepared) {
                    reportStudyProgress();
                    progressTimer.cancelTimer();
                }
                isPrepared = true;
                // studyLong for the next report is measured from this prepare.
                lastReportTime = DateUtil.now();
                progressTimer.schedule(5000,30000);
                LogUtils.log("StandardVideoAllCallBack","onPrepared");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {

                LogUtils.log("StandardVideoAllCallBack","onClickStartError");
                // Advances past the failing item, wrapping to the start: with 3 files, a failure
                // at position 2 restarts at 0, one at position 1 moves to 2.
                if(videoPlayer.getPosition() == videoModels.size()-1){
                    videoPlayer.setUp(videoModels,true,0);
                }else {
                    videoPlayer.setUp(videoModels,true,videoPlayer.getPosition()+1);
                }
                if (isPrepared){
                    progressTimer.schedule(5000,30000);
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickStop");
                // isPrepared stays true here, so onClickResume can reschedule the timer.
                progressTimer.cancelTimer();
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickResume");
                if (isPrepared){
                    // Resetting lastReportTime keeps the paused interval out of the next
                    // studyLong.
                    lastReportTime = DateUtil.now();
                    progressTimer.schedule(5000,30000);
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickStartThumb");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                // isFinished must be set before reportStudyProgress so that this last report carries
                // progress 1. isPrepared is cleared afterwards so that a later back press does not
                // report again.
                isFinished = true;
                reportStudyProgress();
                isPrepared = false;
                progressTimer.cancelTimer();
                LogUtils.log("StandardVideoAllCallBack","视频  我播放完成了onAutoComplete");
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

                LogUtils.log("StandardVideoAllCallBack","onClickStartIcon");
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickStopFullscreen");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickResumeFullscreen");

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

                LogUtils.log("StandardVideoAllCallBack","onClickSeekbar");

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickSeekbarFullscreen");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // Keeps the back button reachable in fullscreen.
                videoPlayer.getBackButton().setVisibility(View.VISIBLE);
                LogUtils.log("StandardVideoAllCallBack","onEnterFullscreen");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onQuitFullscreen");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onTouchScreenSeekPosition");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onTouchScreenSeekLight");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickBlank");
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                LogUtils.log("StandardVideoAllCallBack","onClickBlankFullscreen");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates the screen to portrait through the fullscreen button and the
        // screen stays open.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // The final report covers time since the last tick; clearing isPrepared prevents a second
        // report if back is pressed again.
        if(isPrepared) {
            reportStudyProgress();
            isPrepared = false;
            progressTimer.cancelTimer();
        }

        // 取消 播放回调
        videoPlayer.setStandardVideoAllCallBack(null);
        // 清除视频缓存
        videoPlayer.clearCurrentCache();
        // 重置底部的进度条样式
        videoPlayer.setBottomProgressBarDrawable(getResources().getDrawable(R.drawable.video_seek_progress));
        // Runs only after the callback is detached, so the handlers above do not act on this
        // player during release.
        CustomListGSYVideoPlayer.releaseAllVideos();
        // The transition path lets the system play the reverse shared-element animation; otherwise
        // the screen finishes after 500 ms with a fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTransition) {
            super.onBackPressed();
        } else {
            // 延迟返回
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in,
                            R.anim.abc_fade_out);
                }
            },500);
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback(){
        // The transition name must match the one on the launching view for the shared-element
        // animation; this path does not call startPlayLogic, so the user starts playback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTransition) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            startPostponedEnterTransition();
        } else {
            // When the preference is on or no network is found, the player is left paused instead
            // of started.
            int netType = NetworkUtils.getNetworkType(this);
            if (PrefUtil.isFastMobileNetwork() || netType == 0) { // 开关开启或无网时暂停
                videoPlayer.onVideoPause();
            } else {
                videoPlayer.startPlayLogic();
            }
        }
    }

    /**
     * XOR toggles each flag, so a flag already set is cleared rather than kept; each flag is
     * applied only on the API level that introduced it (14, 16, 18). Starting from 0 on API 19,
     * the result hides navigation, goes fullscreen and sets sticky immersive mode.
     */
    public void hideSystemUi() {
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;

        if (Build.VERSION.SDK_INT >= 14) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= 18) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    // 上报学习进度
    public void reportStudyProgress() {
        // Without chapter data there are no course ids to send, so nothing is reported.
        if(chapterChild == null)
            return;
        long now = DateUtil.now();
        // Milliseconds since the previous report, prepare or resume; sent below as whole seconds,
        // so 29999 ms becomes 29.
        long timeSpan = now - lastReportTime;
        HttpParams httpParams = new HttpParams();
        if(!TextUtils.isEmpty(planId)){
            httpParams.put("learnPlanId", planId);
        }
        // Updated before the request is sent, whatever its result, so the next report starts
        // counting from now.
        lastReportTime = now;

        // Position and duration come from the shared GSYVideoManager player, i.e. the item
        // currently loaded.
        long cplayTime = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
        long totalDuration = GSYVideoManager.instance().getMediaPlayer().getDuration();
        float schedule = 0f;
        // With a zero duration the progress stays 0. Otherwise the item's fraction is added to its
        // index and divided by the playlist size, rounding half up to two decimals at each step: 3
        // files, position 1, 45000 of 90000 ms gives 0.5, then (1 + 0.5) / 3 = 0.5; position 2 at
        // 0.33 gives 2.33 / 3 = 0.78.
        if(totalDuration!=0){
            BigDecimal b1 = BigDecimal.valueOf(cplayTime);
            BigDecimal b2 = BigDecimal.valueOf(totalDuration);
            schedule = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).floatValue();//小数点第三位后做四舍五入运算
            BigDecimal b3 = BigDecimal.valueOf(videoPlayer.getPosition()+schedule);
            BigDecimal b4 = BigDecimal.valueOf(videoModels.size());
            schedule = b3.divide(b4, 2, BigDecimal.ROUND_HALF_UP).floatValue();//小数点第三位后做四舍五入运算

        }
        float progress = isFinished?1:schedule;
        // Tagged with this activity; learnPlanId joins the fixed fields only when a plan id was
        // passed in.
        OkGo.<HttpBean<String>>post(ApiUrls.courseRecordInsertUpdateUrl)
                .tag(this)
                .params("userId", PrefUtil.getUserId())
                .params("courseId",chapterChild.getCourseId())
                .params("stepId",chapterChild.getSuperId())
                .params("partId",chapterChild.getId())
                .params("studyLong", timeSpan / 1000)
                .params("progress",progress)
                .params("progressType",2)
                .params("planType",1)
                .params(httpParams)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> usercenterInfoBean, Call call, Response response) {

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Server HTTP errors and timeouts only show a toast; token-invalid and
                        // login-expired errors open the re-login dialog.
                        if(e instanceof HttpException){
                            ToastUtils.show("服务器异常，请联系管理员");
                        }else if(e instanceof SocketTimeoutException){
                            ToastUtils.show(R.string.network_error);
                        }else if(e instanceof TokenInvalidException || e instanceof LoginExpiredException){
                            App.dialogManager.create(PlayActivity.this,"登录失效","当前账号已在其他设备登录，无法继续查看课件","重新登录","取消");
                            // The dialog is shown only when PlayActivity is the current activity,
                            // and playback pauses only if it is actually showing.
                            if(AppManager.getInstance().currentActivity().getLocalClassName().contains("PlayActivity")){
                                App.dialogManager.show();
                            }
                            if(App.dialogManager.isShowing()){
                                videoPlayer.onVideoPause();
                                if (isPrepared)
                                    progressTimer.cancelTimer();
                            }
                            App.dialogManager.setOnDialogClickListener(new OnDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirm tries a silent re-login with the saved credentials;
                                    // cancel closes this screen.
                                    App.dialogManager.dismiss();
                                    autoLogin(PlayActivity.this);
                                }
                                @Override
                                public void onCancel() {
                                    App.dialogManager.dismiss();
                                    AppManager.getInstance().finishActivity(PlayActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException apiException) {
                    }
                });
    }

    /**
     * 自动登录
     */
    private void autoLogin(final Activity activity){
        // Both a saved user name and password are needed; otherwise the user is sent straight to
        // LoginActivity.
        if(!TextUtils.isEmpty(PrefUtil.getUserWord())&&!TextUtils.isEmpty(PrefUtil.getUserPassWord())) {
            OkGo.<HttpBean<LecturerDetailBean.RowsBean>>post(ApiUrls.loginUrl)
                    .tag(this)
                    .params("userName", PrefUtil.getUserWord())
                    .params("password", PrefUtil.getUserPassWord())
                    .execute(new JsonCallback<HttpBean<LecturerDetailBean.RowsBean>>() {
                        @Override
                        public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                            super.onStart(request);
                            LogUtils.print("onStart");
                        }

                        @Override
                        public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> lecturerDetailBeanBaseBean, Call call, Response response) {
                           LogUtils.print("onSuccess");
                            // onSuccess only stores the result and token in fields; onFinish
                            // passes them to handleLoginResult, so when no login has succeeded
                            // they are null and empty and the user lands on LoginActivity.
                            lecturerResult = lecturerDetailBeanBaseBean;
                            // The auth token comes from the response header named by
                            // Constants.authTokenKey.
                            token = response.header(Constants.authTokenKey);
                        }

                        @Override
                        protected void onServerError(String code, String message, ApiException apiException) {
                            LogUtils.print("serverError");
                        }

                        @Override
                        public void onFinish() {
                            LogUtils.print("onFinish");
                            handleLoginResult(lecturerResult, token);
                        }
                    });
        }else {
            LoginActivity.start(activity);
        }
    }

    /**
     * Written by the login callback's onSuccess and read in its onFinish.
     */
    private String token = "";
    private HttpBean<LecturerDetailBean.RowsBean> lecturerResult;
    /**
     * 处理自动登录的结果
     */
    private void handleLoginResult(HttpBean<LecturerDetailBean.RowsBean> result,String token){
        // A result with data installs the token as a common header on every later OkGo request
        // before the code is checked.
        if(result != null && result.getData()!=null) {
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey,token);
            OkGo.getInstance().addCommonHeaders(headers);
            // 直接进入主页
            String code = result.getCode();
            if (code!=null&&!TextUtils.isEmpty(code)) {
                // Code "1" opens MainActivity as a new task, clearing existing activities
                // including this one, then saves the user and marks the login; a non-empty code
                // other than "1" does nothing further.
                if (code.equals("1"))
                {
                    Intent intent = new Intent();
                    // NEW_TASK is needed because the start uses the application context rather
                    // than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(App.getContext(), MainActivity.class);
                    App.getContext().startActivity(intent);
                    // 保存个人信息
                    PrefUtil.saveUser(result.getData());
                    //完成登录
                    PrefUtil.setIsLogin(this, 1);
                }
            } else {
                LoginActivity.start(this);
            }
        }else{
            LoginActivity.start(this);
        }

    }

    /**
     * Built in a field initializer, so it is bound to the main thread's looper and
     * reportStudyProgress runs there; only message 1 is handled, and returning false lets
     * Handler's own handleMessage also run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    reportStudyProgress();
                    break;
            }
            return false;
        }
    });
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 handles a held back key once; returning true stops the system from also
        // handling it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the extras initViews reads; mIsJump of 1 locks the seek bar, and plan_id may be null
     * or empty, in which case no learnPlanId is reported.
     */
    public static void start(Fragment fragment, ArrayList<ChapterFileBean> data, String title, ChapterChildBean classCalatoData, String plan_id, int mIsJump){
        Intent intent = new Intent(fragment.getActivity(), PlayActivity.class);
        intent.putExtra("chapterInfo",data);
        intent.putExtra("title",title);
        intent.putExtra("mIsJump",mIsJump);//为1时禁止拖动进度条
        intent.putExtra("classCalatoData",classCalatoData);
        intent.putExtra("plan_id",plan_id);//培训计划id
        fragment.startActivity(intent);
    }
}
