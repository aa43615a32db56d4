/*
 * Shows a paged list of certification archive rows for drawState 0 and lets the user receive one
 * entry at a time through a child view in its row. Paging follows the same pattern as the sibling
 * record fragments: requestData advances or resets pageIndex, replaces or appends adapter data,
 * and rolls the page back when a load-more fails. receiveCertification posts the row's certId to
 * the approve URL. On success it removes that row locally and posts a BooleanHolder(true) on the
 * default EventBus, which CertificationReachedFragment handles by reloading from page 1; this list
 * is only trimmed, not refetched.
 */
package com.gartenix.goldlead.fragment.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.record.CertificationNoReceiveAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.certifyarchive.CertifyArchiveListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.BooleanHolder;

public class CertificationNoReceiveFragment extends BaseFragment {

    @BindView(R.id.certification_recycler)
    RecyclerView mCertificationRecycler;


    private CertificationNoReceiveAdapter adapter;
    /**
     * 1-based number of the page most recently requested; a failed load-more restores the page
     * before.
     */
    private int pageIndex = 1;
    /**
     * Set when the view is bound and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_certification, null);
        // Binding must run before mCertificationRecycler is used, as the field is null until then.
        unbinder = ButterKnife.bind(this, contentView);
        mCertificationRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty and is filled by the first requestData; it must exist before
        // initListeners attaches its load-more listener.
        adapter = new CertificationNoReceiveAdapter(R.layout.item_certification_no_receive, null);
        mCertificationRecycler.setAdapter(adapter);
        initListeners();
        return contentView;
    }

    private void initListeners() {
        mCertificationRecycler.addOnItemTouchListener(new OnItemClickListener() {
            // A plain tap on a row does nothing here; only clicks on a child view inside the row
            // act.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapt, View view, int position) {
                // The item is read by adapter position and its certId is sent. The same position
                // is passed on so that row can be removed once the server accepts.
                CertifyArchiveListBean.RowsBean rowsBean = ((CertificationNoReceiveAdapter) adapt).getItem(position);
                String certId = rowsBean.getCertId();
                receiveCertification(certId, position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // With no network no request is made and the no-network state is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestData(false);
        } else {
            showNoNetwork();
        }
    }

    /**
     * Shows a modal loading dialog from App.dialogManager while the approve request runs. Every
     * outcome handled here dismisses it again.
     */
    private void receiveCertification(String certId, final int position) {
        OkGo.<HttpBean<String>>post(ApiUrls.certApproveUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .params("id", certId)
                .tag(this)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showDialog(activity, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        // The row is removed straight from the list the adapter returns from
                        // getData, at the position captured when it was clicked.
                        adapter.getData().remove(position);
                        // A direct change to that list is not reported to the RecyclerView by
                        // itself, so the whole list is redrawn.
                        adapter.notifyDataSetChanged();
                        // Prompts subscribers such as CertificationReachedFragment to reload their
                        // first page.
                        EventBus.getDefault().post(new BooleanHolder(true));
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        // On a server error the message is toasted and the dialog dismissed; the
                        // row stays in the list.
                        ToastUtils.show(message);
                        App.dialogManager.dismissDialog();
                    }
                });
    }

    /**
     * Requests page pageIndex: false restarts from page 1 and replaces the list, true appends the
     * next page. Example: after the first page, a load-more saves i = 1 and asks for page 2; on
     * failure pageIndex returns to 1, so the retry again asks for page 2.
     */
    private void requestData(boolean loadMore) {
        // page to fall back to if loading more fails
        int i = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // NO_CACHE always goes to the server; drawState 0 selects this list from the query URL
        // shared with the other record fragments.
        OkGo.<HttpBean<CertifyArchiveListBean>>post(ApiUrls.certQueryUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .params("drawState", 0)
                .params("userName", PrefUtil.getUserWord())
                .execute(new ApiCallback<HttpBean<CertifyArchiveListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<CertifyArchiveListBean>, ? extends Request> request) {
                        // Only the first page switches the screen to loading; a load-more keeps
                        // the current rows visible.
                        if (!loadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<CertifyArchiveListBean> archiveListBeanHttpBean, Call call, Response response) {
                        // First page: show the content, then replace the adapter data, or show the
                        // empty state when data or rows is null or empty.
                        if (!loadMore) {
                            showContent();
                            if (archiveListBeanHttpBean.getData() != null && archiveListBeanHttpBean.getData().getRows() != null &&
                                    archiveListBeanHttpBean.getData().getRows().size() > 0) {
                                List<CertifyArchiveListBean.RowsBean> rows = archiveListBeanHttpBean.getData().getRows();
                                if (rows != null && rows.size() > 0) {
                                    adapter.setNewData(rows);
                                    // With a page size of 10, 7 rows mean no more pages and call
                                    // loadMoreEnd, while a full 10 call loadMoreComplete so the
                                    // next scroll asks for another page.
                                    if (rows.size() < Constants.pageSize) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    showEmpty();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            // Later pages are appended; an empty or missing page ends load-more
                            // without touching the rows already shown.
                            if (archiveListBeanHttpBean.getData() != null && archiveListBeanHttpBean.getData().getRows() != null &&
                                    archiveListBeanHttpBean.getData().getRows().size() > 0) {
                                List<CertifyArchiveListBean.RowsBean> rows = archiveListBeanHttpBean.getData().getRows();
                                if (rows != null && rows.size() > 0) {
                                    adapter.addData(rows);
                                    if (rows.size() < Constants.pageSize) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException e) {
                        // The message is toasted and the shared dialog dismissed. A load-more
                        // failure restores the previous page and marks the adapter's load-more as
                        // failed; a first-page failure shows the error state.
                        ToastUtils.show(message);
                        App.dialogManager.dismissDialog();
                        if (loadMore) {
                            pageIndex = i;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // ApiCallback's own error handling runs first, then the same rollback or
                        // error state as for a server error.
                        super.onError(call, response, e);
                        if (loadMore) {
                            pageIndex = i;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the recycler field is cleared once the view is destroyed.
        unbinder.unbind();
    }

    public static CertificationNoReceiveFragment newInstance(Bundle args) {

        CertificationNoReceiveFragment fragment = new CertificationNoReceiveFragment();
        // A null bundle leaves the fragment without arguments.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }
}
