/*
 * Searches the user's exam archive by exam name and shows the matches as a paged list with
 * load-more. Nothing loads when the screen opens; a search runs when the keyboard's search action
 * is pressed with non-blank text and a network is present. search posts the user id, page, page
 * size and key. Its callbacks replace the list on a new search or append to it on load-more,
 * sharing the page counter and rolling it back when a load-more fails. The key is saved to keyword
 * only after a successful response, and load-more reuses that saved key.
 */
package com.gartenix.goldlead.activity.person.examarchive;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.exam.ExamArchiveAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.ExamArchiveListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class ExamArchiveSearchActivity extends BaseActivity {

    @BindView(R.id.recycler_search)
    RecyclerView mExamArchiveRecycler;
    @BindView(R.id.tv_cancel)
    TextView mTxtCancel;
    @BindView(R.id.edit_search)
    MyEditText mEditSearch;
    @BindView(R.id.img_key_clear)
    ImageView mImgClear;

    /**
     * Key of the last search that returned successfully; null until then, and load-more uses it
     * rather than whatever is typed in the box now.
     */
    private String keyword;
    private ExamArchiveAdapter adapter;
    /**
     * Page number of the last request, reset to 1 by each new search.
     */
    private int page = 1;

    /**
     * Left empty: unlike the archive list, this screen waits for the user's first search.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mExamArchiveRecycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ExamArchiveAdapter(R.layout.item_exam_archive, null);
        mExamArchiveRecycler.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes the saved keyword, not the box text, so editing the box does not change
                // the results being paged.
                search(keyword, true);
            }
        });

        //搜索框的文本变化实时监听
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text; clearing the box through the
                // icon also comes back here and hides the icon.
                if (!TextUtils.isEmpty(s.toString())) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //搜索框中设置回车事件的点击搜索
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are trimmed, so a box holding only spaces counts as empty
                    // and gets the prompt toast.
                    String key = mEditSearch.getText().toString().trim();
                    if (key.length() > 0) {
                        if (NetworkUtils.isNetworkConnected(activity)) {
                            search(key, false);
                        } else {
                            ToastUtils.show(getString(R.string.no_network_prompt));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.exam_archive_search));
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    private void search(final String key, final boolean isLoadMore) {
        // The page before this call is saved: page 2 becomes 3 for a load-more and goes back to 2
        // if that request fails.
        final int requestPage = page;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        // An empty key shows the prompt instead of sending a request; on load-more this happens
        // while no search has succeeded yet.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(getString(R.string.exam_archive_search));
            return;
        }
        OkGo.<HttpBean<ExamArchiveListBean>>post(ApiUrls.mngExamPageAltUrl).tag(this)
                .params("examUser", PrefUtil.getUserWord())
                .params("page", page)
                .params("pageSize", Constants.pageSize)
                .params("examName", key)
                .execute(new ApiCallback<HttpBean<ExamArchiveListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<ExamArchiveListBean>, ? extends Request> request) {
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<ExamArchiveListBean> response, Call call, Response response2) {
                        // Saved before the list is updated, so the next load-more pages through
                        // this search.
                        keyword = key;
                        if (!isLoadMore) {
                            showContent();
                            if (response != null && response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                                List<ExamArchiveListBean.RowsBean> list = response.getData().getRows();
                                adapter.setNewData(list);
                                // Fewer rows than Constants.pageSize marks the final page: with a
                                // size of 10, 4 rows end loading and 10 rows allow another page.
                                if (list.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // A new search with no rows shows the empty state.
                                showEmpty();
                            }
                        } else {
                            if (response != null && response.getData() != null && response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                                List<ExamArchiveListBean.RowsBean> list = response.getData().getRows();
                                adapter.addData(list);
                                if (list.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page stops load-more.
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onRequestError(String requestUrl, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        // Closes any loading dialog, then rolls the page back for a failed
                        // load-more or shows the error state for a failed new search.
                        App.dialogManager.dismissLoading();
                        if (isLoadMore) {
                            page = requestPage;    // 加载失败, 页码回退到请求之前
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Response response, Exception e) {
                        // super keeps the base callback's own failure handling before the same
                        // rollback as onRequestError.
                        super.onFailure(call, response, e);
                        if (isLoadMore) {
                            page = requestPage;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_archive_search;
    }

    /**
     * Needs an Activity as context; the archive list calls it from its menu.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExamArchiveSearchActivity.class));
    }

    @OnClick({R.id.img_key_clear, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_key_clear:
                // Setting empty text fires the text watcher, which hides this icon.
                mEditSearch.setText("");
                break;
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
        }
    }
}
