/*
 * Plays a list of audio chapter files one after another with an IjkMediaPlayer, animates a
 * spinning cover and a needle, and reports study progress to the server. initView reads the files
 * and the chapter from the launching intent and starts the first file. Each completion or error
 * releases the player and starts the next file, and the last file resets the list and pauses. The
 * fields prepared, currentIndex, finishedAll and lastTickTime are shared by the UI handlers, the
 * 100 ms progressUpdater loop and playTimer, whose ticks reach reportStudyProgress through
 * messageHandler. A login-expired reply to a report opens a dialog that can lead to autoLogin and
 * handleLoginResult.
 */
package com.gartenix.goldlead.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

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
import com.gartenix.goldlead.utils.PeriodicTask;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import okhttp3.Call;
import okhttp3.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;
import unnamed.LoginExpiredException;
import unnamed.NotLoggedInException;

/*
 * 音频播放页：按顺序播放章节文件，并定时上报学习进度
 * */
public class MediaActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img_course_cover)
    SimpleDraweeView mImgCourseCover;
    @BindView(R.id.start)
    ENPlayView mStart;
    @BindView(R.id.progress)
    SeekBar mProgress;
    @BindView(R.id.current)
    TextView mCurrent;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.img_play_needle)
    SimpleDraweeView mImgPlayNeedle;
    @BindView(R.id.loading)
    ENDownloadView mLoading;
    @BindView(R.id.layout_net_prompt)
    LinearLayout mLayoutNoNet;
    @BindView(R.id.back)
    ImageView mBack;
    private IjkMediaPlayer player;
    /**
     * Uses the activity as its Handler.Callback. handleMessage returns false and nothing sends
     * messages here, so the only work on this handler is posted runnables such as progressUpdater.
     */
    Handler handler = new Handler(this);
    private ChapterChildBean chapterBean;
    private String planId = "";
    /**
     * Set from DateUtil.now() when playback starts or resumes and on every report.
     * reportStudyProgress sends the gap since this value, divided by 1000, as studyLong.
     */
    private long lastTickTime;
    private PeriodicTask playTimer = null;
    /**
     * Becomes true in onPrepared and false in onError. It gates seeking, the progress loop,
     * cancelling the timer and reporting on exit.
     */
    private boolean prepared = false;  //播放器是否准备完成
    private ArrayList<ChapterFileBean> chapterFiles = new ArrayList<>();
    private String currentPath = "";
    /**
     * Index into chapterFiles of the file now loaded. It goes back to 0 after the last file
     * completes or fails.
     */
    private int currentIndex = 0;
    /**
     * True once the last file has completed or failed. A later tap on the cover then rebuilds the
     * player and starts again at the first file.
     */
    private boolean finishedAll = false;
    //自动登录使用的信息
    private HttpBean<LecturerDetailBean.RowsBean> loginBean;
    /**
     * Auth token read from the login response header. handleLoginResult installs it as a common
     * OkGo header.
     */
    private String token = "";
    // 封面旋转动画
    private ObjectAnimator coverRotateAnimator;
    private ObjectAnimator needleAnimator;
    // 网络变化广播接收器
    private NetBroadcastReceiver networkReceiver;

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        // A new receiver is built on every resume and unregistered in onPause, so each
        // resume/pause pair registers exactly one receiver.
        networkReceiver = new NetBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver.setNetworkListener(new NetBroadcastReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int netMobile, int type) {
                // netMobile is applied directly as a View visibility constant. VISIBLE shows the
                // no-network banner, and this code treats it as the network being lost.
                mLayoutNoNet.setVisibility(netMobile);
                if (netMobile == View.VISIBLE) { //没有网络
                    if (coverRotateAnimator.isRunning()) {
                        coverRotateAnimator.cancel();
                        // Cancelling leaves the cover at its current angle. Restarting the values
                        // from that angle lets the next start continue smoothly instead of jumping
                        // back to 0. For example, a cover stopped at 123 degrees next runs from
                        // 123 to 483.
                        float value = (float) coverRotateAnimator.getAnimatedValue();
                        //设置起点、终点
                        coverRotateAnimator.setFloatValues(value, (value + 360));
                        // reverse() plays the needle from 0 back to -30, lifting it off the cover.
                        needleAnimator.reverse();
                    }
                    if (player != null) {
                        if (player.isPlaying() == true) {  //没有网时
                            player.pause();
                            mStart.pause();
                        }
                        // The report timer stops whenever a player exists, even if it was not
                        // playing.
                        playTimer.cancelTimer();
                    }
                } else { //有网络
                    if (PrefUtil.isFastMobileNetwork()) {
                        // With a connection, playback pauses the same way as on loss only when
                        // PrefUtil.isFastMobileNetwork() is true and type is 2, 3 or 4. Any other
                        // combination leaves playback running.
                        if (type == 2 || type == 3 || type == 4) {
                            if (coverRotateAnimator.isRunning()) {
                                coverRotateAnimator.cancel();
                                float value = (float) coverRotateAnimator.getAnimatedValue();
                                //设置起点、终点
                                coverRotateAnimator.setFloatValues(value, (value + 360));
                                needleAnimator.reverse();
                            }
                            if (player != null) {
                                if (player.isPlaying() == true) {
                                    player.pause();
                                    mStart.pause();
                                }
                                playTimer.cancelTimer();
                            }
                        }
                    }
                }
            }
        });
        registerReceiver(networkReceiver, intentFilter);
        LogUtils.debug("onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("onPause");
        // Pairs with the registerReceiver call in onResume.
        unregisterReceiver(networkReceiver);
        // playTimer is cancelled here only after a file has been prepared.
        if (prepared == true) {
            playTimer.cancelTimer();
        }
        if (player != null) {
            if (player.isPlaying() == true) {
                player.pause();
                mStart.pause();
                coverRotateAnimator.cancel();
                float value = (float) coverRotateAnimator.getAnimatedValue();
                //设置起点、终点
                coverRotateAnimator.setFloatValues(value, (value + 360));
                needleAnimator.reverse();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // planId may be null. reportStudyProgress adds learnPlanId only when it is non-empty.
        planId = getIntent().getStringExtra("plan_id");
        // If this is null, the title stays empty, the seek bar is not locked, and
        // reportStudyProgress returns without sending anything.
        chapterBean = (ChapterChildBean) getIntent().getSerializableExtra("classCalatoData");
        // 封面旋转动画
        coverRotateAnimator = ObjectAnimator.ofFloat(mImgCourseCover, "rotation", 0f, 360f);
        coverRotateAnimator.setRepeatCount(Integer.MAX_VALUE);//无限循环
        coverRotateAnimator.setDuration(25000);//旋转一周时间
        coverRotateAnimator.setInterpolator(new LinearInterpolator()); // 匀速转动
        // 唱针转动动画
        needleAnimator = ObjectAnimator.ofFloat(mImgPlayNeedle, "rotation", -30f, 0f);
        // The needle rotates around the point (191, 0) of its own image.
        mImgPlayNeedle.setPivotX(191f);
        mImgPlayNeedle.setPivotY(0f);
        needleAnimator.setDuration(200);
        needleAnimator.setRepeatMode(ValueAnimator.REVERSE);//反向重复
        needleAnimator.setInterpolator(new LinearInterpolator());
        // Running the animation in reverse at setup puts the needle at its -30 degree start angle
        // before anything plays.
        needleAnimator.reverse();//回到初始状态
        String title = "";
        if (chapterBean != null && !TextUtils.isEmpty(chapterBean.getName())) {
            title = chapterBean.getName();
        }
        mTitle.setText(title);
        mImgCourseCover.setImageURI(getIntent().getStringExtra("imgId"));
        // onTick only sends a message with what = 1. The report then runs in messageHandler's
        // callback, on that handler's looper, not on whatever thread onTick fires from.
        playTimer = new PeriodicTask() {
            @Override
            public void onTick() {
                // The code 1 is the only value messageHandler acts on.
                Message msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        };
        //不允许拖动时屏蔽进度条的触摸
        if (null != chapterBean && getIntent().getIntExtra("mIsJump", 0) == 1) {
            // Returning true consumes every touch, so the user cannot drag the bar. Progress set
            // from code still moves it.
            mProgress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;//只读进度条
                }
            });
        }

        //设置进度条拖动事件
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //当进度改变时会触发事件
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here. Programmatic updates from progressUpdater
                // set the label themselves.
                if (fromUser == true) {  //用户拖动时更新当前时间
                    mCurrent.setText(formatTime(seekBar.getProgress()));
                }
            }

            //当开始滑动的时候
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses as soon as a drag begins. The pressed bar also stops
                // progressUpdater, because that loop only reposts while the bar is not pressed.
                if (player != null) {
                    if (player.isPlaying() == true) {
                        player.pause();
                        mStart.pause();  //设置为暂停状态
                        coverRotateAnimator.cancel();
                        // 取消动画后必须把画面调整到正确的位置
                        float value = (float) coverRotateAnimator.getAnimatedValue();
                        //设置起点、终点
                        coverRotateAnimator.setFloatValues(value, (value + 360));

                        //唱针回到初始状态
                        needleAnimator.reverse();
                    }
                }
                // Before any file has been prepared, the thumb snaps back to 0.
                if (prepared == false) {  //等于false是没播放
                    mProgress.setProgress(0);
                }
            }

            //当停止拖动的时候
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (prepared) {
                    if (player != null) {
                        // The bar's max is the file duration, so its progress is already a player
                        // position. For example, dragging to 90000 on a 180000 max seeks to the
                        // middle of the file.
                        player.seekTo(seekBar.getProgress());//跳转到拖动的位置
                        if (player.isPlaying() == false) {
                            player.start();
                            mStart.play();    //暂停转为播放
                            // The progress loop stopped while the bar was pressed, so it has to be
                            // posted again when playback resumes.
                            handler.post(progressUpdater);
                            //开始唱针动画
                            needleAnimator.start();
                            //开始封面图片动画
                            if (coverRotateAnimator.isRunning() == false) {  //判断封面动画是否在运行
                                coverRotateAnimator.start();
                            }
                        }
                    }
                } else {
                    mProgress.setProgress(0);
                }
            }
        });
        chapterFiles.clear();
        // This replaces the list cleared just above with the intent's list, which may be null.
        chapterFiles = (ArrayList<ChapterFileBean>) getIntent().getSerializableExtra("chapterInfo");
        if (chapterFiles != null && chapterFiles.size() > 0) {
            currentPath = chapterFiles.get(currentIndex).getFilePath();
            playAudio(chapterFiles.get(currentIndex).getFilePath());
        } else {
            // With no files there is nothing to play, so the screen shows a toast and closes.
            ToastUtils.show(getString(R.string.play_path_empty));
            finish();
        }
    }

    /**
     * 创建播放器并播放指定路径的音频
     *
     * @param path
     */
    private void playAudio(String path) {
        // Every call builds a new player. Callers release the previous player and set it to null
        // before calling.
        player = new IjkMediaPlayer();
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Shows the full length on completion, because the last 100 ms update can fall
                // short of the end.
                mCurrent.setText(formatTime(mProgress.getMax()));
                handler.removeCallbacks(progressUpdater);

                // Reports while currentIndex still points at the finished file.
                reportStudyProgress(currentIndex);

                //播放完一个之后播放下一个
                chapterFiles.get(currentIndex).setFinish(true);
                // With 3 files, completing index 2 ends the list: all finish flags are cleared,
                // the index returns to 0, and playback, the animations and the timer stop.
                // Completing index 0 instead releases this player, moves to index 1 and plays it.
                if (currentIndex == chapterFiles.size() - 1) {
                    finishedAll = true;
                    for (ChapterFileBean data : chapterFiles) {
                        data.setFinish(false);
                    }
                    currentIndex = 0;
                    player.pause();
                    mStart.pause();  //设置为暂停状态
                    // 取消动画后必须把画面调整到正确的位置
                    needleAnimator.reverse();
                    coverRotateAnimator.cancel();
                    float value = (float) coverRotateAnimator.getAnimatedValue();
                    //设置起点、终点
                    coverRotateAnimator.setFloatValues(value, (value + 360));
                    playTimer.cancelTimer();
                } else {
                    finishedAll = false;
                }
                if (!finishedAll) {
                    if (player != null) {
                        player.release();  //释放播放器
                        player = null;
                    }
                    currentIndex++;
                    // The next file is played only if its finish flag is false.
                    if (!chapterFiles.get(currentIndex).isFinish()) {
                        currentPath = chapterFiles.get(currentIndex).getFilePath();
                        playAudio(currentPath);
                    }
                }
                LogUtils.debug("我播放完成了" + currentIndex);
            }
        });

        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Errors follow the same path as completion. The last index ends the list, and any
                // other index advances to the next file.
                mp.release();
                mStart.pause();
                // Clearing prepared stops the progress loop and disables seeking until the next
                // file reaches onPrepared.
                prepared = false;
                //出错时跳到下一个
                if (currentIndex == chapterFiles.size() - 1) {
                    finishedAll = true;
                    for (ChapterFileBean data : chapterFiles) {
                        data.setFinish(false);
                    }
                    currentIndex = 0;
                    // 取消动画后必须把画面调整到正确的位置
                    coverRotateAnimator.cancel();
                    float value = (float) coverRotateAnimator.getAnimatedValue();
                    //设置起点、终点
                    coverRotateAnimator.setFloatValues(value, (value + 360));
                    playTimer.cancelTimer();
                } else {
                    finishedAll = false;
                }
                if (!finishedAll) {
                    if (player != null) {
                        player.release();  //释放播放器
                        player = null;
                    }
                    currentIndex++;
                    if (!chapterFiles.get(currentIndex).isFinish()) {
                        currentPath = chapterFiles.get(currentIndex).getFilePath();
                        playAudio(currentPath);
                    }
                }
                return false;
            }
        });

        try {
            LogUtils.debug("音频地址", currentIndex + "----" + path);
            // If setDataSource throws, the exception is only printed and prepareAsync is never
            // called, so this player never reaches onPrepared.
            player.setDataSource(this, Uri.parse(path));
            player.prepareAsync();
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mediaPlayer) {//当媒体准备完毕时会触发这个事件
                    // The duration becomes the bar's max, so bar units match player positions. It
                    // is cast to int.
                    mProgress.setMax((int) mediaPlayer.getDuration());
                    String temp = formatTime(mediaPlayer.getDuration());
                    if (!TextUtils.isEmpty(temp)) {
                        mTotal.setText(temp);
                    }
                    // Starts the 100 ms progress loop for this file.
                    handler.post(progressUpdater);

                    mediaPlayer.start();
                    mStart.play();    //切换成播放状态
                    // Checks isStarted so a rotation that is already running is not restarted from
                    // its start values.
                    if (coverRotateAnimator.isStarted() == false) {  //判断封面动画是否已开始
                        coverRotateAnimator.start();
                    }
                    // 开始唱针动画
                    needleAnimator.start();
                    // Resetting the tick time means the first report counts only time since this
                    // file began playing.
                    lastTickTime = DateUtil.now();
                    prepared = true;
                    // The timer is scheduled again after every successful prepare, with the
                    // arguments 5000 and 30000.
                    playTimer.schedule(5000, 30000);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each run sets the bar and the time label, then reposts itself after 100 ms. Once the bar is
     * pressed, prepared is false or the player is null, it stops, and it must be posted again to
     * resume.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && mProgress != null) {
                if (!mProgress.isPressed() && prepared) {
                    int currentPosition = (int) player.getCurrentPosition();
                    mProgress.setProgress(currentPosition);
                    handler.postDelayed(progressUpdater, 100);
                    mCurrent.setText(formatTime(currentPosition));
                }
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity. It turns playTimer ticks
     * into calls to reportStudyProgress for the current file.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                reportStudyProgress(currentIndex);
            }

            return false;
        }
    });

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message to Handler's default handling.
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading view and the no-network layout have no case in onClick, so tapping them does
        // nothing.
        mLoading.setOnClickListener(this);
        mImgCourseCover.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLayoutNoNet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_course_cover:  //点击封面切换播放状态
                // The toggle decides by mStart's displayed state, not by asking the player.
                if (mStart.getCurrentState() == ENPlayView.STATE_PLAY) {    //播放中，点击暂停
                    if (player != null && prepared) {
                        player.pause();
                        mStart.pause();
                        // Stopping the timer while paused means no study time is reported until
                        // playback resumes.
                        playTimer.cancelTimer();

                        //图片动画
                        coverRotateAnimator.cancel();
                        // 取消动画后必须把画面调整到正确的位置
                        float value = (float) coverRotateAnimator.getAnimatedValue();
                        //设置起点、终点
                        coverRotateAnimator.setFloatValues(value, (value + 360));

                        //唱针回到初始状态
                        needleAnimator.reverse();
                    }
                } else if (mStart.getCurrentState() == ENPlayView.STATE_PAUSE) {  //暂停中，点击继续播放
                    if (prepared) {
                        // Resetting the tick time keeps the paused gap out of the next studyLong.
                        lastTickTime = DateUtil.now();
                        playTimer.schedule(5000, 30000);
                    }
                    // After the whole list has finished, a tap rebuilds the player and plays the
                    // first file again.
                    if (finishedAll) {
                        currentIndex = 0;
                        if (player != null) {
                            player.release();  //释放播放器
                            player = null;
                        }
                        playAudio(chapterFiles.get(currentIndex).getFilePath());
                    } else {
                        if (player != null) {
                            // Resumes only an existing, prepared player that is not already
                            // playing.
                            if (player.isPlaying() == false && prepared) {
                                //开始唱针动画
                                needleAnimator.start();

                                player.start();
                                mStart.play();    //暂停转为播放

                                //开始封面图片动画
                                if (coverRotateAnimator.isRunning() == false) {  //判断封面动画是否在运行
                                    coverRotateAnimator.start();
                                }
                                handler.post(progressUpdater);
                            }
                        }
                    }
                }
                break;
            case R.id.back:
                // Sends one last report so the time since the previous tick is recorded before the
                // screen closes.
                if (prepared) {
                    reportStudyProgress(currentIndex);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press (repeat count 0) the same way as the back button, plus
        // a System.gc call. Returning true blocks the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (prepared) {
                reportStudyProgress(currentIndex);
            }
            System.gc();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 毫秒格式化为 时:分:秒，不足一小时时省略小时
    public static String formatTime(long time) {
        String min, sec, hour;
        // Converts milliseconds to whole seconds, then splits them into hours and a remainder. For
        // example, 3725000 gives hour 1, rest 125, min 2 and sec 5, padded to "01", "02" and "05".
        time /= 1000;
        hour = time / 3600 + "";
        long rest = time % 3600;
        min = rest / 60 + "";
        sec = rest % 60 + "";
        if (hour.length() < 2)
            hour = "0" + hour;
        if (min.length() < 2)
            min = "0" + min;
        if (sec.length() < 2)
            sec = "0" + sec;
        String date = "";
        // Hours appear only when non-zero. Minutes appear when hours or minutes are non-zero, and
        // the third check adds "00:" when both are zero. So 3725000 gives "01:02:05", 65000 gives
        // "01:05" and 5000 gives "00:05".
        if (!"00".equals(hour)) {
            date += hour + ":";
        }
        if (!"00".equals(hour) || !"00".equals(min)) {
            date += min + ":";
        }
        if ("00".equals(hour) && "00".equals(min)) {
            date += min + ":";
        }
        date += sec;
        return date;
    }

    /**
     * @param context
     * @param chapterInfo        章节信息数组
     * @param imgPath
     * @param chapterBean
     * @param plan_id            学习计划ID
     * @param jump               为 1 时不允许拖动进度条
     */
    public static void launch(
            Fragment context,
            ArrayList<ChapterFileBean> chapterInfo,
            String imgPath,
            ChapterChildBean chapterBean,
            String plan_id,
            int jump) {
        // The caller is a support Fragment, so its host activity builds the intent.
        Intent intent = new Intent(context.getActivity(), MediaActivity.class);
        intent.putExtra("chapterInfo", chapterInfo);  //章节信息数组
        intent.putExtra("imgId", imgPath);

        intent.putExtra("mIsJump", jump);  //为 1 时不允许拖动

        intent.putExtra("classCalatoData", chapterBean);
        intent.putExtra("plan_id", plan_id);
        // DEFAULT_DURATION is a static field, so setting it to 500 affects every ENPlayView in the
        // process from this point on.
        ENPlayView.DEFAULT_DURATION = 500;
        context.startActivity(intent);
    }


    /**
     * 上报学习进度
     */
    public void reportStudyProgress(int index) {
        // Without a chapter nothing is sent and lastTickTime is left unchanged.
        if (chapterBean == null) {
            return;
        }

        long now = DateUtil.now();
        // Each report covers only the span since the previous one, because the tick time is reset
        // here. For example, a gap of 30000 is sent as studyLong 30.
        long du = now - lastTickTime;
        lastTickTime = now;
        int progress = mProgress.getProgress();
        long max = mProgress.getMax();

        //进度 = (当前文件进度 + 已播放文件数) / 文件总数
        float progressRate = 0.0F;
        if (max != 0) {
            // Adds the current file's fraction, rounded half-up to two places, to currentIndex,
            // then divides by the file count, rounding again. For example, progress 30000 of 60000
            // at index 1 of 4 files gives (0.50 + 1) / 4 = 0.375, which is sent as 0.38. The
            // position comes from the currentIndex field.
            progressRate =
                    BigDecimal.valueOf((BigDecimal.valueOf(progress).divide(BigDecimal.valueOf(max), 2, BigDecimal.ROUND_HALF_UP)
                            .floatValue()) + currentIndex).divide(BigDecimal.valueOf(chapterFiles.size()), 2, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
        }
        //学习计划ID（有则上报）
        HttpParams planHttp = new HttpParams();
        // Adds learnPlanId only when the activity was launched with a non-empty plan id.
        if (!TextUtils.isEmpty(planId)) {
            planHttp.put("learnPlanId", planId);
        }
        OkGo.<HttpBean<String>>post(ApiUrls.courseRecordInsertUpdateUrl)
                .tag(this)
                .params("userId", PrefUtil.getUserId())
                .params("courseId", chapterBean.getCourseId())
                .params("stepId", chapterBean.getSuperId())
                .params("partId", chapterBean.getId())
                .params("studyLong", du / 1000)
                .params("progress", progressRate)
                .params("progressType", 3)
                .params("planType", 1)
                .params(planHttp)
                .execute(new ApiCallback<HttpBean<String>>() {
                    // Success and server-error replies need no action here.
                    @Override
                    public void onSuccess(HttpBean<String> memberBean, Call call, Response response) {
                    }

                    @Override
                    protected void onServerError(String s, String s1, ApiException e) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // HTTP failures and socket timeouts each show a toast. Only the two login
                        // exceptions lead to the dialog below.
                        if (e instanceof HttpException) {
                            ToastUtils.show("服务器异常，请联系管理员");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.show(R.string.network_error);
                        } else if (e instanceof NotLoggedInException || e instanceof LoginExpiredException) {
                            // The dialog is shown first. If AppManager reports a different
                            // activity as current, it is dismissed at once, so playback below
                            // pauses only when this screen is in front.
                            App.dialogManager.show(MediaActivity.this,
                                    "登录失效",
                                    "当前账号已在其他设备登录，无法继续查看课件", "重新登录", "取消");
                            if (!AppManager.getInstance().currentActivity().getLocalClassName().contains("MediaActivity")) {
                                App.dialogManager.dismiss();
                            }
                            if (App.dialogManager.isShowing()) {
                                if (prepared == true) {
                                    playTimer.cancelTimer();
                                }
                                if (player != null) {
                                    if (player.isPlaying() == true) {
                                        player.pause();
                                        mStart.pause();
                                        coverRotateAnimator.cancel();
                                        float value = (float) coverRotateAnimator.getAnimatedValue();
                                        //设置起点、终点
                                        coverRotateAnimator.setFloatValues(value, (value + 360));
                                        needleAnimator.reverse();
                                    }
                                }
                            }
                            // The listener is set after showing the dialog. Confirm hides it and
                            // tries autoLogin, and cancel hides it and finishes this activity
                            // through AppManager.
                            App.dialogManager.setDialogListener(new DialogListener() {
                                @Override
                                public void onConfirm() {
                                    App.dialogManager.hide();
                                    autoLogin(MediaActivity.this);
                                }

                                @Override
                                public void onCancel() {
                                    App.dialogManager.hide();
                                    AppManager.getInstance().finishActivity(MediaActivity.this);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 自动登录
     *
     * @param activity
     */
    private void autoLogin(final Activity activity) {
        // If no user name or password is saved, there is nothing to sign in with, so the login
        // screen opens.
        if (TextUtils.isEmpty(PrefUtil.getUserWord()) || TextUtils.isEmpty(PrefUtil.getUserPassWord())) {
            LoginActivity.start(activity);
            return;
        }
        OkGo.<HttpBean<LecturerDetailBean.RowsBean>>post(ApiUrls.loginUrl)
                .tag(this)
                .params("userName", PrefUtil.getUserWord())
                .params("password", PrefUtil.getUserPassWord())
                .execute(new ApiCallback<HttpBean<LecturerDetailBean.RowsBean>>() {


                    @Override
                    public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                        super.onStart(request);
                        LogUtils.debug("onStart");
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> listHttpBean, Call call, Response response) {
                        LogUtils.debug("onSuccess");
                        // The result is kept in fields because it is handled later, in onFinish,
                        // not here.
                        loginBean = listHttpBean;
                        token = response.header(Constants.authTokenKey);
                    }

                    @Override
                    protected void onServerError(String s, String s1, ApiException e) {
                        LogUtils.debug("serverError");
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.debug("onFinish");
                        // onFinish passes whatever the fields hold. If no success callback has
                        // ever set loginBean, it passes null and handleLoginResult opens the login
                        // screen.
                        handleLoginResult(loginBean, token);
                    }
                });
    }

    /**
     * 处理登录结果
     *
     */
    private void handleLoginResult(HttpBean<LecturerDetailBean.RowsBean> listHttpBean, String token) {
        // A missing body or missing data falls back to the login screen.
        if (listHttpBean == null || listHttpBean.getData() == null) {
            LoginActivity.start(this);
            return;
        }
        //请求头信息
        HttpHeaders headers = new HttpHeaders();
        headers.put(Constants.authTokenKey, token);
        // The token becomes a common header for all later OkGo requests before the code is
        // checked, so it stays installed even when the code is not "1".
        OkGo.getInstance().addCommonHeaders(headers);
        String code = listHttpBean.getCode();
        if (code == null || TextUtils.isEmpty(code)) {
            LoginActivity.start(this);
            return;
        }
        // Only code "1" completes the login. Any other non-empty code does nothing further.
        if (code.equals("1")) {
            Intent intent = new Intent();
            // NEW_TASK together with CLEAR_TASK clears the current task, this screen included,
            // before MainActivity starts from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(App.getContext(), MainActivity.class);
            App.getContext().startActivity(intent);
            PrefUtil.saveUser(listHttpBean.getData());
            PrefUtil.setIsLogin(this, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown ends and drops both animators, stops the progress loop and the timer, releases
        // the loading view and releases the player.
        super.onDestroy();
        if (coverRotateAnimator != null) {
            coverRotateAnimator.end();
            coverRotateAnimator = null;
        }
        if (needleAnimator != null) {
            needleAnimator.end();
            needleAnimator = null;
        }
        // Removing the callbacks keeps progressUpdater from reposting after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        if (playTimer != null) {
            playTimer.cancelTimer();
        }
        if (mLoading != null) {
            mLoading.release();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
