/*
 * Shows the ranking list for one exam, fetched page by page from the exam ranking endpoint and
 * displayed in a RecyclerView. The exam id arrives as an intent extra written by start and is kept
 * in a field. The first page is requested when the views are initialised, if the device has a
 * network connection; later pages are requested when the adapter asks for more. pageNum is the
 * shared paging state: each request moves it before sending, and the failure callbacks of
 * load-more requests roll it back so the same page is asked for again on the next load-more.
 */
package com.gartenix.goldlead.activity.onlineexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.onlineexam.ExamRankListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.onlineexam.ExamRankListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * Description:考试排名
 */

public class ExamRankActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mToolbar;
    @BindView(R.id.content_view)
    RecyclerView mRankRecycler;
    private ExamRankListAdapter adapter;
    private String examId;
    /**
     * Page number sent with the latest request: reset to 1 for a first load, raised by one for
     * each load-more, and rolled back when a load-more fails.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_rank;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setTitleText(getString(R.string.exam_rank_title));
        mRankRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with no rows; loadExamRank fills it through setNewData for a first page and
        // addData for later pages.
        adapter = new ExamRankListAdapter(R.layout.item_exam_rank, null);
        mRankRecycler.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setNavigationOnClickListener(view -> finish());
        // Reads the examId field, so every later page is for the exam whose id came from the
        // intent.
        adapter.setOnLoadMoreListener(() -> loadExamRank(examId, true));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The key must match the one start writes into the intent.
        examId = getIntent().getStringExtra("examId");
        if (NetworkUtils.isConnected(activity)) {
            List<ExamRankListBean.RowsBean> dataList = new ArrayList<>();
            loadExamRank(examId, false);
        } else {
            showNoNetwork();
        }
    }

    /**
     * 考试排名列表
     */
    private void loadExamRank(String examId, boolean isLoadMore) {
        // Saved before pageNum changes so that a failed load-more can restore it; for example,
        // pageNum 2 becomes 3 for the request and goes back to 2 if that request fails.
        int networkPageNum = pageNum;
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        OkGo.<HttpBean<ExamRankListBean>>post(ApiUrls.examRankingUrl)
                .tag(this)
                .params("examId", examId)
                .params("page", pageNum)
                .params("pageSize", Constants.pageSize)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<ExamRankListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<ExamRankListBean>, ? extends Request> request) {
                        super.onStart(request);
                        // The full-screen loading view is shown only for a first page, so a
                        // load-more leaves the current list on screen.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        // Rolling pageNum back means the next load-more asks for the same page
                        // again rather than skipping it.
                        if (isLoadMore) {
                            pageNum = networkPageNum;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            pageNum = networkPageNum;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ExamRankListBean> response, Call call, Response response1) {
                        List<ExamRankListBean.RowsBean> dataList = new ArrayList<>();
                        // Null data, null rows and an empty row list all leave dataList as the
                        // empty list created above.
                        if (response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                            dataList = response.getData().getRows();
                        }
                        showContent();
                        if (isLoadMore) {
                            if (dataList.size() > 0) {
                                adapter.addData(dataList);
                                // A page with fewer rows than Constants.pageSize is taken as the
                                // last one; if pageSize were 10, a page of 7 rows is appended and
                                // paging ends.
                                if (dataList.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (dataList.size() > 0) {
                                adapter.setNewData(dataList);
                                if (dataList.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page stops further paging and shows the error
                                // view, not the empty view.
                                adapter.loadMoreEnd();
                                showError();
                            }
                        }
                    }
                });
    }

    /**
     * Opens the ranking screen for examId from the given activity; initViews reads the extra back.
     */
    public static void start(Activity locat, String examId) {
        Intent intent = new Intent(locat, ExamRankActivity.class);
        intent.putExtra("examId", examId);
        locat.startActivity(intent);
    }
}
