/*
 * Shows a two-column grid of incubated companies, recommended ones first and then a paged list of
 * all companies, plus a title-bar button that opens a dialog of contact numbers. Loading runs as a
 * chain: loadRecommended fills recommendedRows. In its onFinish it places those rows behind an
 * empty type-1 row at the head of displayRows and calls loadCompanies(false). That call appends a
 * type-3 title row and the first page, then hands a copy of displayRows to the adapter. Later
 * pages come through the adapter's load-more callback and append only the new page, while
 * pull-to-refresh restarts the chain from loadRecommended.
 */
package com.gartenix.goldlead.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.enter_company.CompanyWebActivity;
import com.gartenix.goldlead.adapter.enter_company.EnterCompanyAdapterNew;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.enter_company.EnterCompanyBeanNew;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ColorUtils;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.ContactNumberDialog;
import unnamed.LoadingDialog;

/**
 * @des 入孵企业列表
 */

public class EnterCompanyActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;//标题栏
    @BindView(R.id.result_recycler)
    RecyclerView mCompanyRecycler;//内容列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;//下拉刷新
    /**
     * Built with null data; it first gets a list from loadCompanies(false) and grows through
     * addData on each later page.
     */
    private EnterCompanyAdapterNew companyAdapter;
    /**
     * Recommended companies from the last loadRecommended call. Once that request finishes, an
     * empty type-1 row is inserted at index 0. It is cleared at the start of every call.
     */
    private List<EnterCompanyBeanNew.RowsBean> recommendedRows;//推荐的企业
    /**
     * Only the page most recently fetched by loadCompanies, plus a trailing placeholder when that
     * page is the last. It is cleared before every request, so it never holds more than one page.
     */
    private List<EnterCompanyBeanNew.RowsBean> pageRows;//列表中的企业
    /**
     * Everything shown in order: the recommended block, the type-3 title row and every company
     * page appended so far. It is reset from recommendedRows before each first-page load and grows
     * by one page on each load-more.
     */
    private List<EnterCompanyBeanNew.RowsBean> displayRows;//页面显示的所有企业
    /**
     * Stays null until loadContactNumbers receives a non-empty list, so the title-bar button does
     * nothing before that or when the server returns no numbers.
     */
    private ContactNumberDialog contactDialog;//联系电话
    private LoadingDialog loadingHelper;
    /**
     * 1-based page of the company list: reset to 1 for a first load, incremented per load-more and
     * restored when a load-more fails.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_company_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadingHelper = new LoadingDialog(activity);
        mTitleBar.setTitleText(getString(R.string.enter_company_title));
        mTitleBar.setRightText(getString(R.string.contact_number));
        mTitleBar.setRightTextColor(ColorUtils.getColor(activity, R.color.title_right_color));
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                if (contactDialog != null) {
                    contactDialog.show();
                }
            }
        });
        //GridLayoutManager布局
        mCompanyRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        companyAdapter = new EnterCompanyAdapterNew(null);
        // Spacing comes from two dimension resources in pixels: x37 is the horizontal gap and y40
        // the vertical gap.
        mCompanyRecycler.addItemDecoration(new SpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.x37), activity.getResources().getDimensionPixelSize(R.dimen.y40)));
        mCompanyRecycler.setAdapter(companyAdapter);
        mCompanyRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EnterCompanyAdapterNew ecan = (EnterCompanyAdapterNew) adapter;
                // Only real company rows open a page: type-2 rows that are not the trailing
                // placeholder and that carry a non-empty website. Title rows and the placeholder
                // ignore taps.
                if (ecan.getItem(position).getItemType() == 2 && !ecan.getItem(position).isLast()) {
                    String compWebsite = ecan.getItem(position).getCompWebsite();
                    if (!TextUtils.isEmpty(compWebsite)) {
                        String compName = ecan.getItem(position).getCompName();
                        CompanyWebActivity.start(EnterCompanyActivity.this, compName, compWebsite);
                    }
                }
            }
        });
        companyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                loadCompanies(true);
            }
        });
        // Paging is driven by the adapter's own load-more footer, so the refresh layout handles
        // only pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh rebuilds the list from the top, because loadRecommended resets
                // displayRows and then reloads page 1.
                loadRecommended();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The three lists must exist before loadRecommended runs, because it clears
        // recommendedRows at once and its callbacks fill displayRows and pageRows.
        recommendedRows = new ArrayList<>();
        pageRows = new ArrayList<>();
        displayRows = new ArrayList<>();
        loadRecommended();
        loadContactNumbers();
    }

    /**
     * 获取联系电话
     */
    private void loadContactNumbers() {
        OkGo.<HttpBean<List<String>>>post(ApiUrls.companyUserNumUrl).execute(new ApiCallback<HttpBean<List<String>>>() {
            @Override
            public void onStart(Request<HttpBean<List<String>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(HttpBean<List<String>> bean, Call call, Response response) {
                //联系电话列表
                if (bean.getData() != null && bean.getData().size() > 0) {
                    contactDialog = new ContactNumberDialog(activity, bean.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onServerError(String code, String message, ApiException t) {

            }
        });
    }

    /**
     * 加载推荐的企业
     */
    private void loadRecommended() {
        // Cleared before the request so a refresh does not keep rows from the previous load.
        recommendedRows.clear();
        // Only page 1 of the recommended companies is requested; they are never paged further.
        OkGo.<HttpBean<EnterCompanyBeanNew>>post(ApiUrls.companyPageWithLoginUrl)
                .params("isRecommended", "1")//是否推荐
                .params("page", 1)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<EnterCompanyBeanNew>>() {
                    @Override
                    public void onStart(Request<HttpBean<EnterCompanyBeanNew>, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here stays up through the chained
                        // loadCompanies request and is dismissed in that request's onFinish.
                        App.dialogManager.showLoading(EnterCompanyActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<EnterCompanyBeanNew> bean, Call call, Response response) {
                        if (bean.getData() != null) {
                            if (bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                                for (int i = 0; i < bean.getData().getRows().size(); i++) {
                                    // Recommended companies become type-2 rows, the same type as
                                    // list rows, so tap handling and SpacingDecoration treat them
                                    // as company cells.
                                    bean.getData().getRows().get(i).setItemType(2);
                                }
                                recommendedRows.addAll(bean.getData().getRows());
                            }
                        }
                    }

                    // Server errors add no rows and show nothing here.
                    @Override
                    protected void onServerError(String code, String message, ApiException t) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Built in onFinish rather than onSuccess, so the type-1 row is added and
                        // loadCompanies(false) starts whether or not recommended rows arrived.
                        EnterCompanyBeanNew.RowsBean recommRow = new EnterCompanyBeanNew.RowsBean();
                        recommRow.setItemType(1);
                        recommendedRows.add(0, recommRow);
                        //清空数组，添加推荐的企业数据
                        displayRows.clear();
                        displayRows.addAll(recommendedRows);
                        //加载企业列表
                        loadCompanies(false);
                    }
                });
    }

    /**
     * 加载所有的数据
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadCompanies(final boolean isLoadMore) {
        // pageRows holds just this request's page; clearing it first is what lets the load-more
        // branch append only the new rows.
        pageRows.clear();
        // Saved so a failed load-more can restore it and the next attempt asks for the same page.
        // Example: on page 2, a load-more sets currentPage to 3, and if it fails the handlers put
        // it back to 2.
        final int previousPage = currentPage;
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        OkGo.<HttpBean<EnterCompanyBeanNew>>post(ApiUrls.companyPageWithLoginUrl)
                .params("page", currentPage)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<EnterCompanyBeanNew>>() {
                    // Set only by a failed load-more. It makes onFinish skip all list changes, so
                    // the footer shows the failure and nothing is appended. A failed first-page
                    // load does not set it.
                    private boolean loadMoreFailed;

                    @Override
                    protected void onServerError(String code, String message, ApiException t) {
                        //加载更多失败
                        if (isLoadMore) {
                            currentPage = previousPage;
                            loadMoreFailed = true;
                            companyAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //加载更多失败
                        if (isLoadMore) {
                            currentPage = previousPage;
                            loadMoreFailed = true;
                            companyAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<EnterCompanyBeanNew> bean, Call call, Response response) {
                        if (bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                            for (int i = 0; i < bean.getData().getRows().size(); i++) {
                                bean.getData().getRows().get(i).setItemType(2);
                            }
                            pageRows.addAll(bean.getData().getRows());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoading();
                        if (loadMoreFailed) {
                            return;
                        }
                        //不是加载更多时，添加全部列表的标题
                        if (!isLoadMore) {
                            // On a first-page load the type-3 title row goes after the recommended
                            // block and before page 1.
                            EnterCompanyBeanNew.RowsBean companyRow = new EnterCompanyBeanNew.RowsBean();
                            companyRow.setItemType(3);
                            displayRows.add(companyRow);
                        }
                        // A page shorter than Constants.pageSize is taken as the last one.
                        // Example: with a pageSize of 10, a page of 7 rows gets a placeholder as
                        // its eighth row and ends load-more, while a full page of 10 leaves
                        // load-more open. An empty first page also counts as last and shows only
                        // the placeholder.
                        boolean lastPage = pageRows.size() < Constants.pageSize;
                        if (lastPage) {
                            //最后一条数据显示空
                            EnterCompanyBeanNew.RowsBean lastRow = new EnterCompanyBeanNew.RowsBean();
                            // The placeholder is a type-2 row, so it is spaced like a company
                            // cell, and its last flag makes the click listener skip it.
                            lastRow.setItemType(2);
                            lastRow.setLast(true);
                            pageRows.add(lastRow);
                        }
                        // displayRows keeps growing with each page so it matches what the adapter
                        // shows.
                        displayRows.addAll(pageRows);
                        //加载数据
                        if (!isLoadMore) {
                            // The first page replaces all adapter data with a copy of displayRows.
                            // Load-more appends only the new page.
                            companyAdapter.setNewData(new ArrayList<>(displayRows));
                        } else {
                            // Earlier pages are already in the adapter, so only this page is
                            // appended.
                            companyAdapter.addData(pageRows);
                        }
                        if (lastPage) {
                            //加载更多完成
                            companyAdapter.loadMoreEnd(true);
                        } else {
                            //加载更多完成
                            companyAdapter.loadMoreComplete();
                        }
                        //加载结束
                        if (mSmartRefreshLayout.isRefreshing()) {
                            // Ends the pull-to-refresh animation when the chain was started by a
                            // refresh.
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * 设置分割线间距
     * 在上下之间间距不同的情况下需要分开判断情况
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel gap used at the outer left and right edges, and split in half on each side between
         * the two columns.
         */
        private int horizontalSpacing;
        /**
         * Pixel gap applied as the top offset of every spaced cell.
         */
        private int verticalSpacing;

        public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childPosition = parent.getChildLayoutPosition(view);
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemCount = layoutManager.getItemCount();
            // Number of items in an incomplete last row, or 0 when the count divides evenly by the
            // span count. Example: 7 items in 2 columns leave 1.
            int surplusCount = itemCount % layoutManager.getSpanCount();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Rows of type 1 and 3 are skipped, so they get no offsets from this decoration.
            int itemViewType = ((EnterCompanyAdapterNew) parent.getAdapter()).getItemViewType(childAdapterPosition);
            if (itemViewType != 1 && itemViewType != 3) {
                //可滑动的方向为竖直方向,即垂直方向滑动
                if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                    LogUtils.log("spanIndex", layoutManager.getSpanSizeLookup().getSpanIndex(childAdapterPosition, 2));
                    LogUtils.log("getSpanGroupIndex", layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, 2));
                    LogUtils.log("surplusCount", surplusCount);
                    if (surplusCount == 0 && childAdapterPosition > itemCount - layoutManager.getSpanCount() - 1) {
                        outRect.bottom = verticalSpacing;
                        // i = 7;surplusCount = 1;childPosition = 6 > 7-(1)-1
                    } else if (surplusCount != 0 && childAdapterPosition > itemCount - surplusCount - 1) {
                        outRect.bottom = verticalSpacing;
                    }
                    //最后一行 bottom间距为0
                    if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(itemCount - 1, 2) == layoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, 2)) {
                        // This overrides any bottom gap set above for every cell in the same span
                        // group as the last item. Span groups here are computed with a fixed count
                        // of 2, matching the grid built in initView.
                        outRect.bottom = 0;
                    }
                    // Span index 1 is the right column. Example: with a 40 px horizontal gap, the
                    // left cell gets 40 left and 20 right and the right cell 20 left and 40 right,
                    // so both edges and the middle gap (20 + 20) measure 40.
                    if (layoutManager.getSpanSizeLookup().getSpanIndex(childAdapterPosition, 2) == 1) {
                        outRect.right = horizontalSpacing;
                        outRect.left = horizontalSpacing / 2;
                    } else {
                        //左列
                        outRect.right = horizontalSpacing / 2;
                        outRect.left = horizontalSpacing;
                    }
                    // Every spaced cell gets the same top gap, which also separates the rows.
                    outRect.top = verticalSpacing;
                } else {
                    LogUtils.log("else---surplusCount", surplusCount);
                    LogUtils.log("else---childPosition", childAdapterPosition);
                    LogUtils.log("surplusCount", surplusCount);
                    // With horizontal scrolling the roles swap: the last column gets a right gap,
                    // each item ending a span group gets a bottom gap, and every spaced item gets
                    // top and left gaps.
                    if (surplusCount == 0 && childAdapterPosition > itemCount - layoutManager.getSpanCount() - 1) {
                        outRect.right = horizontalSpacing;
                    } else if (surplusCount != 0 && childAdapterPosition > itemCount - surplusCount - 1) {
                        outRect.right = horizontalSpacing;
                    }
                    if ((childAdapterPosition + 1) % layoutManager.getSpanCount() == 0) {
                        outRect.bottom = verticalSpacing;
                    }
                    outRect.top = verticalSpacing;
                    outRect.left = horizontalSpacing;
                }
            }
        }
    }
}
