/*
 * Lists all companies page by page and lets the user apply to one by tapping it, or opens
 * CertificationSearchActivity from the toolbar search item to find one by name. initViews reads
 * the user id and loads page 1 when a network is connected. The load-more listener then requests
 * the following pages; pageNumber is shared between these calls and rolled back on failure. A
 * successful application, made here or in the search screen and reported through onActivityResult,
 * sets Constants.requestCodeB as the result and finishes.
 */
package com.gartenix.goldlead.activity.person.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.person.CompanyAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.account.CompanyBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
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
 * @Description 公司列表，对公司进行认证
 */
public class EnterpriseCertificationActivity extends BaseActivity {

    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolber_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_company)
    RecyclerView mRecyclerCompany;
    /**
     * Starts empty; page 1 replaces its rows, later pages are appended, and it records the tapped
     * row as selected.
     */
    CompanyAdapter companyAdapter;

    /**
     * Read from PrefUtil in initViews and sent as applicantId by applyForCompany.
     */
    private String userId;
    /**
     * 1-based page of the latest request; raised before a load-more request and restored if that
     * request fails.
     */
    private int pageNumber = 1;
    private String companyName;
    private String companyId;

    /**
     * Gives the toolbar a back icon and blanks its built-in title, since the custom title view
     * shows the text, then makes it the action bar. The list starts empty.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.id_toolbar);
        mToolbarTitle = findViewById(R.id.toolber_title);
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getString(R.string.organization));
        setSupportActionBar(mToolbar);
        //设置布局格式
        mRecyclerCompany.setLayoutManager(new LinearLayoutManager(activity));
        //公司名称适配器
        companyAdapter = new CompanyAdapter(activity, R.layout.item_company, null);
        mRecyclerCompany.setAdapter(companyAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_certification;
    }

    /**
     * 当onCreateOptionsMenu创建的menu 在系统调用前调用onPrepareOptionsMenu方法。
     * 程序能够调用invalidateOptionsMenu方法触发onPrepareOptionsMenu回调方法
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forces the search item from R.menu.search to be visible each time the menu is prepared.
        menu.findItem(R.id.action_scan).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        //点击返回按钮，结束界面
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.gc();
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
                // No keyword here: load-more asks for the next page of the unfiltered list.
                loadCompanies(true);
            }
        });
    }

    /**
     * Reads the user id before the first load. Without a network the no-network state is shown and
     * nothing is requested.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        userId = PrefUtil.getUserId();
        if (NetworkUtils.isNetworkConnected(activity)) {
            loadCompanies(false);
        } else {
            showNoNetwork();
        }
    }

    /**
     * toolbar搜索公司信息
     *
     * @param menu toolbar进行搜索
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_scan) {
            //跳转到搜索界面
            CertificationSearchActivity.start(this, 1);
        }

        // Returns true for every item, so all selections are treated as handled without calling
        // super.
        return true;
    }


    /**
     * Same paging as the search screen but with no compName parameter, so every company is listed.
     * Example: with pages 1 and 2 shown, load-more sends page 3; on failure pageNumber returns to
     * 2.
     */
    private void loadCompanies(final boolean isLoadMore) {
        final int currentPage = pageNumber;
        if (isLoadMore) {
            pageNumber = pageNumber + 1;
        } else {
            pageNumber = 1;
        }
        //获取公司信息
        OkGo.<HttpBean<CompanyBean>>post(ApiUrls.companyPageUrl)
                .tag(this)
                .params("page", pageNumber)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<CompanyBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<CompanyBean>, ? extends Request> request) {
                        super.onStart(request);
                        // The full-screen loading state is shown only for the first page;
                        // load-more uses the adapter's own indicator.
                        if (!isLoadMore) {
                            showLoading();
                        }

                    }

                    @Override
                    public void onSuccess(HttpBean<CompanyBean> companyBean, Call call, Response response) {
                        showContent();

                        if (!isLoadMore) {
                            // A null body, null data, null rows or zero rows on the first load all
                            // show the empty state.
                            if (companyBean == null || companyBean.getData() == null || companyBean.getData().getRows() == null || companyBean.getData().getRows().size() <= 0) {
                                showEmpty();
                            } else {
                                List<CompanyBean.RowsBean> items = companyBean.getData().getRows();
                                companyAdapter.setNewData(items);
                                // A page shorter than Constants.pageSize is taken as the last one
                                // and switches load-more off; a full page leaves it on.
                                if (items.size() < Constants.pageSize) {
                                    companyAdapter.loadMoreEnd();
                                } else {
                                    companyAdapter.loadMoreComplete();

                                }
                            }
                        } else {
                            // An empty or missing later page just ends paging and keeps the rows
                            // already shown.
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
                    // as failed; the first load shows the error state.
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
                    // back, and the first load shows the empty state.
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
     * Opens this screen for a result with the given request code; a successful application returns
     * Constants.requestCodeB.
     */
    public static void start(final Activity activity, LecturerDetailBean.RowsBean rowsBean, int requestCode) {
        Intent intent = new Intent(activity, EnterpriseCertificationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 under request code 1 means the search screen applied successfully, so this
        // screen passes that outcome on as Constants.requestCodeB and closes too. Any other result
        // is ignored.
        if (requestCode == 1 && resultCode == 2) {
            Intent intent = new Intent();
            setResult(Constants.requestCodeB, intent);
            finish();
        }
    }

    /**
     * Applies with the userId read in initViews and the chosen company's id, with approType 0. A
     * loading dialog covers the request from onStart until success or a server error.
     */
    private void applyForCompany() {
        //若没有选择申请单位
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.show(getString(R.string.select_company));
            return;
        }
        OkGo.<HttpBean<String>>post(ApiUrls.compApplyUrl)
                .tag(this)
                .params("applicantId", userId)
                .params("approType", 0)
                .params("compId", companyId)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        ToastUtils.showResource(R.string.certify_success);
                        Intent intent = new Intent();
                        setResult(Constants.requestCodeB, intent);
                        finish();
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showDialog(EnterpriseCertificationActivity.this, R.layout.loading);
                    }
                });
    }
}
