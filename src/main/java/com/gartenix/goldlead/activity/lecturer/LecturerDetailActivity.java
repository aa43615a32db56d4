/*
 * Shows one lecturer's profile, the signed-in user's apprenticeship status with that lecturer, and
 * a paged list of the lecturer's courses, and lets the user apply, end the relation or open the
 * community list. When the network is available, initViews fires the status query and the detail
 * query side by side; the detail request's onFinish then requests course page 1, so courses load
 * whether the detail call succeeded or failed. Status replies and the apply and relieve actions
 * switch which of three buttons is visible and set the applied and relieved flags, while detail
 * holds the bound profile row whose student count is changed locally. Leaving by the toolbar or
 * the back key goes through finishWithResult, which hands result code 106 with the position and
 * counts back to the caller; course detail screens return 113 to update one course row.
 */
package com.gartenix.goldlead.activity.lecturer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.CommunityListActivity;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.adapter.course.CourseListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.CourseListBean;
import com.gartenix.goldlead.bean.course.CourseListRootBean;
import com.gartenix.goldlead.bean.course.LearnStudentTeacherBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.StringValueHolder;

/**
 * Implements View.OnClickListener so a single onClick serves the apply, relieve and
 * enter-community buttons, which initData registers and onClick tells apart by view id.
 */
