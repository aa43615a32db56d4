/*
 * Shows the user's level ("rush gate") records as a paged list that loads more rows when the list
 * end is reached. createContentView binds the RecyclerView, attaches the adapter and registers the
 * load-more listener. initData requests page 1 if the device is online. requestRushRecords posts
 * the page, user name and page size, then replaces or appends rows and tells the adapter whether
 * more pages exist. pageIndex is shared between the initial request and the load-more requests,
 * and it is rolled back when a load-more request fails.
 */
package com.gartenix.goldlead.fragment.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.record.RushRecordAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.record.RushRecordListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * description:打关记录
 */
public class MyRushFragment extends BaseFragment {

    /**
     * 表格
     */
    @BindView(R.id.recycler_list_record)
    RecyclerView mRecordListRecycler;
    /**
     * 数据
     */
    private RushRecordAdapter rushRecordAdapter;
    /**
     * One-based page of the latest request; reset to 1 on fresh loads, incremented by load-more,
     * and restored when a load-more request fails.
     */
    private int pageIndex = 1;

    /**
     * Holds the ButterKnife binding from createContentView; onDestroyView releases it.
     */
    Unbinder unbinder;

    /**
     * 创建实例
     */
    public static MyRushFragment newInstance(Bundle bundle) {
        MyRushFragment fragment = new MyRushFragment();
        // A null bundle leaves the fragment without arguments.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_rush_record, null);
        // The recycler field is only non-null after this bind call.
        unbinder = ButterKnife.bind(this, contentView);
        mRecordListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter begins with no data; setNewData supplies the first page.
        rushRecordAdapter = new RushRecordAdapter(R.layout.item_record_list, null);
        mRecordListRecycler.setAdapter(rushRecordAdapter);
        initListeners();
        return contentView;
    }

    private void initListeners() {
        // BaseQuickAdapter calls this when the list scrolls to its end while loading is still
        // enabled; loadMoreEnd below stops those calls.
        rushRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestRushRecords(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Offline start shows the no-network state and sends no request.
        if (NetworkUtils.isConnected(activity)) {
            // 我的关卡
            requestRushRecords(false);
        } else {
            showNoNetwork();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls mRecordListRecycler, so nothing may touch the recycler after the view is
        // destroyed.
        unbinder.unbind();
    }

    /**
     * 关卡记录列表
     */
    private void requestRushRecords(final boolean isLoadMore) {
        // Saved so a failed load-more can restore it: pageIndex 2 becomes 3 for the request and
        // goes back to 2 on failure.
        final int lastPage = pageIndex;
        if (isLoadMore) {
            ++pageIndex;
        } else {
            pageIndex = 1;
        }
        // The fragment is used as the request tag, which OkGo can use to cancel its requests.
        PostRequest<HttpBean<RushRecordListBean>> postRequest = OkGo.<HttpBean<RushRecordListBean>>post(ApiUrls.myRushGateRecordUrl).tag(this);
        postRequest.params("page", pageIndex);
        postRequest.params("userName", PrefUtil.getUserWord());
        postRequest.params("pageSize", Constants.pageSize);
        postRequest.execute(new ApiCallback<HttpBean<RushRecordListBean>>() {
            @Override
            public void onStart(Request<HttpBean<RushRecordListBean>, ? extends Request> request) {
                // Only the first page shows the full loading state; load-more uses the adapter
                // footer.
                if (!isLoadMore) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(HttpBean<RushRecordListBean> rushRecordListBeanHttpBean, Call call, Response response) {

                if (!isLoadMore) {// 不是加载更多
                    // Content is shown before the rows are checked; if there are none, showEmpty
                    // on the other branch replaces it.
                    showContent();
                    // The check covers a null response object, null data, null rows and an empty
                    // row list.
                    if (rushRecordListBeanHttpBean != null && rushRecordListBeanHttpBean.getData() != null
                            && rushRecordListBeanHttpBean.getData().getRows() != null
                            && rushRecordListBeanHttpBean.getData().getRows().size() > 0) {
                        List<RushRecordListBean.RowsBean> rushRecordList = rushRecordListBeanHttpBean.getData().getRows();
                        rushRecordAdapter.setNewData(rushRecordList);
                        // Fewer rows than Constants.pageSize mark the last page; e.g. with a page
                        // size of 10, 4 rows call loadMoreEnd and 10 rows call loadMoreComplete.
                        if (rushRecordList.size() < Constants.pageSize) {
                            rushRecordAdapter.loadMoreEnd();
                        } else {
                            rushRecordAdapter.loadMoreComplete();
                        }
                    } else {
                        showEmpty();
                    }
                } else {// 加载更多
                    if (rushRecordListBeanHttpBean != null && rushRecordListBeanHttpBean.getData() != null
                            && rushRecordListBeanHttpBean.getData().getRows() != null
                            && rushRecordListBeanHttpBean.getData().getRows().size() > 0) {
                        List<RushRecordListBean.RowsBean> rushRecordList = rushRecordListBeanHttpBean.getData().getRows();
                        rushRecordAdapter.addData(rushRecordList);
                        if (rushRecordList.size() < Constants.pageSize) {
                            rushRecordAdapter.loadMoreEnd();
                        } else {
                            rushRecordAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty load-more page ends paging so the listener is not triggered
                        // again.
                        rushRecordAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void onServerError(String code, String msg, ApiException error) {
                ToastUtils.show(msg);
                // Also closes the app-wide loading dialog held by App.dialogManager, which is
                // separate from the fragment's own loading state.
                App.dialogManager.dismissLoading();
                if (isLoadMore) {
                    // Restores the previous page so a retry requests the same page again.
                    pageIndex = lastPage;
                    rushRecordAdapter.loadMoreFail();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Base error handling runs first; then load-more rolls back and marks failure,
                // while a first load shows the error state.
                super.onError(call, response, e);
                if (isLoadMore) {
                    pageIndex = lastPage;
                    rushRecordAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }
        });
    }

}
