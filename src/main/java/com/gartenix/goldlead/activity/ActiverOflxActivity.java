/*
 * Shows a paged list of activity rows fetched with OkGo, from one of two endpoints chosen by the
 * "type" extra. start packs the title, typeId and type extras; initView reads the title and type
 * and sets up the RecyclerView and adapter, and initViews reads typeId and makes the first
 * request. An empty type string uses activityListUrl, and any other value, including a missing
 * extra, uses frontUserListUrl. Both loaders share the page counter, reset it on a full load,
 * advance it on load-more and restore it when load-more fails; initData wires back navigation,
 * item clicks and load-more.
 */
package com.gartenix.goldlead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.ActiviterListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.ActivierBean;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * @Description: 领先专栏活动列表
 */
public class ActiverOflxActivity extends BaseActivity {
    @BindView(R.id.content_view)
    RecyclerView rlActivier;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    private ActiviterListAdapter adapter;
    /**
     * Pages start at 1 and the counter is shared by both loaders, so mixing them would continue
     * the other one's paging.
     */
    private int page = 1;
    private String typeId;
    /**
     * A null type, from a missing extra, fails "".equals(type) and so goes to
     * loadActivitiesByType.
     */
    private String type;

    /**
     * The receiving activity reads the three extras under these exact keys, so the key strings
     * have to match getStringExtra.
     */
    public static void start(Context context,String title,String typeId,String type){
        Intent intent = new Intent(context,ActiverOflxActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("typeId",typeId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_list_activier_of_lx;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        type=getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitleText(title);
        }
        rlActivier.setLayoutManager(new LinearLayoutManager(this));
        // Created here, before initData attaches the item click and load-more listeners to it.
        adapter = new ActiviterListAdapter(R.layout.item_activier);
        rlActivier.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlActivier.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's image path is appended to fileViewSimpleUrl to build the full URL
                // passed to the detail screen together with the row id and "1".
                ActivierBean.RowsBean activierBean = (ActivierBean.RowsBean)adapter.getItem(position);
                String url = ApiUrls.fileViewSimpleUrl+activierBean.getActImg();
                NewsDetailActivity.launch(activity,activierBean.getId(),"1",url);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more picks the same endpoint as the first load, since type is fixed for the
                // activity's lifetime.
                if("".equals(type)){
                    loadActivitiesFromServer(true, false);
                }else{
                    loadActivitiesByType(true, false);
                }
            }
        });
    }

    /**
     * 加载数据的具体实现
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        typeId = getIntent().getStringExtra("typeId");
        // With no connection no request is made and only the no-network view is shown.
        if (NetworkUtils.isConnected(activity)) {
            if("".equals(type)){
                loadActivitiesFromServer(false, true);
            }else{
                loadActivitiesByType(false, true);
            }
        } else {
            showNoNetwork();
        }
    }

    /**
     * loadMore true asks for the next page and appends it; false reloads from page 1 and replaces
     * the list.
     */
    private void loadActivitiesFromServer(final boolean loadMore, final boolean showProgress) {
        // Kept so that a failed load-more can step back: from page 2 a load-more asks for 3 and,
        // on failure, page returns to 2, so the next try asks for 3 again.
        final int previousPage = page;
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        GetRequest<HttpBean<ActivierBean>> request = OkGo.<HttpBean<ActivierBean>>get(ApiUrls.activityListUrl)
                .params("typeId",typeId)
                .params("page", page)
                .params("pageSize", Constants.pageSize);
        request.execute(new ApiCallback<HttpBean<ActivierBean>>() {
            @Override
            public void onStart(Request<HttpBean<ActivierBean>, ? extends Request> request) {
                super.onStart(request);
                // Only a full load shows the loading state; load-more relies on the adapter's own
                // footer.
                if (!loadMore) {
                    showLoading();
                }
            }

            @Override
            protected void onServerError(String message, String tag, ApiException e) {
                // A server-side error on a full load shows the empty view, while a transport error
                // in onError shows the error view.
                if (loadMore) {
                    page = previousPage;
                    adapter.loadMoreFail();
                } else {
                    showEmpty();
                }
                App.dialogManager.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (loadMore) {
                    page = previousPage;
                    adapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.hideLoading();
            }

            @Override
            public void onSuccess(HttpBean<ActivierBean> actibierBeanHttpBean, Call call, Response response) {
                List<ActivierBean.RowsBean> activierList = new ArrayList<>();
                // The list stays empty when data or rows is null, so a null response body lands in
                // the same branches as an empty page.
                if (actibierBeanHttpBean.getData()!=null&&actibierBeanHttpBean.getData().getRows()!=null&&actibierBeanHttpBean.getData().getRows().size()>0){
                    activierList=actibierBeanHttpBean.getData().getRows();
                }
                if (loadMore) {
                    if (activierList != null && activierList.size() > 0) {
                        adapter.addData(activierList);
                        // A short page ends paging: with a page size of 10, a page of 7 rows calls
                        // loadMoreEnd, while exactly 10 rows keeps load-more open for another
                        // request.
                        if (activierList.size() < Constants.pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty load-more page also ends paging, so the adapter stops asking
                        // for more.
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (activierList != null && activierList.size() > 0) {
                        adapter.setNewData(activierList);
                        if (activierList.size() < Constants.pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        showContent();
                    } else {
                        // An empty first page shows the empty view and leaves the adapter's old
                        // data in place.
                        showEmpty();
                    }
                }
            }

        });
    }
    /**
     * Same paging, rollback and display flow as loadActivitiesFromServer, but against
     * frontUserListUrl; its onServerError leaves hiding the loading dialog to onFinish.
     */
    private void loadActivitiesByType(final boolean loadMore, final boolean showProgress) {
        final int previousPage = page;
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        GetRequest<HttpBean<ActivierBean>> request = OkGo.<HttpBean<ActivierBean>>get(ApiUrls.frontUserListUrl)
                .params("typeId",typeId)
                .params("page", page)
                .params("pageSize", Constants.pageSize);
        request.execute(new ApiCallback<HttpBean<ActivierBean>>() {
            @Override
            public void onStart(Request<HttpBean<ActivierBean>, ? extends Request> request) {
                super.onStart(request);
                if (!loadMore) {
                    showLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (loadMore) {
                    page = previousPage;
                    adapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            protected void onServerError(String message, String tag, ApiException e) {
                if (loadMore) {
                    page = previousPage;
                    adapter.loadMoreFail();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onSuccess(HttpBean<ActivierBean> actibierBeanHttpBean, Call call, Response response) {
                List<ActivierBean.RowsBean> activierList = new ArrayList<>();
                if (actibierBeanHttpBean.getData()!=null&&actibierBeanHttpBean.getData().getRows()!=null&&actibierBeanHttpBean.getData().getRows().size()>0){
                    activierList=actibierBeanHttpBean.getData().getRows();
                }
                if (loadMore) {
                    if (activierList != null && activierList.size() > 0) {
                        adapter.addData(activierList);
                        if (activierList.size() < Constants.pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (activierList != null && activierList.size() > 0) {
                        adapter.setNewData(activierList);
                        if (activierList.size() < Constants.pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        showContent();
                    } else {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.hideLoading();
            }

        });
    }
}
