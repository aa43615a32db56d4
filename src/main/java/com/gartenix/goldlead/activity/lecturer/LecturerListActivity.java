/*
 * Shows a paged list of lecturers under a drop-down filter with two tabs: one for the source
 * category plus an optional lecturer-title list, one for the sort order. Taps in the three filter
 * lists go through one shared item listener, which updates that adapter's selection, closes the
 * panel and calls requestLecturers with the category, title and sort read back from the adapters.
 * Scrolling to the end calls the same method in append mode. openTab, pendingTab and isFilterShown
 * hold panel state shared by toggleFilter and closeFilter, and a detail-screen result patches the
 * opened row's counts.
 */
package com.gartenix.goldlead.activity.lecturer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.gartenix.goldlead.adapter.classify.CategoryFirstAdapter;
import com.gartenix.goldlead.adapter.classify.SortSeeCountAdapter;
import com.gartenix.goldlead.adapter.lecturer.LecturerAdapter;
import com.gartenix.goldlead.adapter.lecturer.LecturerLevelCategoryAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.classify.ClassifyBean;
import com.gartenix.goldlead.bean.lecturer.LecturerClassifyListBean;
import com.gartenix.goldlead.bean.lecturer.LecturerListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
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

/**
 * 讲师列表界面
 */

public class LecturerListActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private LinearLayout categoryLayout;
    private TextView categoryTitle;
    private ImageView categoryArrow;
    private LinearLayout sortLayout;
    private TextView sortTitle;
    private ImageView sortArrow;
    /**
     * firstRecycler holds the category list, secondRecycler the lecturer titles of a chosen
     * category, and sortRecycler the sort options; all three share itemClickListener.
     */
    private RecyclerView firstRecycler, secondRecycler, sortRecycler;
    private View maskView;
    private RelativeLayout filterLayout;
    private CategoryFirstAdapter firstAdapter;
    private LecturerLevelCategoryAdapter secondAdapter;
    private SortSeeCountAdapter sortAdapter;
    private OnItemClickListener itemClickListener;
    /**
     * Reused for every title response: it is cleared and refilled with a "全部" entry at index 0,
     * which is why position 0 in secondAdapter is handled as "no title filter".
     */
    private List<LecturerClassifyListBean> teacherTitles;

    private RecyclerView lecturerRecycler;
    private TextView listSizeText;
    private LecturerAdapter lecturerAdapter;
    //分页的页号
    private int pageNumber;


    //展示在哪个tab 默认为-1 不展示
    private int openTab = -1;
    //待展开的tab
    private int pendingTab = -1;
    //筛选菜单是否展开 默认关闭
    private boolean isFilterShown = false;
    /**
     * Matches the id of the "全部" entry that company users see first in the category list, so
     * choosing it asks for lecturers of every category.
     */
    private final String defaultSubjectId = "-1";
    private LinearLayout classifyLayout;


    /**
     * Fields start as an empty title list and page 1, so requestLecturers has a valid page before
     * the first response.
     */
    public LecturerListActivity() {
        teacherTitles = new ArrayList<>();
        pageNumber = 1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.id_toolbar);
        toolbarTitle = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setTitle("");
        toolbarTitle.setText(getString(R.string.lecturer_list_title));
        setSupportActionBar(toolbar);

        // 顶部两个tab
        categoryLayout = findViewById(R.id.layout_category);
        categoryTitle = findViewById(R.id.txt_category_title);
        categoryArrow = findViewById(R.id.img_category_arrow);
        sortLayout = findViewById(R.id.layout_sort);
        sortTitle = findViewById(R.id.txt_sort_title);
        sortArrow = findViewById(R.id.img_sort_arrow);

        // 筛选区域
        firstRecycler = findViewById(R.id.recycler_first);
        secondRecycler = findViewById(R.id.recycler_second);
        sortRecycler = findViewById(R.id.recycler_sort);
        maskView = findViewById(R.id.view_mask_bg);
        filterLayout = findViewById(R.id.layout_filter);

        //默认隐藏筛选
        maskView.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);

        lecturerRecycler = findViewById(R.id.recycler_lecturer_list);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LecturerListActivity.this.finish();
                System.gc();
            }
        });
        lecturerRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; data arrives later through setNewData for a first page or addData
        // for later pages.
        lecturerAdapter = new LecturerAdapter(activity, R.layout.item_lecturer_list, null);
        lecturerRecycler.setAdapter(lecturerAdapter);
        listSizeText = findViewById(R.id.txt_list_size);
        classifyLayout = findViewById(R.id.layout_classify);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        //顶部tab和遮罩
        categoryLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        maskView.setOnClickListener(this);

        // One listener serves all three filter lists, so it tells them apart by the adapter type
        // passed in rather than by the view.
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (adapter instanceof CategoryFirstAdapter) {
                    // Only company users have "全部" at position 0; for other users position 0 is
                    // "平台", so it must load titles like any other category.
                    if (PrefUtil.isUserCompany()) {
                        if (position == 0) {
                            closeFilter();//收起筛选
                            requestLecturers(defaultSubjectId, null, sortAdapter.getSelectedIntId(), false);
                            // "全部" has no lecturer titles, so the title list is hidden and any
                            // title is dropped from the request.
                            secondRecycler.setVisibility(View.GONE);//隐藏讲师等级列表
                            firstAdapter.setSelectedPosition(position);
                            firstAdapter.notifyItemChanged(position);
                        } else {
                            // The panel stays open here; the title list is shown only when the
                            // title request succeeds, and the lecturers are requested after a
                            // title is picked.
                            String subject = firstAdapter.getData().get(position).getId();
                            firstAdapter.setSelectedPosition(position);
                            requestTeacherTitles(subject, position);
                        }
                    } else {
                        String subject = firstAdapter.getData().get(position).getId();
                        firstAdapter.setSelectedPosition(position);
                        requestTeacherTitles(subject, position);
                    }
                } else if (adapter instanceof LecturerLevelCategoryAdapter) {
                    //判断是否是“全部”
                    if (position == 0) {
                        closeFilter();
                        requestLecturers(firstAdapter.getSelectedId(), null, sortAdapter.getSelectedIntId(), false);
                        secondAdapter.setSelectedPosition(position);
                        secondAdapter.notifyItemChanged(position);
                    } else {
                        // An entry with an empty id sends no title filter; otherwise its title
                        // name, not its id, is sent as teacherTitle.
                        String teacherTitle = TextUtils.isEmpty(secondAdapter.getData().get(position).getId()) ? null : secondAdapter.getData().get(position).getTitleName();
                        secondAdapter.setSelectedPosition(position);
                        requestLecturers(firstAdapter.getSelectedId(), teacherTitle, sortAdapter.getSelectedIntId(), false);
                        closeFilter();
                    }
                } else if (adapter instanceof SortSeeCountAdapter) {
                    //收起筛选
                    closeFilter();
                    sortAdapter.setSelectedPosition(position);
                    // Changing the sort keeps the current category and title, so the list is
                    // reloaded from page 1 with only the order changed.
                    String teacherTitle = TextUtils.isEmpty(secondAdapter.getSelectedId()) ? null : secondAdapter.getSelectedTitle();
                    requestLecturers(firstAdapter.getSelectedId(), teacherTitle, sortAdapter.getSelectedIntId(), false);
                }
            }
        };

        secondRecycler.addOnItemTouchListener(itemClickListener);
        sortRecycler.addOnItemTouchListener(itemClickListener);
        firstRecycler.addOnItemTouchListener(itemClickListener);
        lecturerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reads the same filter state as the last filter change, so the next
                // page stays in step with the rows already shown.
                String teacherTitle = TextUtils.isEmpty(secondAdapter.getSelectedId()) ? null : secondAdapter.getSelectedTitle();
                requestLecturers(firstAdapter.getSelectedId(), teacherTitle, sortAdapter.getSelectedIntId(), true);
            }
        });

        lecturerRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = ((LecturerAdapter) adapter).getItem(position).getId();
                // Request code 115 is checked in onActivityResult, and the row position travels to
                // the detail screen so its result can be mapped back to this row.
                LecturerDetailActivity.startFromActivity(LecturerListActivity.this, id, position, 115);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The filter adapters must exist before the first request, because it reads the selected
        // category from firstAdapter.
        initFilterList();
        if (NetworkUtils.isConnected(activity)){
            // The first load uses the selected subject and condition 1, matching 最热 at position 0
            // of the sort list.
            requestLecturers(firstAdapter.getSelectedId(), null, 1, false);
        }else {
            showNoNetwork();
        }

    }


    /**
     * 设置筛选列表
     */
    private void initFilterList() {

        List<ClassifyBean> firstCourseSort = new ArrayList<>();
        firstCourseSort.clear();
        // Non-company users get only "平台" (id "2"), so their first load asks for subject "2";
        // company users start on "全部" with subject "-1".
        if (!PrefUtil.isUserCompany()) {
            firstCourseSort.add(new ClassifyBean("2", "平台"));
        } else {
            firstCourseSort.add(new ClassifyBean("-1", "全部"));
            firstCourseSort.add(new ClassifyBean("2", "平台"));
            firstCourseSort.add(new ClassifyBean("1", "企业"));
        }
        firstRecycler.setLayoutManager(new LinearLayoutManager(this));
        firstAdapter = new CategoryFirstAdapter(this, R.layout.item_course_sort, firstCourseSort);
        firstRecycler.setAdapter(firstAdapter);
        firstRecycler.scrollToPosition(0);
        //默认选中第一项
        firstAdapter.setSelectedPosition(0);
        secondRecycler.setVisibility(View.GONE);
        secondRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondAdapter = new LecturerLevelCategoryAdapter(this, R.layout.item_course_sort, null);
        secondRecycler.setAdapter(secondAdapter);

        List<ClassifyBean> sort = new ArrayList<>();
        sort.clear();
        // "最新" has id "-1"; when that value reaches requestLecturers as the condition, the
        // condition parameter is left out of the request.
        sort.add(new ClassifyBean("1", "最热"));
        sort.add(new ClassifyBean("-1", "最新"));
        sortRecycler.scrollToPosition(0);
        sortRecycler.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter = new SortSeeCountAdapter(this, R.layout.item_course_sort, sort);
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setSelectedPosition(0);
    }

    /**
     * On success the title list is rebuilt with "全部" first and shown; the category selection is
     * set again here so it matches the list that was loaded.
     */
    private void requestTeacherTitles(final String subjectId, final int selected) {
        OkGo.<HttpBean<List<LecturerClassifyListBean>>>post(ApiUrls.userTitleUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<List<LecturerClassifyListBean>>>() {
                    @Override
                    public void onApiSuccess(HttpBean<List<LecturerClassifyListBean>> listHttpBean, Call call, Response response) {
                        firstAdapter.setSelectedPosition(selected);
                        teacherTitles.clear();
                        teacherTitles.add(new LecturerClassifyListBean("全部", null));
                        teacherTitles.addAll(listHttpBean.getData());
                        secondAdapter.setNewData(teacherTitles);
                        secondRecycler.scrollToPosition(0);
                        secondRecycler.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        // Dismisses the shared app dialog even though this request does not open
                        // one through showLoading.
                        App.dialogManager.dismiss();
                    }
                });
    }


    /**
     * 根据条件筛选
     *
     * @param subjectId    分类id
     * @param teacherTitle 讲师等级
     * @param condition    热度
     */

    private void requestLecturers(String subjectId, final String teacherTitle, int condition, final boolean moreLoad) {
        // Cancels any earlier list request still running, so a slow response from older filters or
        // pages cannot replace or append to the new results.
        OkGo.getInstance().cancelTag("lecturer");
        // Keeps the page before this call so a failed load-more can undo the increment: from page
        // 3 a load-more asks for 4, and on failure pageNumber goes back to 3.
        int preLoad = pageNumber;
        if (moreLoad) {
            pageNumber++;
        } else {
            // Any filter change starts again at page 1, so old rows are replaced instead of
            // extended.
            pageNumber = 1;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("subject", subjectId);
        if (teacherTitle != null) {
            httpParams.put("teacherTitle", teacherTitle);
        }
        if (condition != -1) {
            httpParams.put("condition", condition);
        }
        OkGo.<HttpBean<LecturerListBean>>post(ApiUrls.userViewPageAltUrl)
                .tag("lecturer")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .params("page", pageNumber)
                .params("pageSize", Constants.pageSize)
                .params("isTeacher", 2)
                .execute(new ApiCallback<HttpBean<LecturerListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<LecturerListBean>, ? extends Request> request) {
                        // A full-screen loading state is shown only for a first page; a load-more
                        // relies on the adapter's own footer.
                        if (!moreLoad) showLoading();
                    }

                    @Override
                    public void onApiSuccess(HttpBean<LecturerListBean> lecturerListBeanHttpBean, Call call, Response response) {
                        if (!moreLoad) {
                            showContent();
                            // A missing body, data or row list, or zero rows, all lead to the
                            // empty state; the count text is then left as it was.
                            if (lecturerListBeanHttpBean == null || lecturerListBeanHttpBean.getData() == null || lecturerListBeanHttpBean.getData().getRows() == null || lecturerListBeanHttpBean.getData().getRows().size() <= 0) {
                                showEmpty();
                            } else {
                                List<LecturerListBean.RowsBean> rows = lecturerListBeanHttpBean.getData().getRows();

                                listSizeText.setText(getResources().getString(R.string.lecturer_list_size, lecturerListBeanHttpBean.getData().getTotal() + ""));
                                SpannableStringBuilder spannableString = new SpannableStringBuilder(listSizeText.getText().toString());
                                // The color span starts at index 3 and covers as many characters
                                // as the total has digits: a total of 125 colors indices 3 to 5.
                                // This relies on the formatted lecturer_list_size text placing the
                                // number right after three characters.
                                spannableString.setSpan(new ForegroundColorSpan(SkinCompatResources.getInstance().getColor(R.color.main_color)), 3,
                                        (String.valueOf(lecturerListBeanHttpBean.getData().getTotal())).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                listSizeText.setText(spannableString);
                                lecturerAdapter.setNewData(rows);
                                // A page shorter than Constants.pageSize means there are no more
                                // rows, so load-more is switched off; a full page leaves it on for
                                // the next scroll.
                                if (rows.size() < Constants.pageSize) {
                                    lecturerAdapter.loadMoreEnd();
                                } else {
                                    lecturerAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // A later page with no rows ends paging without touching the rows
                            // already shown.
                            if (lecturerListBeanHttpBean == null || lecturerListBeanHttpBean.getData() == null || lecturerListBeanHttpBean.getData().getRows() == null || lecturerListBeanHttpBean.getData().getRows().size() <= 0) {
                                lecturerAdapter.loadMoreEnd();
                            } else {
                                List<LecturerListBean.RowsBean> rows = lecturerListBeanHttpBean.getData().getRows();
                                lecturerAdapter.addData(rows);
                                if (rows.size() < Constants.pageSize) {
                                    lecturerAdapter.loadMoreEnd();
                                } else {
                                    lecturerAdapter.loadMoreComplete();
                                }

                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismiss();
                        // A failed load-more restores the previous page and lets the footer offer
                        // a retry; a failed first page shows the error state instead.
                        if (moreLoad) {
                            pageNumber = preLoad;
                            lecturerAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Response response, Exception e) {
                        // The base callback runs first; after that, failure handling matches
                        // onServerError, without the toast here.
                        super.onRequestError(call, response, e);
                        if (moreLoad) {
                            pageNumber = preLoad;
                            lecturerAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_list;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scan) {
            LecturerSearchActivity.start(this);
        }
        // Returns true for every item, so no menu selection is passed on to the base class.
        return true;
    }

    //每次使用菜单都设置为可见
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forces the search item visible each time the menu is prepared, whatever it was before.
        menu.findItem(R.id.action_scan).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_category:
                //分类
                pendingTab = 0;
                toggleFilter(pendingTab);
                break;
            case R.id.layout_sort:
                //排序
                pendingTab = 1;
                toggleFilter(pendingTab);
                break;
            case R.id.view_mask_bg:
                //灰色遮罩
                closeFilter();
                break;
            default:
                break;
        }
    }


    /**
     * 拦截返回键
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and leaves the activity only when the panel is
        // already closed.
        if (isFilterShown) {
            resetAndCloseFilter();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 展开或者收起筛选列表
     */
    public void toggleFilter(int changeTab) {
        // 重复点击收起
        if (isFilterShown && openTab == changeTab) {
            closeFilter();
            return;
        }
        if (!isFilterShown) {
            maskView.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
        }
        isFilterShown = true;


        // 重置各个TAB, 确保只有一个tab情况
        resetTabs();

        // 未展开的tab开始展开动画
        expandTabArrow(changeTab);

        // 展开的tab开始收起动画
        collapseTabArrow(openTab);

        openTab = changeTab;

        // 更新tab样式
        switch (openTab) {
            case 0:
                categoryTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                categoryArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                // The category tab shows the category and title block and hides the sort list; the
                // sort tab does the opposite, so one filter area serves both tabs.
                classifyLayout.setVisibility(View.VISIBLE);
                sortRecycler.setVisibility(View.GONE);
                //显示一级分类列表
                showFirstCategoryList();
                break;
            case 1:
                sortTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                sortArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                classifyLayout.setVisibility(View.GONE);
                sortRecycler.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 显示一级分类列表
     */
    private void showFirstCategoryList() {
        firstRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all panel state; pendingTab and openTab are both collapsed since either may still
     * name the tab whose arrow was animated.
     */
    public void closeFilter() {
        isFilterShown = false;
        resetTabs();

        //收起筛选
        collapseTabArrow(pendingTab);
        collapseTabArrow(openTab);

        pendingTab = -1;
        openTab = -1;
        maskView.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
    }

    /**
     * 重置所有tab
     */
    public void resetTabs() {
        categoryTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        categoryArrow.setImageResource(R.mipmap.ic_course_down_triangle);

        sortTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        sortArrow.setImageResource(R.mipmap.ic_course_down_triangle);
    }


    /**
     * Resets the tab styles before closing; closeFilter also resets them, so the tabs end in the
     * normal style either way.
     */
    public void resetAndCloseFilter() {
        resetTabs();
        closeFilter();
    }

    /**
     * 箭头回转动画 用作收起筛选tab
     */
    private void collapseTabArrow(int currentTab) {
        // Values other than 0 and 1, such as -1 for "none open", start no animation.
        switch (currentTab) {
            case 0:
                startCollapseAnimation(categoryArrow);
                break;
            case 1:
                startCollapseAnimation(sortArrow);
                break;
        }
    }


    /**
     * 图像旋转一周 用作展开筛选tab
     */
    public static void startExpandAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Spins the arrow a full turn about its center in 200 ms; since 360 degrees ends where it
        // began, the up or down look comes from the image set in toggleFilter or resetTabs.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        // Fill-after keeps the view at the end state when the animation stops, which here is its
        // starting angle.
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * 图像反向旋转一周回到原始位置
     */
    public static void startCollapseAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Runs the same full turn in reverse so closing spins the arrow the other way from
        // opening.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    private void expandTabArrow(int changeTab) {
        switch (changeTab) {
            case 0:
                startExpandAnimation(categoryArrow);
                break;
            case 1:
                startExpandAnimation(sortArrow);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code 106 that comes back for request code 115, used when a row opens the
        // detail screen, is handled; the extras carry that row's position and its new counts.
        if (requestCode == 115 && resultCode == 106) {
            int position = data.getIntExtra("lecturer_position", -1);
            int detailNum = data.getIntExtra("seeCount", 0);
            int studentNum = data.getIntExtra("studyCount", 0);
            LogUtils.debug("LECTURER_DETAIL_RESULT_CODE", studentNum + "==" + detailNum);
            lecturerAdapter.getItem(position).setDetailNum(detailNum);
            // The student count is kept as text on the row, so the number is turned into a string
            // before it is stored.
            lecturerAdapter.getItem(position).setStudentNum(studentNum + "");
            lecturerAdapter.notifyItemChanged(position);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
