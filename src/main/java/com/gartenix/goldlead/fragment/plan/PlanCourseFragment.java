/*
 * Lists a plan's courses and exams in one list and opens the chosen entry. initData reads a
 * serialized plan bean under "planCourse" and tags each course row with bean type 1. It copies
 * each exam row into a new course-row object with bean type 2, placing the exams after the
 * courses. A tap dispatches on that type: type 1 opens the course screen with the course and plan
 * ids, while type 2 calls the start-exam endpoint through startExam and opens the exam screen only
 * when that call succeeds.
 */
package com.gartenix.goldlead.fragment.plan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.activity.person.plan.PlanDetailActivity;
import com.gartenix.goldlead.adapter.plan.PlanCourseListAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.bean.plan.PlanDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 学习计划课程列表界面
 */
public class PlanCourseFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private PlanCourseListAdapter courseAdapter;
    /**
     * Set in initData and read by the click handler to supply the plan id.
     */
    private PlanDetailBean planDetail;

    /**
     * A null bundle leaves the arguments unset, while initData reads "planCourse" from them.
     */
    public static PlanCourseFragment newInstance(Bundle bundle) {
        PlanCourseFragment planCourseFragment = new PlanCourseFragment();
        if (bundle != null) {
            planCourseFragment.setArguments(bundle);
        }
        return planCourseFragment;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_plan_course_list, null);
        // Looked up directly rather than through ButterKnife.
        recyclerView = view.findViewById(R.id.recycler_course_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with null data; initData fills it through setNewData and addData.
        courseAdapter = new PlanCourseListAdapter(null);
        recyclerView.setAdapter(courseAdapter);
        initListeners();
        return view;
    }

    private void initListeners() {
        //条目点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type is the marker set in initData; rows with any other value are ignored
                // here.
                if(((PlanDetailBean.CourseBean.RowsBeanX) adapter.getItem(position)).getBeanType()==1){
                    //点击课程
                    if (planDetail != null) {
                        String planId = planDetail.getInfo().getId();
                        CourseDetailActivity.launchFromFragment(PlanCourseFragment.this, ((PlanDetailBean.CourseBean.RowsBeanX) adapter.getItem(position)).getId(), planId);
                    }
                }else  if(((PlanDetailBean.CourseBean.RowsBeanX) adapter.getItem(position)).getBeanType()==2){
                    //点击考试
                    startExam(((PlanDetailBean.CourseBean.RowsBeanX) adapter.getItem(position)).getExamId());
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (activity instanceof PlanDetailActivity) {
            // Only runs inside a PlanDetailActivity, and the arguments must hold the bean under
            // this key.
            planDetail = (PlanDetailBean) getArguments().getSerializable("planCourse");

            if (planDetail != null) {

                if(planDetail.getCourse().getRows()!=null&&planDetail.getCourse().getRows().size()>0){
                    for (int i=0;i<planDetail.getCourse().getRows().size();i++){
                        // Marks the bean's own course rows in place, so those objects in the
                        // arguments bean carry type 1 afterwards.
                        planDetail.getCourse().getRows().get(i).setBeanType(1);
                    }

                    courseAdapter.setNewData(planDetail.getCourse().getRows());
                    // Exams go after the courses: three courses and two exams put the courses at
                    // positions 0 to 2 and the exams at 3 and 4.
                    if(planDetail.getExam()!=null&&planDetail.getExam().getRows()!=null&&planDetail.getExam().getRows().size()>0){
                        List<PlanDetailBean.CourseBean.RowsBeanX> rowsExamList = new ArrayList<>();
                        for (int i=0;i<planDetail.getExam().getRows().size();i++){
                            // Exam data is copied field by field into the course row type so one
                            // adapter can show both; the exam's name and id land in examName and
                            // examId.
                            PlanDetailBean.CourseBean.RowsBeanX rowsExamInfo = new PlanDetailBean.CourseBean.RowsBeanX();
                            rowsExamInfo.setBeanType(2);
                            rowsExamInfo.setFinishTime(planDetail.getExam().getRows().get(i).getFinishTime());
                            rowsExamInfo.setBeginTime(planDetail.getExam().getRows().get(i).getBeginTime());
                            rowsExamInfo.setExamName(planDetail.getExam().getRows().get(i).getName());
                            rowsExamInfo.setExamId(planDetail.getExam().getRows().get(i).getId());
                            rowsExamInfo.setTakePartInNum(planDetail.getExam().getRows().get(i).getTakePartInNum());
                            rowsExamInfo.setIsPass(planDetail.getExam().getRows().get(i).getIsPass());
                            rowsExamInfo.setTotalMark(planDetail.getExam().getRows().get(i).getTotalMark());
                            rowsExamInfo.setTotalTime(planDetail.getExam().getRows().get(i).getTotalTime());
                            rowsExamList.add(rowsExamInfo);
                        }
                        courseAdapter.addData(rowsExamList);
                    }
                }else{
                    // With no course rows, the exams alone become the data; with neither, the
                    // adapter keeps its empty initial data.
                    if(planDetail.getExam()!=null&&planDetail.getExam().getRows()!=null&&planDetail.getExam().getRows().size()>0){
                        List<PlanDetailBean.CourseBean.RowsBeanX> rowsExamList = new ArrayList<>();
                        for (int i=0;i<planDetail.getExam().getRows().size();i++){
                            PlanDetailBean.CourseBean.RowsBeanX rowsExamInfo = new PlanDetailBean.CourseBean.RowsBeanX();
                            rowsExamInfo.setBeanType(2);
                            rowsExamInfo.setFinishTime(planDetail.getExam().getRows().get(i).getFinishTime());
                            rowsExamInfo.setBeginTime(planDetail.getExam().getRows().get(i).getBeginTime());
                            rowsExamInfo.setExamName(planDetail.getExam().getRows().get(i).getName());
                            rowsExamInfo.setExamId(planDetail.getExam().getRows().get(i).getId());
                            rowsExamInfo.setTakePartInNum(planDetail.getExam().getRows().get(i).getTakePartInNum());
                            rowsExamInfo.setIsPass(planDetail.getExam().getRows().get(i).getIsPass());
                            rowsExamInfo.setTotalMark(planDetail.getExam().getRows().get(i).getTotalMark());
                            rowsExamInfo.setTotalTime(planDetail.getExam().getRows().get(i).getTotalTime());
                            rowsExamList.add(rowsExamInfo);
                        }
                        courseAdapter.setNewData(rowsExamList);
                    }
                }
            } else {
                // A missing plan shows the empty view, and the list stays empty.
                showEmpty();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void startExam(final String examInfoId) {
        // The request sends "check" as its type; the response body is not read, and success alone
        // opens the exam.
        OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl).tag(this)
                .params("examInfoId", examInfoId)
                .params("type", "check")
                .execute(new ApiCallback<HttpBean<List<ExamInfo.DataBean>>>(){

                    @Override
                    protected void onServerError(String resultCode, String resultMsg, ApiException e) {
                        // On a server-side refusal only the message is shown and no exam screen
                        // opens.
                        ToastUtils.show(resultMsg);
                    }

                    @Override
                    public void onSuccess(HttpBean<List<ExamInfo.DataBean>> listHttpBean, Call call, Response response) {
                        // Passes the host activity and request code 120 along with the exam id.
                        OnLineExamActivity.startExamForResult(activity, examInfoId, 120);
                        // Records that study was entered from a plan, after the exam screen launch
                        // has been requested.
                        PrefUtil.setEnterStudyFromPlan(true);
                    }
                });
    }
}
