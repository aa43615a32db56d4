/*
 * Shows the current user's lecturers as a paged list, filtered by a source category and a lecturer
 * level chosen in a drop-down panel under two tab headers. initData builds the category choices
 * locally, fetches the level choices from the server and loads page one. Picking an entry in
 * either filter list closes the panel and reloads page one with the current selection of both
 * adapters. Scrolling to the end asks loadLecturers for the next page, and pageNo is restored if
 * that request fails. Results from the detail and search screens, both started with request code
 * 105, either drop a row and lower the header count, update one row's counters, or reload the
 * list.
 */
package com.gartenix.goldlead.activity.person.lecturer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.gartenix.goldlead.activity.lecturer.LecturerDetailActivity;
import com.gartenix.goldlead.adapter.classify.CategoryFirstAdapter;
import com.gartenix.goldlead.adapter.lecturer.LecturerAdapter;
import com.gartenix.goldlead.adapter.lecturer.LecturerLevelCategoryAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.classify.ClassifyBean;
import com.gartenix.goldlead.bean.lecturer.LecturerClassifyListBean;
import com.gartenix.goldlead.bean.lecturer.LecturerListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import skin.support.content.res.SkinCompatResources;

public class MyLecturerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab headers with their titles and arrow icons; clicks on the two layouts reach onClick,
     * which opens the matching filter panel.
     */
    private LinearLayout layoutCategory;
    private TextView txtCategoryTitle;
    private ImageView imgCategoryArrow;
    private LinearLayout layoutSort;
    private TextView txtSortTitle;
    private ImageView imgSortArrow;
    /**
     * recyclerFirst lists the categories and recyclerSort lists the levels; both sit in
     * layoutFilter, which is shown and hidden together with the mask view.
     */
    private RecyclerView recyclerFirst;
    private RecyclerView recyclerSort;
    private View viewMaskBg;
    private RelativeLayout layoutFilter;

    /**
     * Its selected id is sent as the subject filter; position 0 is selected at setup.
     */
    private CategoryFirstAdapter categoryFirstAdapter;

    /**
     * Filled by loadClassify, which puts a "全部" entry with a null id at index 0 so that choosing
     * it sends no level filter.
     */
    private LecturerLevelCategoryAdapter lecturerLevelAdapter;

    /**
     * Shared by both filter lists; onSimpleItemClick tells them apart by adapter type.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Visible only while the category panel is open.
     */
    private LinearLayout layoutClassify;

    /**
     * Read once in initData and sent as "id" with every page request.
     */
    private String userId;

    private RecyclerView recyclerLecturerList;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private LecturerAdapter lecturerAdapter;

    /**
     * Header text showing the total, with the number highlighted starting at character index 3.
     */
    private TextView txtListSize;
    /**
     * This holds the server's total after a first-page load, and is lowered by one when a row
     * is removed.
     */
    private int totalCount;

    //分类
    private List<LecturerClassifyListBean> classifyList = new ArrayList<>();

    //当前顶部Tab索引
    private int selectedTab = -1;
    //筛选框是否已展示
    private boolean filterShown = false;
    //筛选模块
    private static final int CATEGORY = 0;
    private static final int SORT = 1;
    //当前筛选模块
    private int currentFilter = -1;
    /**
     * Page number of the latest list request, starting at 1; reset to 1 for a fresh load and
     * advanced only by load-more.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lecturer;
    }

    /**
     * Opens this screen from a fragment; no extras are passed.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyLecturerActivity.class));
    }

    /**
     * Binds the toolbar, tab headers, filter lists and lecturer list. The mask and filter panel
     * start hidden, and the list adapter starts with no data until the first page arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.id_toolbar);
        toolbarTitle = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setTitle("");
        toolbarTitle.setText(getString(R.string.my_lecturer));
        setSupportActionBar(toolbar);

        layoutCategory = findViewById(R.id.layout_category);
        txtCategoryTitle = findViewById(R.id.txt_category_title);
        imgCategoryArrow = findViewById(R.id.img_category_arrow);

        layoutSort = findViewById(R.id.layout_sort);
        txtSortTitle = findViewById(R.id.txt_sort_title);
        imgSortArrow = findViewById(R.id.img_sort_arrow);

        recyclerFirst = findViewById(R.id.recycler_first);
        recyclerSort = findViewById(R.id.recycler_sort);
        viewMaskBg = findViewById(R.id.view_mask_bg);
        layoutFilter = findViewById(R.id.layout_filter);
        viewMaskBg.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);

        recyclerLecturerList = findViewById(R.id.recycler_lecturer_list);

        // The toolbar back arrow finishes the activity directly, without the filter check that
        // onBackPressed makes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.gc();
            }
        });

        recyclerLecturerList.setLayoutManager(new LinearLayoutManager(this));
        lecturerAdapter = new LecturerAdapter(activity, R.layout.item_lecturer_list, null);
        recyclerLecturerList.setAdapter(lecturerAdapter);
        txtListSize = findViewById(R.id.txt_list_size);
        layoutClassify = findViewById(R.id.layout_classify);

    }

    /**
     * The callbacks registered here read categoryFirstAdapter and lecturerLevelAdapter when they
     * fire, not when they are registered.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        layoutCategory.setOnClickListener(this);
        layoutSort.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);

        //分类与等级分类选择
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In both branches the panel is hidden and the tapped list's position is stored
                // before the reload, so the request uses the new selection of the tapped list and
                // the kept selection of the other.
                if (adapter instanceof CategoryFirstAdapter) {
                    hideFilter();
                    categoryFirstAdapter.setSelectedPosition(position);
                    loadLecturers(categoryFirstAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedTitle(), false);
                } else if (adapter instanceof LecturerLevelCategoryAdapter) {
                    hideFilter();
                    lecturerLevelAdapter.setSelectedPosition(position);
                    loadLecturers(categoryFirstAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedTitle(), false);
                }

            }
        };

        recyclerSort.addOnItemTouchListener(itemClickListener);
        recyclerFirst.addOnItemTouchListener(itemClickListener);
        // Load-more keeps the current filters; loadLecturers advances pageNo itself.
        lecturerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadLecturers(categoryFirstAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedTitle(), true);
            }
        });

        // A row tap opens the detail screen with request code 105 and the row's position, which
        // comes back in the result so onActivityResult can find the row again.
        recyclerLecturerList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LecturerListBean.RowsBean item = ((LecturerAdapter) adapter).getItem(position);
                //跳转到讲师详情
                LecturerDetailActivity.startFromActivity(MyLecturerActivity.this, item.getId(), position, 105);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The filter lists are set up before the first load, and that first load sends no filters.
        // Without a network only the no-network state is shown, but the level list request in
        // loadClassify has already been sent.
        userId = PrefUtil.getUserId();
        initClassify();
        loadClassify();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadLecturers(null, null, null, false);
        } else {
            showNoNetwork();
        }
    }

    //初始化分类选择
    private void initClassify() {
        List<ClassifyBean> classifyBeanList = new ArrayList<>();
        classifyBeanList.clear();
        // Company users get three categories, with an all entry (null id) first. Other users get
        // only the platform entry with id "2" at position 0, so their first page is loaded without
        // a subject, while any later reload sends subject "2".
        if (PrefUtil.isUserCompany()) {
            classifyBeanList.add(new ClassifyBean(null, "全部"));
            classifyBeanList.add(new ClassifyBean("2", "平台"));
            classifyBeanList.add(new ClassifyBean("1", "企业"));
        } else {
            classifyBeanList.add(new ClassifyBean("2", "平台"));
        }
        //设置分类选择列表
        recyclerFirst.setLayoutManager(new LinearLayoutManager(this));
        categoryFirstAdapter = new CategoryFirstAdapter(this, R.layout.item_course_sort, classifyBeanList);
        recyclerFirst.setAdapter(categoryFirstAdapter);
        recyclerFirst.scrollToPosition(0);
        categoryFirstAdapter.setSelectedPosition(0);
        //设置等级分类选择列表
        recyclerSort.scrollToPosition(0);
        recyclerSort.setLayoutManager(new LinearLayoutManager(this));
        // The level adapter starts with no data; loadClassify fills it after the server answers.
        lecturerLevelAdapter = new LecturerLevelCategoryAdapter(this, R.layout.item_course_sort, null);
        recyclerSort.setAdapter(lecturerLevelAdapter);
        lecturerLevelAdapter.setSelectedPosition(0);
        recyclerSort.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideFilter();
                lecturerLevelAdapter.setSelectedPosition(position);
                loadLecturers(categoryFirstAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedTitle(), false);
            }
        });
    }

    //获取分类
    private void loadClassify() {
        // Fetches the level list. On success the list is rebuilt as the "全部" entry followed by the
        // server entries, and the selection returns to index 0.
        OkGo.<HttpBean<List<LecturerClassifyListBean>>>post(ApiUrls.userTitleUrl)
                .tag(this)                     // 设置 Tag
                .cacheMode(CacheMode.NO_CACHE) // 不需要缓存可以设置为不缓存模式
                .execute(new ApiCallback<HttpBean<List<LecturerClassifyListBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<LecturerClassifyListBean>> listHttpBean, Call call, Response response) {
                        classifyList.clear();
                        classifyList.add(new LecturerClassifyListBean("全部", null));
                        classifyList.addAll(listHttpBean.getData());
                        lecturerLevelAdapter.setNewData(classifyList);
                        lecturerLevelAdapter.setSelectedPosition(0);
                        recyclerSort.scrollToPosition(0);

                    }

                    @Override
                    protected void onServerError(String errorCode, String errorMsg, ApiException exception) {
                        // On a server error only a toast is shown, and the level list keeps its
                        // previous contents, which is empty before the first success.
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /**
     * Loads one page of lecturers. isLoadMore chooses between replacing the list (page 1) and
     * appending the next page. Any request still running under the "lecturer" tag is cancelled
     * first, so only the latest list request stays in flight.
     */
    private void loadLecturers(String subject, String teacherTitle, String teacherTitleName, final boolean isLoadMore) {
        OkGo.getInstance().cancelTag("lecturer");
        // Kept so that a failed load-more can roll back. Example: pageNo 3, load-more requests 4,
        // a failure sets it back to 3, and the next attempt asks for 4 again.
        final int oldPage = pageNo;
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // The subject is sent only when a category id is selected. For the level, a non-null id
        // only decides whether to send the filter, and the value sent as "teacherTitle" is the
        // level's title text. Choosing "全部" in both lists sends neither filter.
        HttpParams params = new HttpParams();
        if (subject != null) {
            params.put("subject", subject);
        }
        if (teacherTitle != null) {
            params.put("teacherTitle", teacherTitleName);
        }

        // The "lecturer" tag here is the one cancelTag clears at the start of each call.
        OkGo.<HttpBean<LecturerListBean>>post(ApiUrls.teacherPageUrl)
                .cacheMode(CacheMode.NO_CACHE) // 不需要缓存可以设置为不缓存模式
                .tag("lecturer")
                .params(params)
                .params("page", pageNo)
                .params("pageSize", Constants.pageSize)
                .params("id", userId)
                .execute(new ApiCallback<HttpBean<LecturerListBean>>() {

                    @Override
                    public void onStart(Request<HttpBean<LecturerListBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a fresh load shows the full-screen loading state; load-more relies
                        // on the adapter's footer.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    protected void onServerError(String errorCode, String errorMsg, ApiException exception) {
                        ToastUtils.show(errorMsg);
                        // On a failed load-more, restoring the page and marking the footer as
                        // failed lets the user retry the same page; a failed fresh load shows the
                        // error state instead.
                        if (isLoadMore) {
                            pageNo = oldPage;
                            lecturerAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<LecturerListBean> lecturerPageListBeanHttpBean, Call call, Response response) {
                        // A fresh load replaces all rows and stores the server total in
                        // totalCount. A null or empty page shows the empty state.
                        if (!isLoadMore) {
                            if (lecturerPageListBeanHttpBean != null && lecturerPageListBeanHttpBean.getData() != null && lecturerPageListBeanHttpBean.getData().getRows() != null &&
                                    lecturerPageListBeanHttpBean.getData().getRows().size() > 0) {
                                List<LecturerListBean.RowsBean> rows = lecturerPageListBeanHttpBean.getData().getRows();
                                if (rows != null && rows.size() > 0) {
                                    totalCount = lecturerPageListBeanHttpBean.getData().getTotal();
                                    txtListSize.setVisibility(View.VISIBLE);
                                    txtListSize.setText(getResources().getString(R.string.lecturer_list_size, "" + lecturerPageListBeanHttpBean.getData().getTotal()));
                                    // The highlight covers as many characters as the total has
                                    // digits, starting at index 3. Example: a total of 25 gives a
                                    // span over [3, 5).
                                    SpannableStringBuilder style = new SpannableStringBuilder(txtListSize.getText().toString());
                                    //数量从第3个字符起高亮
                                    style.setSpan(new ForegroundColorSpan(SkinCompatResources.getInstance().getColor(R.color.main_color)), 3, String.valueOf(lecturerPageListBeanHttpBean.getData().getTotal()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txtListSize.setText(style);
                                    lecturerAdapter.setNewData(rows);
                                    // A page shorter than Constants.pageSize ends paging. A full
                                    // page keeps load-more enabled, so if the last page is exactly
                                    // full, one more request is made, which returns no rows and
                                    // reaches loadMoreEnd below.
                                    if (rows.size() < Constants.pageSize) {
                                        lecturerAdapter.loadMoreEnd();
                                    } else {
                                        lecturerAdapter.loadMoreComplete();
                                    }
                                    showContent();
                                }
                            } else {
                                showEmpty();
                            }

                        } else {
                            if (lecturerPageListBeanHttpBean != null && lecturerPageListBeanHttpBean.getData() != null && lecturerPageListBeanHttpBean.getData().getRows() != null &&
                                    lecturerPageListBeanHttpBean.getData().getRows().size() > 0) {
                                List<LecturerListBean.RowsBean> rows = lecturerPageListBeanHttpBean.getData().getRows();
                                // Appends to the existing rows. An empty or null page also ends
                                // paging.
                                lecturerAdapter.addData(rows);
                                if (rows.size() < Constants.pageSize) {
                                    lecturerAdapter.loadMoreEnd();
                                } else {
                                    lecturerAdapter.loadMoreComplete();
                                }
                            } else {
                                lecturerAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors get the same rollback as server errors: page restored
                        // and footer failed on load-more, error state on a fresh load.
                        if (isLoadMore) {
                            pageNo = oldPage;
                            lecturerAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }


    /**
     * Inflates the search menu. Its action opens the search screen with the same request code 105,
     * so results from that screen also go through onActivityResult.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_scan) {
            MyLecturerSearchActivity.start(this, 105);
        }
        // Returns true for every item, including ones that match no branch.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The search action is made visible each time the menu is prepared.
        menu.findItem(R.id.action_scan).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The two headers record selectedTab and open their panel; the mask closes the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_category:
                selectedTab = 0;
                showFilter(selectedTab);
                break;
            case R.id.layout_sort:
                selectedTab = 1;
                showFilter(selectedTab);
                break;
            case R.id.view_mask_bg:
                hideFilter();
                break;
        }
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // The back key closes an open filter panel before it can leave the screen.
        if (filterShown) {
            closeFilter();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 展示筛选框
     */
    public void showFilter(int filterType) {
        // Tapping the tab that is already open closes the panel. Tapping the other tab while the
        // panel is open swaps the content without showing the mask again.
        if (filterShown && currentFilter == filterType) {
            hideFilter();
            return;
        }

        if (!filterShown) {
            viewMaskBg.setVisibility(View.VISIBLE);
            layoutFilter.setVisibility(View.VISIBLE);
        }
        filterShown = true;

        //处理字体颜色
        resetTabColors();
        //处理箭头
        rotateArrow(filterType);

        resetArrow(currentFilter);

        currentFilter = filterType;

        // The chosen tab is highlighted with the skin color and up icon. Category shows
        // layoutClassify and recyclerFirst and hides recyclerSort; sort hides layoutClassify and
        // shows recyclerSort.
        switch (filterType) {
            case CATEGORY:
                txtCategoryTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                imgCategoryArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                layoutClassify.setVisibility(View.VISIBLE);
                recyclerSort.setVisibility(View.GONE);
                showFirstRecycler();
                break;
            case SORT:
                txtSortTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                imgSortArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                layoutClassify.setVisibility(View.GONE);
                recyclerSort.setVisibility(View.VISIBLE);
                break;

        }

    }

    private void showFirstRecycler() {
        recyclerFirst.setVisibility(View.VISIBLE);

    }

    /**
     * 恢复初始状态
     */
    public void hideFilter() {
        // Both selectedTab and currentFilter are reset to -1, so the next showFilter call is
        // treated as opening a closed panel.
        filterShown = false;
        resetTabColors();
        resetArrow(selectedTab);
        resetArrow(currentFilter);
        selectedTab = -1;
        currentFilter = -1;
        viewMaskBg.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
    }

    /**
     * 重置各标题颜色
     */
    public void resetTabColors() {
        // The normal color comes from the activity's resources, while highlights come from
        // SkinCompatResources.
        txtCategoryTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        imgCategoryArrow.setImageResource(R.mipmap.ic_course_down_triangle);

        txtSortTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        imgSortArrow.setImageResource(R.mipmap.ic_course_down_triangle);
    }

    /**
     * Called by onBackPressed when the panel is open.
     */
    public void closeFilter() {
        resetTabColors();
        hideFilter();
    }

    /**
     * 重置箭头
     *
     * @param filterType
     */
    private void resetArrow(int filterType) {
        // Values other than CATEGORY and SORT, such as -1, do nothing.
        switch (filterType) {
            case CATEGORY:
                rotateArrowDown(imgCategoryArrow);
                break;
            case SORT:
                rotateArrowDown(imgSortArrow);
                break;

        }
    }

    /**
     * 箭头向上 ↑
     */
    public static void rotateArrowUp(ImageView imageView) {
        // Spins the icon a full 360 degrees about its center over 200 ms and keeps the end state.
        // It ends where it started, so the visible direction comes from the image resource set in
        // showFilter or resetTabColors. A null view is ignored.
        if (imageView == null)
            return;
        RotateAnimation animation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    /**
     * 箭头向下 ↓
     */
    public static void rotateArrowDown(ImageView imageView) {
        if (imageView == null)
            return;
        // Same full turn in the reverse direction, also 200 ms about the center.
        RotateAnimation animation =
                new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    /**
     * 筛选内容框箭头箭头方向变化
     */
    private void rotateArrow(int filterType) {
        // Only the two known filter types animate; any other value does nothing.
        switch (filterType) {
            case CATEGORY:
                rotateArrowUp(imgCategoryArrow);
                break;
            case SORT:
                rotateArrowUp(imgSortArrow);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 105 is used by both the detail and search screens. Result 106 carries the row
            // position; -1 or a missing extra leaves the list unchanged.
            case 105: {
                switch (resultCode) {
                    case 106: {
                        int position = data.getIntExtra("lecturer_position", -1);
                        if (position != -1) {
                            boolean isRelieveRelation = data.getBooleanExtra("isRelieveRelation", false);
                            if (isRelieveRelation) {
                                // After a relation is removed, the row is dropped by index and the
                                // counter is lowered by one from the server total. When the last
                                // row goes, the counter is hidden and
                                // the empty state is shown.
                                lecturerAdapter.getData().remove(position);
                                lecturerAdapter.notifyDataSetChanged();
                                LogUtils.log("mLecturerAdapter.getItemCount()", lecturerAdapter.getItemCount() + "--" + lecturerAdapter.getData().size());
                                if (lecturerAdapter.getData().size() != 0) {
                                    totalCount = totalCount - 1;
                                    txtListSize.setText(getResources().getString(R.string.lecturer_list_size, "" + totalCount));
                                    SpannableStringBuilder style = new SpannableStringBuilder(txtListSize.getText().toString());
                                    // Same index-3 highlight as the first-page header. Example:
                                    // totalCount 10 becoming 9 shrinks the span from [3, 5) to [3,
                                    // 4).
                                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 3, String.valueOf(totalCount).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txtListSize.setText(style);
                                } else {
                                    txtListSize.setVisibility(View.GONE);
                                    showEmpty();
                                }

                            } else {
                                // Otherwise the row's view and student counts are replaced with
                                // the values from the result, defaulting to 0 when missing, and
                                // only that row is redrawn.
                                int seeCount = data.getIntExtra("seeCount", 0);
                                int studyCount = data.getIntExtra("studyCount", 0);
                                lecturerAdapter.getItem(position).setDetailNum(seeCount);
                                lecturerAdapter.getItem(position).setStudentNum(studyCount + "");
                                lecturerAdapter.notifyItemChanged(position);
                            }
                        }

                        break;
                    }
                    // Result 111 reloads page one with the current filters; loadLecturers also
                    // sets pageNo to 1 itself.
                    case 111: {
                        pageNo = 1;
                        loadLecturers(categoryFirstAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedId(), lecturerLevelAdapter.getSelectedTitle(), false);
                        break;
                    }
                }
                break;
            }
        }
    }
}
