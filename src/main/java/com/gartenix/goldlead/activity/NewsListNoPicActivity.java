/*
 * Shows a paged list of news items with a text-only row layout for a category picked from a list
 * handed over in the Intent, with a drop-down for switching category. start builds that Intent;
 * initView reads it, sets the title and builds both RecyclerViews; initData wires the clicks and
 * load-more; initViews makes the first request. loadNews shares pageIndex and position with its
 * callbacks: a fresh load replaces the rows from page 1, and load-more appends the next page of
 * ten. A blocking loading dialog is shown for each request and closed when it ends.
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
import com.gartenix.goldlead.adapter.NewsListNoPicAdapter;
import com.gartenix.goldlead.adapter.NewsSelectAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.news.NewsCenterListBean;
import com.gartenix.goldlead.bean.news.NewsTypeBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ImageRotator;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;
import com.ttsx.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 新闻列表无图界面
 */

public class NewsListNoPicActivity extends BaseActivity {
    /**
     * Adapter for the news rows; it starts empty and is filled by loadNews.
     */
    private NewsListNoPicAdapter noPicAdapter;
    private List<NewsTypeBean> typeList;
    /**
     * Index into typeList of the category shown; the title, load-more and the drop-down highlight
     * all follow it.
     */
    private int position;
    /**
     * Page number of the latest request, counted from 1.
     */
    private int pageIndex = 1;
    private NewsSelectAdapter selectAdapter;

