/*
 * Shows the signed-in user's exam archive as a paged list with load-more, and offers a toolbar
 * entry to a search screen. Setup fills the toolbar and creates the list adapter, then loads page
 * one if a network is present, or shows the no-network state. loadData posts the user id, page and
 * page size. Its callbacks replace the list on a refresh or append to it on load-more. The shared
 * page field tracks the last requested page and is put back when a load-more fails, and the
 * adapter's load-more listener feeds back into loadData as the user scrolls.
 */
package com.gartenix.goldlead.activity.person.examarchive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.exam.ExamArchiveAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.ExamArchiveListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class ExamArchiveActivity extends BaseActivity {

    @BindView(R.id.exam_archive_recycler)
    RecyclerView mExamArchiveRecycler;
    @BindView(R.id.toolber_title)
    TextView mToolbarTitle;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;

    /**
     * Sent as examUser; read once at setup, so a later change to the stored value is not seen here
     * until the activity is recreated.
     */
    private String userId;
    private ExamArchiveAdapter adapter;
    /**
     * Page number of the last request, starting at 1; loadData changes it before each request and
     * restores it when a load-more fails.
     */
    private int page = 1;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be set before loadData, which sends it with every request.
        userId = PrefUtil.getUserWord();
        // Without a network the first page is never requested; the loadData callbacks use adapter,
        // so initView must have created it before a response arrives.
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadData(false);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        // The built-in title is blanked because the custom TextView shows the title instead.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getString(R.string.exam_archive));
        setSupportActionBar(mToolbar);

        mExamArchiveRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no data; rows arrive only through setNewData or addData in loadData.
        adapter = new ExamArchiveAdapter(R.layout.item_exam_archive, null);
        mExamArchiveRecycler.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                //在finish之后加上System.gc(),主动唤醒垃圾回收器，帮助更多的内存的回收
                System.gc();
            }
        });
        // Called by the adapter when the user reaches the end of the list while load-more is
        // allowed; loadMoreEnd stops these calls and loadMoreComplete lets them continue.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(true);
            }
        });
    }

    private void loadData(final boolean isLoadMore) {
        // The page before this call is kept so a failed load-more can roll back: page 3 becomes 4
        // for the request and returns to 3 on failure, so the next scroll asks for page 4 again.
        final int requestPage = page;
        if (isLoadMore) {
            page++;
        } else {
            // A refresh always restarts from page one.
            page = 1;
        }
        // tag(this) files the request under this activity, so it can be cancelled by that tag.
        OkGo.<HttpBean<ExamArchiveListBean>>post(ApiUrls.mngExamPageAltUrl).tag(this)
                .params("examUser", userId)
                .params("page", page)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<ExamArchiveListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<ExamArchiveListBean>, ? extends Request> request) {
                        // Only the first load shows the full-screen loading state; a load-more
                        // relies on the adapter's footer instead.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ExamArchiveListBean> response, Call call, Response response2) {
                        if (!isLoadMore) {
                            showContent();
                            if (response != null && response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                                List<ExamArchiveListBean.RowsBean> list = response.getData().getRows();
                                adapter.setNewData(list);
                                // A page shorter than Constants.pageSize is taken as the last one:
                                // with a page size of 10, 7 rows call loadMoreEnd and stop further
                                // loading, while 10 rows call loadMoreComplete and allow the next
                                // page.
                                if (list.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // No rows on page one counts as an empty archive, not as an error.
                                showEmpty();
                            }
                        } else {
                            if (response != null && response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                                List<ExamArchiveListBean.RowsBean> list = response.getData().getRows();
                                adapter.addData(list);
                                if (list.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page means there is nothing more to load.
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onRequestError(String requestUrl, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        // Closes any loading dialog left open, then reacts according to which kind
                        // of load failed.
                        App.dialogManager.dismissLoading();
                        if (isLoadMore) {
                            page = requestPage;    // 加载失败, 页码回退到请求之前
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Response response, Exception e) {
                        // super runs first to keep the base callback's own failure handling, then
                        // the page rolls back as in onRequestError.
                        super.onFailure(call, response, e);
                        if (isLoadMore) {
                            page = requestPage;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_archive;
    }

    /**
     * 添加自定义menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item opens the search screen, but every item is reported as handled by
        // returning true.
        if (item.getItemId() == R.id.action_scan) {
            ExamArchiveSearchActivity.start(ExamArchiveActivity.this);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the search item visible each time the menu is prepared.
        menu.findItem(R.id.action_scan).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Launches from a fragment, using its host activity as the context.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ExamArchiveActivity.class));
    }

}
