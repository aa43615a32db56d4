/*
 * Lets the user search study plans by name, keeping a local history of past keywords in historyDb
 * and showing paged server results in planAdapter. The keyboard search action, a tap on a history
 * entry, the adapter's load-more callback and a flagged return from PlanDetailActivity all end in
 * loadPlans. loadPlans hides the history views and posts the keyword with a page number. Emptying
 * the search box swaps the history list back in. pageIndex and lastKeyword are shared by all of
 * these paths, and initView must create the views, historyDb and planAdapter before initViews and
 * initData use them.
 */
package com.gartenix.goldlead.activity.person.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.plan.PlanListAdapter;
import com.gartenix.goldlead.adapter.plan.PlanSearchRecordAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.plan.PlanListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.PlanSearchDao;

public class PlanSearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView searchRecycler;
    private LinearLayout historyLayout;
    private RecyclerView historyRecycler;
    private MyEditText searchEditText;
    private TextView clearRecordText, cancelText;
    private RelativeLayout historyClearLayout;
    private ImageView keyClearImage;
    /**
     * Keyword history store; after each change the code reloads historyList from it and hands that
     * list to historyAdapter so the screen matches storage.
     */
    private PlanSearchDao historyDb;
    private PlanSearchRecordAdapter historyAdapter;
    private List<String> historyList;
    /**
     * One-based page number sent to the server: reset to 1 for a fresh search, incremented for
     * load-more, and put back if a load-more request fails.
     */
    private int pageIndex = 1;

    private PlanListAdapter planAdapter;
    /**
     * Set only after a successful response, so load-more and the reload after the detail screen
     * reuse the keyword whose results are on screen; it is null until the first success.
     */
    private String lastKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchRecycler = findViewById(R.id.recycler_search);
        historyLayout = findViewById(R.id.layout_history);
        historyRecycler = findViewById(R.id.recycler_history);
        clearRecordText = findViewById(R.id.txt_clear_record);
        historyClearLayout = findViewById(R.id.layout_history_clear);
        cancelText = findViewById(R.id.tv_cancel);
        searchEditText = findViewById(R.id.edit_search);
        keyClearImage = findViewById(R.id.img_key_clear);

        // Created here because initViews reads the saved history from it.
        historyDb = new PlanSearchDao(this);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; rows arrive only through loadPlans.
        planAdapter = new PlanListAdapter(this, R.layout.item_study_plan, null);
        searchRecycler.setAdapter(planAdapter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        PrefUtil.setEnterStudy(false);

        // 加载历史记录
        historyList = historyDb.search("");
        LogUtils.log("mRecordList", historyList.size() + "---");
        historyAdapter = new PlanSearchRecordAdapter(R.layout.item_search_record,historyList);
        historyRecycler.setAdapter(historyAdapter);
        // 是否显示历史记录
        if (historyAdapter.getItemCount() == 0) {
            historyClearLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            clearRecordText.setVisibility(View.GONE);
        } else {
            historyRecycler.setVisibility(View.VISIBLE);
            clearRecordText.setVisibility(View.VISIBLE);
            historyClearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cancelText.setOnClickListener(this);
        keyClearImage.setOnClickListener(this);
        clearRecordText.setOnClickListener(this);

        //历史记录点击事件
        historyRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the box with the tapped keyword and moves the cursor to its end before
                // searching.
                searchEditText.setText(historyAdapter.getItem(position));
                searchEditText.setSelection(historyAdapter.getItem(position).length());
                // When offline no request is made; the history is hidden and the no-network state
                // is shown instead.
                if (NetworkUtils.isConnected(activity)) {
                    loadPlans(historyAdapter.getItem(position), false);
                } else {
                    historyLayout.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(activity);
                    showNoNetwork();
                }
            }
        });

        searchRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 118 is the one onActivityResult checks for to decide whether to
                // refresh the results.
                String planId = planAdapter.getItem(position).getId();
                PlanDetailActivity.start(PlanSearchActivity.this, planId, 118);
            }
        });


        planAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages with lastKeyword rather than the box's current text, so editing the box
                // does not change the result set being extended.
                loadPlans(lastKeyword, true);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only empty text changes the screen here; non-empty text just shows the clear
                // button and never starts a search by itself.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    keyClearImage.setVisibility(View.VISIBLE);
                } else {
                    keyClearImage.setVisibility(View.GONE);
                    searchRecycler.setVisibility(View.GONE);
                    //历史记录是搜索框显示内容为空时出现 非关键字搜索结果
                    historyList = historyDb.search("");
                    LogUtils.log("img_key_clear", historyList);
                    historyAdapter.setNewData(historyList);
                    if (historyAdapter.getItemCount() == 0) {
                        historyRecycler.setVisibility(View.GONE);
                        clearRecordText.setVisibility(View.GONE);
                        historyClearLayout.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    } else {
                        historyRecycler.setVisibility(View.VISIBLE);
                        clearRecordText.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.VISIBLE);
                        historyClearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other editor actions fall through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    String content = searchEditText.getText().toString().trim();
                    if (content.length() > 0) {
                        //搜索内容
                        if (historyDb.contains(content)) {
                            historyDb.remove(content);
                            historyDb.add(content);
                            historyList = historyDb.search("");
                            //历史记录容量超过10条记录，清除久远的记录
                            int count = historyList.size();
                            if (count >= 10) {
                                historyDb.trimOldRecords();
                                historyList = historyDb.search("");
                            }
                            historyAdapter.setNewData(historyList);
                        } else {
                            historyDb.add(content);
                            historyList = historyDb.search("");
                            //历史记录容量超过10条记录，清除久远的记录
                            int count = historyList.size();
                            if (count >= 10) {
                                historyDb.trimOldRecords();
                                historyList = historyDb.search("");
                            }
                            historyAdapter.setNewData(historyList);
                        }
                        // The keyword is saved to history even when offline; only the request is
                        // skipped.
                        if (NetworkUtils.isConnected(activity)) {
                            loadPlans(content, false);
                        } else {
                            ToastUtils.show(getString(R.string.no_network_prompt));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.plan_search_hint));
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
            case R.id.img_key_clear:
                //点击清除
                searchEditText.setText("");
                historyList = historyDb.search("");
                LogUtils.log("img_key_clear", historyList);
                historyAdapter.setNewData(historyList);
                historyLayout.setVisibility(View.VISIBLE);
                // 历史记录是否显示
                if (historyAdapter.getItemCount() == 0) {
                    historyRecycler.setVisibility(View.GONE);
                    clearRecordText.setVisibility(View.GONE);
                    historyClearLayout.setVisibility(View.GONE);
                } else {
                    historyRecycler.setVisibility(View.VISIBLE);
                    clearRecordText.setVisibility(View.VISIBLE);
                    historyClearLayout.setVisibility(View.VISIBLE);
                }
                searchRecycler.setVisibility(View.GONE);
                break;
            case R.id.txt_clear_record:
                // Clears both storage and the in-memory list; the history recycler keeps its
                // visibility but shows no rows.
                historyDb.clearAll();
                clearRecordText.setVisibility(View.GONE);
                historyClearLayout.setVisibility(View.GONE);
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Runs one page request for keyword; loadMore false starts over at page 1 and replaces the
     * rows, true fetches the next page and appends.
     */
    private void loadPlans(final String keyword, final boolean loadMore) {
        // Kept so a failed load-more can undo the increment, e.g. page 2 shown, load-more asks for
        // 3, failure sets pageIndex back to 2.
        final int previousPage = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // pageIndex has already been changed when this returns early; with lastKeyword still null,
        // load-more and the detail-screen reload only show the hint.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.plan_search_hint));
            return;
        }
        // Switches the screen from history to results before the response arrives.
        KeyboardUtils.hideSoftInput(activity);
        historyLayout.setVisibility(View.GONE);
        historyClearLayout.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.GONE);
        clearRecordText.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.VISIBLE);

        OkGo.<HttpBean<PlanListBean>>post(ApiUrls.learnPlanPageUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .params("planName", keyword)
                .execute(new ApiCallback<HttpBean<PlanListBean>>() {
                    @Override
                    public void onApiSuccess(HttpBean<PlanListBean> bean, Call call, Response response) {
                        showContent();
                        // Starts as an empty list so missing data or rows are handled as zero
                        // results rather than null.
                        List<PlanListBean.RowsBean> plans = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                            plans = bean.getData().getRows();
                        }
                        // Recorded only on success, so a failed search leaves load-more on the
                        // previous keyword.
                        lastKeyword = keyword;
                        if (!loadMore) {
                            if (plans != null && plans.size() > 0) {
                                planAdapter.setNewData(plans);
                                // A short page means no more pages, e.g. with a page size of 10, 7
                                // rows call loadMoreEnd while 10 rows call loadMoreComplete and
                                // allow another request.
                                if (plans.size() < Constants.pageSize) {
                                    planAdapter.loadMoreEnd();
                                } else {
                                    planAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page still replaces the old rows before the empty
                                // state is shown.
                                planAdapter.setNewData(plans);
                                showEmpty();
                            }
                        } else {
                            if (plans != null && plans.size() > 0) {
                                planAdapter.addData(plans);
                                if (plans.size() < Constants.pageSize) {
                                    planAdapter.loadMoreEnd();
                                } else {
                                    planAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page ends paging but keeps the rows already
                                // shown.
                                planAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException error) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismiss();
                        // A failed load-more keeps the shown rows and lets the adapter offer a
                        // retry; a failed fresh search shows the empty state.
                        if (loadMore) {
                            pageIndex = previousPage;
                            planAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onRequestError(Call call, Response response, Exception e) {
                        super.onRequestError(call, response, e);
                        if (loadMore) {
                            pageIndex = previousPage;
                            planAdapter.loadMoreFail();
                        } else {
                            // A failed fresh search shows the error view; a failed load-more only
                            // marks paging as failed.
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches request code 118 from the result click; result 119 with update_plan_list true
        // reruns the last search from page 1.
        if (requestCode == 118 && resultCode == 119) {
            boolean updateList = data.getBooleanExtra("update_plan_list", false);
            if (updateList) {
                loadPlans(lastKeyword, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens this screen for a result under the caller's request code.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PlanSearchActivity.class), requestCode);
    }

}
