/*
 * Shows the user's study plans in a paged list that can be filtered by plan owner type and by
 * learning status, each chosen from its own drop-down panel. initFilterData builds both filter
 * adapters, and they must exist before any tab, item or load-more callback runs, because those
 * callbacks read the adapters' selected ids. loadPlanList posts the two filters with page and
 * pageSize. A refresh replaces the list and a load-more appends to it, and a failed load-more
 * rolls pageNum back. openFilter and closeFilter share filterOpen, openFilter and pendingFilter to
 * show or hide the mask and panel and to turn the tab arrows. When a launched detail or search
 * screen finishes with request code 118, result code 119 and the update flag set, the list
 * reloads.
 */
package com.gartenix.goldlead.activity.person.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.plan.PlanClassifyListAdapter;
import com.gartenix.goldlead.adapter.plan.PlanListAdapter;
import com.gartenix.goldlead.adapter.plan.PlanStatusListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.plan.PlanClassifyBean;
import com.gartenix.goldlead.bean.plan.PlanListBean;
import com.gartenix.goldlead.bean.plan.PlanStatusBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import skin.support.content.res.SkinCompatResources;

/**
 * 个人-学习计划列表页面
 */
public class MyPlanListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must equal the result code PlanDetailActivity sets; onActivityResult reloads only when both
     * this code and request code 118 match.
     */
    private static final int RESULT_CODE = 119;
    private Toolbar toolbar;
    private TextView titleText;
    private LinearLayout categoryLayout;
    private LinearLayout statusLayout;
    private RelativeLayout filterLayout;
    private ImageView categoryArrow;
    private ImageView statusArrow;
    private TextView categoryTitle;
    private TextView statusText;
    private RecyclerView classifyRecycler;
    private RecyclerView statusRecycler;
    private View maskView;
    private RecyclerView planRecycler;
    private PlanListAdapter planAdapter;
    private PlanClassifyListAdapter classifyAdapter;
    private PlanStatusListAdapter statusAdapter;
    /**
     * One listener serves all three recyclers and tells them apart by the type of the adapter that
     * reports the click.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Encoding shared with openFilter: 0 is the category tab, 1 is the status tab, -1 is none. It
     * is set on a tab click and reset to -1 in closeFilter.
     */
    private int pendingFilter = -1;//将要打开的筛选条件
    /**
     * True while the mask and filter panel are visible; openFilter uses it together with
     * openFilter to decide whether a tab click toggles the panel closed.
     */
    private boolean filterOpen = false;
    /**
     * Uses the same 0/1/-1 encoding as pendingFilter; closeFilter reads it to turn the previously
     * opened arrow back before resetting it to -1.
     */
    private int openFilter = -1;//已经打开的筛选条件
    /**
     * One-based page index: a refresh sets it to 1, a load-more adds 1, and a failed load-more
     * restores the previous value.
     */
    private int pageNum = 1;//页码

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_plan_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.id_toolbar);
        titleText = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setTitle("");
        titleText.setText(R.string.my_study_plan_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        categoryLayout = findViewById(R.id.layout_category);
        categoryTitle = findViewById(R.id.txt_category_title);
        categoryArrow = findViewById(R.id.img_category_arrow);
        statusLayout = findViewById(R.id.layout_status);
        statusText = findViewById(R.id.txt_status);
        statusArrow = findViewById(R.id.img_sort_arrow);
        classifyRecycler = findViewById(R.id.recycler_classify);//分类
        statusRecycler = findViewById(R.id.recycler_status);//状态
        planRecycler = findViewById(R.id.recycler_my_plan_list);
        maskView = findViewById(R.id.view_mask_bg);
        filterLayout = findViewById(R.id.layout_filter);
        // The mask and panel stay hidden until a tab click calls openFilter.
        maskView.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);

        //列表
        planRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data, so the list stays empty until the first loadPlanList succeeds.
        planAdapter = new PlanListAdapter(this,R.layout.item_study_plan,null);
        planRecycler.setAdapter(planAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);
        //item点击事件
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a filter row closes the panel and reloads from page 1 with both current
                // selections, so category and status combine in one request.
                if (adapter instanceof PlanClassifyListAdapter) {//分类条件选择
                    classifyAdapter.setSelectedPosition(position);
                    closeFilter();
                    loadPlanList(classifyAdapter.getSelectedId(), statusAdapter.getSelectedId(), false);
                } else if (adapter instanceof PlanStatusListAdapter) {//状态条件选择
                    statusAdapter.setSelectedPosition(position);
                    closeFilter();
                    loadPlanList(classifyAdapter.getSelectedId(), statusAdapter.getSelectedId(), false);
                } else if (adapter instanceof PlanListAdapter) {//进入计划
                    // The row is looked up by its adapter position, and request code 118 is the
                    // value onActivityResult checks when the detail screen returns.
                    String planId = planAdapter.getItem(position).getId();
                    PlanDetailActivity.start(MyPlanListActivity.this, planId, 118);
                }
            }
        };
        classifyRecycler.addOnItemTouchListener(itemClickListener);//分类条件item点击事件
        statusRecycler.addOnItemTouchListener(itemClickListener);//状态条件item点击事件
        planRecycler.addOnItemTouchListener(itemClickListener);//计划item点击事件

        //上拉加载更多
        planAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps the current filters; loadPlanList itself advances pageNum.
                loadPlanList(classifyAdapter.getSelectedId(), statusAdapter.getSelectedId(), true);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PrefUtil.setEnterStudy(false);
        initFilterData();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The first load sends neither filter parameter, because loadPlanList omits null
            // values.
            loadPlanList(null, null, false);
        } else {
            showNoNetwork();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_scan) {
            PlanSearchActivity.start(this, 118);
        }
        // Returns true for every item, so every menu selection is treated as handled here.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_scan).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_category://点击分类
                pendingFilter = 0;
                // Clicking a tab that is already open closes the panel instead, because openFilter
                // toggles when the same index repeats.
                openFilter(pendingFilter);
                break;
            case R.id.layout_status://点击状态
                pendingFilter = 1;
                openFilter(pendingFilter);
                break;
            // Tapping the dimmed mask outside the panel dismisses it without changing either
            // filter.
            case R.id.view_mask_bg:
                closeFilter();
                break;
        }
    }

    //数据准备
    private void initFilterData() {

        List<PlanClassifyBean> classifyData = new ArrayList<>();
        classifyData.clear();
        // Company users get "all" (null id, parameter omitted), platform "2" and enterprise "1";
        // other users get only platform. For example, choosing 企业 sends planOwnerType=1.
        if (PrefUtil.isUserCompany()) {
            classifyData.add(new PlanClassifyBean("全部", null));
            classifyData.add(new PlanClassifyBean("平台", "2"));//平台 2
            classifyData.add(new PlanClassifyBean("企业", "1"));//企业 1
        } else {
            classifyData.add(new PlanClassifyBean("平台", "2"));//平台 2
        }
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        classifyAdapter = new PlanClassifyListAdapter(this, R.layout.item_plan_classify, classifyData);
        classifyRecycler.setAdapter(classifyAdapter);
        classifyRecycler.scrollToPosition(0);
        // Selecting row 0 up front means getSelectedId has a value before the user touches the
        // filter.
        classifyAdapter.setSelectedPosition(0);//状态归零

        List<PlanStatusBean> StatusData = new ArrayList<>();
        StatusData.clear();
        // The value sent is each row's id, not its position. For example, the third row 已学完 sends
        // leanPlanStatus=2, and 全部 sends no status at all.
        StatusData.add(new PlanStatusBean("全部", null));
        StatusData.add(new PlanStatusBean("未学习", "0"));//未学习
        StatusData.add(new PlanStatusBean("已学完", "2"));//已学完
        StatusData.add(new PlanStatusBean("学习中", "1"));//学习中

        statusRecycler.scrollToPosition(0);
        statusRecycler.setLayoutManager(new LinearLayoutManager(this));
        statusAdapter = new PlanStatusListAdapter(this, R.layout.item_plan_status, StatusData);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.setSelectedPosition(0);//状态归零
    }

    //获取学习计划
    private void loadPlanList(String planType, String status, final boolean loadMore) {
        // Cancelling the previous tagged request keeps a late response for old filters or an old
        // page from landing on top of the new one.
        OkGo.getInstance().cancelTag("planList");
        // Kept so a failed load-more can undo its increment. For example, page 2 is loaded, page 3
        // fails, pageNum goes back to 2, and the next retry asks for page 3 again.
        final int previousPage = pageNum;
        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HttpParams params = new HttpParams();
        // A null filter is left out of the request rather than sent as an empty value.
        if (planType != null) {
            params.put("planOwnerType", planType);
        }
        if (status != null) {
            params.put("leanPlanStatus", status);
        }
        // The "planList" tag is what both cancelTag calls use to drop this request.
        OkGo.<HttpBean<PlanListBean>>post(ApiUrls.learnPlanPageUrl).tag("planList")
                .params(params)
                .params("page",pageNum).params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<PlanListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PlanListBean>, ? extends Request> request) {
                        // The full-screen loading state appears only for a refresh; load-more
                        // relies on the adapter's footer.
                        if (!loadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<PlanListBean> data, Call call, Response response) {
                        if (!loadMore) {//刷新
                            // A refresh that returns no rows shows the empty state instead of the
                            // list.
                            if (data.getData() == null || data.getData().getRows() == null ||
                                    data.getData().getRows().size() <= 0) {
                                showEmpty();
                            } else {
                                List<PlanListBean.RowsBean> plans = data.getData().getRows();
                                if (plans != null && plans.size() > 0) {
                                    planAdapter.setNewData(plans);
                                    // A short page means there are no more pages. For example, a
                                    // page with pageSize-1 rows calls loadMoreEnd, while a full
                                    // page allows another load-more.
                                    if (plans.size() < Constants.pageSize) {
                                        planAdapter.loadMoreEnd();
                                    } else {
                                        planAdapter.loadMoreComplete();
                                    }
                                    showContent();
                                }
                            }
                        } else {//加载更多
                            if (data.getData() == null || data.getData().getRows() == null ||
                                    data.getData().getRows().size() <= 0) {
                                // An empty load-more page ends paging without changing the
                                // existing rows.
                                planAdapter.loadMoreEnd();
                            } else {
                                List<PlanListBean.RowsBean> plans = data.getData().getRows();
                                if (plans != null && plans.size() > 0) {
                                    planAdapter.addData(plans);
                                    if (plans.size() < Constants.pageSize) {
                                        planAdapter.loadMoreEnd();
                                    } else {
                                        planAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String response, String msg, ApiException e) {
                        // Shows the server's message. A refresh then shows the empty state, while
                        // a load-more keeps its rows and marks the footer failed.
                        ToastUtils.show(msg);
                        if (loadMore) {
                            // Restores the page saved before the increment, so retrying asks for
                            // the same page again.
                            pageNum = previousPage;
                            planAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            pageNum = previousPage;
                            planAdapter.loadMoreFail();
                        } else {
                            // A transport or parse failure on refresh shows the error state,
                            // unlike a server error, which shows the empty state.
                            showError();
                        }
                    }
                });
    }


    //判断筛选展开项
    public void openFilter(int openfilter) {
        // A second click on the tab that is already open toggles the panel closed.
        if (filterOpen && openFilter == openfilter) {
            closeFilter();
            return;
        } else {
            // The mask and panel are shown only when coming from the closed state; switching
            // between tabs keeps them visible.
            if (!filterOpen) {//detail列表默认折叠状态,会调用该句
                maskView.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
            }
            filterOpen = true;
            // Both tabs are reset to normal first, and the switch below then highlights only the
            // chosen one.
            resetTabColors();
            expandArrow(openfilter);
            // This must run before the next line overwrites openFilter, so the arrow of the
            // previously open tab turns back; a value of -1 matches no case and turns nothing.
            collapseArrow(openFilter);
            openFilter = openfilter;//记录本次展开的过滤条件
            // Index 0 shows the category list and 1 shows the status list; any other index leaves
            // the panel contents as they were.
            switch (openfilter) {
                case 0://类型折叠列表
                    // The highlight colour comes from the skin library, so it follows the active
                    // skin.
                    categoryTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                    categoryArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                    classifyRecycler.setVisibility(View.VISIBLE);
                    statusRecycler.setVisibility(View.GONE);
                    break;
                case 1://状态折叠列表
                    statusText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                    statusArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                    classifyRecycler.setVisibility(View.GONE);
                    statusRecycler.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    //复原折叠状态
    public void closeFilter() {
        filterOpen = false;
        resetTabColors();
        // Both recorded indices are turned back before being reset, covering the tab that was
        // requested and the tab that was open; -1 is ignored.
        collapseArrow(pendingFilter);
        collapseArrow(openFilter);
        pendingFilter = -1;
        openFilter = -1;
        maskView.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
    }

    //分类页面颜色恢复
    public void resetTabColors() {
        // Returns both tabs to normal text colour and down-pointing images.
        categoryTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        categoryArrow.setImageResource(R.mipmap.ic_course_down_triangle);
        statusText.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        statusArrow.setImageResource(R.mipmap.ic_course_down_triangle);
    }

    //收起箭头
    private void collapseArrow(int oldFilter) {
        switch (oldFilter) {
            case 0://分类
                spinBackward(categoryArrow);
                break;

            case 1://状态
                spinBackward(statusArrow);
                break;
        }
    }

    /**
     * Makes one full turn about the image centre in 200 ms. Because 0 to 360 ends where it
     * started, which way the arrow points comes from setImageResource, not from this animation.
     */
    public static void spinForward(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        arrow.startAnimation(anim);
    }

    /**
     * The same full turn in reverse, 360 to 0, so the arrow ends at its normal orientation.
     */
    public static void spinBackward(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation anim = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        arrow.startAnimation(anim);
    }

    //展开箭头
    private void expandArrow(int newFilter) {
        switch (newFilter) {
            case 0://分类
                spinForward(categoryArrow);
                break;

            case 1://状态
                spinForward(statusArrow);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the detail screen and the search screen are launched with 118, and only a 119
        // result whose update_plan_list extra is true triggers a reload with the current filters.
        if (requestCode == 118 && resultCode == RESULT_CODE) {
            if (data.getBooleanExtra("update_plan_list", false)) {
                loadPlanList(classifyAdapter.getSelectedId(), statusAdapter.getSelectedId(), false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //跳转页面
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPlanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the tagged request stops its callbacks from updating views after the activity
        // is gone.
        OkGo.getInstance().cancelTag("planList");
    }
}
