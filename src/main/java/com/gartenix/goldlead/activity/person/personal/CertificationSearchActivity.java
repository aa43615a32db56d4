/*
 * Lets the user search companies by name, page through the matches, and apply to one by tapping
 * it. The keyboard search action calls loadCompanies with the trimmed text and isLoadMore false,
 * which resets pageNumber to 1 and replaces the list. Scrolling to the end calls it again with
 * lastKeyword and true, which appends the next page. The listeners and request callbacks share
 * pageNumber, lastKeyword, companyName and companyId. A tapped row's name and id feed
 * applyForCompany, whose success sets result code 2 and finishes, the code
 * EnterpriseCertificationActivity waits for.
 */
package com.gartenix.goldlead.activity.person.personal;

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
import com.gartenix.goldlead.adapter.person.CompanyAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.account.CompanyBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * @Description 搜索界面公司信息
 */
public class CertificationSearchActivity extends BaseActivity {


    @BindView(R.id.recycler_company)
    RecyclerView mRecyclerCompany;
    @BindView(R.id.tv_cancel)
    TextView mTxtCancel;
    @BindView(R.id.edit_search)
    MyEditText mEditSearch;
    @BindView(R.id.img_key_clear)
    ImageView mImgKeyClear;
    /**
     * Created in initView with no data; a fresh search replaces its rows, load-more appends to
     * them, and it records the tapped row as selected.
     */
    CompanyAdapter companyAdapter;
    /**
     * Keyword of the last search that returned successfully, reused by load-more so later pages
     * match the first page's query; null until the first success.
     */
    private String lastKeyword;


    /**
     * 1-based page of the latest request; raised by one before a load-more request and put back to
     * its old value if that request fails.
     */
    private int pageNumber = 1;
    /**
     * Set from the tapped row just before applyForCompany runs; an empty name makes that method
     * stop with a prompt instead of sending.
     */
    private String companyName;
    private String companyId;

