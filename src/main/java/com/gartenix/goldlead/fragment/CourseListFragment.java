/*
 * Shows a paged course list under a filter bar whose two tabs open either a three-level category
 * panel or a sort panel over a dimming mask. Tapping a tab goes through selectTab. A category tap
 * fetches its children with loadClassify or reads them from a per-parent cache. Picking a leaf, an
 * "全部" entry or a sort option closes the panel and calls reloadCourses. The adapters' selected
 * positions are the shared filter state that every reload and load-more reads back. loadCourses
 * posts that filter plus the page to the course endpoint, replacing rows on page 1 and appending
 * on later pages. The first load waits for the lazy-load hook, and the total is saved in
 * preferences so onResume can redraw it.
 */
package com.gartenix.goldlead.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.activity.course.CourseSearchActivity;
import com.gartenix.goldlead.adapter.classify.CategoryFirstAdapter;
import com.gartenix.goldlead.adapter.classify.CategorySecondAdapter;
import com.gartenix.goldlead.adapter.classify.CategoryThreeAdapter;
import com.gartenix.goldlead.adapter.classify.SortSeeCountAdapter;
import com.gartenix.goldlead.adapter.course.CourseListAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.classify.ClassifyBean;
import com.gartenix.goldlead.bean.course.CourseListBean;
import com.gartenix.goldlead.bean.course.CourseListRootBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.SpanUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import skin.support.content.res.SkinCompatResources;

/**
 * 课程列表页
 */
