/*
 * Runs one timed online exam: it loads the paper, then the remaining time, then checks the exam
 * state, and only after that first check builds the question pager and starts the countdown and a
 * periodic auto-save. Answers live in the shared answers list. Before each save, submit,
 * navigation or answer-card action the list is refreshed from the registered AnswerProvider, then
 * serialized with Gson for uploadAnswers. Each auto-save tick goes through timerHandler to
 * uploadAnswers, which then re-checks the exam state, so the server can end or close the exam
 * between saves. Submitting, whether by the user or by the countdown reaching zero, uploads the
 * answers and then calls finishExam. Its result dialog leads to closeExam, which stops both timers
 * and returns result code 121.
 */
package com.gartenix.goldlead.activity.onlineexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.onlineexam.ExamPagerAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.ExamScoreBean;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.bean.onlineexam.ExamUserBean;
import com.gartenix.goldlead.bean.onlineexam.RemainTimeBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PeriodicTask;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.TickTimer;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.CustomViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.AnswerCardDialog;
import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;

public class OnLineExamActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mImgBack;
    @BindView(R.id.tv_time)
    TextView mTxtTime;
    @BindView(R.id.tv_num)
    TextView mTxtNum;
    @BindView(R.id.exam_view_pager)
    CustomViewPager mExamViewPager;
    @BindView(R.id.exam_info)
    CustomDrawableTextView mExamInfo;
    @BindView(R.id.tv_pause)
    CustomDrawableTextView mTxtPause;
    @BindView(R.id.tv_commit)
    CustomDrawableTextView mTxtCommit;
    @BindView(R.id.txt_up)
    CustomDrawableTextView mTxtUp;
    @BindView(R.id.txt_next)
    CustomDrawableTextView mTxtNext;
    /**
     * Sent as examId or examInfoId in every request this screen makes.
     */
    private String examInfoId;
    private ExamPagerAdapter examPagerAdapter;
    /**
     * Questions from all sections of the paper, flattened into one list. Its size is the total N
     * shown in the "position/N" counter and in the submit prompt.
     */
    private List<ExamInfo.DataBean.ExamUserAnswerBean> examUserAnswers = new ArrayList<>();
    /**
     * Holds one AnswerBean per question, in the same order as examUserAnswers. It is handed to the
     * pager adapter and the answer card, and replaced by the provider's list whenever one is
     * registered.
     */
    private ArrayList<AnswerBean> answers = new ArrayList<>();
    private TickTimer countDownHelper;
    /**
     * Token returned by the state check and sent back as "time" on the next check. It starts empty
     * for the first check.
     */
    private String examTime = "";
    /**
     * Set only when the launch extra equals "1". It picks the course wording of the result message
     * and switches on the study flag.
     */
    private String isFromCourse = "";
    /**
     * Drives the auto-save. It is created in initData and scheduled only in setupExamPager.
     */
    private PeriodicTask examTimer = null;
    /**
     * Remaining exam time in milliseconds. 0 means the countdown is never started.
     */
    private long remainTime;
    /**
     * Stays null until setAnswerProvider is called. Until then, answers keeps the list built in
     * fetchExamContent.
     */
    private AnswerProvider answerProvider;

    @Override
    public int getLayoutId() {
        return R.layout.activity_on_line_exam;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        examInfoId = getIntent().getStringExtra("examInfoId");
        countDownHelper = new TickTimer();
        // startExamForResult puts no isFromCourse extra, so the value is null there and this
        // branch is skipped.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isFromCourse"))) {
            if (getIntent().getStringExtra("isFromCourse").equals("1")) {
                isFromCourse = getIntent().getStringExtra("isFromCourse");
                PrefUtil.setEnterStudy(true);
            }
        }
        mExamViewPager.setScanScroll(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The tick only posts a what=1 message, so the upload itself runs in timerHandler on the
        // looper thread that created it.
        examTimer = new PeriodicTask() {
            @Override
            public void onTick() {
                Message msg = new Message();
                msg.what = 1;
                timerHandler.sendMessage(msg);
            }
        };
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //开始获取数据
        if (NetworkUtils.isNetworkConnected(this)) {
            fetchExamContent();
        } else {
            showNoNetwork();
        }
    }

    public static void startExam(Activity activity, String examInfoId, String isFromCourse) {
        Intent intent = new Intent(activity, OnLineExamActivity.class);
        intent.putExtra("examInfoId", examInfoId);
        intent.putExtra("isFromCourse", isFromCourse);
        activity.startActivity(intent);
    }

    /**
     * The caller receives result code 121 from closeExam in onActivityResult.
     */
    public static void startExamForResult(Activity activity, String examInfoId, int requestCode) {
        Intent intent = new Intent(activity, OnLineExamActivity.class);
        intent.putExtra("examInfoId", examInfoId);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.iv_back, R.id.exam_info, R.id.tv_pause, R.id.tv_commit, R.id.txt_up, R.id.txt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                confirmExit();
                break;
            case R.id.exam_info:
                //答题卡
                if (answerProvider != null) {
                    answers = answerProvider.getAnswers();
                }
                AnswerCardDialog answerCardDialog = new AnswerCardDialog(this, answers);
                answerCardDialog.setAnswerCardListener(new AnswerCardDialog.AnswerCardListener() {
                    @Override
                    public void onSelectQuestion(int position) {
                        mExamViewPager.setCurrentItem(position);
                        // Pages are 0-based but the counter is 1-based, so position 0 of 20 shows
                        // "1/20".
                        mTxtNum.setText((position + 1) + "/" + examUserAnswers.size());
                    }

                    @Override
                    public void onNext() {
                        mTxtUp.setEnabled(true);
                        int currentItem = mExamViewPager.getCurrentItem();
                        // At the last index the pager stays put. With 5 questions, index 4 is at
                        // least 4, so the counter still reads "5/5".
                        if (currentItem >= examUserAnswers.size() - 1) {
                            Toast.makeText(OnLineExamActivity.this, "最后一题啦", Toast.LENGTH_SHORT).show();
                        } else {
                            currentItem++;
                            mExamViewPager.setCurrentItem(currentItem);
                        }

                        mTxtNum.setText((currentItem + 1) + "/" + examUserAnswers.size());
                    }

                    @Override
                    public void onPrevious() {
                        mTxtNext.setEnabled(true);
                        int currentItem = mExamViewPager.getCurrentItem();
                        // At index 0 the pager stays put and the counter shows "1/N".
                        if (currentItem <= 0) {
                            ToastUtils.show(getString(R.string.first_question));
                        } else {
                            currentItem--;
                            mExamViewPager.setCurrentItem(currentItem);
                        }

                        mTxtNum.setText((currentItem + 1) + "/" + examUserAnswers.size());
                    }

                    @Override
                    public void onSubmit() {
                        confirmSubmit();//交卷
                    }

                    @Override
                    public void onSave() {
                        if (answerProvider != null) {
                            answers = answerProvider.getAnswers();
                        }
                        String answerJson = new Gson().toJson(answers);
                        Log.e("haha", answerJson);
                        // Same save as the pause button: with the hint set, a loading view and the
                        // server message are shown, and no state check follows.
                        uploadAnswers(answerJson, false, false, true);//保存答案
                    }
                });
                answerCardDialog.show();
                break;
            case R.id.txt_up:
                mTxtNext.setEnabled(true);
                if (answerProvider != null) {
                    answers = answerProvider.getAnswers();
                }
                // num is only decremented when above 0, so the counter can never show "0/N".
                int num = mExamViewPager.getCurrentItem();
                if (num <= 0) {
                    Toast.makeText(this, "这是第一道题", Toast.LENGTH_SHORT).show();
                } else {
                    num--;
                    mExamViewPager.setCurrentItem(num);
                }
                mTxtNum.setText((num + 1) + "/" + examUserAnswers.size());
                break;
            case R.id.txt_next:
                mTxtUp.setEnabled(true);
                if (answerProvider != null) {
                    answers = answerProvider.getAnswers();
                }
                int currentItem = mExamViewPager.getCurrentItem();
                // examUserAnswers.size() - 1 is the last valid index. With an empty list this is
                // -1, so any index counts as last.
                if (currentItem >= examUserAnswers.size() - 1) {
                    ToastUtils.show(getString(R.string.last_question));
                } else {
                    currentItem++;
                    mExamViewPager.setCurrentItem(currentItem);
                }
                mTxtNum.setText((currentItem + 1) + "/" + examUserAnswers.size());
                break;
            case R.id.tv_pause:
                //暂存
                if (answerProvider != null) {
                    answers = answerProvider.getAnswers();
                }
                String answerJson = new Gson().toJson(answers);
                Log.e("haha", answerJson);
                // A manual save keeps the exam open. Only hasHint is set, so there is a loading
                // view and a toast but no submit or state check.
                uploadAnswers(answerJson, false, false, true);
                break;
            case R.id.tv_commit:
                confirmSubmit();
                break;
        }
    }

    /**
     * Counts for the prompt come from answers. A question with flag 1 counts as marked, an empty
     * userAnswer counts as unanswered, anything else as answered. For example, 3 answers where one
     * is empty and flagged give answered 2, unanswered 1, marked 1. Flagged is counted separately
     * from answered and unanswered.
     */
    private void confirmSubmit() {
        if (answerProvider != null) {
            answers = answerProvider.getAnswers();
        }
        final String answerJson = new Gson().toJson(answers);
        Log.e("haha", answerJson);
        int answered = 0;//已答题
        int noAnswer = 0;//未答题
        int marked = 0;//已标记
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getFlag() == 1) {
                marked++;
            }
            if (TextUtils.isEmpty(answers.get(i).getUserAnswer())) {
                noAnswer++;
            } else {
                answered++;
            }
        }
        // dialogManager is shared across the app, so any open dialog is dismissed before this one
        // is created.
        App.dialogManager.dismissDialog();
        // The total passed to the prompt is the question count, not the size of answers.
        String msg = getResources().getString(R.string.finish_exam_prompt, "" + examUserAnswers.size(), "" + answered, "" + noAnswer, "" + marked);
        App.dialogManager.createDialog(OnLineExamActivity.this, getString(R.string.finish_exam_title),
                msg, getString(R.string.exam_submit), getString(R.string.exam_cancel));
        App.dialogManager.showDialog();
        App.dialogManager.setCancelable(false);
        App.dialogManager.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                App.dialogManager.dismissDialog();
                if (answerProvider != null) {
                    answers = answerProvider.getAnswers();
                }
                // finishExam is set, so finishExam("3", false) runs once the upload request
                // finishes.
                uploadAnswers(answerJson, false, true, false);
            }

            @Override
            public void onCancel() {
                App.dialogManager.dismissDialog();
            }
        });
    }

    /**
     * Lets another object supply the current answers. Each later save or navigation reads from it.
     */
    public void setAnswerProvider(AnswerProvider answerProvider) {
        this.answerProvider = answerProvider;
    }

    /**
     * 获取考试剩余的时间
     */
    private void fetchRemainTime() {
        // Asks the server for the seconds left. "0" ends the screen at once. Any other value
        // converts to milliseconds and triggers the first state check; for example, "90" becomes
        // 90000.
        OkGo.<HttpBean<RemainTimeBean>>post(ApiUrls.examUserTimeUrl).tag(this)
                .params("examId", examInfoId)
                .execute(new ApiCallback<HttpBean<RemainTimeBean>>() {

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        ToastUtils.show(msg);
                        OnLineExamActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(HttpBean<RemainTimeBean> bean, Call call, Response response) {
                        if (bean.getData() != null) {
                            String lastTime = bean.getData().getLastTime();
                            if (!TextUtils.isEmpty(lastTime)) {
                                if (lastTime.equals("0")) {
                                    ToastUtils.show(getString(R.string.exam_time_finish));
                                    if (examTimer != null) {
                                        examTimer.stopTimer();
                                    }
                                    if (countDownHelper != null) {
                                        countDownHelper.stop();
                                    }
                                    finish();
                                } else {
                                    remainTime = Integer.parseInt(lastTime) * 1000;
                                    requestExamState(true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Called only from the first successful state check, so the timers and adapter are set up
     * once.
     */
    private void setupExamPager(List<ExamInfo.DataBean.ExamUserAnswerBean> examUserAnswers) {
        //定时自动保存答案
        examTimer.schedule(30 * 1000, 30 * 1000);
        //考试剩余时间倒计时
        if (remainTime != 0) {
            countDownHelper.setTotalTime(remainTime);
            countDownHelper.setIntervalTime(1000);
            countDownHelper.start();
            countDownHelper.setListener(new TickTimer.TickListener() {
                @Override
                public void onFinish() {
                    if (answerProvider != null) {
                        answers = answerProvider.getAnswers();
                    }
                    String answerJson = new Gson().toJson(answers);
                    uploadAnswers(answerJson, false, true, false);
                    mTxtTime.setText("00:00");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // A zero remainder is skipped so onFinish sets the final "00:00" text. For
                    // example, 125000 ms becomes 125 seconds, which is passed to
                    // DateUtil.formatDuration.
                    if (millisUntilFinished != 0) {
                        String duration = DateUtil.formatDuration(millisUntilFinished / 1000);
                        mTxtTime.setText("剩余时间: " + duration);
                    }
                }
            });
        }
        // The adapter gets the same answers list instance that this screen later serializes.
        examPagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), examUserAnswers, answers);
        mExamViewPager.setAdapter(examPagerAdapter);
        // ViewPager keeps one page on each side of the current one alive.
        mExamViewPager.setOffscreenPageLimit(1);
        mTxtNum.setText("1" + "/" + examUserAnswers.size());
    }

    /**
     * The three flags choose what follows the save. requestState re-checks the exam state
     * (auto-save). finishExam submits the exam (confirmed submit or timeout). hasHint shows a
     * loading view and server messages (manual save). Exiting passes all false.
     */
    private void uploadAnswers(String userAnswers, final boolean requestState,
                               final boolean finishExam, final boolean hasHint) {
        OkGo.<HttpBean<String>>post(ApiUrls.saveAnswerUrl).tag(this)
                .params("examId", examInfoId)
                .params("userAnswers", userAnswers)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        super.onStart(request);
                        // The loading view is shown for both submit and hinted saves. Here it is
                        // dismissed only when hasHint is set. For a submit it stays up until
                        // finishExam's onFinish dismisses it.
                        if (finishExam || hasHint) {
                            App.dialogManager.showLoading(OnLineExamActivity.this, R.layout.loading);
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        if (hasHint) {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        if (hasHint) {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (hasHint) {
                            App.dialogManager.dismissLoading();
                        }
                        if (finishExam) {
                            //交卷显示结果
                            finishExam("3", false);
                        }
                        if (requestState) {
                            // Only the auto-save path sets requestState, so each periodic save is
                            // followed by one later state check.
                            requestExamState(false);
                        }
                    }
                });
    }

    /**
     * 验证考试状态
     *
     * @param firstRequest 是否首次请求
     */
    private void requestExamState(final boolean firstRequest) {
        // Sends the stored time token. The first successful call builds the pager, and every call
        // may end or close the exam depending on the returned state.
        OkGo.<HttpBean<ExamUserBean>>post(ApiUrls.validateExamUrl).tag(this)
                .params("examId", examInfoId)
                .params("time", examTime)
                .execute(new ApiCallback<HttpBean<ExamUserBean>>() {

                    // Errors on later checks are ignored. On the first call the exam cannot start,
                    // so the screen closes.
                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        if (firstRequest) {
                            ToastUtils.show(msg);
                            OnLineExamActivity.this.finish();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ExamUserBean> bean, Call call, Response response) {
                        if (bean.getData() != null) {
                            if (firstRequest) {
                                // Built before the state is read, so the pager exists even if this
                                // same response then ends the exam.
                                setupExamPager(examUserAnswers);
                            }
                            if (!TextUtils.isEmpty(bean.getData().getTime())) {
                                // An empty token keeps the previous one, so the next check still
                                // sends a value once one has arrived.
                                examTime = bean.getData().getTime();
                            }
                            if (!TextUtils.isEmpty(bean.getData().getState())) {
                                // The state is handled as a number. State 4 shows the server info
                                // and the exam continues. States 1, 2 and 3 finish the exam with
                                // that state and close it on error. State 0 and other non-negative
                                // values do nothing. Any negative value closes the screen.
                                if (-1 < Integer.valueOf(bean.getData().getState())) {
                                    if (Integer.valueOf(bean.getData().getState()) == 4) {
                                        ToastUtils.show(bean.getData().getInfo());
                                    } else if (Integer.valueOf(bean.getData().getState()) == 1 ||
                                            Integer.valueOf(bean.getData().getState()) == 2 ||
                                            Integer.valueOf(bean.getData().getState()) == 3) {
                                        finishExam(bean.getData().getState(), true);
                                    }
                                } else {
                                    closeExam();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the finish state to the server and, on success, stops both timers and shows the result
     * dialog. isClose decides whether a server error also closes the screen.
     */
    private void finishExam(String finishState, final boolean isClose) {
        OkGo.<HttpBean<ExamScoreBean>>post(ApiUrls.finishExamUrl).tag(this)
                .params("examInfoId", examInfoId)
                .params("finishState", finishState)
                .execute(new ApiCallback<HttpBean<ExamScoreBean>>() {

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        ToastUtils.show(msg);
                        if (isClose) {
                            closeExam();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ExamScoreBean> bean, Call call, Response response) {
                        ToastUtils.show(getString(R.string.finish_exam_success));
                        String result;
                        // With showObjectiveScore "1" the server's info text, such as a score, is
                        // shown. Any other value, or missing data, falls back to the course or
                        // general finish message.
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getShowObjectiveScore())) {
                            if (bean.getData().getShowObjectiveScore().equals("1")) {
                                result = bean.getData().getInfo();
                            } else {
                                if (!TextUtils.isEmpty(isFromCourse) && isFromCourse.equals("1")) {
                                    result = getString(R.string.finish_course_exam);
                                } else {
                                    result = getString(R.string.finish_exam);
                                }
                            }

                            if (examTimer != null) {
                                examTimer.stopTimer();
                            }
                            if (countDownHelper != null) {
                                countDownHelper.stop();
                            }
                            showResultDialog(result);
                        } else {
                            if (!TextUtils.isEmpty(isFromCourse) && isFromCourse.equals("1")) {
                                result = getString(R.string.finish_course_exam);
                            } else {
                                result = getString(R.string.finish_exam);
                            }
                            if (examTimer != null) {
                                examTimer.stopTimer();
                            }
                            if (countDownHelper != null) {
                                countDownHelper.stop();
                            }
                            showResultDialog(result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the loading view that uploadAnswers opened for a submit.
                        App.dialogManager.dismissLoading();
                    }
                });
    }

    /**
     * The confirm button has an empty label and does nothing. The dialog cannot be cancelled, so
     * the close button is the only way out, and it leads to closeExam.
     */
    private void showResultDialog(String result) {
        App.dialogManager.dismissDialog();
        App.dialogManager.createDialog(OnLineExamActivity.this, getString(R.string.exit_exam_title),
                result,
                "", getString(R.string.close_exam_finish_dialog));
        App.dialogManager.showDialog();
        App.dialogManager.setCancelable(false);
        App.dialogManager.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                App.dialogManager.dismissDialog();
                closeExam();
            }
        });
    }

    /**
     * Requests the paper with type "paper" and switches between the loading, error, empty and
     * content states. On success it continues to fetchRemainTime.
     */
    private void fetchExamContent() {
        OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl).tag(this)
                .params("examInfoId", examInfoId)
                .params("type", "paper")
                .execute(new ApiCallback<HttpBean<List<ExamInfo.DataBean>>>() {
                    @Override
                    public void onStart(Request<HttpBean<List<ExamInfo.DataBean>>, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showError();
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException exception) {
                        ToastUtils.show(msg);
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(HttpBean<List<ExamInfo.DataBean>> bean, Call call, Response response) {
                        if (bean.getData() != null) {
                            showContent();
                            examUserAnswers.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // Each data entry holds its own list of questions, and these are
                                // appended in order into one list.
                                examUserAnswers.addAll(bean.getData().get(i).getExamUserAnswer());
                            }
                            if (examUserAnswers != null && examUserAnswers.size() != 0) {
                                for (int i = 0; i < examUserAnswers.size(); i++) {
                                    // Copies id, flag, saved answer and type, so answers saved
                                    // earlier are restored into the new list.
                                    AnswerBean answerBean = new AnswerBean();
                                    answerBean.setId(examUserAnswers.get(i).getId());
                                    answerBean.setFlag(examUserAnswers.get(i).getFlag());
                                    answerBean.setUserAnswer(examUserAnswers.get(i).getUserAnswer());
                                    answerBean.setType(examUserAnswers.get(i).getType());
                                    answers.add(answerBean);
                                }
                            }
                            fetchRemainTime();
                        } else {
                            ToastUtils.show(getString(R.string.get_exam_content_fail));
                            // A response without data cannot start the exam, so the screen closes.
                            OnLineExamActivity.this.finish();
                        }

                    }
                });
    }

    /**
     * Created when the activity is constructed, so it uses that thread's looper. Only what=1 is
     * handled, and it triggers an auto-save with a follow-up state check.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (answerProvider != null) {
                        answers = answerProvider.getAnswers();
                    }
                    String answerJson = new Gson().toJson(answers);
                    uploadAnswers(answerJson, true, false, false);
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * The confirm button saves without a hint and closes immediately, without waiting for the
     * upload to finish. Cancel only dismisses the dialog.
     */
    private void confirmExit() {
        App.dialogManager.createDialog(OnLineExamActivity.this, getString(R.string.exit_exam_title),
                getString(R.string.exit_exam_msg), getString(R.string.save_str), getString(R.string.exam_cancel));
        App.dialogManager.showDialog();
        App.dialogManager.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                App.dialogManager.dismissDialog();
                if (answerProvider != null) {
                    answers = answerProvider.getAnswers();
                }
                uploadAnswers(new Gson().toJson(answers), false, false, false);
                closeExam();
            }

            @Override
            public void onCancel() {
                App.dialogManager.dismissDialog();
            }
        });
    }

    /**
     * Stops both timers so no tick or countdown callback fires after the screen ends, then returns
     * result code 121 to any caller that started it for a result.
     */
    private void closeExam() {
        if (examTimer != null) {
            examTimer.stopTimer();
        }
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        setResult(121, new Intent());
        OnLineExamActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the timers here too, since the screen can be destroyed without passing through
     * closeExam.
     */
    @Override
    protected void onDestroy() {
        if (examTimer != null) {
            examTimer.stopTimer();
        }
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * Only the first back-key event opens the exit dialog and is consumed. Repeated events from a
     * held key go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Supplies the current answers, in the same order as the questions, whenever this screen needs
     * to save or count them.
     */
    public interface AnswerProvider {
        ArrayList<AnswerBean> getAnswers();
    }
}
