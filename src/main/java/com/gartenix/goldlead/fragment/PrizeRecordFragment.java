/*
 * Shows a paged list of prize records filtered by the "type" string from the fragment arguments.
 * loadPrizes posts state, page and pageSize to the prize record URL through OkGo, and its
 * callbacks fill the adapter and drive the refresh layout. Pull-to-refresh reloads page 1 and
 * load-more fetches the next page; a failed load-more rolls page back. Tapping a row opens
 * PrizeDetailActivity with that row's id.
 */
package com.gartenix.goldlead.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.prize.PrizeDetailActivity;
import com.gartenix.goldlead.adapter.prize.PrizeRecordAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.prize.PrizeListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 领奖记录
 *
 */
public class PrizeRecordFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.prize_list_recycler)
    RecyclerView mPrizeListRecycler;
    private PrizeRecordAdapter adapter;
    /**
     * Sent as the "state" parameter of every request.
     */
    private String type;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page last requested; loadPrizes changes it before the request and restores it if a
     * load-more fails.
     */
    private int page = 1;

    /**
     * createContentView reads the "type" string from the arguments, so callers pass a Bundle
     * holding it; with a null Bundle no arguments are set.
     */
    public static PrizeRecordFragment newInstance(Bundle arguments) {
        PrizeRecordFragment fragment = new PrizeRecordFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.fragment_prize_record,null);
        unbinder = ButterKnife.bind(this, inflate);
        mPrizeListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data; loadPrizes fills it.
        adapter = new PrizeRecordAdapter(R.layout.item_prize_list_record, null);
        mPrizeListRecycler.setAdapter(adapter);
        type = getArguments().getString("type");
        initListeners();
        return inflate;
    }

    private void initListeners() {
        mPrizeListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from the adapter passed to the click listener, and its id goes
                // to the detail screen.
                PrizeListBean.RowsBean rowsBean = ((PrizeRecordAdapter) adapter).getItem(position);
                PrizeDetailActivity.start(PrizeRecordFragment.this, rowsBean.getId());
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the "no more data" state so load-more works again after the list is
                // reloaded from page 1.
                mRefreshLayout.setLoadmoreFinished(false);
                loadPrizes(false,false);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadPrizes(true,false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load shows the loading view; offline, the no-network view is shown and only
        // pull-to-refresh stays enabled to retry.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadPrizes(false,true);
        } else {
            showNoNetwork();
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void loadPrizes(final boolean isLoadMore, final boolean isShowLoading) {
        // Saved so a failed load-more can undo the increment: from page 3 a load-more asks for 4,
        // and an error puts page back to 3.
        int oldPage = page;
        if (isLoadMore) {
            page = page+1;
        }else {
            page = 1;
        }
        OkGo.<HttpBean<PrizeListBean>>post(ApiUrls.prizeRecordUrl)
                .tag(this)
                .params("state", type)
                .params("page",page)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<PrizeListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PrizeListBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (isShowLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<PrizeListBean> httpBean, Call call, Response response) {
                        List<PrizeListBean.RowsBean> list = new ArrayList<>();
                        // A null data object, null rows or an empty row list all count as an empty
                        // page.
                        if (httpBean.getData() != null && httpBean.getData().getRows() != null && httpBean.getData().getRows().size() > 0) {
                            list = httpBean.getData().getRows();
                        }

                        if (isLoadMore) {
                            // With a page size of 10, a load-more that returns 7 rows is treated
                            // as the last page and load-more stops; 10 rows keeps it available.
                            if (list.size() > 0) {
                                adapter.addData(list);
                                if (list.size() < Constants.pageSize) {
                                    mRefreshLayout.setLoadmoreFinished(true);
                                } else {
                                    mRefreshLayout.finishLoadmore();
                                }
                            } else {
                                // An empty load-more page also marks the end of the list.
                                mRefreshLayout.setLoadmoreFinished(true);
                            }
                        } else {
                            // On a first load or refresh the list is replaced rather than
                            // appended, and the same short-page rule decides whether load-more
                            // stays available.
                            if (list.size() > 0) {
                                showContent();
                                adapter.setNewData(list);
                                if (list.size() < Constants.pageSize) {
                                    mRefreshLayout.setLoadmoreFinished(true);
                                } else {
                                    mRefreshLayout.finishLoadmore();
                                }
                            } else {
                                // An empty first page shows the empty view and leaves only
                                // pull-to-refresh enabled.
                                showEmpty();
                                mRefreshLayout.setEnableRefresh(true);
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException exception) {
                        // The server's message is shown as a toast whatever kind of load this was.
                        ToastUtils.show(message);
                        // Only the initial load, which showed the loading view, switches to the
                        // empty view.
                        if (isShowLoading) {
                            showEmpty();
                            mRefreshLayout.setEnableRefresh(true);
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                        if (isLoadMore) {
                            page = oldPage;
                            mRefreshLayout.finishLoadmore();
                        } else {
                            // stopLoadMore ends a running refresh, so a failed refresh stops its
                            // spinner.
                            stopLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isShowLoading) {
                            // Unlike a server error, a transport or parsing failure on the initial
                            // load shows the error view.
                            showError();
                            mRefreshLayout.setEnableRefresh(true);
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                        if (isLoadMore) {
                            page = oldPage;
                            mRefreshLayout.finishLoadmore();
                        } else {
                            stopLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Whatever the result, the spinner for this request is stopped:
                        // stopRefresh ends a running load-more and stopLoadMore ends a running
                        // refresh.
                        super.onFinish();
                        if (isLoadMore) {
                            stopRefresh();
                        } else {
                            stopLoadMore();
                        }
                    }
                });
    }

    /**
     * Finishes the pull-to-refresh only if one is running.
     */
    private void stopLoadMore() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Finishes the load-more only if one is running.
     */
    private void stopRefresh() {
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
    }
}
