/*
 * Shows a paged news list for one board, whose id arrives in the launching Intent under the key
 * "type". initView sets the title and list adapter, initViews issues the first request, and the
 * adapter's load-more listener asks for further pages. loadNews shares the page counter with its
 * callback: it advances or resets page before the request, and if a load-more request fails it
 * restores the value held before. A reply with fewer rows than Constants.pageSize tells the
 * adapter there are no further pages, and tapping a row opens NewsDetailActivity for it.
 */
package com.gartenix.goldlead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.NewsListOfLxAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.news.NewsListOflxBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;
import com.ttsx.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class NewsListOflxActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_category_title)
    TextView txtCategoryTitle;
    @BindView(R.id.img_category_arrow)
    ImageView imgCategoryArrow;
    @BindView(R.id.layout_category)
    LinearLayout layoutCategory;
    @BindView(R.id.news_list_recycler)
    RecyclerView newsListRecycler;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.view_mask_bg)
    View viewMaskBg;
    @BindView(R.id.recycler_first)
    RecyclerView recyclerFirst;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.status_view)
    MultipleStatusView statusView;
    private String boardId;//栏目ID
    private int page = 1;
    private int pageSize = 10;
    private NewsListOfLxAdapter newsAdapter;

    /**
     * Stores the board id under the "type" extra, the same key initView reads back into boardId.
     */
    public static void start(Context context,String id){
        Intent intent_=new Intent(context,NewsListOflxActivity.class);
        intent_.putExtra("type",id);
        context.startActivity(intent_);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        boardId = getIntent().getStringExtra("type");
        txtCategoryTitle.setText(getString(R.string.home_news_center));
        newsListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // loadNews, its callbacks and the click and load-more listeners all use this adapter, so
        // it has to exist before any of them run.
        newsAdapter = new NewsListOfLxAdapter(R.layout.item_trade_union_dynamics_child);
        newsListRecycler.setAdapter(newsAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //列表点击事件
        newsListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter at the tapped position. The detail screen gets
                // its id, an empty second argument, and a URL made by appending the row's file
                // value to ApiUrls.fileViewSimpleUrl.
                String id = ((NewsListOflxBean.RowsBean) adapter.getItem(position)).getId();
                String url=ApiUrls.fileViewSimpleUrl+ ((NewsListOflxBean.RowsBean) adapter.getItem(position)).getFile();
                NewsDetailActivity.launch(NewsListOflxActivity.this,id,"",url);
            }
        });
        //加载更多
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more advances page by one and skips the full-screen loading state.
                loadNews(true,false);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The first load resets page to 1 and shows the loading state while the request runs.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        //请求数据
        loadNews(false,true);
    }

    //加载列表数据
    private void loadNews(final boolean isLoadMore,boolean hasDialog) {
        // currentPage keeps the page from before this call so that a failed load-more can roll
        // back. For example, with page at 3, a load-more requests page 4, and if it fails page
        // returns to 3, so the next attempt asks for 4 again. A refresh sets page to 1 and is not
        // rolled back.
        final int currentPage = page;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        GetRequest<HttpBean<NewsListOflxBean>> request = OkGo.get(ApiUrls.newsSubListUrl);
        // The page size sent here is Constants.pageSize, the same value onSuccess compares row
        // counts against to detect the last page.
        request.params("boardId",boardId).params("page",page)
                .params("pageSize",Constants.pageSize);
        request.execute(new ApiCallback<HttpBean<NewsListOflxBean>>() {
            @Override
            public void onStart(Request<HttpBean<NewsListOflxBean>, ? extends Request> request) {
                super.onStart(request);
                // Only the first load or a refresh switches to the loading view; load-more relies
                // on the adapter's footer instead.
                if(!isLoadMore){
                    showLoading();
                }
            }

            @Override
            protected void onServerError(String code, String msg, ApiException apiException) {
                // Both failure paths behave alike. A load-more restores page and marks the footer
                // as failed so the user can retry, while a first load replaces the list with the
                // error view.
                if (isLoadMore) {
                    page = currentPage;
                    newsAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isLoadMore) {
                    page = currentPage;
                    newsAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onSuccess(HttpBean<NewsListOflxBean> response, Call call, Response response2) {
                // data starts as an empty list and is replaced only when the reply has a non-null
                // body with at least one row. A missing body or null rows therefore count as an
                // empty page.
                List<NewsListOflxBean.RowsBean> data = new ArrayList<>();
                //获取data
                if (response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size()>0) {
                    data = response.getData().getRows();
                }
                if (!isLoadMore) {
                    //非加载更多时
                    if (data == null || data.size() <= 0) {
                        // An empty first page shows the empty state and returns before setNewData,
                        // leaving the adapter's earlier rows in place.
                        showEmpty();
                        return;
                    }
                    newsAdapter.setNewData(data);

                    // A short page is treated as the last one. With a page size of 10, a reply of
                    // 7 rows calls loadMoreEnd to end paging, while exactly 10 rows calls
                    // loadMoreComplete and keeps load-more enabled.
                    if (data.size() < Constants.pageSize) {
                        newsAdapter.loadMoreEnd();
                    } else {
                        newsAdapter.loadMoreComplete();
                    }
                    showContent();
                } else {
                    //加载更多时
                    if (data == null || data.size() <= 0) {
                        // An empty load-more page ends paging without adding rows, and page keeps
                        // its advanced value.
                        newsAdapter.loadMoreEnd();
                        return;
                    }
                    newsAdapter.addData(data);
                    if (data.size() < Constants.pageSize) {
                        newsAdapter.loadMoreEnd();
                    } else {
                        newsAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the app-wide dialog when the request finishes, whichever callback ran
                // before.
                App.dialogManager.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout returned here must contain every id bound by
        // NewsListOflxActivity_ViewBinding.
        return R.layout.activity_news_list;
    }
}