    @BindView(R.id.news_list_recycler)
    RecyclerView mNewsListRecycler;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txt_category_title)
    TextView mTxtCategoryTitle;
    @BindView(R.id.img_category_arrow)
    ImageView mImgCategoryArrow;
    @BindView(R.id.layout_category)
    LinearLayout mLayoutCategory;
    @BindView(R.id.content_view)
    LinearLayout mContentView;
    @BindView(R.id.view_mask_bg)
    View mViewMaskBg;
    @BindView(R.id.recycler_first)
    RecyclerView mRecyclerFirst;
    @BindView(R.id.select_layout)
    LinearLayout mSelectLayout;


    /**
     * True while the drop-down and mask are shown; toggleCategory sets it and collapseCategory
     * clears it.
     */
    private boolean categoryExpanded;
    @BindView(R.id.status_view)
    MultipleStatusView mStatusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mNewsListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Created with no data; rows arrive through setNewData and addData in loadNews.
        noPicAdapter = new NewsListNoPicAdapter(R.layout.item_news_list_no_pic, null);
        mNewsListRecycler.setAdapter(noPicAdapter);

        // Filled by start under the keys "type" and "position"; without the list,
        // typeList.get(position) a few lines down throws.
        typeList = (List<NewsTypeBean>) getIntent().getSerializableExtra("type");
        position = getIntent().getIntExtra("position", 0);

        mTxtCategoryTitle.setText(typeList.get(position).getName());

        mRecyclerFirst.setLayoutManager(new LinearLayoutManager(activity));
        selectAdapter = new NewsSelectAdapter(R.layout.item_course_sort, typeList);
        mRecyclerFirst.setAdapter(selectAdapter);
        selectAdapter.setSelectedPosition(position);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        noPicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads position when the list reaches its end, so further pages come from the
                // category chosen last.
                loadNews(typeList.get(position).getType(), true);
            }
        });

        /**
         * 显示/隐藏新闻分类
         */
        mLayoutCategory.setOnClickListener(v -> {
            toggleCategory();
        });
        mViewMaskBg.setOnClickListener(v -> {
            collapseCategory();
        });

        mImgBack.setOnClickListener(v -> {
            finish();
        });

        /**
         * 选择分类点击事件
         */
        mRecyclerFirst.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click's position parameter shadows the field, so the outer instance is named
                // to store the new index.
                NewsListNoPicActivity.this.position = position;
                selectAdapter.setSelectedPosition(NewsListNoPicActivity.this.position);
                // Switching category restarts at page 1, and the rows are replaced once the
                // response arrives.
                loadNews(typeList.get(NewsListNoPicActivity.this.position).getType(), false);
                mTxtCategoryTitle.setText(typeList.get(NewsListNoPicActivity.this.position).getName());

                collapseCategory();
            }
        });

        /**
         * 新闻条目点击事件
         */
        mNewsListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the id of the tapped row.
                NewsDetailActivity.launch(activity, noPicAdapter.getItem(position).getId());

            }
        });

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // First load: page 1 of the category given by the Intent.
        loadNews(typeList.get(position).getType(), false);
    }


    /**
     * 加载数据
     */
    private void loadNews(int type, boolean more) {
        // Kept so a failed load-more can put pageIndex back and ask for the same page again.
        int lastPage = pageIndex;
        //如果当前为加载更多操作，页码进行加一
        if (more) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        OkGo.<HttpBean<List<NewsCenterListBean>>>post(ApiUrls.newsListLusUrl)
                .tag(this)
                .params("type", type)
                .params("page", pageIndex)
                .params("pageSize", 10)
                .execute(new ApiCallback<HttpBean<List<NewsCenterListBean>>>() {
                    @Override
                    public void onStart(Request<HttpBean<List<NewsCenterListBean>>, ? extends Request> request) {
                        super.onStart(request);
                        // Every request, including load-more and category switches, puts up the
                        // blocking dialog.
                        App.dialogManager.showLoading(NewsListNoPicActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<List<NewsCenterListBean>> centerHttpBean, Call call, Response response) {
                        if (more) {//判断是否为加载更多
                            if (centerHttpBean.getData() != null) {
                                noPicAdapter.addData(centerHttpBean.getData());
                                // Ten rows are asked for per page, so fewer means the last page: 4
                                // rows append and end load-more, while 10 leave it open.
                                if (centerHttpBean.getData().size() < 10) {
                                    noPicAdapter.loadMoreEnd();
                                } else {
                                    noPicAdapter.loadMoreComplete();
                                }
                            } else {
                                noPicAdapter.loadMoreEnd();
                            }
                        } else {
                            // A null body on page 1 keeps whatever rows are already shown.
                            if (centerHttpBean.getData() != null) {
                                noPicAdapter.setNewData(centerHttpBean.getData());
                            }
                            if (centerHttpBean.getData() != null && centerHttpBean.getData().size() < 10) {
                                noPicAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String errorCode, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissLoading();

                        if (more) {
                            //如果为加载更多操作，页码减一
                            pageIndex = lastPage;
                            noPicAdapter.loadMoreFail();
                        } else {
                            // A server-side error on page 1 shows the empty state; a transport
                            // failure in onError shows the error state.
                            showEmpty();
                        }
                        App.dialogManager.dismissLoading();


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (more) {
                            //如果为加载更多操作，页码减一
                            pageIndex = lastPage;
                            noPicAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                        App.dialogManager.dismissLoading();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened in onStart.
                        App.dialogManager.dismissLoading();
                    }
                });
    }

    /**
     * Launches this screen; the list is passed as an ArrayList so it goes into the Intent as a
     * Serializable extra, and position picks the starting category.
     */
    public static void start(Context context, ArrayList<NewsTypeBean> types, int position) {
        Intent intent = new Intent(context, NewsListNoPicActivity.class);
        intent.putExtra("type", types);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 显示/隐藏新闻分类
     */

    public void toggleCategory() {
        // A second tap on the category bar closes the drop-down.
        if (categoryExpanded) {
            collapseCategory();
        } else {
            mViewMaskBg.setVisibility(View.VISIBLE);
            mSelectLayout.setVisibility(View.VISIBLE);

            categoryExpanded = true;
            ImageRotator.expand(mImgCategoryArrow);
            mSelectLayout.setVisibility(View.VISIBLE);
            mRecyclerFirst.setVisibility(View.VISIBLE);
        }
    }

    public void collapseCategory() {
        // Reached from the mask, after a category pick and from toggleCategory, so it resets the
        // flag and turns the arrow back whatever path led here.
        categoryExpanded = false;
        ImageRotator.collapse(mImgCategoryArrow);
        mViewMaskBg.setVisibility(View.GONE);
        mSelectLayout.setVisibility(View.GONE);
    }
}
