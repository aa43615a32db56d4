/*
 * Shows a paged list of integral archive records for the stored user, requested by POST from
 * ApiUrls.integralPageUrl with userType 2 and displayed through IntegralArchiveAdapter.
 * createContentView builds the list and connects the adapter's load-more callback. initData reads
 * the user name and asks for the first page, and each later page comes from load-more.
 * requestArchive shares pageIndex between both paths: a refresh resets it to 1, load-more advances
 * it, and a failed load-more rolls it back. Requests are tagged with the fragment and cancelled in
 * onDestroy.
 */
package com.gartenix.goldlead.fragment.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.integral.IntegralArchiveAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.IntegralArchiveListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class LecturerIntegralFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private IntegralArchiveAdapter archiveAdapter;

    /**
     * 1-based number of the page most recently requested; it is changed before each request is
     * sent, not when the answer arrives.
     */
    private int pageIndex = 1;
    /**
     * Set once in initData before the first request; load-more requests send this cached value,
     * not a fresh read.
     */
    private String userName;

    public static LecturerIntegralFragment newInstance(Bundle bundle) {
        LecturerIntegralFragment fragment = new LecturerIntegralFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_lecturer_integral, null);
        recyclerView = view.findViewById(R.id.recycler_lecturer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; the first successful response fills it through
        // setNewData.
        archiveAdapter = new IntegralArchiveAdapter(R.layout.item_integral_archive, null);
        recyclerView.setAdapter(archiveAdapter);
        initListeners();
        return view;
    }

    private void initListeners() {
        // Reaching the end of the list triggers requestArchive(true), which appends the next page.
        archiveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestArchive(true);
            }
        });
    }

    @Override
    protected void initData() {
        userName = PrefUtil.getUserWord();
        requestArchive(false);
    }

    private void requestArchive(final boolean loadMore) {
        // Remembers the page before the change so a failed load-more can undo it. For example,
        // with pageIndex 3 a load-more sends page 4; if that fails, pageIndex returns to 3 and the
        // retry asks for page 4 again.
        final int i = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        OkGo.post(ApiUrls.integralPageUrl) //获取积分档案列表
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .params("userName", userName)
                .params("userType", 2)
                .execute(new ApiCallback<HttpBean<IntegralArchiveListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<IntegralArchiveListBean> bean, Call call, Response response) {
                        List<IntegralArchiveListBean.RowsBean> list = new ArrayList<>();
                        // list stays a fresh empty list unless data and rows are present and
                        // non-empty, so the checks below never see null.
                        if (bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                            list = bean.getData().getRows();
                        }
                        if (!loadMore) {
                            if (list != null && list.size() > 0) {
                                archiveAdapter.setNewData(list);
                                // A page shorter than Constants.pageSize counts as the last one.
                                // If pageSize were 10, 7 rows call loadMoreEnd so the adapter asks
                                // for nothing more, while 10 rows call loadMoreComplete and leave
                                // load-more open.
                                if (list.size() < Constants.pageSize) {
                                    archiveAdapter.loadMoreEnd();
                                } else {
                                    archiveAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page shows the fragment's empty state and leaves
                                // the adapter's data unchanged.
                                showEmpty();
                            }
                        } else {
                            if (list != null && list.size() > 0) {
                                archiveAdapter.addData(list);
                                if (list.size() < Constants.pageSize) {
                                    archiveAdapter.loadMoreEnd();
                                } else {
                                    archiveAdapter.loadMoreComplete();
                                }
                            } else { //最后一页
                                // An empty later page means the page before it was the last, so
                                // load-more is closed without adding rows.
                                archiveAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        // Server-reported errors show the server's message and dismiss the
                        // app-wide dialog before handling the page state.
                        ToastUtils.show(msg);
                        App.dialogManager.dismiss();
                        // A failed load-more restores the page and lets the adapter offer a retry;
                        // a failed first load shows the empty state.
                        if (loadMore) {
                            pageIndex = i;
                            archiveAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handler runs first; after it, a first-load failure shows the
                        // error state instead of the empty state used for server errors.
                        super.onError(call, response, e);
                        if (loadMore) {
                            pageIndex = i;
                            archiveAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still tagged with this fragment, so no reply is handled after the
        // fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }
}
