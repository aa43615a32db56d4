/*
 * Shows a paged, single-column list of innovation results and opens GuideApprisingActivity with
 * the tapped row's id. initViews checks the network first and either shows the no-network view or
 * loads page 1. Further pages come from the adapter's load-more callback, and both paths go
 * through loadResults. loadResults tracks currentPage and switches the base activity's loading,
 * content, empty and error views for the first page. For later pages it drives the adapter's
 * load-more footer and rolls the page back when a load-more fails.
 */
package com.gartenix.goldlead.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.EvaluationListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.appraising.AppraisingShowHomeListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * @des 创新成果展示
 */

public class EvaluationResultActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.result_recycler)
    RecyclerView mResultRecycler;//评选结果列表
    /**
     * Built with null data; rows arrive through setNewData on the first page and addData on later
     * ones.
     */
    private EvaluationListAdapter resultAdapter;
    /**
     * 1-based page of the last request: reset to 1 for a first load, incremented per load-more and
     * restored when a load-more fails.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText("创新成果展示");
        resultAdapter = new EvaluationListAdapter(R.layout.item_evaluation_result, null);
        mResultRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mResultRecycler.setAdapter(resultAdapter);
    }

    @Override
    public void initData(Bundle bundle) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mResultRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's id, not its list position, to the detail screen.
                int id = ((EvaluationListAdapter) adapter).getItem(position).getId();
                GuideApprisingActivity.start(EvaluationResultActivity.this, id);
            }
        });
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                loadResults(true);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without a network no request is made and the no-network view replaces the list.
        boolean isLink = NetworkUtils.isNetworkAvailable(activity);
        if (isLink) {
            //加载评审结果
            loadResults(false);
        } else {
            showNoNetworkView();
        }
    }

    /**
     * 加载评审结果
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadResults(final boolean isLoadMore) {
        // Kept so the error handlers can undo the increment. A retry after a failed page 3 then
        // asks for page 3 again, not page 4.
        final int previousPage = currentPage;
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        OkGo.<HttpBean<AppraisingShowHomeListBean>>post(ApiUrls.picListUrl)
                .tag(this)
                .params("page", currentPage)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<AppraisingShowHomeListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<AppraisingShowHomeListBean>, ? extends Request> request) {
                        // Load-more has its own footer, so the full-screen loading view is used
                        // only for the first page.
                        if (!isLoadMore) {
                            showLoadingView();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<AppraisingShowHomeListBean> bean, Call call, Response response) {
                        // Starts as an empty list, so a missing data object or rows list is
                        // handled the same as an empty page.
                        List<AppraisingShowHomeListBean.RowsBean> lstRows = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                            lstRows = bean.getData().getRows();
                        }
                        if (!isLoadMore) {
                            if (lstRows != null && lstRows.size() > 0) {
                                showContentView();
                                //显示数据
                                resultAdapter.setNewData(lstRows);
                                // A short page means there is no more data. Example: with a
                                // pageSize of 10 and 23 results, pages 1 and 2 call
                                // loadMoreComplete and page 3 (3 rows) calls loadMoreEnd. With
                                // exactly 20 results, page 3 comes back empty and the branch below
                                // ends load-more.
                                if (lstRows.size() < Constants.pageSize) {
                                    //加载更多完成
                                    resultAdapter.loadMoreEnd();
                                } else {
                                    resultAdapter.loadMoreComplete();
                                }
                            } else {
                                //暂无数据
                                showEmptyView();
                            }
                        } else {
                            if (lstRows != null && lstRows.size() > 0) {
                                //加载更多数据
                                resultAdapter.addData(lstRows);
                                if (lstRows.size() < Constants.pageSize) {
                                    //加载更多完成
                                    resultAdapter.loadMoreEnd();
                                } else {
                                    resultAdapter.loadMoreComplete();
                                }
                            } else {
                                //加载更多完成
                                resultAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException t) {
                        // A failed load-more keeps the rows already shown and lets the footer
                        // retry the restored page. A failed first load replaces the screen with
                        // the error view.
                        if (isLoadMore) {
                            currentPage = previousPage;
                            resultAdapter.loadMoreFail();
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors are handled the same way as server errors.
                        if (isLoadMore) {
                            currentPage = previousPage;
                            resultAdapter.loadMoreFail();
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
