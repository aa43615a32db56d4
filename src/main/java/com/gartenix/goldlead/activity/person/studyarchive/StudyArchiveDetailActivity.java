/*
 * Shows one study archive's entries as a paged list, picked by an archive id passed in through the
 * launching intent. start puts the id under the "study_archive_id" extra, and initView reads it
 * back and builds the title bar and an empty adapter. initData wires back navigation and
 * load-more, and initViews makes the first request when the device is connected. loadList follows
 * the same paging rules as the archive list screen and posts to the same URL, but with the archive
 * id as parentId and no user name. pageIndex is shared by all loadList calls and is restored after
 * a failed load-more.
 */
package com.gartenix.goldlead.activity.person.studyarchive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.record.StudyArchiveDetailAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.StudyArchiveDetailBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class StudyArchiveDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_detail_list)
    RecyclerView mRecyclerDetailList;

    // 档案列表参数
    private StudyArchiveDetailAdapter adapter;
    /**
     * Last requested page. A refresh resets it to 1, each load-more adds one, and a failed
     * load-more restores it.
     */
    private int pageIndex = 1;

    /**
     * Read once in initView and sent as parentId on every page request.
     */
    private String archiveId;

    /**
     * The extra key used here must match the one initView reads.
     */
    public static void start(Activity activity, String archiveId) {
        Intent intent = new Intent(activity, StudyArchiveDetailActivity.class);
        intent.putExtra("study_archive_id", archiveId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_archive_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This has to be read before any request, because loadList sends it as parentId.
        archiveId = getIntent().getStringExtra("study_archive_id");

        mTitleBar.setTitleText(getString(R.string.study_archive_detail));
        mRecyclerDetailList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyArchiveDetailAdapter(R.layout.item_study_archive_detail, null);
        mRecyclerDetailList.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter calls this at the end of the list until loadMoreEnd marks a short or empty
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadList(true);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When offline, no request is sent and the no-network state is shown.
        if (NetworkUtils.isConnected(activity)) {
            loadList(false);
        } else {
            showNoNetwork();
        }
    }

    private void loadList(final boolean isLoadMore) {
        //备份原值
        final int tempPageIndex = pageIndex;
        // The old page number was saved first. Example: from page 2 a load-more asks for page 3,
        // and a failure puts pageIndex back to 2.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // Unlike the list screen, no userName is sent; the archive id alone selects the rows.
        OkGo.<HttpBean<StudyArchiveDetailBean>>post(ApiUrls.mngFileStudyPageUrl)//
                .tag(this)//
                .params("parentId", archiveId)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<StudyArchiveDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<StudyArchiveDetailBean>, ? extends Request> request) {
                        // Only a refresh covers the screen with the loading state; load-more uses
                        // the adapter's footer instead.
                        if (!isLoadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<StudyArchiveDetailBean> model, Call call, Response response) {
                        // The list defaults to empty, so a missing data object or a missing rows
                        // list counts as zero rows.
                        List<StudyArchiveDetailBean.RowsBean> dataList = new ArrayList<>();
                        if (model.getData() != null && model.getData().getRows() != null && model.getData().getRows().size() > 0) {
                            dataList = model.getData().getRows();
                        }
                        if (!isLoadMore) {
                            showContent();
                            if (dataList != null && dataList.size() > 0) {
                                adapter.setNewData(dataList);
                                // A page shorter than Constants.pageSize ends paging, and a full
                                // page leaves load-more on. With a page size of 10, a page of 10
                                // rows allows another request and a page of 4 does not.
                                if (dataList.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // If the first page has no rows, the empty state is shown, and
                                // rows shown earlier stay in the adapter behind it.
                                showEmpty();
                            }
                        } else {
                            // Load-more always appends and never replaces; an empty page just ends
                            // paging.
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
                        // A server-reported error shows the server's message and dismisses the
                        // shared dialog, then leads to the empty state on refresh. Transport
                        // errors below show the error state instead.
                        ToastUtils.show(msg);
                        App.dialogManager.dismiss();

                        if (isLoadMore) {
                            pageIndex = tempPageIndex;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The inherited handler runs before the paging rollback and the state
                        // change below.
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
}
