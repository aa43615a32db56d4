/*
 * Shows a user's sign-in history through three linked lists: a twelve-entry month strip, a day
 * strip built from the server's sign-in dates for the chosen month, and a paged list of sign-in
 * records for the chosen day. initView starts with the current month and today. Tapping a month
 * calls loadSignInDates, whose onFinish picks a day and calls loadRecords. Tapping a day calls
 * loadRecords directly. The year, month and day fields hold the current selection and are joined
 * into the date sent for records, while pageIndex is shared between fresh loads and load-more.
 */
package com.gartenix.goldlead.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.sign.DayAdapter;
import com.gartenix.goldlead.adapter.sign.MonthAdapter;
import com.gartenix.goldlead.adapter.sign.SignInRecordAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.sign.SignInDateBean;
import com.gartenix.goldlead.bean.sign.SignInDayBean;
import com.gartenix.goldlead.bean.sign.SignInRecordBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.SignInUtils;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class SignInDetailsActivity extends BaseActivity {

    @BindView(R.id.rv_month)
    RecyclerView listMonth;
    @BindView(R.id.rv_day)
    RecyclerView listDay;
    @BindView(R.id.list)
    RecyclerView recordList;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    private DayAdapter dayAdapter;
    private MonthAdapter monthAdapter;
    private SignInRecordAdapter recordAdapter;

    /**
     * Current selection as strings. year is set once in initView and no tap changes it, so month
     * taps always query that year. day is kept as two digits.
     */
    private String year, month = "", day = "";

    /**
     * Replaced with a new list on every sign-in date response or failure; the day click handler
     * and loadSignInDates' onFinish look days up in it by position.
     */
    private List<SignInDayBean> dayList;
    private List<String> monthList;

    /**
     * One-based page of the record list: reset to 1 for a fresh day, raised by one for load-more,
     * and rolled back if that load-more fails.
     */
    private int pageIndex = 1;

    /**
     * Sign-in dates of the displayed month, passed to SignInUtils.buildSignInDays to mark days on
     * the strip.
     */
    private List<SignInDateBean.Rows> signDateRows;

    /**
     * Launches this screen from a fragment's host activity.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SignInDetailsActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signin_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mTitleBar.setTitleText(getString(R.string.sign_detail_title));
        // Part 0 of the current date-time is taken as the year.
        year = DateUtils.getDatePart(DateUtils.getCurrentDateTime(), 0);

        signDateRows = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listDay.setLayoutManager(linearLayoutManager);
        // dayList has not been built yet; the adapter receives real days through setNewData once
        // the first date response arrives.
        dayAdapter = new DayAdapter(this, R.layout.item_day, dayList, "");
        listDay.setAdapter(dayAdapter);

        // The month list must exist before initMonthList, which hands it to the adapter and scans
        // it for today's month.
        monthList = buildMonthList();
        initMonthList();

        String currentDate = DateUtils.getCurrentDate();
        String[] yearMonth = currentDate.split("-");
        // init is true here, so when this request completes it loads today's records and scrolls
        // the day strip to today rather than to the first day.
        loadSignInDates(yearMonth[0], yearMonth[1], true);
        // Month and day are set to today's parts so that load-more and later day taps build
        // today's date.
        month = yearMonth[1];
        day = yearMonth[2];

        // 签到详情列表
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(linearLayoutManager1);
        // The record adapter starts empty and is filled by loadRecords.
        recordAdapter = new SignInRecordAdapter(this, R.layout.item_sign_details, null);
        recordList.setAdapter(recordAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A month tap turns an entry such as "7月" into "7" and reloads that month's dates with
        // init false, which then selects its first day.
        listMonth.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                monthAdapter.updateSelection(position, "ItemClick");
                month = monthList.get(position).replace("月", "");

                loadSignInDates(year, month, false);
            }
        });

        listDay.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                dayAdapter.updateSelection(position, "ItemClick");
                String d = dayList.get(position).getDay();

                // Single-digit days are padded, so "7" becomes "07" and "12" stays "12", giving a
                // yyyy-MM-dd style date.
                if (Integer.valueOf(d) < 10) {
                    day = "0" + d;
                } else {
                    day = d;
                }
                loadRecords(year + "-" + month + "-" + day, false);
            }
        });

        // Load-more asks for the next page of the currently selected date.
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(year + "-" + month + "-" + day, true);
            }
        });
    }

    /**
     * Must run after monthList is built, because both the adapter and scrollToSelected read it.
     */
    private void initMonthList() {
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        listMonth.setLayoutManager(layoutManager1);
        monthAdapter = new MonthAdapter(this, R.layout.item_month, monthList);
        listMonth.setAdapter(monthAdapter);
        scrollToSelected("month", listMonth);
    }

    /**
     * 查询每天签到详情
     */
    private void loadRecords(String date, final boolean loadMore) {

        // Kept so a failed load-more can undo the increment: on page 2, load-more asks for page 3
        // and a failure puts pageIndex back to 2.
        final int lastPageIndex = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        OkGo.<HttpBean<List<SignInRecordBean>>>post(ApiUrls.signDetailsUrl)
                .tag(this)
                .params("date", date)
                .params("userId", PrefUtil.getUserId())
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<List<SignInRecordBean>>>() {
            @Override
            public void onStart(Request<HttpBean<List<SignInRecordBean>>, ? extends Request> request) {
                // The blocking dialog is shown only for a fresh load; load-more relies on the
                // adapter's own footer state.
                if (!loadMore) {
                    App.dialogManager.show(SignInDetailsActivity.this, R.layout.loading);
                }
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {
                App.dialogManager.dismiss();
                ToastUtils.show(message);

                if (loadMore) {
                    pageIndex = lastPageIndex;
                    recordAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(HttpBean<List<SignInRecordBean>> listHttpBean, Call call, Response
                    response) {
                if (!loadMore) {
                    // A non-empty first page replaces the list. Fewer rows than Constants.pageSize
                    // means there is nothing more to load, so loadMoreEnd; a full page keeps
                    // load-more enabled.
                    if (listHttpBean.getData() != null && listHttpBean.getData().size() > 0) {
                        showContent();
                        recordAdapter.setNewData(listHttpBean.getData());
                        if (listHttpBean.getData().size() < Constants.pageSize) {
                            recordAdapter.loadMoreEnd();
                        } else {
                            recordAdapter.loadMoreComplete();
                        }
                    } else {
                        // No records for this day: clear the list and show the empty view.
                        recordAdapter.setNewData(null);
                        showEmpty();
                    }
                } else {
                    if (listHttpBean.getData() != null && listHttpBean.getData().size() > 0) {
                        recordAdapter.addData(listHttpBean.getData());
                        if (listHttpBean.getData().size() < Constants.pageSize) {
                            recordAdapter.loadMoreEnd();
                        } else {
                            recordAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty later page ends paging.
                        recordAdapter.loadMoreEnd();
                    }
                }

                App.dialogManager.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failures get the same rollback as server errors when they happen
                // during load-more.
                super.onError(call, response, e);
                if (loadMore) {
                    pageIndex = lastPageIndex;
                    recordAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed here as well, so it closes whichever callback ran.
                super.onFinish();
                App.dialogManager.dismiss();
            }
        });
    }

    /**
     * 查询日历签到日期
     */
    private void loadSignInDates(final String year, final String month, final boolean init) {
        // The year and month parameters shadow the fields of the same names; code that needs the
        // selection has to qualify them with SignInDetailsActivity.this.
        OkGo.<HttpBean<SignInDateBean>>post(ApiUrls.signRecordPageUrl)
                .tag(this)
                .params("year", year)
                .params("month", month)
                .params("userId", PrefUtil.getUserId())
                .execute(new ApiCallback<HttpBean<SignInDateBean>>() {
            @Override
            public void onStart(Request<HttpBean<SignInDateBean>, ? extends Request> request) {
                App.dialogManager.show(SignInDetailsActivity.this, R.layout.loading);
            }

            @Override
            public void onSuccess(HttpBean<SignInDateBean> bean, Call call, Response response) {

                // Old dates are cleared first, so a response without rows gives a month with no
                // marked days.
                signDateRows.clear();
                if (bean != null) {
                    List<SignInDateBean.Rows> t = bean.getData().getRows();
                    if (t != null && t.size() > 0) {
                        signDateRows = t;
                    }

                    dayList = SignInUtils.buildSignInDays(year + "-" + month, signDateRows);
                    dayAdapter.setNewData(dayList);
                    // The first load scrolls to today; a month change goes back to the start of
                    // the strip.
                    if (init) {
                        scrollToSelected("day", listDay);
                    } else {
                        listDay.scrollToPosition(0);
                    }
                }
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {
                App.dialogManager.dismiss();
                ToastUtils.show(message);

                signDateRows.clear();
                // On failure the month's days are still built, with no sign-ins, so the strip
                // matches the chosen month.
                dayList = SignInUtils.buildSignInDays(year + "-" + month, signDateRows);
                dayAdapter.setNewData(dayList);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                App.dialogManager.dismiss();

                signDateRows.clear();
                dayList = SignInUtils.buildSignInDays(year + "-" + month, signDateRows);
                dayAdapter.setNewData(dayList);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                App.dialogManager.dismiss();
                // onFinish runs after either success or failure, so records are loaded in both
                // cases: today's on the first load, otherwise those of the month's first day,
                // which is also selected.
                if (init) {
                    loadRecords(DateUtils.getCurrentDate(), false);
                } else {
                    dayAdapter.updateSelection(0, "ItemClick");
                    String d = dayList.get(0).getDay();

                    if (Integer.valueOf(d) < 10) {
                        day = "0" + d;
                    } else {
                        day = d;
                    }
                    // Qualified field access is needed here because the parameters shadow year and
                    // month.
                    loadRecords(SignInDetailsActivity.this.year + "-" + SignInDetailsActivity.this.month + "-" + day, false);
                }

            }
        });
    }

    /**
     * Scrolls to today's entry in the month or day strip, falling back to position 0 when there is
     * no match.
     */
    private void scrollToSelected(String tag, RecyclerView rv) {
        int defSelectedPosition = 0;
        String defSelectedDay = "";
        if (tag.equals("month")) {
            // Month "07" from the current date becomes "7" so it matches the part before "月" in
            // entries such as "7月".
            String cur = String.valueOf(Integer.valueOf(DateUtils.getCurrentDate().split("-")[1]));
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).split("月")[0].equals(cur)) {
                    defSelectedPosition = i;
                    break;
                }
            }
            rv.scrollToPosition(defSelectedPosition);

        } else {
            defSelectedDay = DateUtils.getCurrentDate().split("-")[2];
            for (int i = 0; i < dayList.size(); i++) {
                String currentDay = dayList.get(i).getDay();
                // Day entries hold unpadded numbers, so today's "05" is compared as "5" while "15"
                // is compared as is.
                if (Integer.valueOf(defSelectedDay) < 10) {
                    if (currentDay.equals(defSelectedDay.substring(1, 2))) {
                        defSelectedPosition = i;
                        break;
                    }
                } else {
                    if (currentDay.equals(defSelectedDay)) {
                        defSelectedPosition = i;
                        break;
                    }
                }
            }
            rv.scrollToPosition(defSelectedPosition);
        }
    }

    /**
     * Twelve labels, "1月" to "12月", in month order; a label's position plus one is its month.
     */
    private List<String> buildMonthList() {
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "月");
        }
        return monthList;
    }

    /**
     * Current year and month in the "yyyy-MM" pattern.
     */
    private String currentYearMonth() {
        Date date = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        return ft.format(date);
    }

    /**
     * No work here; both requests are started from initView.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

}
