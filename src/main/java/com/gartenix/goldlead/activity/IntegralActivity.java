/*
 * Shows the user's current score and a paged list of score records inside a pull-to-refresh
 * layout. When the network is connected, initViews requests the score with a GET and the first
 * page of records with a POST; otherwise it shows the no-network view and sends nothing.
 * Pull-to-refresh reloads page 1 and replaces the adapter's data, while load-more moves mPage
 * forward and appends rows. mPage is the state these requests share, and a failed load-more puts
 * back the page it had before. Each record request ends in onFinish, which stops the matching
 * spinner and dismisses the loading dialog that only the first load shows.
 */
package com.gartenix.goldlead.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.integral.IntegralArchiveAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.MyScoreBean;
import com.gartenix.goldlead.bean.integral.IntegralArchiveListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class IntegralActivity extends BaseActivity {

    /**
     * These four views are assigned by IntegralActivity_ViewBinding from the ids named in the
     * annotations, and unbinding sets them back to null.
     */
    @BindView(R.id.tv_score)
    TextView mTxtScore;
    @BindView(R.id.integral_recycler)
    RecyclerView mIntegralRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Created empty in initView; loadArchive either replaces its rows with page 1 or appends later
     * pages.
     */
    private IntegralArchiveAdapter mArchiveAdapter;

    /**
     * One-based page number sent as "page": reset to 1 for a refresh or the first load, raised by
     * one for load-more, and restored if a load-more fails.
     */
    private int mPage = 1;

    /**
     * Uses the fragment's host activity as the context, so the fragment must be attached or
     * getActivity() returns null.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), IntegralActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.mine_num));
        // Passing null data leaves the list empty until the first page arrives.
        mArchiveAdapter = new IntegralArchiveAdapter(R.layout.item_integral_archive, null);
        mIntegralRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mIntegralRecycler.setAdapter(mArchiveAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Clears any finished load-more state on the layout, so loading more can trigger
                // again after the list restarts from page 1.
                mRefreshLayout.setLoadmoreFinished(false);
                // A refresh reloads page 1 without the loading dialog, because the pull spinner
                // already shows progress.
                loadArchive(false, false);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // Requests the next page and appends it without the dialog.
                loadArchive(true, false);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The score and the first page are requested only when connected; otherwise just the
        // no-network view appears.
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadScore();
            loadArchive(false, true);
        } else {
            showNoNetwork();
        }
    }

    // 获取当前积分
    private void loadScore() {
        OkGo.<HttpBean<MyScoreBean>>get(ApiUrls.queryUserViewUrl)
                .execute(new ApiCallback<HttpBean<MyScoreBean>>() {
                    @Override
                    public void onSuccess(final HttpBean<MyScoreBean> myScoreBean, final Call call, final Response response) {
                        // A null response or null data leaves the score text unchanged; a present
                        // but empty score clears it.
                        if (myScoreBean != null && myScoreBean.getData() != null) {
                            String integralScore = myScoreBean.getData().getStudentInte();
                            if (!TextUtils.isEmpty(integralScore)) {
                                mTxtScore.setText(integralScore);
                            } else {
                                mTxtScore.setText("");
                            }
                        }
                    }

                    // Server errors are ignored here, so the score keeps whatever text it had.
                    @Override
                    protected void onServerError(String errorStatus, String errorMsg, ApiException e) {
                    }
                });
    }

    /**
     * isLoadMore chooses between appending the next page and replacing the list from page 1.
     * isShowDialog is true only for the first load, where a failure also shows the empty view
     * (the error view when the request itself fails).
     */
    private void loadArchive(final boolean isLoadMore, final boolean isShowDialog) {
        // temP holds the page from before this call, so a failed load-more can roll back. Example:
        // mPage is 3, load-more sends 4, and on failure mPage returns to 3.
        final int temP = mPage;
        if (isLoadMore) {
            mPage++;
        } else {
            mPage = 1;
        }
        // Tagged with the activity; the request sends the page, the page size, userType 1 and the
        // stored user name.
        OkGo.<HttpBean<IntegralArchiveListBean>>post(ApiUrls.integralPageUrl)
                .tag(this)
                .params("page", mPage)
                .params("pageSize", Constants.pageSize)
                .params("userType", 1)
                .params("userName", PrefUtil.getUserWord())
                .execute(new ApiCallback<HttpBean<IntegralArchiveListBean>>() {
                    @Override
            public void onStart(final Request<HttpBean<IntegralArchiveListBean>, ? extends Request> request) {
                super.onStart(request);
                // Only the first load, where isShowDialog is true, shows the loading dialog.
                if (isShowDialog) {
                    App.dialogManager.showLoading(IntegralActivity.this, R.layout.loading);
                }
            }

                    @Override
                    public void onSuccess(final HttpBean<IntegralArchiveListBean> archiveListBeanListBean, final Call call, final Response response) {
                        // Starts from an empty list, so missing data, null rows or zero rows all
                        // count as an empty page.
                        List<IntegralArchiveListBean.RowsBean> integralArchive = new ArrayList<>();

                        if (archiveListBeanListBean.getData() != null && archiveListBeanListBean.getData().getRows() != null && archiveListBeanListBean.getData().getRows().size() > 0) {
                            integralArchive = archiveListBeanListBean.getData().getRows();
                        }

                        // On refresh, a non-empty page replaces the list, while an empty result
                        // keeps the old rows. If pageSize were 10, a page of 7 rows would be taken
                        // as the last page (loadMoreEnd), and a page of 10 would leave load-more
                        // open.
                        if (!isLoadMore) {
                            if (integralArchive != null && integralArchive.size() > 0) {
                                mArchiveAdapter.setNewData(integralArchive);
                                if (integralArchive.size() < Constants.pageSize) {
                                    mArchiveAdapter.loadMoreEnd();
                                } else {
                                    mArchiveAdapter.loadMoreComplete();
                                }

                            }
                        } else {
                            // When appending, an empty page also ends load-more, because no
                            // further rows exist.
                            if (integralArchive != null && integralArchive.size() > 0) {
                                mArchiveAdapter.addData(integralArchive);
                                if (integralArchive.size() < Constants.pageSize) {
                                    mArchiveAdapter.loadMoreEnd();
                                } else {
                                    mArchiveAdapter.loadMoreComplete();
                                }
                            } else {
                                mArchiveAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String errorStatus, String errorMsg, ApiException e) {
                        // Shows the server message and dismisses the dialog. The first load falls
                        // back to the empty view, while a load-more rolls the page back and marks
                        // the adapter's load as failed so it can be retried.
                        ToastUtils.show(errorMsg);
                        App.dialogManager.dismissLoading();
                        if (isShowDialog) {
                            showEmpty();
                        }
                        if (isLoadMore) {
                            mPage = temP;
                            mArchiveAdapter.loadMoreFail();
                        } else if (isShowDialog) {
                            showEmpty();
                        }
                        App.dialogManager.dismissLoading();
                    }

                    @Override
                    public void onError(final Call call, final Response response, final Exception e) {
                        // A failure of the request itself shows the error view on the first load
                        // instead of the empty view, and a load-more gets the same rollback.
                        super.onError(call, response, e);
                        if (isShowDialog) {
                            showError();
                        }
                        if (isLoadMore) {
                            mPage = temP;
                            mArchiveAdapter.loadMoreFail();
                        } else if (isShowDialog) {
                            showError();
                        }
                        App.dialogManager.dismissLoading();

                    }

                    @Override
                    public void onFinish() {
                        // Runs when the request completes and stops whichever spinner belongs to
                        // this kind of load, so the layout never stays in a loading state.
                        super.onFinish();
                        if (isLoadMore) {
                            stopLoadMore();
                        } else {
                            stopRefresh();
                        }
                        App.dialogManager.dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // System.gc only asks the runtime to collect garbage; a collection is not guaranteed.
        System.gc();
        super.onDestroy();
    }

    private void stopRefresh() {
        // Only finishes a refresh that is actually running, since the first load is started in
        // code and not by a pull.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void stopLoadMore() {
        // Likewise only finishes a load-more animation that is in progress.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
    }
}
