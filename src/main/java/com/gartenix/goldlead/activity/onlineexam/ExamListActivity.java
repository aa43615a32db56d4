/*
 * Lists exams fetched page by page from the exam list endpoint, with a side drawer that filters by
 * status, start date and end date, and a keyword search box. Every fetch goes through
 * loadExamList, which is fed from the shared filter fields stateFilter, searchKeyword, beginTime
 * and finishTime, plus the page counter. Drawer submit, Enter in the search box, pull-to-refresh,
 * the adapter's load-more callback and a return from the exam screen all call it with those
 * fields. initView must run before initViews and initData, since both use the adapters it creates.
 * Tapping an item opens a details dialog, and tapping a child view either checks and starts the
 * exam or opens its ranking, depending on the item's state.
 */
package com.gartenix.goldlead.activity.onlineexam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.onlineexam.ExamListAdapter;
import com.gartenix.goldlead.adapter.onlineexam.ExamStatusAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.bean.onlineexam.ExamListBean;
import com.gartenix.goldlead.bean.onlineexam.ExamStatusBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.GridSpacingDecoration;
import com.gartenix.goldlead.view.IconCenterEditText;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.ExamDetailDialog;
import unnamed.SublimePickerDialog;
import unnamed.SublimePickerHelper;

public class ExamListActivity extends BaseActivity {
    @BindView(R.id.rl_exam_list)
    RecyclerView mExamListRecycler;
    /**
     * Created in initView with no data and filled only by loadExamList, which either replaces or
     * appends rows.
     */
    private ExamListAdapter examAdapter;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_status)
    RecyclerView mStatusRecycler;
    private ExamStatusAdapter statusAdapter;
    /**
     * The four fixed status choices built in initViews; each type is the value sent as the state
     * parameter, with -1 meaning no state filter.
     */
    private List<ExamStatusBean> statusList;
    @BindView(R.id.layout_filter)
    RelativeLayout mLayoutFilter;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.txt_start_time)
    CustomDrawableTextView mTxtStartTime;
    @BindView(R.id.txt_end_time)
    CustomDrawableTextView mTxtEndTime;
    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;
    @BindView(R.id.txt_submit)
    TextView mTxtSubmit;
    @BindView(R.id.edit_search)
    IconCenterEditText mEditSearch;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.layout_end_time)
    LinearLayout mLayoutEnd;
    @BindView(R.id.layout_start_time)
    LinearLayout mLayoutStart;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearchParent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    // 筛选数据
    private int page = 1, stateFilter = -1;
    /**
     * Together with stateFilter, these hold the last applied filter, which is reused by refresh,
     * load-more and the reload after an exam. They start empty, so the first request sends a blank
     * name and blank dates. They change only on drawer submit, or for the keyword on Enter; page
     * is the last requested page number.
     */
    private String beginTime = "", finishTime = "", searchKeyword = "";

    /**
     * Handles the six views that the view binding gives click listeners, with each case chosen by
     * view id.
     */
    @OnClick({R.id.img_clear, R.id.layout_content, R.id.layout_end_time, R.id.layout_start_time, R.id.txt_cancel, R.id.txt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                mDrawerLayout.closeDrawer(mLayoutFilter);
                break;
            case R.id.txt_submit:
                // Date order is checked only when both dates are filled in; with either one empty,
                // the filter is applied as it is.
                if (!TextUtils.isEmpty(mTxtStartTime.getText().toString().trim()) && !TextUtils.isEmpty(mTxtEndTime.getText().toString().trim())) {
                    long startTime = DateUtil.parseTime(mTxtStartTime.getText().toString().trim(), "yyyy-MM-dd");
                    long endTime = DateUtil.parseTime(mTxtEndTime.getText().toString().trim(), "yyyy-MM-dd");
                    // Only an end date before the start date is rejected, so equal dates pass; on
                    // rejection the drawer stays open and no filter is stored.
                    if (endTime < startTime) {
                        ToastUtils.show(getString(R.string.exam_filter_prompt));
                        return;
                    }
                }
                mDrawerLayout.closeDrawer(mLayoutFilter);
                // Filter fields are stored only after the date check passes, so later refreshes
                // and load-more reuse the submitted values. The keyword is read from the search
                // box at this moment.
                stateFilter = statusAdapter.getSelectedType();
                beginTime = mTxtStartTime.getText().toString().trim();
                finishTime = mTxtEndTime.getText().toString().trim();
                searchKeyword = mEditSearch.getText().toString().trim();
                // Restarts from page 1 and shows the loading dialog rather than the full-page
                // loading state.
                loadExamList(stateFilter, searchKeyword, beginTime, finishTime, false, false, true);
                break;
            case R.id.img_clear:
                // Clears only the visible text; searchKeyword keeps its last submitted value until
                // the next search.
                mEditSearch.setText("");
                mImgClear.setVisibility(View.GONE);
                break;
            case R.id.layout_start_time:
                showDatePicker(mTxtStartTime);
                break;
            case R.id.layout_end_time:
                showDatePicker(mTxtEndTime);
                break;
            case R.id.layout_content:
                // Tapping the content area hides the keyboard, empties the search box and moves
                // focus away from it.
                KeyboardUtils.hideSoftInput(this);
                mEditSearch.setText("");
                mEditSearch.clearFocus();
                mImgClear.setVisibility(View.GONE);
                // 设置焦点到RelativeLayout上
                mLayoutSearchParent.setFocusable(true);
                mLayoutSearchParent.setFocusableInTouchMode(true);
                mLayoutSearchParent.requestFocus();
                break;
        }
    }

    /**
     * Opens the date picker preset to today and writes the chosen date, formatted by
     * DateUtil.formatDate, into the given text view. Cancelling leaves the text unchanged.
     */
    private void showDatePicker(final TextView textView) {
        String now = DateUtil.formatNow(DateUtil.dateFormat);
        int year = -1;
        int month = -1;
        int day = -1;
        try {
            // Year, month and day are cut from fixed offsets 0-4, 5-7 and 8-10 of the formatted
            // current time. Any part that fails to parse stays -1 and is passed to the picker as
            // it is.
            year = Integer.parseInt(now.substring(0, 4));
        } catch (Exception e) {
        }
        try {
            month = Integer.parseInt(now.substring(5, 7));
            // Calendar months are zero-based, so a parsed month of 3 becomes 2.
            month -= 1;
        } catch (Exception e) {
        }
        try {
            day = Integer.parseInt(now.substring(8, 10));
        } catch (Exception e) {
        }

        SublimePickerHelper.showSublimePicker(getSupportFragmentManager(), new SublimePickerDialog.SublimePickerCallback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // Only the start date of the selection is used; the hour, minute and recurrence
                // arguments are ignored.
                final Calendar calendar = selectedDate.getStartDate();
                final String date = DateUtil.formatDate(new Date(calendar.getTimeInMillis()));
                textView.setText(date);
            }

        }, year, month, day);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.exam_list_title));
        // Pull-up loading on the refresh layout is off; paging comes from the list adapter's
        // load-more callback instead.
        mRefreshLayout.setEnableLoadmore(false);
        mTitleBar.setRightImageView(activity.getResources().getDrawable(R.mipmap.ic_exam_filter));
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                mDrawerLayout.openDrawer(mLayoutFilter);
            }
        });
        mEditSearch.clearFocus();

        mExamListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with null data: the status list is set in initViews, and exam rows
        // come from loadExamList.
        examAdapter = new ExamListAdapter(R.layout.exam_list_item, null);
        mExamListRecycler.setAdapter(examAdapter);

        // Status choices are laid out three per row.
        mStatusRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        statusAdapter = new ExamStatusAdapter(R.layout.item_exam_status, null);
        mStatusRecycler.addItemDecoration(new GridSpacingDecoration(activity.getResources().getDimensionPixelSize(R.dimen.x24),
                activity.getResources().getDimensionPixelSize(R.dimen.y22)));
        mStatusRecycler.setAdapter(statusAdapter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Builds the four status choices and makes the first request. This uses statusAdapter, so
        // it relies on initView having run first.
        statusList = new ArrayList<>();
        ExamStatusBean bean1 = new ExamStatusBean();
        bean1.setName("全部");
        // Type -1 selects all statuses; loadExamList leaves the state parameter out for it.
        bean1.setType(-1);
        ExamStatusBean bean2 = new ExamStatusBean();
        bean2.setName("待考");
        bean2.setType(2);
        ExamStatusBean bean3 = new ExamStatusBean();
        bean3.setName("考试中");
        bean3.setType(3);
        ExamStatusBean bean4 = new ExamStatusBean();
        bean4.setName("历史考试");
        bean4.setType(5);
        statusList.add(bean1);
        statusList.add(bean2);
        statusList.add(bean3);
        statusList.add(bean4);
        statusAdapter.setNewData(statusList);
        // Marks the fixed status list as having no further pages, with no load-more footer shown.
        statusAdapter.loadMoreEnd(true);
        if (NetworkUtils.isConnected(this)) {
            // The first load passes showState as true, so the full-page loading state is used, and
            // sends no filters.
            loadExamList(-1, "", "", "", false, true, false);
        } else {
            // Without a connection no request is made and the no-network state is shown.
            showNoNetwork();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows whether the trimmed text is non-empty, so text made only
                // of spaces keeps it hidden.
                if (mEditSearch.getText().toString().trim().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press sends one
                // request. Status and dates keep their last submitted values, not the drawer's
                // current selection.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchKeyword = mEditSearch.getText().toString().trim();
                    loadExamList(stateFilter, searchKeyword, beginTime, finishTime, false, false, true);
                    KeyboardUtils.hideSoftInput(ExamListActivity.this);
                }

                // Returning false lets the key event continue to the edit text's default handling.
                return false;
            }
        });
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        examAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing isLoadMore as true makes loadExamList advance page by one.
                loadExamList(stateFilter, searchKeyword, beginTime, finishTime, true, false, false);
            }
        });

        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to page 1 and shows no indicator besides the refresh header,
                // which onFinish stops.
                loadExamList(stateFilter, searchKeyword, beginTime, finishTime, false, false, false);
            }
        });
        mExamListRecycler.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain tap shows the item's name and mark in a details dialog.
                new ExamDetailDialog(activity, ((ExamListAdapter) adapter).getItem(position).getName(), ((ExamListAdapter) adapter).getItem(position).getMark()).show();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Child-view taps act on the item's state: 2 and 3 run the start check, and 4 and
                // 5 open the ranking only when issue equals 1. Any other state does nothing.
                switch (((ExamListAdapter) adapter).getItem(position).getState()) {
                    case 2://未开始
                        checkAndStartExam(((ExamListAdapter) adapter).getItem(position).getId());
                        break;
                    case 3://进行中
                        checkAndStartExam(((ExamListAdapter) adapter).getItem(position).getId());
                        break;
                    case 4:
                        if (((ExamListAdapter) adapter).getItem(position).getIssue() == 1) {
                            ExamRankActivity.start(ExamListActivity.this, ((ExamListAdapter) adapter).getItem(position).getId());
                        }
                        break;
                    case 5:
                        if (((ExamListAdapter) adapter).getItem(position).getIssue() == 1) {
                            ExamRankActivity.start(ExamListActivity.this, ((ExamListAdapter) adapter).getItem(position).getId());
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        mStatusRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ExamStatusAdapter) adapter).setSelectedPosition(position);
            }
        });
    }

    /**
     * Posts the exam id with type "check" to the start-exam endpoint. Only on success does it open
     * the exam screen with request code 120; a server error just shows its message, and the
     * response body is not read.
     */
    private void checkAndStartExam(String id) {
        OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl)
                .tag(this)
                .params("examInfoId", id)
                .params("type", "check")
                .execute(new ApiCallback<HttpBean<List<ExamInfo.DataBean>>>() {
            @Override
            protected void onServerError(String code, String msg, ApiException e) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(HttpBean<List<ExamInfo.DataBean>> listHttpBean, okhttp3.Call call, Response response) {
                OnLineExamActivity.startExamForResult(activity, id, 120);
            }
        });
    }

    /**
     * Fetches one page of exams for the given filters, then replaces the adapter data on refresh
     * or appends to it on load-more. showState picks the full-page loading state, and otherwise
     * showLoading picks a dialog; with both false, nothing is shown besides any refresh header.
     */
    private void loadExamList(final int stateFlag, String keyword, String start, String end, boolean isLoadMore, final boolean showState, final boolean showLoading) {
        // Cancelling any earlier list request first keeps a slower old response from overwriting
        // the list for the new filters.
        OkGo.getInstance().cancelTag("ExamList");
        // curPage saves the number before it changes so a failed load-more can roll back. For
        // example, from page 3 the request asks for page 4, and on error page is set back to 3.
        int curPage = page;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        HttpParams params = new HttpParams();
        // State -1 means all statuses and is left out of the request.
        if (stateFlag != -1) {
            params.put("state", stateFlag);
        }
        OkGo.<HttpBean<ExamListBean>>post(ApiUrls.examInfoSelfUrl)
                .tag("ExamList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params("page", page)
                .params("pageSize", Constants.pageSize)
                .params("name", keyword)
                .params("examType", "")
                .params("beginTime", start)
                .params("finishTime", end)
                .execute(new ApiCallback<HttpBean<ExamListBean>>() {
            @Override
            public void onStart(Request<HttpBean<ExamListBean>, ? extends Request> request) {
                if (showState) {
                    showLoading();
                } else if (showLoading) {
                    App.dialogManager.show(ExamListActivity.this, R.layout.loading);
                }
            }

            @Override
            public void onSuccess(HttpBean<ExamListBean> listHttpBean, okhttp3.Call call, Response response) {
                List<ExamListBean.RowsBean> dataList = new ArrayList<>();
                // A null data object, null rows or an empty list all leave dataList as the empty
                // list.
                if (listHttpBean.getData() != null && listHttpBean.getData().getRows() != null && listHttpBean.getData().getRows().size() > 0) {
                    dataList = listHttpBean.getData().getRows();
                }
                if (!isLoadMore) { //刷新
                    if (dataList != null && dataList.size() > 0) {
                        examAdapter.setNewData(dataList);
                        // A page shorter than pageSize is taken as the last page, so load-more is
                        // ended. A full page keeps it enabled, which costs one extra, empty
                        // request when the total is an exact multiple of pageSize.
                        if (dataList.size() < Constants.pageSize) {
                            examAdapter.loadMoreEnd();
                        } else {
                            examAdapter.loadMoreComplete();
                        }
                        showContent();
                    } else {
                        // An empty first page shows the empty state instead of an empty list.
                        showEmpty();
                    }
                } else { // 加载更多
                    if (dataList != null && dataList.size() > 0) {
                        examAdapter.addData(dataList);
                        if (dataList.size() < Constants.pageSize) {
                            examAdapter.loadMoreEnd();
                        } else {
                            examAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty load-more page ends paging without changing the list.
                        examAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void onServerError(String code, String msg, ApiException e) {
                ToastUtils.show(msg);
                // A load-more error keeps the list and only marks the footer as failed, whereas a
                // refresh error replaces the screen with the error state.
                if (isLoadMore) {
                    page = curPage;
                    examAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isLoadMore) {
                    page = curPage;
                    examAdapter.loadMoreFail();
                } else {
                    showError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed on every finish, whichever indicator was used.
                App.dialogManager.dismiss();
                // mRefreshLayout is null-checked because unbind in the view binding sets it to
                // null, and a callback can finish after that.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 with the current filters when the exam screen opened by checkAndStartExam
        // with request 120 returns result 121.
        if (requestCode == 120 && resultCode == 121) {
            loadExamList(stateFilter, searchKeyword, beginTime, finishTime, false, false, true);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels any in-flight list request so that its callbacks do not run against a destroyed
        // screen.
        OkGo.getInstance().cancelTag("ExamList");
        super.onDestroy();
    }

    /**
     * Opens this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExamListActivity.class);
        context.startActivity(intent);
    }


}
