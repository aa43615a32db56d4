/*
 * Fills a plan summary screen from a serialized plan bean passed in the fragment arguments. The
 * base class gets the content view from createContentView, where ButterKnife binds the view
 * fields. initData then reads the bean under "planInfo" and writes the name, remark, study
 * duration, two counts and progress into those views, and onDestroyView releases the bindings.
 * Nothing is filled in unless the host activity is a PlanDetailActivity.
 */
package com.gartenix.goldlead.fragment.plan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.person.plan.PlanDetailActivity;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.plan.PlanDetailBean;
import com.gartenix.goldlead.utils.DateUtil;

import java.math.BigDecimal;

/**
 * 学习计划简介界面
 */
public class PlanBriefFragment extends BaseFragment{
    private Unbinder unbinder;
    private PlanDetailBean planDetail;
    @BindView(R.id.txt_plan_name)
    TextView mTxtPlanName;
    @BindView(R.id.txt_look_num)
    TextView mTxtLookNum;
    @BindView(R.id.txt_study_num)
    TextView mTxtStudyNum;
    @BindView(R.id.txt_learn_time)
    TextView mTxtLearnTime;
    @BindView(R.id.txt_progress)
    TextView mTxtProgress;
    @BindView(R.id.pb_progress)
    ProgressBar mProgress;
    @BindView(R.id.txt_plan_mark)
    TextView mTxtPlanMark;

    /**
     * A null bundle leaves the arguments unset, but initData reads "planInfo" from them, so
     * callers pass a bundle holding that key.
     */
    public static PlanBriefFragment newInstance(Bundle bundle){
        PlanBriefFragment planBriefFragment = new PlanBriefFragment();
        if(bundle != null){
            planBriefFragment.setArguments(bundle);
        }
        return planBriefFragment;
    }
    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_plan_brief,null);
        // Binding must happen before initData touches the view fields, which stay null until here.
        unbinder = ButterKnife.bind(this,view);
        initListeners();
        return view;
    }

    private void initListeners() {
    }

    @Override
    protected void initData(){
        if(activity instanceof PlanDetailActivity){
            planDetail = (PlanDetailBean) getArguments().getSerializable("planInfo");
            if(planDetail!=null){
                // TextUtils.isEmpty is true for both null and "", so a missing name is stored back
                // into the bean as "" before display; the remark below is handled the same way.
                if(TextUtils.isEmpty(planDetail.getInfo().getPlanName())){
                    planDetail.getInfo().setPlanName("");
                }
                mTxtPlanName.setText(planDetail.getInfo().getPlanName());
                if(TextUtils.isEmpty(planDetail.getInfo().getMark())){
                    planDetail.getInfo().setMark("");
                }
                mTxtPlanMark.setText(planDetail.getInfo().getMark());
                String time= DateUtil.formatDurationTextFull(planDetail.getInfo().getStudyLong());
                mTxtLearnTime.setText(time);
                // Concatenation turns the value into text; a bare int passed to setText would be
                // read as a string resource id.
                mTxtStudyNum.setText(""+planDetail.getInfo().getOverNum());
                mTxtLookNum.setText(""+planDetail.getInfo().getViewCount());
                // An absent progress is stored as "0" so the parsing below yields 0 instead of
                // working on null; a non-numeric string would make Double.valueOf throw
                // NumberFormatException.
                if(TextUtils.isEmpty(planDetail.getInfo().getPlanProgress())){
                    planDetail.getInfo().setPlanProgress("0");
                }
                // planProgress is a fraction; it is shown as a percentage
                mProgress.setProgress((int)(Double.valueOf(planDetail.getInfo().getPlanProgress())*1000.0)/10);
                BigDecimal bigDecimal = new BigDecimal(Double.valueOf(planDetail.getInfo().getPlanProgress())*1000.0/10.0);
                // The label keeps two decimals rounded half up, so the same 0.125 gives 12.5,
                // scaled to 12.50 and shown as "12.50%".
                BigDecimal scaleBD = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                mTxtProgress.setText(scaleBD+"%");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