public class CourseListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Container of the three category lists; selectTab shows it only for tab 0 and hides it for
     * the sort tab.
     */
    private LinearLayout layoutClassify;
    private TextView categoryTitle, sortTitle;
    private ImageView categoryArrow, sortArrow;
    private RecyclerView recyclerFirst, recyclerSecond, recyclerThird, recyclerSort, recyclerCourseList;
    private CategoryFirstAdapter firstAdapter;
    private CategorySecondAdapter secondAdapter;
    private CategoryThreeAdapter thirdAdapter;
    private SortSeeCountAdapter sortAdapter;
    private View maskView;
    private CourseListAdapter courseAdapter;
    private RelativeLayout layoutFilter;
    private LinearLayout layoutCategory, layoutSort;
    private TextView totalNumText;
    /**
     * One listener shared by all three category RecyclerViews; it tells the levels apart by the
     * adapter type of the clicked list.
     */
    private OnItemClickListener classifyClickListener;
    /**
     * Sent as the "layer" parameter of the category request and matched in loadClassify's switch
     * to pick which level the reply fills.
     */
    private final int firstLayer = 1;
    private final int secondLayer = 2;
    private final int thirdLayer = 3;
    //全部Id
    private final String allId = "-1";
    /**
     * Rows asked for per page; a reply shorter than this is taken as the last page, e.g. 3 rows
     * against 5 ends load-more.
     */
    private final int pageSize = 5;
    /**
     * Tab tapped last: 0 category, 1 sort, -1 none; closeFilter puts it back to -1.
     */
    private int selectedTab = -1;
    //弹框是否已经打开
    private boolean panelOpen = false;
    //被打开的itemIndex
    private int openedTab = -1;
    //存放一级分类的list
    private List<ClassifyBean> firstLevelList = new ArrayList<>();
    //存放二级分类的list
    private List<ClassifyBean> secondLevelList = new ArrayList<>();
    //存放三级分类的list
    private List<ClassifyBean> thirdLevelList = new ArrayList<>();
    /**
     * 二级分类缓存
     * key:一级分类ID
     * value:该一级分类下的二级分类的List
     */
    private Map<String, List<ClassifyBean>> secondLevelCache = new HashMap<>();
    /**
     * 三级分类缓存
     * key:二级分类ID value：该二级分类下所有三级分类的list
     */
    private Map<String, List<ClassifyBean>> thirdLevelCache = new HashMap<>();
    /*当前页数*/
    private int pageNumber = 1;

    /**
     * Any change of the visibility hint closes an open panel, so the mask and filter list are
     * never left up when this fragment is shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(panelOpen){
            closeFilter();
        }
    }

    /**
     * Empty: the first course request is made from markLazyLoaded instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Binds views, then builds the course adapter before setupListeners, which attaches the
     * load-more listener to it. It also builds the sort adapter before the listeners read its
     * selection. Mask and filter panel start hidden and appear only through selectTab.
     */
    @Override
    public View createContentView() {
        //首次才需要懒加载
        setLazyLoad(true);
        // Inflated without a parent, so the root view is returned as is and attached by the
        // caller.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_course_list, null);
        setupToolbar(view.findViewById(R.id.course_list_toolbar));

        // 初始化view
        layoutCategory = view.findViewById(R.id.layout_category);
        categoryTitle = view.findViewById(R.id.txt_category_title);
        categoryArrow = view.findViewById(R.id.img_category_arrow);
        layoutSort = view.findViewById(R.id.layout_sort);
        sortTitle = view.findViewById(R.id.txt_sort_title);
        sortArrow = view.findViewById(R.id.img_sort_arrow);
        layoutClassify = view.findViewById(R.id.layout_classify);
        recyclerFirst = view.findViewById(R.id.recycler_first);
        recyclerSecond = view.findViewById(R.id.recycler_second);
        recyclerThird = view.findViewById(R.id.recycler_three);
        recyclerSort = view.findViewById(R.id.recycler_sort);
        maskView = view.findViewById(R.id.view_mask_bg);
        // 过滤栏布局
        layoutFilter = view.findViewById(R.id.layout_filter);
        recyclerCourseList = view.findViewById(R.id.recycler_course_list);
        totalNumText = view.findViewById(R.id.tv_total_num);

        // Course rows start empty; they are filled only by a successful loadCourses.
        recyclerCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseAdapter = new CourseListAdapter(R.layout.item_course, null);
        recyclerCourseList.setAdapter(courseAdapter);

        // Both stay hidden until a tab is tapped, and closeFilter hides them again.
        maskView.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);

        // 创建三个分类适配器
        initCategoryAdapters();
        // 设置排序类型适配器
        initSortAdapter();
        // 设置监听
        setupListeners();
        return view;
    }

    /**
     * The search icon opens the search screen with this fragment as the caller.
     */
    private void setupToolbar(RelativeLayout toolbar) {
        toolbar.findViewById(R.id.course_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseSearchActivity.start(CourseListFragment.this);
            }
        });
    }

    /**
     * 设置分类里几个适配器的属性
     */
    private void initCategoryAdapters() {
        // 第一个分类列表
        GridLayoutManager firstLevelManager = new GridLayoutManager(activity, 1);
        // A one-column grid lays items out like a plain vertical list; the same setup is used for
        // every level and for sorting.
        recyclerFirst.setLayoutManager(firstLevelManager);
        firstAdapter = new CategoryFirstAdapter(activity, R.layout.item_course_sort, null);
        recyclerFirst.setAdapter(firstAdapter);
        // Lower levels stay hidden until a parent item is picked at the level above.
        recyclerSecond.setVisibility(View.GONE);
        // 第二个分类列表
        GridLayoutManager secondLevelManager = new GridLayoutManager(activity, 1);
        recyclerSecond.setLayoutManager(secondLevelManager);
        secondAdapter = new CategorySecondAdapter(activity, R.layout.item_course_sort, null);
        recyclerSecond.setAdapter(secondAdapter);
        recyclerThird.setVisibility(View.GONE);
        // 第三个分类列表
        GridLayoutManager thirdLevelManager = new GridLayoutManager(activity, 1);
        recyclerThird.setLayoutManager(thirdLevelManager);
        thirdAdapter = new CategoryThreeAdapter(activity, R.layout.item_course_sort, null);
        recyclerThird.setAdapter(thirdAdapter);
    }

    /**
     * Wires tab and mask clicks to onClick, category clicks to the shared listener, load-more to
     * loadCourses, and row taps to the detail screen.
     */
    private void setupListeners() {
        layoutCategory.setOnClickListener(this);
        layoutSort.setOnClickListener(this);
        maskView.setOnClickListener(this);
        classifyClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (baseQuickAdapter instanceof CategoryFirstAdapter) {
                    // Position 0 is the "全部" item that loadClassify puts first. It requests all
                    // courses with "-1" for level one and null for the lower levels, which
                    // loadCourses leaves out of the request. It then hides both lower lists and
                    // clears their selections to -1.
                    if (i == 0) {
                        //全部分类按钮点击事件
                        closeFilter();
                        reloadCourses(allId, null, null, sortAdapter.getSelectedIntId());
                        recyclerThird.setVisibility(View.GONE);
                        recyclerSecond.setVisibility(View.GONE);
                        firstAdapter.setSelectedPosition(i);
                        firstAdapter.notifyItemChanged(i);
                        secondAdapter.setSelectedPosition(-1);
                        thirdAdapter.setSelectedPosition(-1);
                    } else {
                        // The cache is keyed by the first-level id. A missing or empty entry goes
                        // to the network, and that reply's onSuccess sets the selection and fills
                        // the list. A parent whose reply was empty is therefore fetched again on
                        // every tap.
                        String id = firstAdapter.getData().get(i).getId();
                        //判断是否有缓存
                        if (secondLevelCache.get(((CategoryFirstAdapter) baseQuickAdapter).getItem(i).getId()) == null || secondLevelCache.get(((CategoryFirstAdapter) baseQuickAdapter).getItem(i).getId()).size() == 0) {
                            loadClassify(secondLayer, 0, id, i);
                        } else {
                            // The cached path repeats loadClassify's secondLayer case without
                            // writing to the cache again.
                            firstAdapter.setSelectedPosition(i);
                            secondLevelList.clear();
                            // A new "全部" item is put at index 0 every time, so the click index i
                            // lines up with the list built here.
                            secondLevelList.add(new ClassifyBean(allId, "全部"));
                            secondLevelList.addAll(secondLevelCache.get(((CategoryFirstAdapter) baseQuickAdapter).getItem(i).getId()));
                            secondAdapter.setNewData(secondLevelList);
                            recyclerSecond.scrollToPosition(0);
                            recyclerThird.setVisibility(View.GONE);
                            recyclerSecond.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (baseQuickAdapter instanceof CategorySecondAdapter) {
                    // Second-level "全部" keeps the current first-level selection and sends "-1" for
                    // level two and null for level three.
                    if (i == 0) {
                        //全部二级分类按钮点击事件
                        closeFilter();
                        reloadCourses(firstAdapter.getSelectedId(), allId, null, sortAdapter.getSelectedIntId());
                        recyclerThird.setVisibility(View.GONE);
                        secondAdapter.setSelectedPosition(i);
                        secondAdapter.notifyItemChanged(i);
                        thirdAdapter.setSelectedPosition(-1);
                    } else {
                        // Same fetch-or-cache choice as level one, keyed this time by the
                        // second-level id in thirdLevelCache.
                        String id = secondAdapter.getData().get(i).getId();
                        //判断是否有缓存
                        if (thirdLevelCache.get(((CategorySecondAdapter) baseQuickAdapter).getItem(i).getId()) == null || thirdLevelCache.get(((CategorySecondAdapter) baseQuickAdapter).getItem(i).getId()).size() == 0) {
                            loadClassify(thirdLayer, 0, id, i);
                        } else {
                            secondAdapter.setSelectedPosition(i);
                            thirdLevelList.clear();
                            thirdLevelList.add(new ClassifyBean(allId, "全部"));
                            thirdLevelList.addAll(thirdLevelCache.get(((CategorySecondAdapter) baseQuickAdapter).getItem(i).getId()));
                            recyclerThird.scrollToPosition(0);
                            thirdAdapter.setNewData(thirdLevelList);
                            recyclerThird.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (baseQuickAdapter instanceof CategoryThreeAdapter) {
                    // Third-level "全部" passes "-1" straight to reloadCourses, so the selection can
                    // be updated afterwards without changing the request.
                    if (i == 0) {
                        //全部三级分类按钮点击事件
                        reloadCourses(firstAdapter.getSelectedId(), secondAdapter.getSelectedId(), allId, sortAdapter.getSelectedIntId());
                        closeFilter();
                        thirdAdapter.setSelectedPosition(i);
                        thirdAdapter.notifyItemChanged(i);
                    } else {
                        //三级分类按钮点击事件
                        thirdAdapter.setSelectedPosition(i);
                        // The selection was set just above so that thirdAdapter.getSelectedId()
                        // reads the tapped item; swapping the two lines would send the previous
                        // third-level id.
                        reloadCourses(firstAdapter.getSelectedId(), secondAdapter.getSelectedId(), thirdAdapter.getSelectedId(), sortAdapter.getSelectedIntId());
                        closeFilter();
                    }
                }
            }
        };
        // The same listener on all three lists; the instanceof checks in it decide which level was
        // clicked.
        recyclerThird.addOnItemTouchListener(classifyClickListener);
        recyclerSecond.addOnItemTouchListener(classifyClickListener);
        recyclerFirst.addOnItemTouchListener(classifyClickListener);
        // Load-more rebuilds the filter from the current adapter selections, so later pages use
        // the same filter as page 1 unless a selection has changed since.
        courseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCourses(firstAdapter.getSelectedId(), secondAdapter.getSelectedId(), thirdAdapter.getSelectedId(), sortAdapter.getSelectedIntId(), true);
            }
        });
        recyclerCourseList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id, fid and row position go to the detail screen, and 112 is the request
                // code that onActivityResult matches to update this row.
                CourseDetailActivity.launchFromFragmentForResult(CourseListFragment.this,
                        ((CourseListAdapter) adapter).getItem(position).getId(), ((CourseListAdapter) adapter).getItem(position).getFid(), position, 112);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_category:
                selectedTab = 0;
                // First-level categories are fetched only while the panel is closed and the list
                // is still empty. After one success the list holds at least the "全部" item, so
                // later taps reuse it.
                if (!panelOpen && (firstLevelList == null || firstLevelList.size() == 0))
                    loadClassify(firstLayer, 0, allId, 0);
                selectTab(selectedTab);
                break;
            case R.id.layout_sort:
                selectedTab = 1;
                selectTab(selectedTab);
                break;
            // Tapping the dimmed area outside the panel closes it.
            case R.id.view_mask_bg:
                closeFilter();
                break;
        }
    }

    /**
     * 选中某一个tab
     *
     * @param tab 选中的Tab
     */
    public void selectTab(int tab) {
        // Tapping the tab that is already open closes it, e.g. category open (openedTab 0) and
        // category tapped again. Tapping the other tab while one is open switches the panel
        // without closing it.
        if (panelOpen && openedTab == tab) {
            closeFilter();
            return;
        }
        // Mask and panel are made visible only on the change from closed to open.
        if (!panelOpen) {
            maskView.setVisibility(View.VISIBLE);
            layoutFilter.setVisibility(View.VISIBLE);
        }
        panelOpen = true;
        // All tabs go back to normal colour and down image first; the chosen tab is then coloured
        // and given the up image in the switch below.
        resetTabColors();
        // The new tab's arrow spins before the old one is reset, and openedTab is updated only
        // afterwards so resetArrow still sees the old tab.
        activateArrow(tab);
        resetArrow(openedTab);
        openedTab = tab;
        switch (tab) {
            case 0:
                // The highlight colour comes from skin resources, so it follows the active skin;
                // resetTabColors uses the activity's plain resources instead.
                categoryTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                categoryArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                layoutClassify.setVisibility(View.VISIBLE);
                recyclerSort.setVisibility(View.GONE);
                recyclerFirst.setVisibility(View.VISIBLE);
                break;
            case 1:
                sortTitle.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                sortArrow.setImageResource(R.mipmap.ic_course_up_triangle);
                layoutClassify.setVisibility(View.GONE);
                recyclerSort.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置排序类型的数据
     */
    private void initSortAdapter() {
        // Two fixed options: "最新" with id "1" and "最热" with id "0". Position 0 starts selected,
        // matching the seeCount 1 that markLazyLoaded sends on the first load.
        recyclerSort.setVisibility(View.GONE);
        List<ClassifyBean> list = new ArrayList<>();
        ClassifyBean classifyBean = new ClassifyBean();
        classifyBean.setName("最新");
        classifyBean.setId("1");
        ClassifyBean classifyBean1 = new ClassifyBean();
        classifyBean1.setName("最热");
        classifyBean1.setId("0");
        list.add(classifyBean);
        list.add(classifyBean1);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 1);
        recyclerSort.setLayoutManager(linearLayoutManager);
        sortAdapter = new SortSeeCountAdapter(activity, R.layout.item_course_sort, list);
        recyclerSort.setAdapter(sortAdapter);
        sortAdapter.setSelectedPosition(0);
        // A sort pick closes the panel, stores the new position, then reloads with the current
        // category selections and the new sort.
        recyclerSort.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //隐藏弹窗
                closeFilter();
                sortAdapter.setSelectedPosition(i);
                reloadCourses(firstAdapter.getSelectedId(), secondAdapter.getSelectedId(), thirdAdapter.getSelectedId(), sortAdapter.getSelectedIntId());
            }
        });
    }

    /**
     * 重置选项按钮初始状态
     */
    public void closeFilter() {
        // Both selectedTab and openedTab arrows are spun back before they are cleared to -1;
        // resetArrow ignores -1, so calling this while already closed only repeats the reset.
        panelOpen = false;
        resetTabColors();
        resetArrow(selectedTab);
        resetArrow(openedTab);
        selectedTab = -1;
        openedTab = -1;
        maskView.setVisibility(View.GONE);
        layoutFilter.setVisibility(View.GONE);
    }

    /**
     * 重置选项按钮文字颜色
     */

    public void resetTabColors() {
        // Resets colours and swaps both arrows to the down image; the spin animations are handled
        // separately by resetArrow and activateArrow.
        categoryTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        categoryArrow.setImageResource(R.mipmap.ic_course_down_triangle_x);
        sortTitle.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
        sortArrow.setImageResource(R.mipmap.ic_course_down_triangle_x);
    }

    /**
     * 收回按钮上的箭头
     *
     * @param tab 点击的Tab
     */
    private void resetArrow(int tab) {
        // Only tabs 0 and 1 have arrows; -1 or any other value does nothing.
        switch (tab) {
            case 0:
                rotateArrowDown(categoryArrow);
                break;
            case 1:
                rotateArrowDown(sortArrow);
                break;
        }
    }

    /**
     * 箭头向上旋转
     *
     * @param imageView 要旋转的箭头
     */
    public static void rotateArrowUp(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A full 0 to 360 degree turn about the centre over 200 ms. Since it ends where it began,
        // the arrow's direction really comes from the image swap in selectTab; fillAfter keeps the
        // final transform.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * 箭头向下旋转
     *
     * @param image 要旋转的箭头
     */
    public static void rotateArrowDown(ImageView image) {
        if (image == null) {
            return;
        }
        // The same full turn run backwards, from 360 to 0, used when a tab closes.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        image.startAnimation(rotateAnimation);
    }

    /**
     * 把选中的TAB上的箭头方向改变
     *
     * @param tab 选中的Tab
     */
    private void activateArrow(int tab) {
        // Counterpart of resetArrow for the tab being opened; values other than 0 and 1 are
        // ignored.
        switch (tab) {
            case 0:
                rotateArrowUp(categoryArrow);
                break;
            case 1:
                rotateArrowUp(sortArrow);
                break;
        }
    }


    private void loadCourses(String classifyOne, String classifyTwo, String classifyThree, int seeCount, final boolean isLoadMore) {
        // Cancels any running course request first, so a slower earlier reply cannot land after a
        // newer one.
        OkGo.getInstance().cancelTag("course");
        // The old page is kept for rollback. For example, on page 2 a load-more asks for page 3,
        // and if that fails pageNumber returns to 2 so the retry asks for 3 again.
        final int previous = pageNumber;
        if (isLoadMore) {
            pageNumber = pageNumber + 1;
        } else {
            pageNumber = 1;
        }
        HttpParams httpParams = new HttpParams();
        // Null ids are left out of the request, while "-1" for "全部" is sent as is.
        if (classifyOne != null) {
            httpParams.put("classifyIdOne", classifyOne);
        }
        if (classifyTwo != null) {
            httpParams.put("classifyIdTwo", classifyTwo);
        }
        if (classifyThree != null) {
            httpParams.put("classifyIdThree", classifyThree);
        }
        // A seeCount of -1 leaves the sort out of the request.
        if (seeCount != -1) {
            httpParams.put("seeCount", seeCount);
        }
        // The "course" tag is what cancelTag above matches; page and pageSize are added on top of
        // the filter params.
        PostRequest<HttpBean<CourseListRootBean>> postRequest = OkGo.<HttpBean<CourseListRootBean>>post(ApiUrls.coursePageUrl)
                .tag("course")
                .cacheMode(CacheMode.NO_CACHE)
                .params(httpParams)
                .params("page", pageNumber)
                .params("pageSize", pageSize);

        postRequest.execute(new ApiCallback<HttpBean<CourseListRootBean>>() {
            @Override
            public void onStart(Request<HttpBean<CourseListRootBean>, ? extends Request> request) {
                super.onStart(request);
                // The blocking dialog is shown only for a full reload; load-more relies on the
                // adapter's own footer.
                if (!isLoadMore) {
                    App.dialogManager.show(activity, R.layout.loading);
                }
            }

            @Override
            public void onSuccess(HttpBean<CourseListRootBean> model, Call call, Response response) {
                // The list stays empty unless the data, its rows and at least one row are present.
                List<CourseListBean> list = new ArrayList<>();
                if(model.getData() != null && model.getData().getRows() != null && model.getData().getRows().size()>0){
                    list = model.getData().getRows();
                }
                if (!isLoadMore) {
                    // Marks the lazy load as done so it is not run again; the error paths set it
                    // back to true to allow a retry.
                    setNeedLoad(false);
                    totalNumText.setVisibility(View.VISIBLE);
                    showContent();
                    // Missing data counts as 0. The text reads "共找到N个课程" with N in the skin's main
                    // colour, and the total is saved under "total_num" for onResume.
                    int total = model.getData() == null ? 0 : model.getData().getTotal();
                    SpanUtils.SpanBuilder spanBuilder = SpanUtils.of(total + "");
                    spanBuilder.setForegroundColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
                    SpannableStringBuilder ssb = new SpannableStringBuilder("共找到");
                    ssb.append(spanBuilder.build());
                    ssb.append("个课程");
                    PrefUtil.putInt2(activity, "total_num", total);
                    totalNumText.setText(ssb);
                    // A full page calls loadMoreComplete so the adapter may ask for more; a short
                    // page calls loadMoreEnd. With 10 courses, pages 1 and 2 are full, and the
                    // third request comes back empty and ends at the branch below.
                    if (list != null && list.size() > 0) {
                        courseAdapter.setNewData(list);
                        if (list.size() < pageSize) {
                            courseAdapter.loadMoreEnd();
                        } else {
                            courseAdapter.loadMoreComplete();
                        }
                    } else {
                        // Old rows are cleared before the empty view is shown.
                        courseAdapter.setNewData(list);
                        showEmpty();
                    }
                } else {
                    if (list != null && list.size() > 0) {
                        courseAdapter.addData(list);
                        if (list.size() < pageSize) {
                            courseAdapter.loadMoreEnd();
                        } else {
                            courseAdapter.loadMoreComplete();
                        }
                    } else {
                        courseAdapter.loadMoreEnd();
                    }
                }
            }

            // A server-side failure shows its message. Load-more rolls the page back and marks the
            // footer failed; a full reload asks to be loaded again and shows the empty view.
            @Override
            protected void onServerError(String errorCode, String msg, ApiException e) {
                ToastUtils.show(msg);
                if (isLoadMore) {
                    pageNumber = previous;
                    courseAdapter.loadMoreFail();
                } else {
                    setNeedLoad(true);
                    showEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A request failure follows the same rollback as a server error, but a full reload
                // shows the error view instead of the empty one.
                super.onError(call, response, e);
                if (isLoadMore) {
                    pageNumber = previous;
                    courseAdapter.loadMoreFail();
                } else {
                    setNeedLoad(true);
                    showError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike, so the dialog shown in onStart is always
                // dismissed.
                App.dialogManager.dismiss();
            }
        });
    }

    /**
     * A reload always starts from page 1 and replaces the rows.
     */
    private void reloadCourses(String classifyOne, String classifyTwo, String classifyThree, int seeCount) {
        loadCourses(classifyOne, classifyTwo, classifyThree, seeCount, false);
    }

    private void loadClassify(final int layer, int state, final String superId, final int position) {
        // The request carries layer and superId; tagging it with the fragment keeps it apart from
        // the "course" tag that loadCourses cancels.
        GetRequest<HttpBean<List<ClassifyBean>>> getRequest = OkGo.<HttpBean<List<ClassifyBean>>>get(ApiUrls.courseCategoryUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("layer", layer)
                .params("state", 0)
                .params("superId", superId);

        getRequest.execute(new ApiCallback<HttpBean<List<ClassifyBean>>>() {
            @Override
            public void onStart(Request<HttpBean<List<ClassifyBean>>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog is shown only while the fragment is visible to the user.
                if(getUserVisibleHint()){
                    App.dialogManager.show(activity, R.layout.loading);
                }
            }

            @Override
            public void onSuccess(HttpBean<List<ClassifyBean>> model, Call call, Response response) {
                // Each branch puts "全部" first and the server items after it, so server item k sits
                // at position k+1.
                switch (layer) {
                    case firstLayer:
                        firstLevelList.clear();
                        firstLevelList.add(new ClassifyBean(allId, "全部"));
                        // The first level is rebuilt from scratch on each call, and its selection
                        // is reset to "全部".
                        firstLevelList.addAll(model.getData());
                        recyclerFirst.scrollToPosition(0);
                        firstAdapter.setNewData(firstLevelList);
                        firstAdapter.setSelectedPosition(0);
                        break;
                    case secondLayer:
                        // The parent is marked selected only when its children arrive, so a failed
                        // fetch leaves the previous selection in place.
                        firstAdapter.setSelectedPosition(position);
                        secondLevelList.clear();
                        secondLevelList.add(new ClassifyBean(allId, "全部"));
                        secondLevelList.addAll(model.getData());
                        secondAdapter.setNewData(secondLevelList);
                        recyclerSecond.scrollToPosition(0);
                        recyclerThird.setVisibility(View.GONE);
                        recyclerSecond.setVisibility(View.VISIBLE);
                        // The cache keeps the server list without "全部"; the click path adds that
                        // item again when it reads from the cache.
                        secondLevelCache.put(superId, model.getData());
                        break;
                    case thirdLayer:
                        secondAdapter.setSelectedPosition(position);
                        thirdLevelList.clear();
                        thirdLevelList.add(new ClassifyBean(allId, "全部"));
                        thirdLevelList.addAll(model.getData());
                        recyclerThird.scrollToPosition(0);
                        thirdAdapter.setNewData(thirdLevelList);
                        recyclerThird.setVisibility(View.VISIBLE);
                        thirdLevelCache.put(superId, model.getData());
                        break;
                }
            }

            @Override
            protected void onServerError(String errorCode, String msg, ApiException e) {
                // A category failure only shows the message; the panel and its lists stay as they
                // were.
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismiss();
            }
        });
    }

    @Override
    protected void markLazyLoaded() {
        super.markLazyLoaded();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadCourses(null, null, null, 1, false);
        } else {
            showNoNetwork();
            setNeedLoad(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //拦截后退键
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of back is checked; the press always falls through with false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (panelOpen) {
                        closeFilter();
                        return true;
                    }
                    // The back-key release is consumed only when it closes an open panel.
                    return false;
                }
                return false;
            }
        });
        //重新显示课程数量
        int total = PrefUtil.getInt2(activity, "total_num", 0);
        if (total != 0) {
            SpanUtils.SpanBuilder spanBuilder = SpanUtils.of(total + "");
            spanBuilder.setForegroundColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
            SpannableStringBuilder ssb = new SpannableStringBuilder("共找到");
            ssb.append(spanBuilder.build());
            ssb.append("个课程");
            totalNumText.setVisibility(View.VISIBLE);
            totalNumText.setText(ssb);
        } else {
            totalNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the request code from the row tap and 113 the result code checked here. The
        // returned counts are written into the row at the returned position, which is then
        // redrawn.
        if (requestCode == 112 && resultCode == 113) {
            LogUtils.debug(113);
            int position = data.getIntExtra("position", -1);
            int seeCount = data.getIntExtra("seeCount", 0);
            int studyCount = data.getIntExtra("studyCount", 0);
            courseAdapter.getItem(position).setSeeCount(seeCount);
            courseAdapter.getItem(position).setStudyCount(studyCount);
            courseAdapter.notifyItemChanged(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the key listener limits back-key handling to the resumed state; onResume adds
        // it again.
        getView().setOnKeyListener(null);
    }
}