    /**
     * Gives the list a vertical LinearLayoutManager and an adapter that starts with no data.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //设置布局格式
        mRecyclerCompany.setLayoutManager(new LinearLayoutManager(activity));
        //adapter
        companyAdapter = new CompanyAdapter(activity, R.layout.item_company, null);
        //列表绑定适配器
        mRecyclerCompany.setAdapter(companyAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_certification_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only toggles the clear icon: shown while the field holds any text, hidden when it is
        // empty. Typing never starts a search.
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mImgKeyClear.setVisibility(View.VISIBLE);
                } else {
                    mImgKeyClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action searches. A blank or whitespace-only key shows
                // the hint toast, and no network shows the no-network toast, both without a
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEditSearch.getText().toString().trim();
                    if (key.length() > 0) {
                        if (NetworkUtils.isNetworkConnected(activity)) {
                            loadCompanies(key, false);
                        } else {
                            ToastUtils.show(getString(R.string.no_network_prompt));
                        }
                    } else {
                        ToastUtils.show(getString(R.string.search_company_hint));
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        //公司item单击监听
        mRecyclerCompany.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's name and id are copied into fields because applyForCompany reads them
                // from there.
                companyAdapter.setSelectedPosition(position);
                companyName = companyAdapter.getItem(position).getCompName();
                companyId = companyAdapter.getItem(position).getId();
                applyForCompany();
            }
        });
        //上拉加载
        companyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses lastKeyword rather than the field's current text, so editing the field
                // without searching again does not change which pages load.
                loadCompanies(lastKeyword, true);
            }
        });

    }

    /**
     * Requests one page of companies whose name matches keyword. False starts over at page 1 and
     * replaces the list; true asks for the next page and appends. currentPage holds the page
     * before the change so a failed load-more can restore it. Example: with page 2 shown,
     * load-more sends page 3; if that fails pageNumber returns to 2 and the next pull asks for 3
     * again.
     */
    private void loadCompanies(final String keyword, final boolean isLoadMore) {
        final int currentPage = pageNumber;
        if (isLoadMore) {
            pageNumber = pageNumber + 1;
        } else {
            pageNumber = 1;
        }

        // An empty or null keyword shows the hint and sends nothing; lastKeyword stays null until
        // a search succeeds.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getString(R.string.search_company_hint));
            return;
        }
        //获取公司信息
        OkGo.<HttpBean<CompanyBean>>post(ApiUrls.companyPageUrl)
                .tag(this)
                .params("page", pageNumber)
                .params("pageSize", Constants.pageSize)
                .params("compName", keyword)
                .execute(new ApiCallback<HttpBean<CompanyBean>>() {
                    // The full-screen loading state is shown only for a fresh search; a load-more
                    // uses the adapter's own load-more indicator.
                    @Override
                    public void onStart(Request<HttpBean<CompanyBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!isLoadMore) {
                            showLoading();
                        }

                    }

                    @Override
                    public void onSuccess(HttpBean<CompanyBean> companyBean, Call call, Response response) {
                        showContent();
                        // Stored only after a success, so load-more keeps following the last query
                        // that actually returned.
                        lastKeyword = keyword;

                        if (!isLoadMore) {
                            // A null body, null data, null rows or zero rows all count as no
                            // result, and a fresh search then shows the empty state.
                            if (companyBean == null || companyBean.getData() == null || companyBean.getData().getRows() == null || companyBean.getData().getRows().size() <= 0) {
                                showEmpty();
                            } else {
                                List<CompanyBean.RowsBean> items = companyBean.getData().getRows();
                                companyAdapter.setNewData(items);
                                // A page shorter than Constants.pageSize is taken as the last one
                                // and switches load-more off; a full page leaves it on. Example:
                                // if the page size is 10, 7 rows end paging while 10 rows allow
                                // another request.
                                if (items.size() < Constants.pageSize) {
                                    companyAdapter.loadMoreEnd();
                                } else {
                                    companyAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // On load-more an empty or missing page just ends paging and keeps the
                            // rows already shown.
                            if (companyBean == null || companyBean.getData() == null || companyBean.getData().getRows() == null || companyBean.getData().getRows().size() <= 0) {
                                companyAdapter.loadMoreEnd();
                            } else {
                                List<CompanyBean.RowsBean> items = companyBean.getData().getRows();
                                companyAdapter.addData(items);
                                if (items.size() < Constants.pageSize) {
                                    companyAdapter.loadMoreEnd();
                                } else {
                                    companyAdapter.loadMoreComplete();
                                }
                            }
                        }

                    }

                    // Transport failure: a load-more rolls pageNumber back and marks the load-more
                    // as failed; a fresh search shows the error state.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            pageNumber = currentPage;
                            companyAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    // Error reported by the server: its message is toasted, a load-more is rolled
                    // back as on a transport failure, and a fresh search shows the empty state
                    // rather than the error state.
                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        if (isLoadMore) {
                            pageNumber = currentPage;
                            companyAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                        App.dialogManager.dismissDialog();
                    }
                });

    }

    /**
     * Opens this screen for a result. A successful application returns result code 2, and
     * EnterpriseCertificationActivity starts it with request code 1.
     */
    public static void start(final Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CertificationSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Sends an application for the chosen company on behalf of the user id stored in PrefUtil,
     * with approType 0. The loading dialog is shown in onStart and dismissed on success or on a
     * server error.
     */
    private void applyForCompany() {
        //若没有选择申请单位
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.show(getString(R.string.select_company));
            return;
        }
        OkGo.<HttpBean<String>>post(ApiUrls.compApplyUrl)
                .tag(this)
                .params("applicantId", PrefUtil.getUserId())
                .params("approType", 0)
                .params("compId", companyId)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        ToastUtils.showResource(R.string.certify_success);
                        Intent intent = new Intent();
                        // Result code 2 is what EnterpriseCertificationActivity.onActivityResult
                        // checks before closing itself as well.
                        setResult(2, intent);
                        finish();
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showDialog(CertificationSearchActivity.this, R.layout.loading);
                    }
                });
    }

    /**
     * Cancel hides the soft keyboard before finishing. Clear empties the field, which in turn
     * hides the clear icon through the text watcher.
     */
    @OnClick({R.id.tv_cancel, R.id.img_key_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
            case R.id.img_key_clear:
                mEditSearch.setText("");
                break;
        }
    }

    /**
     * Left empty; this screen sets up its views and listeners in initView and initData.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
