/*
 * Lets the user search their study archive records by name and page through the results. Pressing
 * the keyboard's search action with a non-empty trimmed query and a network connection calls
 * loadData for page 1. The adapter's load-more callback calls loadData again for the next page,
 * using searchKey, the last query that succeeded. loadData shares the page counter with these
 * callbacks and puts it back when a load-more request fails, so a retry asks for the same page.
 * Tapping a row of study type 1 that has an id opens its detail screen.
 */
package com.gartenix.goldlead.activity.person.studyarchive;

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
import com.gartenix.goldlead.adapter.record.StudyArchiveAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.StudyArchiveListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * description  : 学习档案搜索页面
 */
public class StudyArchiveSearchActivity extends BaseActivity {


    @BindView(R.id.recycler_search)
    RecyclerView mStudyArchiveRecycler;
    @BindView(R.id.tv_cancel)
    TextView mTxtCancel;
    @BindView(R.id.edit_search)
    MyEditText mEditSearch;
    @BindView(R.id.img_key_clear)
    ImageView mImgClear;

    /**
     * Built in initView with no rows; initData registers listeners on it, so it must exist before
     * initData runs.
     */
    private StudyArchiveAdapter adapter;
    /**
     * 1-based page of the last request sent: loadData resets it to 1 for a new search, raises it
     * before a load-more request and restores it if that request fails.
     */
    private int page = 1;
    /**
     * Query of the last successful request, set in onSuccess; load-more reuses it so later pages
     * follow the rows on screen, not whatever is now typed. Null until a search succeeds.
     */
    private String searchKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_archive_search;
    }

    /**
     * Left empty; the list is set up in initView.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mStudyArchiveRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with a null list; rows arrive later through setNewData or addData in loadData.
        adapter = new StudyArchiveAdapter(R.layout.item_study_archive, null);
        mStudyArchiveRecycler.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Item clicks are caught by a touch listener on the RecyclerView; the callback's adapter
        // is cast back to StudyArchiveAdapter to read the row bean.
        mStudyArchiveRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyArchiveAdapter sAdapter = (StudyArchiveAdapter )adapter;
                if(sAdapter.getItem(position).getStudyType() == 1){//类型为1时跳转详情页面
                    String id = sAdapter.getItem(position).getId();
                    // Rows of other study types do nothing, and so does a type 1 row with an empty
                    // id.
                    if (!TextUtils.isEmpty(id)){
                        StudyArchiveDetailActivity.start(StudyArchiveSearchActivity.this,id);
                    }
                }
            }
        });

        // Called when the list reaches its end; it asks for the next page of searchKey without the
        // network check that the search action makes.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(searchKey,true);
            }
        });

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The untrimmed text is checked, so the clear icon shows even when the box holds
                // only spaces.
                if (!TextUtils.isEmpty(s.toString())){
                    mImgClear.setVisibility(View.VISIBLE);
                }else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下搜索键后执行搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local shadows the field; the field changes only once this query
                    // succeeds.
                    String searchKey = mEditSearch.getText().toString().trim();
                    // A blank or all-space query shows a prompt instead of searching.
                    if (searchKey.length() > 0){
                        if (NetworkUtils.isConnected(activity)){
                            loadData(searchKey,false);
                        }else {
                            ToastUtils.show(getString(R.string.no_network_prompt));
                        }
                    }else {
                        ToastUtils.show(getString(R.string.study_archive_search));
                    }
                }
                // Returns false, so the action is not reported as consumed.
                return false;
            }
        });
    }


    /**
     * 获取学习档案列表
     * @param loadMore
     */
    private void loadData(String key,final boolean loadMore) {
        // Saves the page before this call so a failed load-more can restore it: with page 2, a
        // load-more asks for page 3 and on failure page goes back to 2.
        final int tempPage = page;
        if(loadMore){
            page = page + 1;
        }else {
            page = 1;
        }
        // Tagged with this activity; the body carries page, page size, the query as studyName and
        // the stored user name.
        PostRequest<HttpBean<StudyArchiveListBean>> postRequest =  OkGo.<HttpBean<StudyArchiveListBean>>post(ApiUrls.mngFileStudyPageUrl)
                .tag(this)
                .params("page",page)
                .params("pageSize", Constants.pageSize)
                .params("studyName",key)//学习名称
                .params("userName", PrefUtil.getUserWord()) ;//用户名
        postRequest.execute(new ApiCallback<HttpBean<StudyArchiveListBean>>() {

            @Override
            public void onStart(Request<HttpBean<StudyArchiveListBean>, ? extends Request> request) {
                // Only a fresh search shows the full-screen loading state; load-more relies on the
                // adapter's footer.
                if(!loadMore){
                    showLoading();
                }
            }

            @Override
            public void onSuccess(HttpBean<StudyArchiveListBean> model, Call call, Response response) {
                searchKey = key;
                List<StudyArchiveListBean.RowsBean> datas = new ArrayList<>();
                // Null data, null rows or an empty list all leave datas as the empty list.
                if (model.getData() != null && model.getData().getRows() != null && model.getData().getRows().size()>0){
                    datas = model.getData().getRows();
                }
                if(!loadMore){
                    showContent();
                    if(datas != null && datas.size() > 0){
                        adapter.setNewData(datas);
                        // For example, if Constants.pageSize were 10, a first page of 7 rows ends
                        // paging, while exactly 10 rows leaves load-more open for another request.
                        if(datas.size() < Constants.pageSize){//第一页如果不够一页就显示加载结束
                            adapter.loadMoreEnd();
                        }else {//如果够一页就显示开始加载更多
                            adapter.loadMoreComplete();
                        }
                    }else {//如果没有数据就显示
                        showEmpty();
                    }
                }else{
                    if(datas != null && datas.size() > 0){
                        adapter.addData(datas);
                        if(datas.size() < Constants.pageSize){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }else{
                        // An empty later page ends paging; this is what stops a result count that
                        // is an exact multiple of the page size.
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void onServerError(String code, String msg, ApiException e) {
                // Server-reported failure: shows the server's message and dismisses the dialog
                // held by App.dialogManager.
                ToastUtils.show(msg);
                App.dialogManager.dismissDialog();
                // A failed load-more restores page and marks the footer as failed; a failed first
                // search shows the empty state.
                if(loadMore){
                    page = tempPage;
                    adapter.loadMoreFail();
                }else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport-level failure: a first search shows the error state, not the empty
                // state used for server errors.
                super.onError(call, response, e);
                if(loadMore){
                    page = tempPage;
                    adapter.loadMoreFail();
                }else {
                    showError();

                }
            }
        });
    }

    /**
     * Opens the search screen with no extras.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,StudyArchiveSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both views are wired to this method by the view binding class; it branches on the clicked
     * view's id.
     */
    @OnClick({R.id.tv_cancel,R.id.img_key_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Hides the soft keyboard, then closes the screen.
                KeyboardUtils.hideSoftInput(activity);
                finish();
                break;
            case R.id.img_key_clear:
                // Emptying the text fires onTextChanged, which hides this clear icon again.
                mEditSearch.setText("");
                break;
        }
    }
}
