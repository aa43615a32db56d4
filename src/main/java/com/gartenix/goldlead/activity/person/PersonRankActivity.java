/*
 * Shows the personal ranking list in a RecyclerView, loaded page by page from rankingSelfUrl.
 * initViews starts the first load when a network is available. loadRankPage tracks the page in
 * pageIndex, drops rows whose rush value is empty, then either replaces or appends the adapter's
 * data and tells it whether more pages remain. When a next-page load fails, the previous page
 * number is restored and a load-more failure is reported; when a first load fails, the empty state
 * is shown.
 */
package com.gartenix.goldlead.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.PersonRankListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HomePersonRankListBean;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class PersonRankActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_person)
    RecyclerView mRecyclerPerson;

    private PersonRankListAdapter adapter;
    /**
     * The 1-based number of the last requested page. It is incremented before a next-page request
     * and put back if that request fails.
     */
    private int pageIndex = 1;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), PersonRankActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_person_rank;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.person_rank_title));
        // The adapter starts with no data; the first successful load supplies rows through
        // setNewData.
        adapter = new PersonRankListAdapter(R.layout.item_home_person_rank_list, null);
        mRecyclerPerson.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerPerson.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonRankActivity.this.finish();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadRankPage(false);
        }else{
            showNoNetwork();
        }

    }

    private void loadRankPage(final boolean refresh) {
        // Saved so a failed next-page request can undo the increment. Without it, a failed request
        // for page 3 would leave pageIndex at 3, and the retry would ask for page 4.
        final int previousPage = pageIndex;
        if (refresh) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        OkGo
                .<HttpBean<HomePersonRankListBean>>get(ApiUrls.rankingSelfUrl)
                .tag(this)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<HomePersonRankListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<HomePersonRankListBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Only the first load covers the screen with the loading state; a
                        // next-page load leaves the list visible.
                        if (!refresh) {
                            showLoading();
                        }
                    }

                    @Override
                    protected void onServerError(String errorCode, String errorMessage, ApiException e) {

                        if (refresh) {
                            pageIndex = previousPage;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<HomePersonRankListBean> response, Call call, Response response1) {
                        List<HomePersonRankListBean.RowsBean> rows=new ArrayList<>();
                        if (response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                            rows = response.getData().getRows();
                        }
                        // Counted before the filter below, so the end of the list is judged by
                        // what the server sent. With a page size of 20, a page of 20 rows of which
                        // 5 have an empty rush still reports more to load, while a page of 12 ends
                        // the list.
                        final int serverCount = rows.size();
                        if(rows!=null && rows.size()>0){
                            // Rows whose rush value is null or empty are removed and never shown.
                            Iterator<HomePersonRankListBean.RowsBean> iterator = rows.iterator();
                            while (iterator.hasNext()) {
                                HomePersonRankListBean.RowsBean rowsBean = iterator.next();
                                if(TextUtils.isEmpty(rowsBean.getRush())){
                                    iterator.remove();
                                }
                            }
                        }
                        showContent();
                        // A next page is appended. If every row was filtered out nothing is added,
                        // but the server count still decides between end and complete.
                        if (refresh) {
                            if (rows != null && rows.size() > 0) {
                                adapter.addData(rows);
                                if (serverCount < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else if (serverCount < Constants.pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A first load replaces the data. If nothing is left after filtering,
                            // the list is ended and the empty state replaces the content shown
                            // just above.
                            if (rows != null && rows.size() > 0) {
                                adapter.setNewData(rows);
                                if (serverCount < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd();
                                showEmpty();
                            }
                        }
                    }

                    // Request errors reported through onError take the same path as server errors.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpBean<HomePersonRankListBean>> response) {
                        super.onError(response);

                        if (refresh) {
                            pageIndex = previousPage;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }
                });
    }
}
