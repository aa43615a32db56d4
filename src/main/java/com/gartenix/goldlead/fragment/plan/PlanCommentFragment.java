/*
 * Shows a paged list of comments on a learning plan and posts new ones. initData takes the plan id
 * from the host PlanDetailActivity and loads page one. Reaching the end of the list makes the
 * adapter ask for the next page through loadComments, and every request shares the pageNum
 * counter. Tapping the add area reveals an input row and the keyboard; sending posts the text and,
 * on success, reloads from page one. Views are bound by ButterKnife in createContentView and
 * released in onDestroyView.
 */
package com.gartenix.goldlead.fragment.plan;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.person.plan.PlanDetailActivity;
import com.gartenix.goldlead.adapter.plan.PlanCommentAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.plan.PlanCommentListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 学习计划点评界面
 */
public class PlanCommentFragment extends BaseFragment implements View.OnClickListener{
    private Unbinder unbinder;
    private PlanCommentAdapter commentAdapter;
    private String planId;
    /**
     * Page most recently requested, starting at 1; load-more increments it, a refresh resets it,
     * and a failed load-more rolls it back.
     */
    private int pageNum = 1;

    @BindView(R.id.layout_add_comment)
    LinearLayout mLayoutAddComment;
    @BindView(R.id.content_view)
    /* package */RecyclerView mCommentRecycler;
    @BindView(R.id.et_comment)
    /* package */MyEditText mEditComment;
    @BindView(R.id.viewEdit)
    /* package */RelativeLayout mViewEditLayout;
    @BindView(R.id.txt_send)
    /* package */TextView mTxtSend;

    public static PlanCommentFragment newInstance(Bundle bundle){
        PlanCommentFragment fragment = new PlanCommentFragment();
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_plan_comment_list,null);
        unbinder = ButterKnife.bind(this,view);
        // The views are only usable after bind, and the adapter must exist before initListeners
        // registers its load-more listener on it.
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with null data; rows arrive through setNewData and addData in loadComments.
        commentAdapter = new PlanCommentAdapter(R.layout.item_plan_comment,null);
        mCommentRecycler.setAdapter(commentAdapter);
        initListeners();
        return view;
    }

    private void initListeners() {
        mLayoutAddComment.setOnClickListener(this);
        mTxtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is passed on; sendComment rejects it only when it is empty.
                sendComment(mEditComment.getText().toString());
            }
        });
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments(planId,true);
            }
        });

    }

    @Override
    protected void initData() {
        if(activity instanceof PlanDetailActivity){
            // Outside a PlanDetailActivity, planId stays null and the first page is still
            // requested with it.
            planId = ((PlanDetailActivity) activity).getPlanId();
        }
        loadComments(planId,false);
    }

    private void loadComments(String planId,final boolean isLoadMore) {
        // Page number before this call, kept so a failed load-more can roll back to it.
        final int result = pageNum;
        // Example: with pageNum at 2, a load-more requests page 3, while a refresh requests page 1
        // whatever pageNum was.
        if(isLoadMore){
            pageNum++;
        }else{
            pageNum = 1;
        }
        OkGo.<HttpBean<PlanCommentListBean>>post(ApiUrls.learnPlanCommentPageUrl).tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("page", pageNum)
                .params("pageSize", Constants.pageSize)
                .params("planId", planId)
                .execute(new ApiCallback<HttpBean<PlanCommentListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<PlanCommentListBean> httpBean, Call call, Response response) {

                        // Defaults to an empty list, so a missing data object or null rows are
                        // handled like an empty page.
                        List<PlanCommentListBean.RowsBean> planCommentList = new ArrayList<>();
                        if(httpBean.getData() !=null&&httpBean.getData().getRows()!=null&&httpBean.getData().getRows().size()>0){
                            planCommentList = httpBean.getData().getRows();
                        }
                        if(!isLoadMore){
                            if (planCommentList != null && planCommentList.size()>0) {
                                commentAdapter.setNewData(planCommentList);
                                // A short page means no page follows: with a page size of 10, 7
                                // rows end paging, while exactly 10 rows leave it open for another
                                // request.
                                if(planCommentList.size()<Constants.pageSize){
                                    commentAdapter.loadMoreEnd();
                                }else{
                                    commentAdapter.loadMoreComplete();
                                }
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }else {
                            if(planCommentList!=null&&planCommentList.size()>0){
                                commentAdapter.addData(planCommentList);
                                if(planCommentList.size()<Constants.pageSize){
                                    commentAdapter.loadMoreEnd();
                                }else{
                                    commentAdapter.loadMoreComplete();
                                }
                            }else {
                                // An empty further page also ends paging, which covers a total
                                // that is an exact multiple of the page size.
                                commentAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String resultCode, String resultMsg, ApiException e) {
                        ToastUtils.show(resultMsg);
                        App.dialogManager.dismissDialog();
                        if(isLoadMore){
                            // Restoring the previous number makes the retry ask for the same page:
                            // a failed request for page 3 leaves pageNum at 2, so the next
                            // load-more asks for 3 again.
                            pageNum = result;
                            commentAdapter.loadMoreFail();
                        }else{
                            // A server-side failure on the first page shows the empty view,
                            // whereas a transport failure below shows the error view.
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if(isLoadMore){
                            pageNum = result;
                            commentAdapter.loadMoreFail();
                        }else{
                            showError();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the add-comment area is routed here; the send button has its own listener.
        if (id == R.id.layout_add_comment) {
            showEditLayout();
        }
    }

    private void showEditLayout() {
        mViewEditLayout.setVisibility(View.VISIBLE);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame leaves out screen decorations such as the status bar; a frame from top
        // 72 to bottom 1920 gives 1848 pixels, which becomes the list height.
        int screenH = rect.bottom - rect.top;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentRecycler.getLayoutParams();
        params.height = screenH;

        KeyboardUtils.showSoftInput2(mEditComment);
    }

    private void sendComment(String comment) {
        // Null or empty text stops here with a hint toast and no request; text made only of spaces
        // still passes.
        if(TextUtils.isEmpty(comment)){
            ToastUtils.show(getString(R.string.comment_hint));
            return;
        }
        OkGo.<HttpBean<PlanCommentListBean.RowsBean>>post(ApiUrls.learnPlanCommentInsertUrl).tag(this)
                .params("planId",planId)
                .params("planComment",comment)
                .execute(new ApiCallback<HttpBean<PlanCommentListBean.RowsBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PlanCommentListBean.RowsBean>, ? extends Request> request) {
                        super.onStart(request);
                        // A loading dialog covers the post; onFinish and the server-error path
                        // both dismiss it.
                        App.dialogManager.showDialog(activity,R.layout.loading);
                    }

                    @Override
                    protected void onServerError(String resultCode, String resultMsg, ApiException e) {
                        ToastUtils.show(resultMsg);
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    public void onSuccess(HttpBean<PlanCommentListBean.RowsBean> httpBean, Call call, Response response) {
                        // Page one is fetched again so the list reflects the server after the
                        // post; the input row is then hidden, cleared, and the list scrolled to
                        // the top.
                        pageNum = 1;
                        loadComments(planId,false);
                        mViewEditLayout.setVisibility(View.GONE);
                        mEditComment.setText("");
                        mCommentRecycler.scrollToPosition(0);
                        ToastUtils.show(httpBean.getMsg());
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissDialog();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second call on the same binder throws IllegalStateException.
        unbinder.unbind();
    }
}
