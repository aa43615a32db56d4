/*
 * Lists the courses whose ids come in the intent's "ids" extra, loading them one page at a time
 * from the server into a vertical list. loadCourses either refreshes from page 1 or appends the
 * next page when the adapter asks for more. It shares the mPage counter with the callbacks, which
 * roll it back when an append fails. Tapping a row opens the course detail screen for a result,
 * and the result updates that row's view and study counts in place.
 */
package com.gartenix.goldlead.activity.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.adapter.course.CourseListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.CourseListBean;
import com.gartenix.goldlead.bean.course.CourseListRootBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class StudyCourseListActivity extends BaseActivity {

    /**
     * Left package-private so StudyCourseListActivity_ViewBinding can assign the view directly.
     */
    @BindView(R.id.recycler_course_list)
    RecyclerView mRecyclerCourse;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    private CourseListAdapter mAdapter;
    /**
     * Last page requested, 1-based.
     */
    private int mPage = 1;
    private String mIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_course_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.rush_course_title));
        mRecyclerCourse.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Rows arrive only through setNewData or addData in
        // loadCourses.
        mAdapter = new CourseListAdapter(R.layout.item_course, null);
        mRecyclerCourse.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called by the adapter when the user scrolls to the end, until loadMoreEnd marks the list
        // as complete.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourses(true);
            }
        });
        mRecyclerCourse.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 112 carries the row position, and onActivityResult later uses it to
                // find the row to update.
                CourseDetailActivity.launchForResult(StudyCourseListActivity.this, ((CourseListBean) ((CourseListAdapter) adapter).getItem(position)).getId(), position, 112);
            }
        });
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        mIds = getIntent().getStringExtra("ids");
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadCourses(false);
        } else {
            showNoNetwork();
        }
    }

    /**
     * loadMore true asks for page mPage+1 and appends it. False resets to page 1, replaces the
     * list and shows the full-screen loading, empty and error states.
     */
    private void loadCourses(final boolean loadMore) {
        // Saved so a failed append can undo the increment. With mPage at 3, an append requests 4,
        // and a failure puts mPage back to 3 so the next attempt asks for 4 again. A failed
        // refresh leaves mPage at 1.
        final int currentPage = mPage;
        if (loadMore) {
            mPage += 1;
        } else {
            mPage = 1;
        }
        OkGo.<HttpBean<CourseListRootBean>>post(ApiUrls.coursesByIdsUrl).cacheMode(CacheMode.NO_CACHE)
            .tag(this)
            .params("page", mPage)
            .params("pageSize", Constants.pageSize)
            .params("ids", mIds)
            .execute(new ApiCallback<HttpBean<CourseListRootBean>>() {
                @Override
                public void onStart(Request<HttpBean<CourseListRootBean>, ? extends Request> request) {
                    super.onStart(request);
                    if (!loadMore) {
                        showLoading();
                    }
                }

                @Override public void onSuccess(HttpBean<CourseListRootBean> data, Call call, Response response) {
                    if (!loadMore) {
                        showContent();
                        if (data != null && data.getData() != null && data.getData().getRows().size() > 0) {
                            List<CourseListBean> rows = data.getData().getRows();
                            if (rows != null && rows.size() > 0) {
                                mAdapter.setNewData(rows);
                                // A page shorter than Constants.pageSize is taken to be the last
                                // one, so the adapter stops asking for more. A full page leaves
                                // load-more enabled.
                                if (rows.size() < Constants.pageSize) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            showEmpty();
                        }
                    } else {
                        if (data != null && data.getData() != null && data.getData().getRows().size() > 0) {
                            List<CourseListBean> rows = data.getData().getRows();
                            if (rows != null && rows.size() > 0) {
                                mAdapter.addData(rows);
                                if (rows.size() < Constants.pageSize) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page during an append ends paging without clearing the
                                // rows already shown.
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }

                @Override
                protected void onServerError(String code, String msg, ApiException data) {
                    ToastUtils.show(msg);
                    App.dialogManager.dismissDialog();
                    if (loadMore) {
                        mPage = currentPage;
                        // Lets the adapter show its retry state at the bottom of the list while
                        // the rows already loaded stay in place.
                        mAdapter.loadMoreFail();
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (loadMore) {
                        mPage = currentPage;
                        mAdapter.loadMoreFail();
                    } else {
                        showError();
                    }
                }
            });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 113 from the detail screen started with request 112 is handled. The
        // returned position picks the row whose see and study counts are replaced and redrawn.
        if (requestCode == 112 && resultCode == 113) {
            int position = data.getIntExtra("position", -1);
            int seeCount = data.getIntExtra("seeCount", 0);
            int studyCount = data.getIntExtra("studyCount", 0);
            mAdapter.getItem(position).setSeeCount(seeCount);
            mAdapter.getItem(position).setStudyCount(studyCount);
            mAdapter.notifyItemChanged(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ids is passed through unchanged as the "ids" parameter of every page request.
     */
    public static void start(Activity activity, String ids) {
        Intent intent = new Intent(activity, StudyCourseListActivity.class);
        intent.putExtra("ids", ids);
        activity.startActivity(intent);
    }
}
