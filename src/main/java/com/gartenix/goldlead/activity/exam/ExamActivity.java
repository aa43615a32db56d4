/*
 * Runs one timed quiz gate. It reads the gate, question ids and time limit in seconds from the
 * launching intent, asks the server to start the gate, then shows one pager page per question with
 * a countdown in the title. Each answer is posted to the server, and the reply, stored in
 * gradeData, decides whether the pager moves on or the result screen opens. Leaving early posts an
 * exit request first, and so does the timer running out, after which the result screen opens.
 * gradeData, submitted and countDownTimer are shared between these asynchronous callbacks, so any
 * callback may overwrite what another set.
 */
package com.gartenix.goldlead.activity.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.exam.ExamPagerAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.exam.AnserGradeData;
import com.gartenix.goldlead.bean.exam.AnserGradeOpt;
import com.gartenix.goldlead.bean.exam.EnterData;
import com.gartenix.goldlead.bean.exam.ExitAnswerData;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.NoPreLoadCustomViewPager;
import com.gartenix.goldlead.view.NoPreLoadViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;

public class ExamActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private TextView examNumView;
    private ImageView studyButton;
    private NoPreLoadCustomViewPager answerPager;

    /**
     * Gate being played; it comes from the "superId" extra, and its id is sent with every start
     * and exit request. Its question count sizes the pager.
     */
    private EnterData gateData;
    private String questionIds;
    /**
     * Cleared at the start of each exit request and set only when that request's reply arrives, so
     * onFinish can tell a reply from a failure.
     */
    private boolean submitted;
    private ExamTimer countDownTimer;
    /**
     * Copied from showResult in requestExit and handed to the ApiCallback constructor.
     */
    private boolean exiting = false;
    private ExamPagerAdapter answerAdapter;
    /**
     * Latest grade state: the server reply from loadGate or submitAnswer, or a grade built from an
     * exit reply. goToResult sends it on.
     */
    private AnserGradeData gradeData = new AnserGradeData();
    private NoPreLoadViewPager.OnPageChangeListener pageListener;
    /**
     * Stays null unless a reply reports a next gate; goToResult passes it on either way.
     */
    private EnterData nextGateData;
    /**
     * Pager index of the question on screen; only an optType 0 reply advances it, by one.
     */
    private int currentIndex = 0;
    /**
     * 0 starts the gate from the server and 1 shows cachedGrade. start() puts no "isCon" extra, so
     * activities it launches use 0.
     */
    private int examMode;
    private AnserGradeData cachedGrade;
    /**
     * Time limit in seconds: showExam multiplies it by 1000 for the timer, and a timed-out result
     * reports it as the rush time.
     */
    private long limitTime = 0L;

    /**
     * 加载界面
     */
    @Override
    protected void initViews(Bundle savedInstance) {
        // examMode is filled by initView from the intent, so that must have run first; any other
        // mode shows nothing.
        if (examMode == 0) {
            loadGate();
        } else if (examMode == 1) {
            showCachedGrade();
        }
    }

    /**
     * Called when the countdown ends. It posts the same exit request as requestExit, but it keeps
     * the question info in the grade and always goes on to the result screen once the request
     * ends.
     */
    private void exitOnTimeout() {
        submitted = false;
        // Without a gate id nothing is sent, so onFinish never runs and no result screen opens.
        if (gateData == null || gateData.getId() == null)
            return;

        String gateId = gateData.getId();
        OkGo.<HttpBean<ExitAnswerData>>post(ApiUrls.exitRushGateUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("gateId", gateId)
                .execute(new ApiCallback<HttpBean<ExitAnswerData>>(false) {

                    @Override
                    public void onStart(Request<HttpBean<ExitAnswerData>, ? extends Request> request) {
                        super.onStart(request);
                        App.dialogManager.showLoadingDialog(ExamActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<ExitAnswerData> httpBean, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        // Marks that the server answered, so onFinish forwards this grade
                        // unchanged.
                        submitted = true;
                        if (httpBean != null && httpBean.getData() != null) {
                            AnserGradeData grade = new AnserGradeData();
                            grade.setSuccessCount(httpBean.getData().getSuccessCount());
                            grade.setFailCount(httpBean.getData().getFailCount());
                            grade.setQuesSum(httpBean.getData().getQuesSum());
                            grade.setRushTime(httpBean.getData().getRushTime());
                            grade.setOptType(httpBean.getData().getOptType());
                            grade.setQuesInfo(httpBean.getData().getQuesInfo());
                            gradeData = grade;
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        App.dialogManager.dismissLoadingDialog();
                    }

                    // onFinish runs after success or failure, so the timer is stopped and the
                    // result screen opened on both paths.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (submitted) {
                            goToResult(gradeData);
                        } else {
                            // No reply arrived, so the last known grade is reused with the full
                            // limit as its rush time: for limitTime 300 the result shows 300.
                            if (gradeData == null)
                                gradeData = new AnserGradeData();
                            gradeData.setRushTime(limitTime);
                            goToResult(gradeData);
                        }
                    }
                });
    }

    /**
     * Starts the countdown and builds the pager. It needs gateData and, for page changes to update
     * the counter, pageListener from initData.
     */
    private void showExam(AnserGradeData grade) {
        titleView.setText(DateUtil.formatDuration(limitTime));
        // Counts down limitTime seconds in one-second ticks: for 300 that is 300000 ms, with
        // onTick about every 1000 ms.
        countDownTimer = new ExamTimer(limitTime * 1000, 1000);
        countDownTimer.start();

        // Pages change only through setCurrentItem in submitAnswer after the server accepts an
        // answer.
        answerPager.setScanScroll(false);
        String testsNum = gateData.getTestsNum();
        final List<View> views = new ArrayList<>();
        // One inflated page per question: a testsNum of "10" gives 10 pages and a first counter of
        // "1/10". A null or non-numeric testsNum makes parseInt throw.
        for (int i = 0; i < Integer.parseInt(testsNum); i++) {
            views.add(LayoutInflater.from(activity == null ? (activity = ExamActivity.this) : activity)
                    .inflate(R.layout.item_answer_content, null));
        }
        answerAdapter = new ExamPagerAdapter(ExamActivity.this, views);
        answerAdapter.setData(grade);
        answerPager.setAdapter(answerAdapter);
        answerPager.setOnPageChangeListener(pageListener);
        examNumView.setText((currentIndex + 1) + "/" + answerAdapter.getCount());
        answerAdapter.setListener(new ExamPagerAdapter.ExamActionListener() {
            @Override
            public void onNext(String fileUrl, String curAnswer, List<String> multipleChoices, AnserGradeData data) {
                submitAnswer(fileUrl, curAnswer, multipleChoices, data);
            }

            @Override
            public void onSubmit(String fileUrl, String curAnswer, List<String> multipleChoices, AnserGradeData data) {
                // Submitting is allowed only from the last page. With 10 pages, item 8 gives 9 <
                // 10 and shows the prompt, while item 9 gives 10 < 10, which is false, so the
                // answer is sent.
                if (answerPager.getCurrentItem() + 1 < views.size()) {
                    ToastUtils.show(R.string.exam_unfinish_prompt);
                } else {
                    submitAnswer(fileUrl,curAnswer, multipleChoices, data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    /**
     * Reads the extras before any request is made. gateData, examMode, questionIds and limitTime
     * are all read later by the request methods.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        Intent intent = getIntent();
        gateData = (EnterData) intent.getSerializableExtra("superId");
        examMode = intent.getIntExtra("isCon", 0);
        questionIds = intent.getStringExtra("ids");
        limitTime = intent.getLongExtra("limitTime", 0);

        titleView = findViewById(R.id.answer_title);
        backButton = findViewById(R.id.img_back);
        examNumView = findViewById(R.id.txt_exam_num);
        studyButton = findViewById(R.id.img_study);
        answerPager = findViewById(R.id.viewpager_answer);

        // The study shortcut is offered only when question ids were passed, since
        // StudyCourseListActivity is started with them.
        if (TextUtils.isEmpty(questionIds)) {
            studyButton.setVisibility(View.GONE);
        } else {
            studyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        studyButton.setOnClickListener(this);
        // Created here but attached to the pager only in showExam, once answerAdapter exists for
        // getCount.
        pageListener = new NoPreLoadViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                examNumView.setText((position + 1) + "/" + answerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_study:
                App.dialogManager.createConfirmDialog(this,
                        "确定退出？",
                        "您是否要退出该闯关，去学习？",
                        "去学习",
                        "取消");
                App.dialogManager.showConfirmDialog();
                App.dialogManager.setConfirmDialogListener(new DialogListener() {
                    @Override
                    public void onCancel() {
                        App.dialogManager.dismissConfirmDialog();
                    }

                    @Override
                    public void onConfirm() {
                        // The exit request is sent as a study exit, whose onFinish does not finish
                        // the activity, because finish is called right here after the course list
                        // starts.
                        App.dialogManager.dismissConfirmDialog();
                        requestExit(false, false, true);
                        StudyCourseListActivity.start(ExamActivity.this, questionIds);
                        finish();
                    }
                });
                break;
            case R.id.img_back:
                confirmExit();
                break;
        }
    }

    /**
     * Shared by the back button and the back key. Confirming sends requestExit(true, false,
     * false), which leads to the result screen.
     */
    private void confirmExit() {
        App.dialogManager.createConfirmDialog(this,
                "确定退出？",
                "您是否要退出该闯关？退出闯关则闯关失败",
                "退出",
                "取消");
        App.dialogManager.showConfirmDialog();
        App.dialogManager.setConfirmDialogListener(new DialogListener() {
            @Override
            public void onCancel() {
                App.dialogManager.dismissConfirmDialog();
            }

            @Override
            public void onConfirm() {
                App.dialogManager.dismissConfirmDialog();
                requestExit(true, false, false);
            }
        });
    }

    /**
     * format is sent as the check code. gradeData must carry a record id and a non-null question,
     * and mulProvider must be non-null when curAnswer is empty. A reply with optType 0 moves to
     * the next page, and 1 or 2 opens the result screen.
     */
    public void submitAnswer(String format, String curAnswer, List<String> mulProvider, final AnserGradeData gradeData) {
        String gradeId = gradeData.getGateRecordId();
        String qusId = gradeData.getQuesInfo().getId();

        // With no single answer, the multiple choices are joined as a quoted, comma-separated
        // array: ["A","C"] gives "\"A\",\"C\"," and, without the last comma, ["A","C"].
        if (TextUtils.isEmpty(curAnswer)) {
            if (mulProvider.size() > 0) {
                StringBuilder sb1 = new StringBuilder();
                for (String s : mulProvider) {
                    sb1.append("\"" + s + "\"");
                    sb1.append(",");
                }
                String mulString = null;
                if (sb1.length() > 0) {
                    mulString = sb1.substring(0, sb1.length() - 1);
                }
                if (mulString != null) {
                    curAnswer = "[" + mulString + "]";
                } else {
                    curAnswer = null;
                }
            } else {
                curAnswer = null;
            }
        }
        // Nothing is sent when there is no answer at all, or when the question has a check code
        // image but no code was entered.
        if (TextUtils.isEmpty(curAnswer)) {
            ToastUtils.show(R.string.exam_unstart_prompt);
            return;
        } else if (!TextUtils.isEmpty(gradeData.getCheckCodeUrl()) && TextUtils.isEmpty(format)) {
            ToastUtils.show(R.string.rush_code_hint_prompt);
            return;
        }

        OkGo.<HttpBean<AnserGradeData>>post(ApiUrls.nextQuestionUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("value", curAnswer)
                .params("checkCode", format)
                .params("questionId", qusId)
                .params("recordId", gradeId)
                .execute(new ApiCallback<HttpBean<AnserGradeData>>() {

                    @Override
                    public void onStart(Request<HttpBean<AnserGradeData>, ? extends Request> request) {
                        App.dialogManager.showLoadingDialog(ExamActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<AnserGradeData> httpBean, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        // Assigned to the field, which the gradeData parameter shadows, so later
                        // exit and result steps see the server's newest state.
                        ExamActivity.this.gradeData = httpBean.getData();
                        if (ExamActivity.this.gradeData != null
                                && ExamActivity.this.gradeData.getQuesInfo() != null) {
                            final AnserGradeOpt quesInfo = ExamActivity.this.gradeData.getQuesInfo();
                            String optType = ExamActivity.this.gradeData.getOptType();
                            if (optType != null) {
                                // A non-numeric optType makes parseInt throw; any number other
                                // than 0, 1 or 2 leaves the screen unchanged.
                                int type = Integer.parseInt(optType);
                                // 0 继续答题
                                if (type == 0) {
                                    // optType 0 means keep answering. setCurrentItem fires
                                    // onPageSelected, which refreshes the "n/total" counter.
                                    if (quesInfo == null || quesInfo.getType() == null) {
                                        ToastUtils.show(R.string.questions_empty);
                                    } else {
                                        answerAdapter.setData(ExamActivity.this.gradeData);
                                        currentIndex++;
                                        answerPager.setCurrentItem(currentIndex);
                                    }
                                } else if (type == 1 || type == 2) {
                                    // optType 2 with frozen time closes the exam with the server
                                    // message instead of showing a result.
                                    if (type == 2 && httpBean.getData().isFrozenTime()) {
                                        ToastUtils.show(httpBean.getMsg());
                                        finish();
                                    } else {
                                        goToResult(ExamActivity.this.gradeData);
                                    }
                                }
                            }
                        } else {
                            // A reply without data or question info only shows the server message;
                            // the exam stays on the current page.
                            ToastUtils.show(httpBean.getMsg());
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        App.dialogManager.dismissLoadingDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Opens the result screen and closes this one. A missing grade becomes an empty one, and a
     * missing opt type becomes "2".
     */
    private void goToResult(AnserGradeData grade) {
        if (App.dialogManager.isConfirmDialogShowing())
            App.dialogManager.dismissConfirmDialog();
        if (grade == null)
            grade = new AnserGradeData();
        if (TextUtils.isEmpty(grade.getOptType())) {
            grade.setOptType("2");
        }
        // The next gate is built only from fields the server sent, so empty names, ids and course
        // ids stay unset.
        if (grade.isIfNextRush() && grade.getNextRushGate() != null) {
            nextGateData = new EnterData();
            if (!TextUtils.isEmpty(grade.getNextRushGate().getName())) {
                nextGateData.setName(grade.getNextRushGate().getName());
            }
            if (!TextUtils.isEmpty(grade.getNextRushGate().getId())) {
                nextGateData.setId(grade.getNextRushGate().getId());
            }
            if (!TextUtils.isEmpty(grade.getNextRushGate().getCourseInfoIds())) {
                nextGateData.setCourseInfoIds(grade.getNextRushGate().getCourseInfoIds());
            }
            nextGateData.setTestsNum(String.valueOf(grade.getNextRushGate().getTestsNum()));
            nextGateData.setLimitTime(grade.getNextRushGate().getLimitTime());
        }
        // gateData must be non-null here; its id is written under "isSeccon" first.
        String isSeccon = gateData.getId();

        final Intent intent = new Intent(ExamActivity.this, EmigratedFinishActivity.class);
        intent.putExtra("isSeccon", isSeccon);
        intent.putExtra("superId", gateData);
        intent.putExtra("nextGrade", nextGateData);
        intent.putExtra("exit", grade);
        // Putting the same key again replaces the earlier value, so "isSeccon" ends up holding the
        // opt type as a string.
        intent.putExtra("isSeccon", "" + grade.getOptType());
        intent.putExtra("ids", questionIds);

        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the confirm dialog and is consumed; repeats from a held
        // key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * showResult opens the result screen after the request ends. isRestart stops the timer from
     * being cancelled and reloads the gate. isStudy leaves the activity open for the caller to
     * finish; otherwise it is closed.
     */
    private void requestExit(final boolean showResult, final boolean isRestart, final boolean isStudy) {
        submitted = false;
        exiting = showResult;
        // Without a gate id the method returns before any callback, so none of the closing steps
        // below happen.
        if (gateData == null || gateData.getId() == null)
            return;

        String gateId = gateData.getId();
        OkGo.<HttpBean<ExitAnswerData>>post(ApiUrls.exitRushGateUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("gateId", gateId)
                .execute(new ApiCallback<HttpBean<ExitAnswerData>>(exiting) {

                    @Override
                    public void onStart(Request<HttpBean<ExitAnswerData>, ? extends Request> request) {
                        super.onStart(request);
                        App.dialogManager.showLoadingDialog(ExamActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<ExitAnswerData> httpBean, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        submitted = true;
                        // Only a leave that shows a result copies the counts into a new grade; the
                        // question info is not kept here.
                        if (showResult && httpBean != null && httpBean.getData() != null) {
                            AnserGradeData grade = new AnserGradeData();
                            grade.setSuccessCount(httpBean.getData().getSuccessCount());
                            grade.setFailCount(httpBean.getData().getFailCount());
                            grade.setQuesSum(httpBean.getData().getQuesSum());
                            grade.setRushTime(httpBean.getData().getRushTime());
                            grade.setOptType(httpBean.getData().getOptType());
                            gradeData = grade;
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        App.dialogManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // For leaves without a result, a failed request clears every dialog, not
                        // just the loading one.
                        if (!showResult) {
                            App.dialogManager.dismissDialogs();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                        // The timer is cancelled for every leave except a restart, so a leave does
                        // not later fire exitOnTimeout.
                        if (!isRestart) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        }
                        // Both showResult branches open the result screen with gradeData, whether
                        // or not the server replied.
                        if (isRestart) {
                            loadGate();
                        } else if (showResult && submitted) {
                            goToResult(gradeData);
                        } else if (showResult) {
                            goToResult(gradeData);
                        } else if (!showResult && !isStudy) {
                            App.dialogManager.dismissDialogs();
                            finish();
                        } else {
                            // Study exit: the caller has already finished the activity, so only
                            // the dialogs are cleared.
                            App.dialogManager.dismissDialogs();
                        }
                    }
                });
    }

    /**
     * 进入
     */
    private void loadGate() {
        // Nothing is requested without a gate id; the screen then stays on whatever BaseActivity
        // shows by default.
        if (gateData == null || TextUtils.isEmpty(gateData.getId()))
            return;

        String gateId = gateData.getId();
        OkGo.<HttpBean<AnserGradeData>>post(ApiUrls.startRushGateUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("gateId", gateId)
                .execute(new ApiCallback<HttpBean<AnserGradeData>>() {

                    @Override
                    public void onStart(Request<HttpBean<AnserGradeData>, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpBean<AnserGradeData> httpBean, Call call, Response response) {
                        gradeData = httpBean.getData();
                        String message = httpBean.getMsg();
                        if (gradeData != null) {
                            // A frozen-time reply with opt type "2" closes the screen with the
                            // server message instead of starting the exam.
                            if (!TextUtils.isEmpty(gradeData.getOptType()) && gradeData.getOptType().equals("2") && gradeData.isFrozenTime()) {
                                ToastUtils.show(httpBean.getMsg());
                                finish();
                            } else {
                                showExam(gradeData);
                            }
                        } else {
                            // Without data the gate is left without a result; that exit request
                            // finishes the activity once it ends.
                            requestExit(false, false, false);
                            ToastUtils.show(message);
                        }
                        // Replaces the state set by showLoading in onStart, once the reply is
                        // handled.
                        showContent();
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        // The exit request is posted, and this activity is finished at once rather
                        // than waiting for its reply.
                        requestExit(false, false, false);
                        ToastUtils.show(msg);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        requestExit(false, false, false);
                        finish();
                    }
                });
    }

    @Deprecated
    private void showCachedGrade() {
        // With no cached grade the gate is left without a result and the screen is closed.
        if (cachedGrade != null) {
            showExam(cachedGrade);
        } else {
            requestExit(false, false, false);
            finish();
        }
    }

    /**
     * Inner countdown, so it can update titleView and call exitOnTimeout of the enclosing
     * activity.
     */
    class ExamTimer extends CountDownTimer {
        public ExamTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            titleView.setText("00:00");
            exitOnTimeout();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in whole seconds: 125400 ms left gives
            // formatDuration(125).
            titleView.setClickable(false);
            titleView.setText(DateUtil.formatDuration(millisUntilFinished / 1000));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from touching views after destruction and stops onFinish
        // from starting an exit request.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        App.dialogManager.dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Launches an exam with no "isCon" extra, so examMode is 0 and the gate is started from the
     * server. limitTime is in seconds.
     */
    public static void start(Activity from, EnterData gateData, String questionIds, long limitTime) {
        Intent intent = new Intent(from, ExamActivity.class);
        intent.putExtra("superId", gateData);
        intent.putExtra("ids", questionIds);
        intent.putExtra("limitTime", limitTime);
        from.startActivity(intent);
    }
}
