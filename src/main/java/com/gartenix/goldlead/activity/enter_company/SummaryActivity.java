/*
 * Shows a list of summary entries fetched by a POST with name "ENTER", in a RecyclerView backed by
 * EnterSummaryAdapter. initView sets up the title, layout manager and an empty adapter, and
 * initData wires the back navigation. initViews starts the first request, or shows the no-network
 * state when offline. requestSummary serves both a first load and load-more: a first load drives
 * the page's loading, content, empty and error states, while load-more drives the adapter's footer
 * states.
 */
package com.gartenix.goldlead.activity.enter_company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.enter_company.EnterSummaryAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.enter_company.SummaryBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class SummaryActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.summary_recycler)
    RecyclerView mSummaryRecycler;

    private EnterSummaryAdapter adapter;

    /**
     * A 1-based page number that requestSummary moves forward or resets, and puts back after a
     * failed load-more.
     */
    private int pageIndex = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.standard_summary_title));
        mSummaryRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Passing null data starts the adapter empty. setNewData fills it after the first
        // successful response.
        adapter = new EnterSummaryAdapter(R.layout.item_enter_company_summary,null);
        mSummaryRecycler.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SummaryActivity.this.finish();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (NetworkUtils.isNetworkAvailable(activity)){
            requestSummary(false);
        } else {
            showNoNetwork();
        }
    }

    /**
     * temp keeps the page number from before the change so that a failed load-more can undo it.
     * For example, 2 becomes 3, and on an error it goes back to 2. A first load resets to 1 and is
     * not rolled back.
     */
    private void requestSummary(final boolean isLoadMore) {
        final int temp = pageIndex;
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        OkGo.<HttpBean<List<SummaryBean>>>post(ApiUrls.enterAdvantageUrl)
                .params("name","ENTER")
                .execute(new ApiCallback<HttpBean<List<SummaryBean>>>() {
                    @Override
                    public void onStart(Request<HttpBean<List<SummaryBean>>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a first load shows the full-page loading state, because load-more
                        // progress belongs to the adapter footer.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }
                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        if (isLoadMore){
                            pageIndex = temp;
                            adapter.loadMoreFail();
                        } else{
                            showEmpty();
                        }
                    }
                    @Override
                    public void onSuccess(HttpBean<List<SummaryBean>> listHttpBean, Call call, Response response) {
                        // A page shorter than Constants.pageSize is taken as the last one. If
                        // pageSize were 10, then 7 items calls loadMoreEnd, while exactly 10 calls
                        // loadMoreComplete so that another page can follow.
                        if (isLoadMore){
                            if (listHttpBean.getData()!=null&&listHttpBean.getData().size()>0){
                                adapter.addData(listHttpBean.getData());
                                if (listHttpBean.getData().size()< Constants.pageSize){
                                    adapter.loadMoreEnd();
                                } else{
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // A null or empty load-more page adds nothing and ends loading.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (listHttpBean.getData()!=null&&listHttpBean.getData().size()>0){
                                adapter.setNewData(listHttpBean.getData());
                                showContent();
                                if (listHttpBean.getData().size()<Constants.pageSize){
                                    adapter.loadMoreEnd();
                                } else{
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // A null or empty first page never calls showContent and goes to
                                // showEmpty instead.
                                showEmpty();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure on a first load shows the error state, which differs
                        // from the empty state used for server errors. On a load-more it rolls
                        // back the page as above.
                        super.onError(call, response, e);
                        if (isLoadMore){
                            pageIndex = temp;
                            adapter.loadMoreFail();
                        } else{
                            showError();
                        }
                    }
                });
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,SummaryActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_company_summary;
    }
}
