/*
 * Provides a screen for searching lecturers by real name. Saved search history is shown until a
 * search runs, and then a paged result list replaces it. Keywords submitted with the keyboard
 * search action are stored through LecturerSearchDao; a repeated keyword is removed and re-added,
 * and the list is trimmed once it reaches ten. Every network query goes through searchLecturers,
 * which sets page, hides the history views and posts the query, and lastKeyword lets load-more
 * fetch the next page for the keyword that produced the visible results. initData and initListener
 * use fields created in initView, so they must run after it.
 */
package com.gartenix.goldlead.activity.lecturer;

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
import com.gartenix.goldlead.adapter.course.CourseSearchRecordAdapter;
import com.gartenix.goldlead.adapter.lecturer.LecturerAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.LecturerSearchDao;

public class LecturerSearchActivity extends BaseActivity implements View.OnClickListener {
    private MyEditText  searchEdit;
    private ImageView   clearKeyImage;
    private TextView    cancelView;
    private TextView    clearRecordText;
    private RecyclerView historyRecycler;
    private RecyclerView resultRecycler;
    private LinearLayout historyLayout;
    private RelativeLayout    historyClearLayout;
    private CourseSearchRecordAdapter recordAdapter;
    private LecturerAdapter lecturerAdapter;

    /**
     * History keywords currently bound to recordAdapter. Each DAO query replaces this list, and
     * the clear-record action empties it in place.
     */
    private List<String>      records;
    private LecturerSearchDao searchHistoryDb;
    /**
     * One-based page number sent with each request. A fresh search resets it to 1, load-more
     * increments it, and a failed load-more restores the previous value.
     */
    private int    page = 1;
    /**
     * Set only when a response succeeds, so load-more repeats the keyword behind the shown results
     * even if the edit box text has since changed.
     */
    private String lastKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        historyRecycler = (RecyclerView) findViewById(R.id.recycler_history);
        resultRecycler = (RecyclerView) findViewById(R.id.recycler_search);
        historyLayout = (LinearLayout) findViewById(R.id.layout_history);
        clearRecordText = (TextView) findViewById(R.id.txt_clear_record);
        searchEdit = (MyEditText) findViewById(R.id.edit_search);
        clearKeyImage = (ImageView) findViewById(R.id.img_key_clear);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        historyClearLayout = (RelativeLayout) findViewById(R.id.layout_history_clear);
        searchHistoryDb = new LecturerSearchDao(this);// 记录查询的历史信息的工具类
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Rows arrive later through setNewData for a fresh search
        // or addData for load-more.
        lecturerAdapter = new LecturerAdapter(R.layout.item_lecturer_list, null);
        resultRecycler.setAdapter(lecturerAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The history list is read here and in every later refresh with the same search("") call.
        records = searchHistoryDb.search("");
        LogUtils.log("mRecordList",records.size()+"---");
        recordAdapter = new CourseSearchRecordAdapter(R.layout.item_search_record, records);
        historyRecycler.setAdapter(recordAdapter);
        historyLayout.setVisibility(View.VISIBLE);
        // The list, the clear text and its row are hidden together when there is no history, so an
        // empty history shows no clear control. The surrounding historyLayout stays visible either
        // way.
        if (recordAdapter.getItemCount() == 0) {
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
    public void initListener(Bundle savedInstanceState) {
        // 清空搜索框
        clearKeyImage.setOnClickListener(this);
        // 取消搜索
        cancelView.setOnClickListener(this);
        // 清空搜索记录
        clearRecordText.setOnClickListener(this);
        // 点击历史记录重新搜索
        historyRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setText fires onTextChanged, and since the text is non-empty that only shows the
                // clear icon. The cursor is then placed at the end of the text.
                searchEdit.setText(recordAdapter.getItem(position));
                searchEdit.setSelection(recordAdapter.getItem(position).length());
                // A tapped history keyword is searched as a fresh query, so the page resets to 1.
                // Unlike the keyboard action, this path does not re-record the keyword in the DAO.
                // When offline, the history is hidden and the no-network state is shown instead.
                if (NetworkUtils.isConnected(activity)) {
                    searchLecturers(recordAdapter.getItem(position), false);
                } else {
                    historyLayout.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(activity);
                    showNoNetwork();
                }
            }
        });

        resultRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is the result adapter, so the item is cast to the row type
                // to read its id. The position and request code 115 are sent along so
                // onActivityResult can update the same row.
                String id = ((LecturerListBean.RowsBean) ((LecturerAdapter)adapter).getItem(position)).getId();
                LecturerDetailActivity.startFromActivity(LecturerSearchActivity.this, id, position, 115);
            }
        });

        lecturerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses lastKeyword rather than the edit box text, so the next page matches the
                // rows already listed.
                searchLecturers(lastKeyword,true);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field, including one emptied by the clear icon's setText(""), reloads
                // the history and applies the same visibility rules as initData. Non-empty text
                // only shows the clear icon.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearKeyImage.setVisibility(View.VISIBLE);
                } else {
                    clearKeyImage.setVisibility(View.GONE);
                    records = searchHistoryDb.search("");
                    LogUtils.log("img_key_clear", records);
                    recordAdapter.setNewData(records);
                    historyLayout.setVisibility(View.VISIBLE);
                    historyRecycler.setAdapter(recordAdapter);
                    if (recordAdapter.getItemCount() == 0) {
                        historyRecycler.setVisibility(View.GONE);
                        clearRecordText.setVisibility(View.GONE);
                        historyClearLayout.setVisibility(View.GONE);
                    } else {
                        historyRecycler.setVisibility(View.VISIBLE);
                        clearRecordText.setVisibility(View.VISIBLE);
                        historyClearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so input made only of spaces counts as empty and shows
                    // the hint toast instead of searching.
                    String keyword = searchEdit.getText().toString().trim();
                    if (keyword.length() > 0){// 输入字符不为空才执行
                        // A new keyword is simply added. An existing one is removed and added
                        // again so it moves to the newest position. In both branches the history
                        // is updated before the network check, so keywords are kept even when
                        // offline.
                        if (!searchHistoryDb.contains(keyword)) {
                            searchHistoryDb.add(keyword);
                            records = searchHistoryDb.search("");
                            // Once the re-read list holds 10 or more entries, trimOldRecords runs
                            // and the list is read again so the adapter shows what remains. For
                            // example, 9 stored keywords plus a new one gives 10 and triggers the
                            // trim.
                            if (records.size() >= 10){
                                searchHistoryDb.trimOldRecords();
                                records = searchHistoryDb.search("");
                            }
                            recordAdapter.setNewData(records);
                        } else {
                            searchHistoryDb.remove(keyword);// 如果包含这条搜索记录那就要从数据库删掉它
                            searchHistoryDb.add(keyword);// 然后再添加
                            records = searchHistoryDb.search("");
                            if (records.size() >= 10){
                                searchHistoryDb.trimOldRecords();
                                records = searchHistoryDb.search("");
                            }
                            recordAdapter.setNewData(records);
                        }
                        if (NetworkUtils.isConnected(activity)) {
                            searchLecturers(keyword, false);
                        } else {
                            ToastUtils.show(getString(R.string.no_network_prompt));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.lecturer_search_hint));
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: // 取消搜索
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
            case R.id.txt_clear_record:// 删除历史记录
                // The DAO is cleared, then the in-memory list is emptied and the adapter notified
                // instead of querying the DAO again.
                searchHistoryDb.clearAll();
                clearRecordText.setVisibility(View.GONE);
                historyClearLayout.setVisibility(View.GONE);
                records.clear();
                recordAdapter.notifyDataSetChanged();
                break;
            case R.id.img_key_clear://清空EditText
                // setText("") already triggers onTextChanged, which runs the same history reload.
                // This branch repeats that work and, in addition, hides the result list.
                searchEdit.setText("");
                records = searchHistoryDb.search("");
                LogUtils.log("img_key_clear",records);
                recordAdapter.setNewData(records);
                historyLayout.setVisibility(View.VISIBLE);
                historyRecycler.setAdapter(recordAdapter);
                if (recordAdapter.getItemCount() == 0) {
                    historyRecycler.setVisibility(View.GONE);
                    clearRecordText.setVisibility(View.GONE);
                    historyClearLayout.setVisibility(View.GONE);
                } else {
                    historyRecycler.setVisibility(View.VISIBLE);
                    clearRecordText.setVisibility(View.VISIBLE);
                    historyClearLayout.setVisibility(View.VISIBLE);
                }
                resultRecycler.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * A fresh search (isLoadMore false) sets page to 1, and load-more increments it. oldPage keeps
     * the prior value so a failed load-more can restore it. For example, while on page 3 a
     * load-more sends page 4; if that fails, page returns to 3 and the retry asks for 4 again. The
     * empty-keyword check comes after the page change.
     */
    private void searchLecturers(final String keyword, final boolean isLoadMore) {
        final int oldPage = page;
        if (isLoadMore) {
            page += 1;
        } else {
            page = 1;
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.lecturer_search_hint));
            return;
        }
        // Every history view is hidden and the result list shown before the request, and the
        // keyboard is closed so the results are not covered.
        historyLayout.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.GONE);
        clearRecordText.setVisibility(View.GONE);
        historyClearLayout.setVisibility(View.GONE);
        resultRecycler.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(activity);
        // Posts the page number, the page size, the keyword as userRealName and isTeacher 2.
        // NO_CACHE makes each page come from the server, and tag(this) ties the request to this
        // activity.
        OkGo.post(ApiUrls.userViewPageAltUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("page", page)
                .params("pageSize", Constants.pageSize)
                .params("userRealName", keyword)
                .params("isTeacher", 2)
                .execute(new ApiCallback<HttpBean<LecturerListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<LecturerListBean> bean, Call call, Response response) {
                        showContent();
                        // Recorded only here, so a failed query never changes which keyword
                        // load-more will use.
                        lastKeyword = keyword;
                        // On a fresh search, non-empty rows replace the list. A null bean, data or
                        // row list, or zero rows, shows the empty state. Fewer rows than
                        // Constants.pageSize means no further page, so loadMoreEnd stops paging; a
                        // full page calls loadMoreComplete to allow the next request. With a page
                        // size of 20, receiving 7 rows ends paging, while receiving 20 allows
                        // another load.
                        if (!isLoadMore) {
                            if (null != bean && bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                                List<LecturerListBean.RowsBean> rows = bean.getData().getRows();
                                lecturerAdapter.setNewData(rows);
                                if (rows.size() < Constants.pageSize) {
                                    lecturerAdapter.loadMoreEnd();
                                } else {
                                    lecturerAdapter.loadMoreComplete();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            // On load-more, rows are appended, and the same size test decides
                            // whether paging continues. An empty or missing page ends paging, and
                            // page keeps its incremented value.
                            if (null != bean && bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0){
                                List<LecturerListBean.RowsBean> rows = bean.getData().getRows();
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
                    protected void onServerError(String code, String msg, ApiException exception) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                        if (isLoadMore) {
                            page = oldPage;
                            lecturerAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent callback runs first. The rollback then matches onServerError,
                        // except that a failed fresh search shows the error state rather than the
                        // empty one.
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            page = oldPage;
                            lecturerAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 115 with result code 106 are handled. A missing position
        // defaults to -1, and then no row is touched. Missing counts default to 0, and the student
        // count is stored as a string before the single row is redrawn.
        if (requestCode == 115 && resultCode == 106){
            int position = data.getIntExtra("lecturer_position", -1);
            int view_num = data.getIntExtra("seeCount", 0);
            int student_num = data.getIntExtra("studyCount", 0);
            if (position != -1){
                ((LecturerListBean.RowsBean)lecturerAdapter.getItem(position)).setDetailNum(view_num);
                ((LecturerListBean.RowsBean)lecturerAdapter.getItem(position)).setStudentNum(student_num+"");
                lecturerAdapter.notifyItemChanged(position);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts this screen from any activity with a plain intent that carries no extras.
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, LecturerSearchActivity.class));
    }
}
