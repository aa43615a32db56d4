/*
 * Shows the user's study archive as a paged list and opens either a detail screen or the search
 * screen from it. initView builds the title bar and an empty adapter, and initData wires the
 * search, back, item-click and load-more handlers onto that adapter. initViews starts the first
 * load when the device is connected and shows the no-network state otherwise. loadList fetches one
 * page per call and either replaces the list on refresh or appends to it on load-more, using
 * pageIndex as state shared between calls. initData uses the adapter created in initView, so
 * initView has to run first.
 */
package com.gartenix.goldlead.activity.person.studyarchive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.record.StudyArchiveAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.StudyArchiveListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class StudyArchiveActivity extends BaseActivity {

    @BindView(R.id.recycler_archive_list)
    RecyclerView mRecyclerArchiveList;//档案列表
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    // 档案列表变量
    private StudyArchiveAdapter adapter;
    /**
     * Page last requested. It starts at 1, every refresh resets it to 1, each load-more request
     * adds one, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_archive;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.my_study_plan));
        mTitleBar.setRightImageView(getResources().getDrawable(R.mipmap.ic_search));
        mRecyclerArchiveList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; its rows come only from loadList.
        adapter = new StudyArchiveAdapter(R.layout.item_study_archive, null);
        mRecyclerArchiveList.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                StudyArchiveSearchActivity.start(StudyArchiveActivity.this);
            }
        });
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only rows with study type 1 and a non-empty id open the detail screen; taps on any other
        // row are ignored.
        mRecyclerArchiveList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyArchiveAdapter tempAdapter = (StudyArchiveAdapter) adapter;
                if (((StudyArchiveListBean.RowsBean) tempAdapter.getItem(position)).getStudyType() == 1) {
                    String archiveId = ((StudyArchiveListBean.RowsBean) tempAdapter.getItem(position)).getId();
                    if (!TextUtils.isEmpty(archiveId)) {
                        StudyArchiveDetailActivity.start(StudyArchiveActivity.this, archiveId);
                    }
                }
            }
        });

        // The adapter fires this when the list reaches its end, and keeps doing so until
        // loadMoreEnd is called after a short or empty page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadList(true);
            }
        });
    }

    /**
     * When isLoadMore is true, the next page is appended. When it is false, the list reloads from
     * page 1 and the whole-screen loading, content, empty and error states are used.
     */
    private void loadList(final boolean isLoadMore) {
        //备份原值
        final int tempPageIndex = pageIndex;
        // Example: with pageIndex at 3, a load-more call requests page 4 while tempPageIndex keeps
        // 3. If that request fails, pageIndex goes back to 3, so the next attempt asks for page 4
        // again.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // This request sends parentId -1 and the stored user name. The detail screen posts to the
        // same URL with an archive id as parentId instead.
        OkGo.<HttpBean<StudyArchiveListBean>>post(ApiUrls.mngFileStudyPageUrl)//
                .tag(this)//
                .params("parentId", -1)
                .params("userName", PrefUtil.getUserWord())
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<StudyArchiveListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<StudyArchiveListBean>, ? extends Request> request) {
                        // Load-more relies on the adapter's footer, so the full-screen loading
                        // view is shown only for a refresh.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<StudyArchiveListBean> model, Call call, Response response) {
                        // The list starts empty and is replaced only by a non-empty rows list, so
                        // a null data object and null rows both end up as zero rows.
                        List<StudyArchiveListBean.RowsBean> dataList = new ArrayList<>();
                        if (model.getData() != null && model.getData().getRows() != null && model.getData().getRows().size() > 0) {
                            dataList = model.getData().getRows();
                        }
                        if (!isLoadMore) {
                            showContent();
                            if (dataList != null && dataList.size() > 0) {
                                adapter.setNewData(dataList);
                                // A page shorter than Constants.pageSize is taken as the last one.
                                // With a page size of 10, seven rows call loadMoreEnd and stop
                                // further requests, while ten rows leave load-more enabled.
                                if (dataList.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page shows the empty view, and the adapter keeps
                                // whatever rows it held before.
                                showEmpty();
                            }
                        } else {
                            // An empty load-more page ends paging and keeps the rows already
                            // shown.
                            if (dataList != null && dataList.size() > 0) {
                                adapter.addData(dataList);
                                if (dataList.size() < Constants.pageSize) {
                                    // 已加载完全部数据
                                    adapter.loadMoreEnd();
                                } else {
                                    // 成功获取更多数据
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // 已加载完全部数据
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String statusCode, String msg, ApiException e) {
                        // A server-reported failure shows the server's message and dismisses the
                        // app-wide dialog. On refresh it falls back to the empty state, not the
                        // error state used for transport failures below.
                        ToastUtils.show(msg);
                        App.dialogManager.dismiss();

                        if (isLoadMore) {
                            // Rolling back keeps the next load-more on the page that failed
                            // instead of skipping it.
                            pageIndex = tempPageIndex;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's own onError runs before the paging and screen-state
                        // changes below.
                        super.onError(call, response, e);

                        if (isLoadMore) {
                            pageIndex = tempPageIndex;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When offline, no request is made, the no-network state is shown and the list stays
        // empty.
        if (NetworkUtils.isConnected(activity)) {
            loadList(false);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Launches this screen from a fragment, using the fragment's host activity as the intent
     * context.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), StudyArchiveActivity.class);
        fragment.startActivity(intent);
    }
}
