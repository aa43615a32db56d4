/*
 * Shows the signed-in user's exam records as a paged list. createContentView inflates the layout,
 * binds the RecyclerView and attaches an adapter with no rows yet. initData then requests page 1,
 * or shows the no-network state if there is no connection. requestExamList posts the user, page
 * and page size to the server, and its callback either replaces or appends rows. It then tells the
 * adapter whether more pages remain. pageIndex is shared across requests and is put back to its
 * old value when a load-more request fails.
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
import com.gartenix.goldlead.adapter.record.MyExamListAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.record.MyExamListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class MyExamFragment extends BaseFragment {

    /**
     * 表格
     */
    @BindView(R.id.rl_exam_list)
    RecyclerView mExamListRecycler;
    /**
     * 数据
     */
    private MyExamListAdapter examListAdapter;
    /**
     * One-based page number of the most recent request: set to 1 for a fresh load, incremented for
     * load-more, and restored on failure.
     */
    private int pageIndex = 1;

    /**
     * Set by ButterKnife.bind in createContentView and released in onDestroyView, so it is only
     * valid while the view exists.
     */
    Unbinder unbinder;

    /**
     * 创建实例
     */
    public static MyExamFragment newInstance(Bundle bundle) {
        MyExamFragment fragment = new MyExamFragment();
        // With a null bundle no arguments are set, so getArguments() later returns null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_exam_record, null);
        // Binding must come before the next line, since mExamListRecycler is only assigned by the
        // binding.
        unbinder = ButterKnife.bind(this, contentView);
        mExamListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no data list; the first successful response fills it via
        // setNewData.
        examListAdapter = new MyExamListAdapter(R.layout.item_my_exam_list, null);
        mExamListRecycler.setAdapter(examListAdapter);
        initListeners();
        return contentView;
    }

    private void initListeners() {
    }

    @Override
    protected void initData() {
        super.initData();
        // When offline no request is sent, so pageIndex stays at 1 and the list stays empty.
        if (NetworkUtils.isConnected(activity)) {
            requestExamList(false);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mExamListRecycler, so any use of the recycler after this point finds
        // null.
        unbinder.unbind();
    }

    /**
     * 考试记录列表
     */
    private void requestExamList(final boolean isLoadMore) {
        // Snapshot for rollback: if pageIndex is 3, a load-more request asks for page 4, and a
        // failure puts pageIndex back to 3 so the next attempt asks for 4 again.
        final int lastPage = pageIndex;
        if (isLoadMore) {
            ++pageIndex;
        } else {
            pageIndex = 1;
        }
        // Tagging with the fragment groups this request under it, since OkGo can cancel requests
        // by tag.
        PostRequest<HttpBean<MyExamListBean>> postRequest = OkGo.<HttpBean<MyExamListBean>>post(ApiUrls.mngFileExamPageUrl).tag(this);
        postRequest.params("examUser", PrefUtil.getUserWord());
        postRequest.params("page", pageIndex);
        postRequest.params("pageSize", Constants.pageSize);
        postRequest.execute(new ApiCallback<HttpBean<MyExamListBean>>() {

            @Override
            public void onStart(Request<HttpBean<MyExamListBean>, ? extends Request> request) {
                // Only a fresh load shows the full loading state; load-more relies on the
                // adapter's own footer.
                if (!isLoadMore) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(HttpBean<MyExamListBean> myExamListBeanHttpBean, Call call, Response response) {
                // Starts as an empty list so that a null response body, null rows and zero rows
                // all fall into the same "no rows" branch below.
                List<MyExamListBean.RowsBean> rushList = new ArrayList<>();
                if (myExamListBeanHttpBean.getData() != null && myExamListBeanHttpBean.getData().getRows() != null
                        && myExamListBeanHttpBean.getData().getRows().size() > 0) {
                    rushList = myExamListBeanHttpBean.getData().getRows();
                }

                if (!isLoadMore) {// 不是加载更多
                    if (rushList != null && rushList.size() > 0) {
                        examListAdapter.setNewData(rushList);
                        // A page shorter than Constants.pageSize is taken as the last one; e.g.
                        // with a page size of 10, 7 rows end paging while 10 rows allow another
                        // request.
                        if (rushList.size() < Constants.pageSize) {
                            examListAdapter.loadMoreEnd();
                        } else {
                            examListAdapter.loadMoreComplete();
                        }
                        showContent();
                    } else {
                        showEmpty();
                    }
                } else {// 加载更多
                    if (rushList != null && rushList.size() > 0) {
                        examListAdapter.addData(rushList);
                        if (rushList.size() < Constants.pageSize) {
                            examListAdapter.loadMoreEnd();
                        } else {
                            examListAdapter.loadMoreComplete();
                        }
                    } else {
                        // A load-more page with no rows also ends paging, even when the previous
                        // page was full.
                        examListAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void onServerError(String code, String msg, ApiException error) {
                ToastUtils.show(msg);
                if (isLoadMore) {
                    // Rolling back keeps the failed page number from being skipped on retry.
                    pageIndex = lastPage;
                    examListAdapter.loadMoreFail();
                } else {
                    // A server-reported failure on the first load shows the empty state, while a
                    // transport failure in onError shows the error state.
                    showEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base handling runs first, then the list state is updated in the same way as
                // for server errors.
                super.onError(call, response, e);
                if (isLoadMore) {
                    pageIndex = lastPage;
                    examListAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }
        });
    }

}
