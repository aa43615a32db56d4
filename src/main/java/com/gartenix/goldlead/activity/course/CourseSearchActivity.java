/*
 * Lets the user search courses by keyword and keeps a local history of past keywords in
 * CourseSearchDao. Results come page by page from the course list endpoint and fill a
 * RecyclerView. History taps and the keyboard search action both call searchCourses. Emptying the
 * text box brings the history list back. searchCourses shares pageIndex and keyword with the
 * load-more listener, so each scroll asks for the next page of the last successful query. Tapping
 * a result opens the course detail screen for a result, and onActivityResult writes the returned
 * counts back into that row.
 */
package com.gartenix.goldlead.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.gartenix.goldlead.adapter.course.CourseListAdapter;
import com.gartenix.goldlead.adapter.course.CourseSearchRecordAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.CourseListBean;
import com.gartenix.goldlead.bean.course.CourseListRootBean;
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
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.CourseSearchDao;

/**
 * 课程搜索
 */

public class CourseSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * searchRecycler holds course results and historyRecycler holds past keywords; historyLayout
     * is hidden whenever a search starts.
     */
    private RecyclerView searchRecycler, historyRecycler;
    private LinearLayout historyLayout;
    private RelativeLayout historyClearLayout;
    private MyEditText editSearch;
    private TextView cancelText, clearRecordText;
    private ImageView clearImage;
    /**
     * Every refresh of the history list in this class reads it with search(""), after adding,
     * removing, trimming or clearing entries.
     */
    private CourseSearchDao searchHistoryDb;
    private CourseSearchRecordAdapter recordAdapter;
    /**
     * Backs recordAdapter; it is replaced on each refresh and cleared in place when the user
     * clears the history.
     */
    private List<String> recordList;
    private CourseListAdapter courseAdapter;
    /**
     * Keyword of the last search whose response succeeded; it is set only in onSuccess and reused
     * by load more.
     */
    private String keyword;
    /**
     * One-based page of results last requested: a new search resets it to 1, load more adds 1, and
     * a failed load more restores the previous value.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchRecycler = findViewById(R.id.recycler_search);
        historyLayout = findViewById(R.id.layout_history);
        historyRecycler = findViewById(R.id.recycler_history);
        clearRecordText = findViewById(R.id.txt_clear_record);
        historyClearLayout = findViewById(R.id.layout_history_clear);
        editSearch = findViewById(R.id.edit_search);
        cancelText = findViewById(R.id.tv_cancel);
        clearImage = findViewById(R.id.img_key_clear);


        searchHistoryDb = new CourseSearchDao(this);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; searchCourses fills it with setNewData for a first page and addData
        // for later pages.
        courseAdapter = new CourseListAdapter(R.layout.item_course, null);
        searchRecycler.setAdapter(courseAdapter);
        //加载更多
        courseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the stored keyword rather than the text box, so typing without searching
                // does not change which query the next page belongs to.
                searchCourses(keyword, true);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Relies on searchHistoryDb and historyRecycler created in initView, so initView must have
        // run first.
        this.recordList = searchHistoryDb.search("");

        recordAdapter = new CourseSearchRecordAdapter(R.layout.item_search_record, recordList);
        historyRecycler.setAdapter(recordAdapter);
        historyLayout.setVisibility(View.VISIBLE);
        // With no history the section stays visible but its list and both clear controls are
        // hidden.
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

    @Override
    public void initData(Bundle savedInstanceState) {
        cancelText.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        clearRecordText.setOnClickListener(this);

        historyRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry re-runs that keyword but does not add it to the history
                // again; only the keyboard search action updates the stored history.
                String str = recordAdapter.getItem(position);
                if (!TextUtils.isEmpty(str)) {
                    editSearch.setText(str);
                    // Puts the cursor after the inserted keyword.
                    editSearch.setSelection(str.length());
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        // loadMore is false, so pageIndex goes back to 1 and the result list is
                        // replaced.
                        searchCourses(recordAdapter.getItem(position), false);
                    } else {
                        // Offline, the history is hidden and the empty state is shown instead of
                        // running a request.
                        historyLayout.setVisibility(View.GONE);
                        KeyboardUtils.hideSoftInput(activity);
                        showEmpty();
                    }
                }
            }
        });
        searchRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the row position and request code 112 so onActivityResult can update this
                // same row when the detail screen returns.
                CourseDetailActivity.launchForResult(CourseSearchActivity.this, ((CourseListAdapter) adapter).getItem(position).getId(), position, 112);
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the clear icon. Empty text, including the setText("") from the
                // clear icon, reloads the history from the database.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearImage.setVisibility(View.VISIBLE);

                } else {
                    clearImage.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                    //查询搜索历史
                    recordList = searchHistoryDb.search("");
                    LogUtils.log("img_key_clear", recordList);

                    // A new adapter replaces the old one, so the recordAdapter field now points at
                    // it for history taps and the search action.
                    recordAdapter = new CourseSearchRecordAdapter(R.layout.item_search_record, recordList);
                    historyRecycler.setAdapter(recordAdapter);
                    historyLayout.setVisibility(View.VISIBLE);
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
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and false is returned so the key is not
                // marked as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = editSearch.getText().toString().trim();
                    if (key.length() > 0) {
                        // A new keyword is added. An existing one is removed and added again so it
                        // is stored as a fresh entry. In both branches, once the list holds 10 or
                        // more entries trimOldRecords runs and the list is read again; adding a
                        // tenth keyword to nine stored ones triggers it.
                        if (!searchHistoryDb.contains(key)) {
                            searchHistoryDb.add(key);
                            recordList = searchHistoryDb.search("");
                            if (recordList.size() >= 10) {
                                searchHistoryDb.trimOldRecords();
                                recordList = searchHistoryDb.search("");
                            }

                            recordAdapter.setNewData(recordList);
                        } else {
                            searchHistoryDb.remove(key);
                            searchHistoryDb.add(key);
                            recordList = searchHistoryDb.search("");
                            if (recordList.size() >= 10) {
                                searchHistoryDb.trimOldRecords();
                                recordList = searchHistoryDb.search("");
                            }
                            recordAdapter.setNewData(recordList);
                        }
                        // The keyword is saved to history even when offline; only the request
                        // itself needs the network.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            searchCourses(key, false);
                        } else {
                            ToastUtils.show(getString(R.string.no_network_prompt));
                        }
                    } else {
                        // The key is trimmed first, so input made only of spaces counts as empty
                        // and shows this prompt.
                        ToastUtils.show(getString(R.string.search_course_prompt));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_key_clear:
                // Clearing the text triggers onTextChanged, which hides the icon and shows the
                // history again.
                editSearch.setText("");
                break;
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
            case R.id.txt_clear_record:
                // Clears the database, hides the clear controls, then empties recordList in place
                // and notifies the adapter.
                searchHistoryDb.clearAll();
                clearRecordText.setVisibility(View.GONE);
                historyClearLayout.setVisibility(View.GONE);
                recordList.clear();
                recordAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索课程
     *
     * @param keyword  搜索关键字
     * @param loadMore 是否上拉加载
     */
    private void searchCourses(final String keyword, final boolean loadMore) {
        // Saved so a failed load more can roll pageIndex back; for example, page 1 shown, load
        // more asks for 2, and an error sets it back to 1.
        final int previousPage = pageIndex;
        historyLayout.setVisibility(View.GONE);
        //上拉加载
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // An empty keyword shows the prompt and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.search_course_prompt));
            return;
        }
        KeyboardUtils.hideSoftInput(activity);

        // Tagged with this activity, with caching off so every call reaches the server. It sends
        // the page number, Constants.pageSize and the keyword as name.
        OkGo.<HttpBean<CourseListRootBean>>post(ApiUrls.coursePageUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .params("name", keyword)
                .execute(new ApiCallback<HttpBean<CourseListRootBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<CourseListRootBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!loadMore) {
                            // Only a first-page search shows the loading dialog; load more shows
                            // none.
                            App.dialogManager.showLoading(CourseSearchActivity.this, R.layout.loading);
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<CourseListRootBean> bean, Call call, Response response) {
                        showContent();
                        App.dialogManager.dismissLoading();
                        // The keyword is stored only once a response arrives, so a failed new
                        // search leaves load more paging the previous successful keyword.
                        CourseSearchActivity.this.keyword = keyword;
                        if (!loadMore) {
                            if (bean.getData() != null && bean.getData().getRows() != null) {
                                List<CourseListBean> courseBeans = bean.getData().getRows();
                                if (courseBeans != null && courseBeans.size() > 0) {
                                    courseAdapter.setNewData(courseBeans);
                                    // A page shorter than Constants.pageSize is the last one, so
                                    // loadMoreEnd stops further requests; a full page allows
                                    // another. If pageSize were 10 and 7 rows came back, loading
                                    // would end.
                                    if (courseBeans.size() < Constants.pageSize) {
                                        courseAdapter.loadMoreEnd();
                                    } else {
                                        courseAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // No rows clears the old results and shows the empty state.
                                    courseAdapter.setNewData(null);
                                    showEmpty();
                                }
                            }
                        } else {
                            if (bean.getData() != null && bean.getData().getRows() != null) {
                                List<CourseListBean> courseBeans = bean.getData().getRows();
                                if (courseBeans != null && courseBeans.size() > 0) {
                                    // Later pages are appended after the rows already shown.
                                    courseAdapter.addData(courseBeans);
                                    if (courseBeans.size() < Constants.pageSize) {
                                        courseAdapter.loadMoreEnd();
                                    } else {
                                        courseAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // An empty or missing page ends paging instead of failing it.
                                    courseAdapter.loadMoreEnd();
                                }
                            } else {
                                courseAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException exception) {
                        // The server's message is shown. A failed load more restores the page and
                        // marks the footer failed; a failed first page shows the error view.
                        ToastUtils.show(message);
                        App.dialogManager.dismissLoading();
                        if (loadMore) {
                            // 恢复页数
                            pageIndex = previousPage;
                            courseAdapter.loadMoreFail();
                        } else {
                            showError();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse failures follow the same rollback and error handling as
                        // server errors, without the toast.
                        super.onError(call, response, e);
                        App.dialogManager.dismissLoading();
                        if (loadMore) {
                            // 恢复页数
                            pageIndex = previousPage;
                            courseAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing again here covers every path, including ones where the
                        // earlier callbacks did not run.
                        App.dialogManager.dismissLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the request code used when a result is tapped; only result code 113 from that
        // screen is handled.
        if (requestCode == 112 && resultCode == 113) {
            LogUtils.logCode(Integer.valueOf(113));
            // The returned position picks the row. Its seeCount and studyCount are overwritten,
            // and only that row is redrawn.
            int position = data.getIntExtra("position", -1);
            int seeCount = data.getIntExtra("seeCount", 0);
            int studyCount = data.getIntExtra("studyCount", 0);

            courseAdapter.getItem(position).setSeeCount(seeCount);
            courseAdapter.getItem(position).setStudyCount(studyCount);
            courseAdapter.notifyItemChanged(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the search screen from a fragment with no extras.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CourseSearchActivity.class);
        fragment.startActivity(intent);
    }
}