public class LecturerDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView titleText;
    private SimpleDraweeView coverImage;
    private TextView nameText;
    private TextView levelText;
    private TextView contentText;

    private TextView applyButton;
    private TextView relieveButton;
    private TextView enterCommunityButton;

    private TextView lookNumText;//查看数
    private TextView courseNumText;//课程数
    private TextView peopleNumText;//跟学数

    private RecyclerView courseList;
    private CourseListAdapter courseAdapter;

    /**
     * Read from the "lecturer_id" extra; sent as teacherId to the status, apply and relieve calls,
     * as id to the detail call and as courseOwnerId to the course list call.
     */
    private String lecturerId;
    /**
     * Taken from PrefUtil in initViews just before the status query, which is the only request
     * that sends it.
     */
    private String studentId;

    /**
     * Row index in the caller's list, echoed back in the result so the caller can update that row;
     * -1 when the screen was opened through startFromFragment, which puts no position extra.
     */
    private int position;
    /**
     * One-based page number of the last course request: loadCourses resets it to 1 for a fresh
     * load, adds one for load-more and restores the old value when a load-more fails.
     */
    private int pageIndex = 1;

    /**
     * First row of the detail reply, set by bindLecturerInfo. It stays null until the detail call
     * succeeds with rows, and finishWithResult only sets a result when it is not null.
     */
    private LecturerDetailBean.RowsBean detail;
    /**
     * Only overwritten by a non-empty group id from the status reply, so an empty value in a later
     * reply keeps the earlier one; posted to the community list in onClick.
     */
    private String stuTeaGroupId;
    /**
     * Set true, with applied cleared, when a relieve call succeeds; read by finishWithResult to
     * pick the isRelieveRelation extra.
     */
    private boolean relieved = false;
    /**
     * Set true, with relieved cleared, when an apply call returns status 0 or 1; status 2 leaves
     * both flags as they were, so the two are never true at once.
     */
    private boolean applied = false;

    /**
     * Passes both the lecturer id and the caller's list position and starts for result, so the
     * caller receives the 106 result with the same position.
     */
    public static void startFromActivity(Activity activity, String lecturerId, int position, int requestCode) {
        Intent intent = new Intent(activity, LecturerDetailActivity.class);
        intent.putExtra("lecturer_id", lecturerId);
        intent.putExtra("lecturer_position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts no position extra, so initView reads -1 and that -1 is returned in the result.
     */
    public static void startFromFragment(Fragment fragment, String lecturerId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LecturerDetailActivity.class);
        intent.putExtra("lecturer_id", lecturerId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both extras are read once here; the id is used by every later request, so this must run
        // before initViews starts loading.
        lecturerId = getIntent().getStringExtra("lecturer_id");
        // Defaults to -1 when the extra is absent, which is the fragment launch case.
        position = getIntent().getIntExtra("lecturer_position", -1);
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        titleText = findViewById(R.id.toolber_title);
        titleText.setText(getResources().getString(R.string.lecturer_detail_title));
        coverImage = findViewById(R.id.img_cover);
        nameText = findViewById(R.id.txt_name);
        levelText = findViewById(R.id.txt_level);
        contentText = findViewById(R.id.tv_content);
        peopleNumText = findViewById(R.id.txt_people_num);
        courseNumText = findViewById(R.id.txt_course_num);
        lookNumText = findViewById(R.id.txt_look_num);

        applyButton = findViewById(R.id.txt_apply_lecturer);
        relieveButton = findViewById(R.id.txt_relieve_relation);
        enterCommunityButton = findViewById(R.id.txt_enter_community);

        courseList = findViewById(R.id.recycler_course_list);
        // Vertical list; the adapter starts with no data and gets rows only from loadCourses.
        courseList.setLayoutManager(new LinearLayoutManager(this));
        // Null data here means an empty list until setNewData gives it the first page.
        courseAdapter = new CourseListAdapter(R.layout.item_lecturer_course, null);
        courseList.setAdapter(courseAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        applyButton.setOnClickListener(this);
        enterCommunityButton.setOnClickListener(this);
        relieveButton.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation from the toolbar goes through the same path as the hardware back
                // key so the caller gets the result.
                finishWithResult();
            }
        });
        // The adapter calls this when the list is scrolled to its end while paging is still open,
        // that is, after loadMoreComplete and not after loadMoreEnd; it requests the next page.
        courseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourses(lecturerId, true);
            }
        });
        courseList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked course comes from the adapter's data at the reported position.
                CourseListBean courseListBean = ((CourseListAdapter) adapter).getItem(position);
                // Request code 112 and the passed position are what onActivityResult checks and
                // indexes to update that course's counts.
                CourseDetailActivity.launchForResult(LecturerDetailActivity.this, courseListBean.getId(), position, 112);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be read before loadStudyStatus, which sends it as studentId.
        studentId = PrefUtil.getUserId();
        // With no network neither query runs, and since courses are only requested from the detail
        // call's onFinish, the course list also stays empty.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadStudyStatus();
            loadLecturerDetail();
        } else {
            showNoNetwork();
        }
    }

    private View createHeaderView() {
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params but is attached only by addHeaderView in loadCourses.
        return activity.getLayoutInflater().inflate(R.layout.include_integral_head, (ViewGroup) courseList.getParent(), false);
    }

    /**
     * 查询用户和当前老师的学习状态
     */
    private void loadStudyStatus() {
        // Status reply mapping: 0 shows the waiting text on a non-clickable apply button, 1 shows
        // the community and relieve buttons, 2 or missing data shows only the apply button. Any
        // other status leaves the buttons as they are.
        OkGo.post(ApiUrls.teaStateUrl)
                                                .tag(this)
                                                .cacheMode(CacheMode.NO_CACHE)
                                                .params("teacherId", lecturerId)
                                                .params("studentId", studentId)
                                                .execute(new ApiCallback<HttpBean<LearnStudentTeacherBean>>() {
                                                    @Override
                                                    public void onStart(Request<HttpBean<LearnStudentTeacherBean>, ? extends Request> request) {
                                                        super.onStart(request);

                                                    }

                                                    @Override
                                                    public void onSuccess(HttpBean<LearnStudentTeacherBean> lecturerBeanHttpBean, Call call, Response response) {
                                                        if (lecturerBeanHttpBean.getData() != null) {
                                                            int status = lecturerBeanHttpBean.getData().getStatus();
                                                            // A non-empty group id is kept even when the status
                                                            // is not 1, so entering the community later can send
                                                            // it.
                                                            if (!TextUtils.isEmpty(lecturerBeanHttpBean.getData().getStuTeaGroupId())) {
                                                                stuTeaGroupId = lecturerBeanHttpBean.getData().getStuTeaGroupId();
                                                            }
                                                            if (status == 0) {
                                                                applyButton.setText(getString(R.string.course_apprentice_waiting));
                                                                // Waiting state disables taps on the apply button;
                                                                // this is the only place in this class that changes
                                                                // its clickability.
                                                                applyButton.setClickable(false);
                                                                relieveButton.setVisibility(View.GONE);
                                                                applyButton.setVisibility(View.VISIBLE);
                                                                enterCommunityButton.setVisibility(View.GONE);
                                                            } else if (status == 1) {
                                                                enterCommunityButton.setVisibility(View.VISIBLE);
                                                                applyButton.setVisibility(View.GONE);
                                                                relieveButton.setVisibility(View.VISIBLE);
                                                            } else if (status == 2) {
                                                                relieveButton.setVisibility(View.GONE);
                                                                applyButton.setVisibility(View.VISIBLE);
                                                                enterCommunityButton.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            // No data is treated the same as status 2: the user
                                                            // has no relation with this lecturer, so only the
                                                            // apply button is shown.
                                                            relieveButton.setVisibility(View.GONE);
                                                            applyButton.setVisibility(View.VISIBLE);
                                                            enterCommunityButton.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    @Override
                                                    protected void onServerError(String code, String message, ApiException exception) {
                                                        // A server-side failure only shows the message; the
                                                        // buttons keep whatever visibility they had.
                                                        ToastUtils.show(message);
                                                    }
                                                });
    }

    /**
     * 加载当前老师详情
     */

    private void loadLecturerDetail() {
        OkGo.post(ApiUrls.userViewPageAltUrl)
                                                .tag(this)
                                                .cacheMode(CacheMode.NO_CACHE)
                                                .params("id", lecturerId)
                                                .execute(new ApiCallback<HttpBean<LecturerDetailBean>>() {
                                                    @Override
                                                    public void onStart(Request<HttpBean<LecturerDetailBean>, ? extends Request> request) {
                                                        // Switches the page to the loading state;
                                                        // showContent, showEmpty or showError replace it
                                                        // once the reply arrives.
                                                        showLoading();
                                                    }

                                                    @Override
                                                    public void onSuccess(HttpBean<LecturerDetailBean> lecturerBeanHttpBean, Call call, Response response) {
                                                        // The page counts as filled only when the reply has
                                                        // data with at least one row; bindLecturerInfo then
                                                        // uses just the first row.
                                                        if (lecturerBeanHttpBean.getData() != null && lecturerBeanHttpBean.getData().getRows() != null && lecturerBeanHttpBean.getData()
                                                                                                                                                               .getRows()
                                                                                                                                                               .size() > 0) {
                                                            showContent();
                                                            bindLecturerInfo(lecturerBeanHttpBean.getData().getRows());
                                                        } else {
                                                            showEmpty();
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(Call call, Response response, Exception e) {
                                                        super.onError(call, response, e);
                                                        // Transport failures show the error state, while
                                                        // server-reported failures below show the empty
                                                        // state.
                                                        showError();
                                                    }

                                                    @Override
                                                    protected void onServerError(String code, String message, ApiException exception) {
                                                        ToastUtils.show(message);
                                                        // Also closes any dialog loader before switching to
                                                        // the empty state.
                                                        App.dialogManager.dismissLoading();
                                                        showEmpty();
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                        // onFinish follows both success and failure, so
                                                        // course page 1 is always requested once the detail
                                                        // call completes, and never before it.
                                                        super.onFinish();
                                                        loadCourses(lecturerId, false);
                                                    }
                                                });
    }

    /**
     * 加载课程列表
     *
     * @param loadMore 是否展示更多  true-->展示更多
     */
    private void loadCourses(String lecturerId, final boolean loadMore) {
        // Saved so a failed load-more can roll back. For example, after page 1 a load-more sets
        // pageIndex to 2; if that call fails it goes back to 1 and the next load-more asks for
        // page 2 again.
        final int prePageIndex = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            // A fresh load always restarts at page 1, whatever was loaded before.
            pageIndex = 1;
        }
        OkGo.post(ApiUrls.coursePageTeacherUrl)
                                                                .cacheMode(CacheMode.NO_CACHE)
                                                                .tag(this)
                                                                .params("page", pageIndex)
                                                                .params("courseOwnerId", lecturerId)
                                                                .params("courseOwnerType", 1)
                                                                .params("pageSize", Constants.pageSize)
                                                                .execute(new ApiCallback<HttpBean<CourseListRootBean>>() {
                                                                    @Override
                                                                    public void onStart(Request<HttpBean<CourseListRootBean>, ? extends Request> request) {
                                                                        super.onStart(request);
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(HttpBean<CourseListRootBean> courseListRootBeanHttpBean, Call call, Response response) {
                                                                        // First page: replaces the adapter's data. An empty
                                                                        // or missing first page changes nothing, so the list
                                                                        // keeps its earlier contents and its load-more
                                                                        // state.
                                                                        if (!loadMore) {
                                                                            if (courseListRootBeanHttpBean != null && courseListRootBeanHttpBean.getData() != null && courseListRootBeanHttpBean
                                                                                                                                                                             .getData()
                                                                                                                                                                             .getRows() != null && courseListRootBeanHttpBean
                                                                                                                                                                                                                           .getData()
                                                                                                                                                                                                                           .getRows()
                                                                                                                                                                                                                           .size() > 0) {
                                                                                List<CourseListBean> rows = courseListRootBeanHttpBean.getData().getRows();
                                                                                // A header is added on each non-empty first-page
                                                                                // load, before the rows are set.
                                                                                courseAdapter.addHeaderView(createHeaderView());
                                                                                courseAdapter.setNewData(rows);
                                                                                // A page shorter than Constants.pageSize means no
                                                                                // more pages. If pageSize were 10, a first page of 7
                                                                                // rows ends paging, while 10 rows leaves load-more
                                                                                // open for page 2.
                                                                                if (rows.size() < Constants.pageSize) {
                                                                                    courseAdapter.loadMoreEnd();
                                                                                } else {
                                                                                    courseAdapter.loadMoreComplete();

                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (courseListRootBeanHttpBean != null && courseListRootBeanHttpBean.getData() != null && courseListRootBeanHttpBean
                                                                                                                                                                             .getData()
                                                                                                                                                                             .getRows() != null && courseListRootBeanHttpBean
                                                                                                                                                                                                                           .getData()
                                                                                                                                                                                                                           .getRows()
                                                                                                                                                                                                                           .size() > 0) {
                                                                                List<CourseListBean> rows = courseListRootBeanHttpBean.getData().getRows();

                                                                                // Load-more pages are appended after the rows
                                                                                // already shown.
                                                                                courseAdapter.addData(rows);
                                                                                if (rows.size() < Constants.pageSize) {
                                                                                    courseAdapter.loadMoreEnd();
                                                                                } else {
                                                                                    courseAdapter.loadMoreComplete();

                                                                                }
                                                                            } else {
                                                                                // An empty or missing load-more page ends paging;
                                                                                // pageIndex keeps the advanced value, since nothing
                                                                                // further will be requested.
                                                                                courseAdapter.loadMoreEnd();

                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void onServerError(String code, String message, ApiException exception) {
                                                                        ToastUtils.show(message);
                                                                        App.dialogManager.dismissLoading();
                                                                        // Only a load-more needs rollback; a failed first
                                                                        // page already has pageIndex at 1.
                                                                        if (loadMore) {
                                                                            pageIndex = prePageIndex;
                                                                            courseAdapter.loadMoreFail();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Call call, Response response, Exception e) {
                                                                        super.onError(call, response, e);
                                                                        // Same rollback as for server errors, so a later
                                                                        // load-more retries the same page number.
                                                                        if (loadMore) {
                                                                            pageIndex = prePageIndex;
                                                                            courseAdapter.loadMoreFail();
                                                                        }
                                                                    }
                                                                });
    }


    /**
     * Fills empty fields with defaults and writes them back into detail, so later code sees "0"
     * for counts and never an empty student number when it does arithmetic on it.
     */
    private void bindLecturerInfo(List<LecturerDetailBean.RowsBean> rows) {
        detail = rows.get(0);
        if (TextUtils.isEmpty(detail.getCourseNum())) {
            detail.setCourseNum("0");
        }
        if (TextUtils.isEmpty(detail.getStudentNum())) {
            detail.setStudentNum("0");
        }
        // The counts are concatenated with an empty string so setText gets a String; the view
        // count is shown as returned, with no default applied.
        courseNumText.setText("" + detail.getCourseNum());
        lookNumText.setText("" + detail.getDetailNum());
        peopleNumText.setText("" + detail.getStudentNum());
        if (TextUtils.isEmpty(detail.getTeacherTitle())) {
            detail.setTeacherTitle("");
        }
        levelText.setText(detail.getTeacherTitle());
        if (TextUtils.isEmpty(detail.getMark())) {
            // An empty description shows the empty_mark string instead of blank space.
            detail.setMark(getString(R.string.empty_mark));
        }
        contentText.setText(detail.getMark());
        if (TextUtils.isEmpty(detail.getUserRealName())) {
            detail.setUserRealName("");
        }
        nameText.setText(detail.getUserRealName());
        if (TextUtils.isEmpty(detail.getTeacherTitle())) {
            detail.setTeacherTitle("");
        }
        levelText.setText(detail.getTeacherTitle());
        if (TextUtils.isEmpty(detail.getUserHeadImg())) {
            detail.setUserHeadImg("");
        }
        // The head image URL is the file-view base URL followed by the image path; an empty path
        // leaves only the base URL.
        coverImage.setImageURI(ApiUrls.fileViewSimpleUrl + detail.getUserHeadImg());

    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id; each action checks the network before acting.
        switch (v.getId()) {
            case R.id.txt_apply_lecturer:
                applyApprentice();
                break;
            case R.id.txt_relieve_relation:
                relieveRelation();
                break;
            case R.id.txt_enter_community:
                // Checked here because this action navigates away and finishes this screen.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    CommunityListActivity.start(this);
                    // The group id sent here is whatever loadStudyStatus or nothing set. It can be
                    // null if no status reply carried one. Sticky, as the community list subscribes
                    // only once it is created.
                    EventBus.getDefault().postSticky(new StringValueHolder(stuTeaGroupId));
                    // The flag is set before finish(); the community list started above is the
                    // screen shown next.
                    Constants.openCommunityTab = true;
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.no_network_prompt));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 解除关注
     */
    private void relieveRelation() {
        // Without a network only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }
        OkGo.post(ApiUrls.studentTeacherDeleteUrl)
                                        .tag(this)
                                        .params("teacherId", lecturerId)
                                        .execute(new ApiCallback<HttpBean<String>>() {
                                            @Override
                                            public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                                                // Blocking loader while the relation is removed;
                                                // both success and server error dismiss it.
                                                App.dialogManager.showLoading(LecturerDetailActivity.this, R.layout.loading);
                                            }

                                            @Override
                                            public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                                                App.dialogManager.dismissLoading();
                                                // Buttons switch back to the no-relation layout,
                                                // matching status 2 in loadStudyStatus.
                                                relieveButton.setVisibility(View.GONE);
                                                applyButton.setVisibility(View.VISIBLE);
                                                enterCommunityButton.setVisibility(View.GONE);
                                                ToastUtils.show(R.string.relieve_relation_success);
                                                relieved = true;
                                                applied = false;
                                                if (TextUtils.isEmpty(detail.getStudentNum())) {
                                                    detail.setStudentNum("0");
                                                }

                                                // The follower count is lowered locally instead of
                                                // reloading the detail, for example "5" becomes "4",
                                                // and the new value is both shown and kept for the
                                                // result.
                                                int studentNum = Integer.valueOf(detail.getStudentNum()) - 1;
                                                detail.setStudentNum(studentNum + "");
                                                peopleNumText.setText(detail.getStudentNum());
                                                // Posts a holder with an empty value on the default
                                                // bus for any current subscriber; unlike the sticky
                                                // post in onClick it is not kept for subscribers
                                                // created later.
                                                EventBus.getDefault().post(new StringValueHolder(""));
                                            }

                                            @Override
                                            protected void onServerError(String code, String message, ApiException exception) {
                                                App.dialogManager.dismissLoading();
                                                ToastUtils.show(message);
                                            }
                                        });
    }

    /**
     * 申请师徒
     */
    private void applyApprentice() {
        // Without a network only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(getString(R.string.no_network_prompt));
            return;
        }
        OkGo.post(ApiUrls.studentTeacherInsertAltUrl)
                                        .tag(this)
                                        .params("teacherId", lecturerId)
                                        .execute(new ApiCallback<HttpBean<LearnStudentTeacherBean>>() {

                                            @Override
                                            public void onStart(Request<HttpBean<LearnStudentTeacherBean>, ? extends Request> request) {
                                                App.dialogManager.showLoading(LecturerDetailActivity.this, R.layout.loading);
                                            }

                                            @Override
                                            public void onSuccess(HttpBean<LearnStudentTeacherBean> learnStudentTeacherBeanHttpBean, Call call, Response response) {
                                                App.dialogManager.dismissLoading();
                                                // Reply status: 0 leaves the request waiting, 1
                                                // makes the relation active right away and 2 reports
                                                // failure. The reply's data is read without a null
                                                // check.
                                                int status = learnStudentTeacherBeanHttpBean.getData().getStatus();
                                                if (status == 0) {
                                                    applied = true;
                                                    relieved = false;

                                                    ToastUtils.show(R.string.apprentice_apply_success);
                                                    // The apply button stays visible with the waiting
                                                    // text, and the other two buttons are hidden.
                                                    applyButton.setText(getString(R.string.course_apprentice_waiting));
                                                    enterCommunityButton.setVisibility(View.GONE);
                                                    relieveButton.setVisibility(View.GONE);

                                                } else if (status == 1) {
                                                    if (TextUtils.isEmpty(detail.getStudentNum())) {
                                                        detail.setStudentNum("0");
                                                    }
                                                    // The follower count goes up by one, for example "4"
                                                    // becomes "5"; it is kept in detail and reaches the
                                                    // caller through the studyCount extra in
                                                    // finishWithResult.
                                                    int studentNum = Integer.valueOf(detail.getStudentNum()) + 1;
                                                    detail.setStudentNum(studentNum + "");
                                                    applied = true;
                                                    relieved = false;
                                                    ToastUtils.show(getString(R.string.course_apprentice_success));
                                                    applyButton.setVisibility(View.GONE);
                                                    enterCommunityButton.setVisibility(View.VISIBLE);
                                                    relieveButton.setVisibility(View.VISIBLE);
                                                } else if (status == 2) {
                                                    ToastUtils.show(getString(R.string.course_apprentice_fail));
                                                    // Failure restores the no-relation layout, and the
                                                    // flags are left as they were.
                                                    applyButton.setVisibility(View.VISIBLE);
                                                    enterCommunityButton.setVisibility(View.GONE);
                                                    relieveButton.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                // onFinish runs after success and failure alike, so
                                                // the loader is closed in every outcome.
                                                App.dialogManager.dismissLoading();
                                            }

                                            @Override
                                            protected void onServerError(String code, String message, ApiException exception) {
                                                App.dialogManager.dismissLoading();
                                                ToastUtils.show(message);
                                            }
                                        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, so a held key does not repeat the
        // result logic.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        // The key is still passed on, after finishWithResult has already set the result and called
        // finish.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 把数据返回给教师列表
     */
    private void finishWithResult() {
        // Without a loaded detail no result is set, so the caller gets the default canceled
        // result.
        if (detail != null) {
            // Relieve and apply successes never leave both flags true, so this block runs whenever
            // detail is set and writes a result with isRelieveRelation false. The later blocks
            // overwrite it, and the last setResult called is the one delivered.
            if (!applied || !relieved) {
                Intent intent = new Intent();
                intent.putExtra("lecturer_position", position);
                intent.putExtra("seeCount", detail.getDetailNum());
                // Student count is parsed to an int; bindLecturerInfo and the relieve and apply
                // handlers replace an empty value with "0" before this point.
                intent.putExtra("studyCount", Integer.valueOf(detail.getStudentNum()));
                intent.putExtra("isRelieveRelation", false);
                LecturerDetailActivity.this.setResult(106, intent);
            }
            if (relieved) {
                Intent intent = new Intent();
                intent.putExtra("lecturer_position", position);
                intent.putExtra("seeCount", detail.getDetailNum());
                intent.putExtra("studyCount", Integer.valueOf(detail.getStudentNum()));
                // Only this block reports true, so after a successful relieve the caller is told
                // that the relation ended.
                intent.putExtra("isRelieveRelation", relieved);
                LecturerDetailActivity.this.setResult(106, intent);
            }
            if (applied) {
                Intent intent = new Intent();
                intent.putExtra("lecturer_position", position);
                intent.putExtra("isRelieveRelation", false);
                intent.putExtra("seeCount", detail.getDetailNum());
                intent.putExtra("studyCount", Integer.valueOf(detail.getStudentNum()));
                // Same counts as the first block with isRelieveRelation false; it overwrites that
                // result only when apply succeeded.
                LecturerDetailActivity.this.setResult(106, intent);
            }
            finish();
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 112 matches the course item click, and result code 113 is what the course
        // detail returns with updated counts.
        if (requestCode == 112 && resultCode == 113) { // 课程详情返回观看人数和学习人数
            LogUtils.log(113);
            // A missing position defaults to -1, which skips the update, and missing counts
            // default to 0.
            final int courseListBeanPosition = data.getIntExtra("position", -1);
            final int seeCount = data.getIntExtra("seeCount", 0);
            final int studyCount = data.getIntExtra("studyCount", 0);
            if (courseListBeanPosition != -1) {

                // The position is the adapter position passed at click time; it indexes the
                // adapter's data list directly.
                courseAdapter.getData().get(courseListBeanPosition).setSeeCount(seeCount);
                courseAdapter.getData().get(courseListBeanPosition).setStudyCount(studyCount);

                // Redraws the whole list so the changed counts of that row appear.
                courseAdapter.notifyDataSetChanged();
            }


        }
        // Called for every result, including ones this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
