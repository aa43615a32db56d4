/*
 * Shows one study plan in three tabs (introduction, course list and comments), loaded using the
 * plan id from the launching intent. loadPlanDetail posts that id and, on success, stores the
 * detail and rebuilds the ViewPager; the pager's adapter passes the stored detail to the brief and
 * course fragments. onResume checks a PrefUtil flag, and when it is set marks the plan as updated
 * and reloads, reopening on the course tab. Going back through the toolbar or the back key calls
 * finishWithResult, which returns result 119 with update_plan_list only after such a reload, and
 * MyPlanListActivity uses that to refresh its list.
 */
package com.gartenix.goldlead.activity.person.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.plan.PlanDetailBean;
import com.gartenix.goldlead.fragment.plan.PlanBriefFragment;
import com.gartenix.goldlead.fragment.plan.PlanCommentFragment;
import com.gartenix.goldlead.fragment.plan.PlanCourseFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.PageTabStrip;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class PlanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must match the result code MyPlanListActivity checks in onActivityResult.
     */
    private static final int RESULT_CODE = 119;
    private Toolbar toolbar;
    private TextView titleText;
    private String planId;
    private PlanDetailBean planDetail;
    /**
     * Set only in onResume when the PrefUtil flag is found; finishWithResult uses it to decide
     * whether to return a result at all.
     */
    private boolean planUpdated = false;//是否更新列表
    private PageTabStrip tabStrip;
    private ViewPager viewPager;
    private PlanBriefFragment briefFragment;
    private PlanCourseFragment courseFragment;
    private PlanCommentFragment commentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.id_toolbar);
        titleText = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setTitle("");
        titleText.setText(getString(R.string.study_plan_detail_title));
        setSupportActionBar(toolbar);
        // The extra written by start; every detail request sends this value as "id".
        planId = getIntent().getStringExtra("plan_id");
        tabStrip = findViewById(R.id.tab_indicater);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(planUpdated);
            }
        });

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PrefUtil.setEnterStudy(false);
        // onResume reloads whenever this flag is true, so clearing it here means only a value set
        // afterwards triggers a reload.
        PrefUtil.setEnterStudyFromPlan(false);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadPlanDetail(false);
        } else {
            showNoNetwork();
        }
    }

    @Override
    protected void onResume() {
        // The flag is cleared right after it is read, so each setting causes one reload.
        // planUpdated is set even when there is no network and the reload is skipped.
        if (PrefUtil.isEnterStudyFromPlan()) {
            planUpdated = true;
            PrefUtil.setEnterStudyFromPlan(false);
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // Passing true makes setupViewPager open the course tab after the refresh.
                loadPlanDetail(true);
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    public String getPlanId() {
        return planId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means that holding the key finishes with the result only on the
        // first key event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(planUpdated);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(boolean planUpdated) {
        // When nothing was updated no result is set, so the list screen's check for code 119 fails
        // and it does not reload.
        if(planUpdated) {
            Intent intent = new Intent();
            intent.putExtra("update_plan_list", planUpdated);
            setResult(RESULT_CODE, intent);
        }
        finish();
    }

    private void loadPlanDetail(final boolean isRefresh) {
        OkGo.<HttpBean<PlanDetailBean>>post(ApiUrls.learnPlanDetailUrl)
                .tag(this).params("id", planId)
                .execute(new ApiCallback<HttpBean<PlanDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PlanDetailBean>, ? extends Request> request) {
                        super.onStart(request);
                        // The loading state covers both the first load and a refresh from
                        // onResume.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpBean<PlanDetailBean> data, Call call, Response response) {
                        showContent();
                        // Only a non-null payload replaces planDetail and rebuilds the pager.
                        if (data.getData() != null) {
                            planDetail = data.getData();
                            setupViewPager(isRefresh);

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showError();
                    }

                    @Override
                    protected void onServerError(String response, String msg, ApiException e) {
                        showEmpty();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void setupViewPager(boolean isRefresh) {
        // A new adapter is built on every load so the brief and course fragments are recreated
        // with the latest planDetail.
        viewPager.removeAllViews();
        PlanTabAdapter tabAdapter = new PlanTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // With exactly three pages, a limit of 3 keeps every created page alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setFocusable(false);
        tabStrip.setTextSize(DateUtils.dpToPx(this, 15f));
        tabStrip.setViewPager(viewPager);
        if (isRefresh) {
            // Index 1 is the course list tab, shown after a refresh; the first load starts on the
            // introduction at 0.
            tabStrip.selectPage(1, false);
        } else {
            tabStrip.selectPage(0, false);
        }
    }

    private class PlanTabAdapter extends FragmentStatePagerAdapter {
        private String[] titles = new String[]{"介绍", "课程列表", "评论"};
        public PlanTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The brief and course fragments are recreated on each getItem call with the current
            // planDetail, while the comment fragment is created once per activity and reused by
            // later adapters.
            if(position == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("planInfo", planDetail);
                briefFragment = PlanBriefFragment.newInstance(bundle);
                return briefFragment;
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("planCourse", planDetail);
                courseFragment = PlanCourseFragment.newInstance(bundle);
                return courseFragment;
            } else if(position == 2){
                if(commentFragment == null){
                    Bundle bundle = new Bundle();
                    commentFragment = PlanCommentFragment.newInstance(bundle);
                }
                return commentFragment;
            }else {
                // Only positions 0 to 2 exist, matching the three titles that getCount reports.
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Started for a result so the caller's onActivityResult receives the update flag;
     * MyPlanListActivity passes 118.
     */
    public static void start(Activity context, String plandId,int requestCode) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("plan_id", plandId);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroy");
    }
}
