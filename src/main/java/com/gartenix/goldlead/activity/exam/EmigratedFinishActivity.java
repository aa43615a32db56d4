/*
 * Shows the result screen after an exam round, taking graded counts and the exam data for a retry
 * or a next round from the launching Intent. Views and extras are captured in initView, and
 * initViews then picks the success or failure artwork and fills in the correct, wrong, remaining
 * and time figures. On the success branch ("1") it asks the server whether a lottery is open; a
 * reply with state 1 sets hasPrize, prizeUrl and prizeType and shows the prize entry. While
 * hasPrize is set, the title-bar back, continue and out actions ask for confirmation first,
 * because leaving forfeits the lottery. Each exit sets Constants.flagM to true before finish().
 */
package com.gartenix.goldlead.activity.exam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.prize.LotteryActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.exam.AnserGradeData;
import com.gartenix.goldlead.bean.exam.EnterData;
import com.gartenix.goldlead.bean.prize.PrizeStatusBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;

/**
 * 移民关后结果页面
 */

public class EmigratedFinishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.img_prize)
    SimpleDraweeView mImgPrize;//抽奖入口
    @BindView(R.id.tv_out)
    TextView mTvOut;
    private SimpleDraweeView flagImage;
    private LinearLayout continueLayout;
    private LinearLayout outLayout;
    private AnserGradeData gradeData;
    private EnterData nextGradeData;//下一场考试
    private EnterData superEnterData;
    private TextView correctText;
    private TextView wrongText;
    private TextView remainText;
    private TextView timeText;
    private TextView studyText;
    /**
     * "1" selects the success layout, "2" the failure layout, and any other value falls into the
     * final failure branch of initViews.
     */
    private String isSecondRound = "2";
    private String courseIds;

    private String prizeUrl;
    private String prizeType;
    /**
     * Stays false unless loadPrizeStatus gets a reply with state 1; it decides whether leaving
     * needs a confirmation dialog.
     */
    private boolean hasPrize = false;
    @Override
    public void initView(Bundle savedInstanceState) {
        setFeatureEnabled(false);
        mTitleBar.setTitleText(activity.getString(R.string.exam_finish_title));
        Intent intent = getIntent();
        // These extra keys must match the ones the launching screen puts into the Intent,
        // otherwise the fields stay null.
        gradeData = (AnserGradeData) intent.getSerializableExtra("exit");
        nextGradeData = (EnterData) intent.getSerializableExtra("nextGrade");
        superEnterData = (EnterData) intent.getSerializableExtra("superId");
        // getStringExtra returns null when the extra is absent, replacing the "2" default; a null
        // value takes the last branch in initViews and shows the failure artwork.
        isSecondRound = intent.getStringExtra("isSeccon");
        courseIds = intent.getStringExtra("ids");
        flagImage = findViewById(R.id.iv_flag);
        continueLayout = findViewById(R.id.layout_continue);
        outLayout = findViewById(R.id.layout_out);
        correctText = findViewById(R.id.exam_number);
        wrongText = findViewById(R.id.exam_fial_number);
        remainText = findViewById(R.id.exam_integral);
        timeText = findViewById(R.id.exam_time);
        studyText = findViewById(R.id.txt_study);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        continueLayout.setOnClickListener(this);
        outLayout.setOnClickListener(this);
        studyText.setOnClickListener(this);
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation (back) button only asks for confirmation while a lottery is
                // available, since leaving gives up the prize.
                if (hasPrize) {
                    App.dialogManager.initDialog(EmigratedFinishActivity.this, "确定退出？", "退出则需要再次闯关成功才能参与活动，确定退出？", "确认", "取消");
                    App.dialogManager.showDialog();
                    App.dialogManager.setDialogListener(new DialogListener() {
                        @Override
                        public void onConfirm() {
                            App.dialogManager.dismissDialog();
                            Constants.flagM = true;
                            finish();
                            System.gc();
                        }

                        @Override
                        public void onCancel() {
                            App.dialogManager.dismissDialog();
                        }
                    });
                } else {
                    Constants.flagM = true;
                    finish();
                    System.gc();
                }
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The success round hides the study link, checks for a lottery, and relabels the out
        // button when a next exam exists; onClick later compares that label to decide between next
        // exam and exit.
        if ("1".equals(isSecondRound)) {
            flagImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.ic_exam_success_prompt)).build());
            studyText.setVisibility(View.GONE);
            loadPrizeStatus();
            if (nextGradeData != null) {
                mTvOut.setText(getString(R.string.next_emigrated));
            }
        } else if ("2".equals(isSecondRound)) {
            flagImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.ic_exam_fail_prompt)).build());
            // The study link is shown only when there are course ids to hand to
            // StudyCourseListActivity.
            if (TextUtils.isEmpty(courseIds)) {
                studyText.setVisibility(View.GONE);
            } else {
                studyText.setVisibility(View.VISIBLE);
            }
        } else {
            flagImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.ic_exam_fail_prompt)).build());
            if (TextUtils.isEmpty(courseIds)) {
                studyText.setVisibility(View.GONE);
            } else {
                studyText.setVisibility(View.VISIBLE);
            }
        }
        if (gradeData != null) {
            // Blank counts are replaced by "0" so the text and the Integer.valueOf arithmetic
            // below never receive an empty string.
            if (TextUtils.isEmpty(gradeData.getSuccessCount())) {
                gradeData.setSuccessCount("0");
            }
            correctText.setText(getResources().getString(R.string.answer_num, gradeData.getSuccessCount()));
            if (TextUtils.isEmpty(gradeData.getFailCount())) {
                gradeData.setFailCount("0");
            }
            wrongText.setText(getResources().getString(R.string.wrong_num, gradeData.getFailCount()));
            int remain;
            // Remaining questions = total - correct - wrong, e.g. quesSum "10", success "6", fail
            // "3" gives 1; an empty total gives 0.
            if (!TextUtils.isEmpty(gradeData.getQuesSum())) {
                remain = Integer.valueOf(gradeData.getQuesSum()) - Integer.valueOf(gradeData.getSuccessCount()) - Integer.valueOf(gradeData.getFailCount());
            } else {
                remain = 0;
            }
            remainText.setText(getResources().getString(R.string.remain_num, "" + remain));
            if (TextUtils.isEmpty("" + gradeData.getRushTime())) {
                gradeData.setRushTime(0l);
            }
            timeText.setText(getResources().getString(R.string.time, DateUtil.formatClock(gradeData.getRushTime())));
        }
    }

    /**
     * 查询是否有抽奖活动
     */
    private void loadPrizeStatus() {
        // Tagged with this activity; the loading dialog opened in onStart is closed again in
        // onSuccess, onServerError and onFinish.
        OkGo.<HttpBean<PrizeStatusBean>>post(ApiUrls.prizeIsExistUrl).tag(this)
                .execute(new ApiCallback<HttpBean<PrizeStatusBean>>() {
            @Override
            public void onStart(Request<HttpBean<PrizeStatusBean>, ? extends Request> request) {
                App.dialogManager.showLoading(EmigratedFinishActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<PrizeStatusBean> respData, Call call, Response response) {
                App.dialogManager.dismissLoading();
                // Only state 1 counts as an open lottery; any other state or missing data clears
                // the URL and hides the entry. The type is kept as a string because
                // LotteryActivity.start takes it that way.
                if (respData.getData() != null && respData.getData().getState() == 1) {
                    hasPrize = true;
                    prizeUrl = respData.getData().getUrl();
                    prizeType = respData.getData().getType() + "";
                    mImgPrize.setVisibility(View.VISIBLE);
                } else {
                    hasPrize = false;
                    prizeUrl = "";
                    mImgPrize.setVisibility(View.GONE);
                }
            }

            // hasPrize is left as it was (false unless an earlier call set it), so no prize entry
            // or exit confirmation follows an error.
            @Override
            protected void onServerError(String errCode, String errMsg, ApiException e) {
                App.dialogManager.dismissLoading();
                ToastUtils.show(errMsg);
            }

            @Override
            public void onFinish() {
                // Dismissing here as well closes the loading dialog when the request ends without
                // reaching onSuccess or onServerError.
                super.onFinish();
                App.dialogManager.dismissLoading();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Continue retries the exam with superEnterData, which must have been passed in the
            // Intent or the getCourseInfoIds call fails.
            case R.id.layout_continue:
                if (hasPrize) {
                    App.dialogManager.initDialog(EmigratedFinishActivity.this, "确定退出？", "退出则需要再次闯关成功才能参与活动，确定退出？", "确认", "取消");
                    App.dialogManager.showDialog();
                    App.dialogManager.setDialogListener(new DialogListener() {
                        @Override
                        public void onConfirm() {
                            App.dialogManager.dismissDialog();
                            Constants.flagM = true;
                            // The new exam is started before finish() so it opens over this
                            // closing screen.
                            ExamActivity.start(EmigratedFinishActivity.this, superEnterData, superEnterData.getCourseInfoIds(), superEnterData.getLimitTime());
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            App.dialogManager.dismissDialog();
                        }
                    });
                } else {
                    Constants.flagM = true;
                    ExamActivity.start(this, superEnterData, superEnterData.getCourseInfoIds(), superEnterData.getLimitTime());
                    finish();
                }
                break;
            case R.id.layout_out:
                // The displayed text acts as the mode: it equals next_emigrated only when
                // initViews took the success branch with non-null nextGradeData.
                String outTv = mTvOut.getText().toString();//btnText
                if (outTv.equals(getString(R.string.next_emigrated))) {
                    if (hasPrize) {
                        // Moving to the next exam uses different wording because it drops the
                        // current lottery rather than leaving the screen.
                        App.dialogManager.initDialog(EmigratedFinishActivity.this, "提示？", "放弃本次抽奖需要再次闯关成功才能参与", "确定", "取消");
                        App.dialogManager.showDialog();
                        App.dialogManager.setDialogListener(new DialogListener() {
                            @Override
                            public void onConfirm() {
                                App.dialogManager.dismissDialog();
                                Constants.flagM = true;
                                // nextGradeData is non-null here because the next_emigrated label
                                // is set only when it exists.
                                ExamActivity.start(EmigratedFinishActivity.this, nextGradeData, nextGradeData.getCourseInfoIds(), nextGradeData.getLimitTime());
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                App.dialogManager.dismissDialog();
                            }
                        });
                    } else {
                        Constants.flagM = true;
                        ExamActivity.start(this, nextGradeData, nextGradeData.getCourseInfoIds(), nextGradeData.getLimitTime());
                        finish();
                    }
                } else {
                    if (hasPrize) {
                        App.dialogManager.initDialog(EmigratedFinishActivity.this, "确定退出？", "退出则需要再次闯关成功才能参与活动，确定退出？", "确认", "取消");
                        App.dialogManager.showDialog();
                        App.dialogManager.setDialogListener(new DialogListener() {
                            @Override
                            public void onConfirm() {
                                App.dialogManager.dismissDialog();
                                Constants.flagM = true;
                                finish();
                                System.gc();
                            }

                            @Override
                            public void onCancel() {
                                App.dialogManager.dismissDialog();
                            }
                        });
                    } else {
                        Constants.flagM = true;
                        finish();
                        System.gc();
                    }
                }
                break;
            // The study link leaves without the hasPrize check; it is hidden on the success
            // branch, where a lottery can exist.
            case R.id.txt_study:
                StudyCourseListActivity.start(this, courseIds);
                finish();
                break;
        }
    }

    /**
     * The prize image is visible only after loadPrizeStatus saw state 1, so prizeType and prizeUrl
     * are set by then.
     */
    @OnClick({R.id.img_prize})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_prize:
                LotteryActivity.start(this, prizeType, prizeUrl);
                break;
        }
    }

    /**
     * 按返回键时直接关闭该界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled. It leaves at once with flagM set,
        // without the lottery confirmation that the title-bar back shows, and returns true so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Constants.flagM = true;
            finish();
            System.gc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // The TitleBar, prize image and out-text ids bound in EmigratedFinishActivity_ViewBinding
        // must exist in this layout.
        return R.layout.activity_pass_finish;
    }
}
