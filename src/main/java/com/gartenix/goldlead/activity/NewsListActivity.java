/*
 * Shows a paged list of news items for one category, picked from a list handed over in the
 * launching Intent, with a drop-down for switching category. initView builds the two RecyclerViews
 * and reads the category list and starting index. initData wires the clicks and load-more, and
 * initViews sets the title and makes the first request. Every request goes through loadNews, which
 * shares pageIndex, position and loadGeneration with its callbacks: page 1 replaces the rows and
 * later pages append ten at a time. toggleCategory and collapseCategory keep the drop-down, mask
 * and arrow in step through categoryExpanded.
 */
package com.gartenix.goldlead.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.NewsSelectAdapter;
import com.gartenix.goldlead.adapter.home.view_holder.HomeGuideNewsAdapter;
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

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class NewsListActivity extends BaseActivity {

    /**
     * Adapter for the category drop-down; it highlights the entry at position.
     */
    private NewsSelectAdapter selectAdapter;
    /**
     * Categories from the "type" extra; each entry supplies the name shown in the title and the id
     * sent as the request's type parameter.
     */
    private List<NewsTypeBean> typeList;
    private HomeGuideNewsAdapter newsAdapter;
    /**
     * Index into typeList of the category now shown; the title, load-more and the drop-down
     * highlight all read it.
     */
    private int position;
    /**
     * Page number of the latest request, counted from 1; loadNews moves it forward for load-more
     * and puts it back when that page fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Bumped on every page-1 load so responses from an earlier list are ignored.
     */
    private int loadGeneration;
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
    @BindView(R.id.view_mask_bg)
    View mViewMaskBg;
    @BindView(R.id.recycler_first)
    RecyclerView mRecyclerFirst;
    @BindView(R.id.select_layout)
    LinearLayout mLayoutSelect;
    /**
     * True while the mask and drop-down are shown. toggleCategory and collapseCategory keep it in
     * step with the arrow rotation.
     */
    private boolean categoryExpanded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mNewsListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        newsAdapter = new HomeGuideNewsAdapter(R.layout.item_guide_news, null);
        mNewsListRecycler.setAdapter(newsAdapter);


        // The launcher must put a List of NewsTypeBean under "type" and a valid index under
        // "position", or typeList.get(position) later throws; position defaults to 0, the first
        // category.
        typeList = (List<NewsTypeBean>) getIntent().getSerializableExtra("type");
        position = getIntent().getIntExtra("position", 0);

        mRecyclerFirst.setLayoutManager(new LinearLayoutManager(activity));
        selectAdapter = new NewsSelectAdapter(R.layout.item_course_sort, typeList);
        mRecyclerFirst.setAdapter(selectAdapter);
        selectAdapter.setSelectedPosition(position);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads position at request time, so after a category switch further pages come
                // from the new category.
                loadNews(typeList.get(position).getType(), true, false);

            }
        });

        /**
         * 显示/隐藏新闻分类
         */
        mLayoutCategory.setOnClickListener(v -> {
            toggleCategory();
        });
        // Tapping the dimmed mask outside the drop-down closes it without changing category.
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
                NewsListActivity.this.position = position;
                selectAdapter.setSelectedPosition(NewsListActivity.this.position);
                mTxtCategoryTitle.setText(typeList.get(NewsListActivity.this.position).getName());
                // A new category restarts at page 1 with no loading dialog; loadNews bumps
                // loadGeneration, so pages still in flight for the old category are dropped.
                loadNews(typeList.get(NewsListActivity.this.position).getType(), false, false);

                collapseCategory();
            }
        });

        /**
         * 新闻条目点击事件
         */
        mNewsListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the id of the tapped row as held by the adapter.
                NewsDetailActivity.launch(activity, newsAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTxtCategoryTitle.setText(typeList.get(position).getName());
        // Only this first load passes loading=true, so only it shows the blocking dialog; category
        // switches and load-more rely on the list's own indicators.
        loadNews(typeList.get(position).getType(), false, true);
    }

    private void loadNews(int id, boolean more, boolean loading) {
        // Kept so a failed or empty load-more can roll pageIndex back and the same page is asked
        // for next time.
        int lastPage = pageIndex;
        //如果当前为加载更多操作，页码进行加一
        if (more) {
            pageIndex++;
        } else {
            pageIndex = 1;
            loadGeneration++;
        }
        // Captured per request; the success and error callbacks compare it with the field and
        // return early once a newer page-1 load has begun.
        final int generation = loadGeneration;

        OkGo.<HttpBean<List<NewsCenterListBean>>>post(ApiUrls.newsListLusUrl)
                .tag(this)
                .params("type", id)
                .params("page", pageIndex)
                .params("pageSize", 10)
                .execute(new ApiCallback<HttpBean<List<NewsCenterListBean>>>() {
                    @Override
                    public void onStart(Request<HttpBean<List<NewsCenterListBean>>, ? extends Request> request) {
                        super.onStart(request);
                        if (loading) {
                            App.dialogManager.showLoading(NewsListActivity.this, R.layout.loading);
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<List<NewsCenterListBean>> centerHttpBean, Call call, Response response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (more) {//判断是否为加载更多
                            if (centerHttpBean.getData() != null) {
                                newsAdapter.addData(centerHttpBean.getData());
                                // Ten rows are asked for per page, so a short page is the last: 7
                                // rows append and end load-more, while exactly 10 leave it open
                                // for the next page.
                                if (centerHttpBean.getData().size() < 10) {
                                    newsAdapter.loadMoreEnd();
                                } else {
                                    newsAdapter.loadMoreComplete();
                                }
                            } else {
                                // A null page counts as the end, and pageIndex returns to the last
                                // page that loaded.
                                pageIndex = lastPage;
                                newsAdapter.loadMoreEnd();
                            }
                        } else {
                            // A null body leaves the rows already shown in place rather than
                            // clearing them.
                            if (centerHttpBean.getData() != null) {
                                newsAdapter.setNewData(centerHttpBean.getData());
                            }
                            // Exactly 10 rows on page 1 leave load-more enabled, so reaching the
                            // end of the list asks for page 2.
                            if (centerHttpBean.getData() != null && centerHttpBean.getData().size() < 10) {
                                newsAdapter.loadMoreEnd();
                            }
                        }
                        showContent();
                    }

                    @Override
                    protected void onServerError(String errorCode, String msg, ApiException e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        ToastUtils.show(msg);
                        if (more) {
                            //如果为加载更多操作，页码减一
                            pageIndex = lastPage;
                            newsAdapter.loadMoreFail();
                            showContent();
                        } else {
                            // A server-side error on page 1 shows the empty state; a transport
                            // failure in onError shows the error state instead.
                            showEmpty();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base handling runs before the generation check, so it happens even
                        // for a superseded request.
                        super.onError(call, response, e);
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (more) {
                            //如果为加载更多操作，页码减一
                            pageIndex = lastPage;
                            newsAdapter.loadMoreFail();
                            showContent();
                        } else {
                            showError();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Not behind the generation check, so the first load's dialog is closed
                        // even when its response is ignored.
                        if (loading) {
                            App.dialogManager.dismissLoading();
                        }
                    }
                });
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
            mLayoutSelect.setVisibility(View.VISIBLE);

            // Set together with the arrow turn so the next toggle knows to collapse.
            categoryExpanded = true;
            ImageRotator.expand(mImgCategoryArrow);
            mLayoutSelect.setVisibility(View.VISIBLE);
            mRecyclerFirst.setVisibility(View.VISIBLE);
        }
    }

    public void collapseCategory() {
        // Also reached after a category pick and from a mask tap, so it resets the flag and the
        // arrow whatever path led here.
        categoryExpanded = false;
        ImageRotator.collapse(mImgCategoryArrow);
        mViewMaskBg.setVisibility(View.GONE);
        mLayoutSelect.setVisibility(View.GONE);
    }
}
