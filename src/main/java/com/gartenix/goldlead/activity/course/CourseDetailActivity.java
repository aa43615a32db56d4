/*
 * Shows one course's details in a three-tab pager and, for elective courses, lets the user request
 * enrolment. initData reads course_id and plan_id from the intent and, with a network, posts to
 * the course endpoint. The success callback stores the CourseDetailBean and chapter list, loads
 * the cover image and sets the selection overlay. onFinish then builds the pager, whose fragments
 * are filled from those stored fields. onResume reloads when a shared study flag is set, and
 * leaving by back or the toolbar returns counts with result code 113.
 */
package com.gartenix.goldlead.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.ChapterParentBean;
import com.gartenix.goldlead.bean.course.CourseDetailBean;
import com.gartenix.goldlead.bean.course.CourseSelectionBean;
import com.gartenix.goldlead.fragment.course.CatalogueFragment;
import com.gartenix.goldlead.fragment.course.CommentFragment;
import com.gartenix.goldlead.fragment.course.CourseIntroFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.PageTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FrescoImageLoader;
import unnamed.Logger;
import unnamed.SafeFragmentStatePagerAdapter;

/**
 * 课程详情页面
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {


    private PageTabStrip tabStrip;
    private ViewPager viewPager;
    private CourseDetailBean courseDetail;
    private Toolbar toolbar;
    private SimpleDraweeView courseImage;
    private CourseIntroFragment introductionFragment;
    private CatalogueFragment chapterFragment;
    private CommentFragment commentFragment;
    /**
     * Caller-supplied list index from the "position" extra, -1 when absent; it is only echoed back
     * in the result intent.
     */
    private int position;
    /**
     * Chapter list from the last response that had one; a reply without a list keeps the earlier
     * value, and the chapter tab receives it as an ArrayList.
     */
    private List<ChapterParentBean> chapters;
    @BindView(R.id.tv_course_take)
    TextView mTvCourseTake;
    @BindView(R.id.course_select_bg)
    View mCourseSelectBg;
    /**
     * Optional plan id from the "plan_id" extra; loadCourseDetail replaces null with "" and
     * onResume tests it to mark a study entry from a plan.
     */
    private String learnPlanId;
    private String courseId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        tabStrip = (PageTabStrip) findViewById(R.id.tab_indicater);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        courseImage = (SimpleDraweeView) findViewById(R.id.img_course);
        position = getIntent().getIntExtra("position", -1);
        initBaseView(false);
        Logger.debug("initView");
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        TextView title = (TextView) findViewById(R.id.toolber_title);
        toolbar.setTitle("");
        title.setText(getString(R.string.course_detail_title));
        setSupportActionBar(toolbar);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        //返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResultAndFinish only finishes once the course has loaded, so this extra
                // finish call closes the screen even when loading failed.
                setResultAndFinish();
                finish();
                System.gc();
            }
        });
    }

    private void setupViewPager(boolean isComment) {
        // Clearing the pager's child views before installing a fresh adapter lets a reload from
        // onResume rebuild the tabs from the new courseDetail.
        viewPager.removeAllViews();
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        // A limit of 3 covers both other pages from any tab, so none of the three fragments is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setFocusable(false);
        tabStrip.setTextSize(DateUtils.dpToPx(this, 15.0F));
        tabStrip.setViewPager(viewPager);
        // Index 1 is the second entry of tabTitles; reloads from onResume pass true, while the
        // first load passes false and opens the first tab.
        if (isComment) {
            tabStrip.selectPage(1, false);
        } else {
            tabStrip.selectPage(0, false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Clearing the flag before the first load means the reload in onResume happens only if the
        // flag is set again later.
        PrefUtil.setEnterStudy(false);
        courseId = getIntent().getStringExtra("course_id");
        learnPlanId = getIntent().getStringExtra("plan_id");
        // Without a network no request is sent and courseDetail stays null, so the pager is never
        // built and back returns no result.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadCourseDetail(courseId, false);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //判断横竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.debug("我是横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.debug("我是竖屏");
        }
    }

    @Override
    protected void onResume() {
        LogUtils.debug("onResume");
        // One-shot reload: the flag is cleared first, so each set causes at most one reload, and
        // without a network the flag is still consumed with no reload.
        if (PrefUtil.isEnterStudy()) {
            PrefUtil.setEnterStudy(false);
            // A non-empty learnPlanId sets a second shared flag marking that this study entry came
            // from a plan.
            if (!TextUtils.isEmpty(learnPlanId)) {
                PrefUtil.setEnterStudyFromPlan(true);
            }
            if (NetworkUtils.isNetworkAvailable(activity))
                loadCourseDetail(courseId, true);
        }
        super.onResume();
    }

    /**
     * 选择自选课程上课
     */
    private void requestCourseSelection() {
        // Posts the user and course ids to the selection endpoint under a loading dialog; the
        // reply's status goes through updateSelectionStatus, which also updates courseDetail.
        OkGo.<HttpBean<CourseSelectionBean>>post(ApiUrls.courseSelectionInsertUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", PrefUtil.getUserId())
                .params("courseId", courseId)
                .execute(new ApiCallback<HttpBean<CourseSelectionBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<CourseSelectionBean>, ? extends Request> request) {
                        super.onStart(request);
                        App.dialogManager.showDialog(CourseDetailActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<CourseSelectionBean> selectionHttpBean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        // The status is applied only when the reply carries data, but the reply's
                        // message is shown either way.
                        if (selectionHttpBean.getData() != null) {
                            updateSelectionStatus(selectionHttpBean.getData().getSelectionStatus());
                        }
                        ToastUtils.show(selectionHttpBean.getMsg());
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        ToastUtils.show(message);
                        App.dialogManager.dismissDialog();
                    }
                });
    }

    /**
     * Sets the overlay and take label from a loaded status: 1 shows the review label with no click
     * action, 2 hides both views, and 3 or any other value shows them with a click that calls
     * requestCourseSelection, leaving the label text unchanged.
     */
    private void updateCourseSelectionState(int selectState) {
        if (selectState == 1) {
            mCourseSelectBg.setVisibility(View.VISIBLE);
            mTvCourseTake.setVisibility(View.VISIBLE);
            mTvCourseTake.setText("审核中");
            mTvCourseTake.setOnClickListener(null);
        } else if (selectState == 2) {
            mCourseSelectBg.setVisibility(View.GONE);
            mTvCourseTake.setVisibility(View.GONE);
        } else if (selectState == 3) {
            mCourseSelectBg.setVisibility(View.VISIBLE);
            mTvCourseTake.setVisibility(View.VISIBLE);
            mTvCourseTake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCourseSelection();
                }
            });
        } else {
            mCourseSelectBg.setVisibility(View.VISIBLE);
            mTvCourseTake.setVisibility(View.VISIBLE);
            mTvCourseTake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCourseSelection();
                }
            });
        }
    }

    /**
     * Same view rules as updateCourseSelectionState, but first stores the new status in
     * courseDetail, and status 2 also adds one to its study count.
     */
    private void updateSelectionStatus(int selectState) {
        courseDetail.setSelectionStatus(selectState);
        if (selectState == 1) {
            mCourseSelectBg.setVisibility(View.VISIBLE);
            mTvCourseTake.setVisibility(View.VISIBLE);
            mTvCourseTake.setText("审核中");
            mTvCourseTake.setOnClickListener(null);
        } else if (selectState == 2) {
            if (TextUtils.isEmpty(String.valueOf(courseDetail.getSeeCount()))) {
                courseDetail.setStudyCount(0);
            }
            // Example: a course loaded with studyCount 7 that is granted here gets 8, which
            // setResultAndFinish then returns as "studyCount".
            int studyCount = courseDetail.getStudyCount();
            studyCount = studyCount + 1;
            courseDetail.setStudyCount(studyCount);
            mCourseSelectBg.setVisibility(View.GONE);
            mTvCourseTake.setVisibility(View.GONE);
        } else if (selectState == 3) {
            mCourseSelectBg.setVisibility(View.VISIBLE);
            mTvCourseTake.setVisibility(View.VISIBLE);
            mTvCourseTake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCourseSelection();
                }
            });
        } else {
            mCourseSelectBg.setVisibility(View.VISIBLE);
            mTvCourseTake.setVisibility(View.VISIBLE);
            mTvCourseTake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCourseSelection();
                }
            });
        }
    }

    private void loadCourseDetail(String courseId, final boolean isComment) {
        // Null becomes "" so the learnPlanId parameter is always sent as a string.
        if (TextUtils.isEmpty(learnPlanId)) {
            learnPlanId = "";
        }
        OkGo.<HttpBean<CourseDetailBean>>post(ApiUrls.courseFrontUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("id", courseId)
                .params("learnPlanId", learnPlanId)
                .execute(new ApiCallback<HttpBean<CourseDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<CourseDetailBean>, ? extends Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpBean<CourseDetailBean> courseDetailBeanHttpBean, Call call, Response response) {
                        showContent();
                        if (courseDetailBeanHttpBean.getData() != null) {
                            // Replaced only when data is present; a reply without data leaves any
                            // earlier courseDetail in place and only shows a toast.
                            courseDetail = courseDetailBeanHttpBean.getData();
                            if (courseDetailBeanHttpBean.getData().getList() != null) {
                                chapters = courseDetailBeanHttpBean.getData().getList();
                            }
                            FrescoImageLoader.loadImage(courseImage, ApiUrls.fileViewSimpleUrl + courseDetail.getFid(),
                                    getResources().getDimensionPixelSize(R.dimen.x720),
                                    getResources().getDimensionPixelSize(R.dimen.y300));
                            // Only courses with isElective 1 use the selection overlay; all others
                            // hide it.
                            if (courseDetail.getIsElective() == 1) {//自选课
                                updateCourseSelectionState(courseDetail.getSelectionStatus());
                            } else {
                                //去掉状态
                                mCourseSelectBg.setVisibility(View.GONE);
                                mTvCourseTake.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show("课程信息获取失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showError();
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        ToastUtils.show(message);
                        showEmpty();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and failure alike, so the pager is rebuilt
                        // whenever some courseDetail exists, including one kept from an earlier
                        // load when a reload failed; with none it stays unbuilt because the
                        // adapter reads courseDetail.
                        if (null != courseDetail)
                            setupViewPager(isComment);
                    }
                });

    }

    @Override
    public void onClick(View view) {

    }

    private class TabPagerAdapter extends SafeFragmentStatePagerAdapter {

        /**
         * Three fixed titles; getCount returns their length, so positions 0 to 2 are the only
         * valid pages.
         */
        private String tabTitles[] = new String[]{"详情", "章节", "评论"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 build a new fragment on every call, reading courseDetail at that
            // moment and overwriting the activity field.
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("introductionData", courseDetail);
                introductionFragment = CourseIntroFragment.newInstance(bundle);
                return introductionFragment;
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("isJump", courseDetail.getIsJump());
                // The cast requires the stored list to be an ArrayList or null; any other List
                // type throws ClassCastException here.
                bundle.putSerializable("chapter_data", (ArrayList<ChapterParentBean>) chapters);
                bundle.putSerializable("course_id", courseDetail.getId());
                bundle.putInt("is_elective", courseDetail.getIsElective());
                bundle.putString("imgId", ApiUrls.fileViewSimpleUrl + courseDetail.getFid());
                chapterFragment = CatalogueFragment.newInstance(bundle);
                return chapterFragment;
            } else if (position == 2) {
                // The comment fragment is created once and reused, even by adapters built on later
                // reloads, so it keeps the course id from its first creation.
                if (commentFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseDetail.getId());
                    commentFragment = CommentFragment.newInstance(bundle);
                }
                return commentFragment;
            } else {
                // Not reached while getCount returns 3.
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * 启动该activity
     */
    public static void launchForResult(Activity activity, String courseId, int position, int requestCode) {
        // No plan_id extra is put, so a screen launched this way loads without a learning plan.
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchFromFragmentForResult(Fragment fragment, String courseId, String fileId, int position, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("imgUrl", fileId);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动该activity
     *
     * @param courseId 课程ID
     * @param fileId   课程图片id
     */
    public static void launch(Activity activity, String courseId, String fileId) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("imgUrl", fileId);
        activity.startActivity(intent);
    }

    public static void launchFromFragment(Fragment fragment, String courseId, String planId) {
        Intent intent = new Intent(fragment.getActivity(), CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("plan_id", planId);
        // Started through the host activity with startActivity, so no result comes back to the
        // fragment.
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) stores the result; super.onKeyDown still
        // performs the normal back handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResultAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResultAndFinish() {
        // When the course never loaded, nothing is set and the screen is not finished here, so no
        // intent with code 113 is returned.
        if (courseDetail != null) {
            Intent intent = new Intent();
            intent.putExtra("seeCount", courseDetail.getSeeCount());
            intent.putExtra("position", position);
            intent.putExtra("studyCount", courseDetail.getStudyCount());
            // Result code 113 carries the seen and study counts plus the position passed in at
            // launch.
            this.setResult(113, intent);
            this.finish();
        }
    }

    /**
     * Throws NullPointerException if called before a successful load, as does getSelectionStatus.
     */
    public int getIsElective() {
        return courseDetail.getIsElective();
    }

    public int getSelectionStatus() {
        return courseDetail.getSelectionStatus();
    }

    public String getLearnPlanId() {
        return learnPlanId;
    }
}
