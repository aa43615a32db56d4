/*
 * Shows a three-level category picker above a paged rush-level list. Each level is fetched from
 * the same query endpoint with a type code (100, 101, 102) and its parent id as superId, and the
 * reply refills firstList, secondList or thirdList inside a collapsible panel. Picking a
 * third-level entry requests type 103 for that id into the course list, paged through the shared
 * page field. With select true, each level's reply chains the next request itself, choosing the
 * entry that matches selectedRow or else the first one, so a lazy load or a home-screen event
 * walks all three levels and loads the list without a tap.
 */
package com.gartenix.goldlead.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.exam.PassListActivity;
import com.gartenix.goldlead.adapter.exam.ExamCategoryFirstAdapter;
import com.gartenix.goldlead.adapter.exam.ExamCategorySecondAdapter;
import com.gartenix.goldlead.adapter.exam.ExamCategoryThreeAdapter;
import com.gartenix.goldlead.adapter.exam.RushLevelAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.exam.ExamSortBean;
import com.gartenix.goldlead.bean.exam.HomeRushLevelEveBean;
import com.gartenix.goldlead.bean.exam.HomeRushLevelEveNoFistBean;
import com.gartenix.goldlead.bean.home.RushBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.ImageRotator;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class ExamFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleText;//选题类别
    private ImageView arrowImage;//选题类别右边小图标

    private RecyclerView firstRecycler;//classify_first
    private RecyclerView secondRecycler;//classify_second
    private RecyclerView thirdRecycler;//classify_third
    private RecyclerView courseListRecycler; //课程列表
    /**
     * One listener shared by all three category recyclers; it tells the levels apart by the type
     * of adapter it receives.
     */
    private OnItemClickListener categoryClickListener;
    private LinearLayout classifyLayout;
    /**
     * Covers the content behind the open panel; tapping it closes the panel through onClick.
     */
    private View maskView;

    private ExamCategoryFirstAdapter firstAdapter;
    private ExamCategorySecondAdapter secondAdapter;
    private ExamCategoryThreeAdapter thirdAdapter;


    private RushLevelAdapter rushLevelAdapter;
    /**
     * Target row taken from a home-screen event. The select cascade matches its first id, super id
     * and id against levels one, two and three, and it is set to null once the third level
     * matches, so later cascades fall back to the first entries.
     */
    private RushBean.RowsBean selectedRow;

    /**
     * True while the category panel is open; togglePanel and hideClassifyPanel keep it in step
     * with the panel and the arrow.
     */
    private boolean expanded = false;

    /**
     * Backing lists handed to the adapters with setNewData; each reply clears and refills its list
     * in place.
     */
    private List<ExamSortBean> firstList = new ArrayList<>();
    private List<ExamSortBean> secondList = new ArrayList<>();
    private List<ExamSortBean> thirdList = new ArrayList<>();

    /**
     * Page of the rush-level list last requested: reset to 1 for a new selection, raised by one
     * before each load-more, and lowered back if that load-more fails.
     */
    private int page = 1;

    /**
     * Second and third levels start hidden and stay so until a parent is picked; each adapter
     * starts with no data and is filled by fetchSortListAndSelect.
     */
    private void setupAdapters() {
        GridLayoutManager fManager;
        //----------------------------------------------------
        fManager = new GridLayoutManager(activity, 1);
        firstRecycler.setLayoutManager(fManager);
        firstAdapter = new ExamCategoryFirstAdapter(activity, R.layout.item_course_sort, null);
        firstRecycler.setAdapter(firstAdapter);
        //----------------------------------------------------
        secondRecycler.setVisibility(View.GONE);
        fManager = new GridLayoutManager(activity, 1);
        secondRecycler.setLayoutManager(fManager);
        secondAdapter = new ExamCategorySecondAdapter(activity, R.layout.item_course_sort, null);
        secondRecycler.setAdapter(secondAdapter);
        //----------------------------------------------------
        thirdRecycler.setVisibility(View.GONE);
        fManager = new GridLayoutManager(activity, 1);
        thirdRecycler.setLayoutManager(fManager);
        thirdAdapter = new ExamCategoryThreeAdapter(activity, R.layout.item_course_sort, null);
        thirdRecycler.setAdapter(thirdAdapter);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.exam_fragment, null);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so each view creation needs that matching teardown.
        EventBus.getDefault().register(this);
        titleText = view.findViewById(R.id.txt_post_forum_title);
        arrowImage = view.findViewById(R.id.img_arrow);
        classifyLayout = view.findViewById(R.id.layout_classify);
        firstRecycler = view.findViewById(R.id.recycler_first);
        secondRecycler = view.findViewById(R.id.recycler_second);
        thirdRecycler = view.findViewById(R.id.recycler_three);
        maskView = view.findViewById(R.id.view_mask_bg);
        courseListRecycler = view.findViewById(R.id.recycler_course_list);

        courseListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows arrive only through fetchRushList.
        rushLevelAdapter = new RushLevelAdapter(R.layout.item_platform_rush_level, null);
        courseListRecycler.setAdapter(rushLevelAdapter);

        // The mask appears only together with the open panel.
        maskView.setVisibility(View.GONE);

        setupAdapters();
        setListeners();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_post_forum_title:
                // The first level is fetched only when the panel is about to open and has nothing
                // yet; once filled, reopening reuses it. The request goes out before togglePanel
                // and its reply arrives afterwards.
                if (!expanded && (firstList == null || firstList.size() == 0)) {
                    fetchSortList(100, "", 0);
                }
                togglePanel();
                break;
            case R.id.view_mask_bg:
                hideClassifyPanel();
                break;
        }
    }

    private void setListeners() {
        titleText.setOnClickListener(this);
        maskView.setOnClickListener(this);

        categoryClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A first-level pick requests its children with type 101 and hides the third
                // column, whose entries belonged to the old second-level choice; the 101 reply
                // then replaces secondList.
                if (adapter instanceof ExamCategoryFirstAdapter) {
                    String firstId = firstAdapter.getData().get(position).getId();
                    fetchSortList(101, firstId, position);
                    secondRecycler.scrollToPosition(0);
                    firstAdapter.setSelectedPosition(position);
                    thirdRecycler.setVisibility(View.GONE);
                    secondRecycler.setVisibility(View.VISIBLE);
                } else if (adapter instanceof ExamCategorySecondAdapter) {
                    String secondId = secondAdapter.getData().get(position).getId();
                    fetchSortList(102, secondId, position);
                    thirdRecycler.scrollToPosition(0);
                    secondAdapter.setSelectedPosition(position);
                    thirdRecycler.setVisibility(View.VISIBLE);
                } else if (adapter instanceof ExamCategoryThreeAdapter) {
                    thirdAdapter.setSelectedPosition(position);
                    fetchRushList(103, thirdAdapter.getSelectedId(), false);
                    hideClassifyPanel();
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }
        };

        thirdRecycler.addOnItemTouchListener(categoryClickListener);
        secondRecycler.addOnItemTouchListener(categoryClickListener);
        firstRecycler.addOnItemTouchListener(categoryClickListener);

        // Each further page is requested for the currently highlighted third-level id, with append
        // true so page advances.
        rushLevelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchRushList(103, thirdAdapter.getSelectedId(), true);
            }
        });

        courseListRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the pass list for the tapped row with its id, mark and name, started from
                // this fragment.
                PassListActivity.start(ExamFragment.this, rushLevelAdapter.getItem(position).getId(), rushLevelAdapter.getItem(position).getMark(), rushLevelAdapter.getItem(position).getName());
            }
        });
    }

    /**
     * Used by taps and the panel opener: without select, the reply fills its own level, highlights
     * index 0 there and requests nothing further.
     */
    private void fetchSortList(int grade, String superId, int position) {
        fetchSortListAndSelect(grade, superId, position, false);
    }

    /**
     * type is both the level code sent to the server and the reply branch taken; superId is left
     * out when empty, which is how the top level is asked for; position is read only by the 102
     * branch to keep the second-level highlight.
     */
    private void fetchSortListAndSelect(final int type, final String superId, final int position, final boolean select) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(superId)) {
            params.put("superId", superId);
        }
        params.put("type", type);
        OkGo.post(ApiUrls.rushSequenceQueryUrl).tag(this).params(params).execute(new ApiCallback<HttpBean<List<ExamSortBean>>>() {
            @Override
            public void onStart(Request<HttpBean<List<ExamSortBean>>, ? extends Request> request) {
                super.onStart(request);
            }

            // A server-side failure sets the need-load flag and shows the server's message; lists
            // and highlights stay as they were.
            @Override
            protected void onServerError(String code, String message, ApiException e) {
                setNeedLoad(true);
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(HttpBean<List<ExamSortBean>> response, Call call, okhttp3.Response response2) {
                // A null data field leaves every list and highlight unchanged.
                if (response.getData() != null) {
                    int mPosition = 0;
                    switch (type) {
                        case 100:
                            firstList.clear();
                            firstList.addAll(response.getData());
                            firstRecycler.setVisibility(View.VISIBLE);
                            firstAdapter.setNewData(firstList);
                            // Cascade step one: find the first-level entry whose id equals
                            // selectedRow's first id, defaulting to index 0. With ids [a, b, c]
                            // and first id b, mPosition becomes 1 and b's children are requested
                            // with select still on. An empty reply ends the cascade here.
                            if (select && firstList.size() > 0) {
                                if (selectedRow != null) {
                                    for (int i = 0; i < firstList.size(); i++) {
                                        if (selectedRow.getFirstId().equals(firstList.get(i).getId())) {
                                            mPosition = i;
                                            break;
                                        }
                                    }
                                }
                                fetchSortListAndSelect(101, firstList.get(mPosition).getId(), 0, true);
                            }
                            firstAdapter.setSelectedPosition(mPosition);
                            //scroll
                            firstRecycler.scrollToPosition(mPosition);
                            break;
                        case 101:
                            secondList.clear();
                            secondList.addAll(response.getData());
                            secondAdapter.setNewData(secondList);
                            thirdRecycler.setVisibility(View.GONE);
                            secondRecycler.setVisibility(View.VISIBLE);
                            // Same search one level down, against selectedRow's super id; the
                            // match's position is passed on so the 102 reply keeps this
                            // second-level highlight.
                            if (select && secondList.size() > 0) {
                                if (selectedRow != null) {
                                    for (int i = 0; i < secondList.size(); i++) {
                                        if (selectedRow.getSuperId().equals(secondList.get(i).getId())) {
                                            mPosition = i;
                                            break;
                                        }
                                    }
                                }
                                fetchSortListAndSelect(102, secondList.get(mPosition).getId(), mPosition, true);
                            }
                            secondAdapter.setSelectedPosition(mPosition);
                            //scroll
                            secondRecycler.scrollToPosition(mPosition);
                            break;
                        case 102:
                            // position is the second-level index supplied by the tap or the
                            // cascade that asked for this level.
                            secondAdapter.setSelectedPosition(position);
                            thirdList.clear();
                            thirdList.addAll(response.getData());
                            thirdAdapter.setNewData(thirdList);
                            thirdRecycler.setVisibility(View.VISIBLE);
                            // Last cascade step: on an id match selectedRow is cleared so it
                            // applies only once, then the rush list loads page one for the chosen
                            // entry and the panel closes. Without a match, index 0 is used and
                            // selectedRow is kept.
                            if (select && thirdList.size() > 0) {
                                if (selectedRow != null) {
                                    for (int i = 0; i < thirdList.size(); i++) {
                                        if (selectedRow.getId().equals(thirdList.get(i).getId())) {
                                            selectedRow = null;
                                            mPosition = i;
                                            break;
                                        }
                                    }
                                }
                                fetchRushList(103, thirdList.get(mPosition).getId(), false);
                                hideClassifyPanel();
                            }
                            thirdAdapter.setSelectedPosition(mPosition);
                            //scroll
                            thirdRecycler.scrollToPosition(mPosition);
                            break;
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);

                // Transport failures set the need-load flag too and leave the lists as they were.
                setNeedLoad(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * append false starts over at page 1 and replaces the list; append true asks for the next page
     * and adds to it. grade is sent as the type code, 103 at every call here.
     */
    private void fetchRushList(int grade, String superId, final boolean append) {
        HttpParams params = new HttpParams();
        // page changes before the request is built, so the value sent is the one for this call.
        if (append) {
            page += 1;
        } else {
            page = 1;
        }
        if (!TextUtils.isEmpty(superId)) {
            params.put("superId", superId);
        }
        params.put("type", grade);

        OkGo.post(ApiUrls.rushSequenceQueryUrl).tag(this).params(params).params("page", page).params("pageSize", Constants.pageSize).execute(new ApiCallback<HttpBean<List<ExamSortBean>>>() {
            @Override
            public void onStart(Request<HttpBean<List<ExamSortBean>>, ? extends Request> request) {
                super.onStart(request);
                // The blocking loading dialog is shown only for a first page while the fragment is
                // visible; load-more relies on the adapter's own footer.
                if (!append && getUserVisibleHint()) {
                    App.dialogManager.showLoading(activity, R.layout.loading);
                }
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {
                setNeedLoad(true);
                ToastUtils.show(message);
                // Only a first-page failure switches to the empty state; during load-more the rows
                // already shown stay.
                if (!append) {
                    showEmpty();
                }
            }

            @Override
            public void onSuccess(HttpBean<List<ExamSortBean>> response, Call call, okhttp3.Response response2) {
                if (!append) {
                    setNeedLoad(false);
                    List<ExamSortBean> list = response.getData();
                    if (list != null && list.size() > 0) {
                        showContent();
                        rushLevelAdapter.setNewData(list);
                        // A short page means there are no more rows. With a page size of 10, a
                        // reply of 7 rows ends paging and 10 rows leaves load-more open; when the
                        // total is an exact multiple, the next request comes back empty and ends
                        // paging then.
                        if (list.size() < Constants.pageSize) {
                            rushLevelAdapter.loadMoreEnd();
                        } else {
                            rushLevelAdapter.loadMoreComplete();
                        }
                    } else {
                        //如果数据为空，那么就显示空页面
                        showEmpty();
                    }
                } else {
                    List<ExamSortBean> list = response.getData();
                    // Appended pages follow the same short-page rule, and an empty or null page
                    // also ends paging.
                    if (list != null && list.size() > 0) {
                        rushLevelAdapter.addData(list);

                        if (list.size() < Constants.pageSize) {
                            rushLevelAdapter.loadMoreEnd();
                        } else {
                            rushLevelAdapter.loadMoreComplete();
                        }
                    } else {
                        rushLevelAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                setNeedLoad(true);
                // A failed load-more steps page back so the retry asks for the same page: page 3
                // fails, page returns to 2, and the next load-more raises it to 3 again.
                if (!append) {
                    showError();
                } else {
                    page -= 1;
                    rushLevelAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for first pages and load-more alike, closing the dialog opened in onStart.
                App.dialogManager.hideLoading();
            }
        });
    }

    @Override
    protected void markLazyLoaded() {
        super.markLazyLoaded();

        if (NetworkUtils.isConnected(activity)) {
            showLoading();
            hideClassifyPanel();
            fetchSortListAndSelect(100, "", 0, true);
        } else {
            showNoNetwork();
            setNeedLoad(true);
        }
    }

    /**
     * Closes the panel and resets the arrow; also used after a third-level pick and at the end of
     * a cascade.
     */
    public void hideClassifyPanel() {
        expanded = false;
        ImageRotator.collapse(arrowImage);
        maskView.setVisibility(View.GONE);
        classifyLayout.setVisibility(View.GONE);
    }

    /**
     * Opening forces the first column visible; the second and third keep whatever visibility the
     * last selection left.
     */
    public void togglePanel() {
        if (expanded) {
            hideClassifyPanel();
        } else {
            maskView.setVisibility(View.VISIBLE);
            classifyLayout.setVisibility(View.VISIBLE);
            expanded = true;
            ImageRotator.expand(arrowImage);
            classifyLayout.setVisibility(View.VISIBLE);
            firstRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(HomeRushLevelEveBean bean) {
        selectedRow = bean.getData();
        if (selectedRow.getFirstId() == null) {
            selectedRow.setFirstId("");
        }
        if (selectedRow.getSuperId() == null) {
            selectedRow.setSuperId("");
        }
        if (selectedRow.getId() == null) {
            selectedRow.setId("");
        }
        fetchSortListAndSelect(100, "", 0, true);
    }

    @Subscribe
    public void onEvent(HomeRushLevelEveNoFistBean bean){
        setNeedLoad(false);
    }

    /**
     * 在onDestroyView中反注册EventBus
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
