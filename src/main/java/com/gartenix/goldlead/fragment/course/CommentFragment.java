/*
 * Shows a course's comments in a paged list and lets the user post a new one. createContentView
 * inflates and binds the layout, builds the adapter and attaches listeners. The first page loads
 * only when the lazy-load hook fires, and later pages load when the adapter asks for more. Every
 * request reads and advances the shared page counter, and a failed load-more puts it back. Opening
 * the input box depends on the host activity's elective and review status, and a successful post
 * reloads from page one.
 */
package com.gartenix.goldlead.fragment.course;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.adapter.course.InteractiveAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.interactive.Interaction;
import com.gartenix.goldlead.bean.interactive.InteractionBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.PrefUtil;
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

public class CommentFragment extends BaseFragment implements View.OnClickListener {

    private Unbinder unbinder;
    @BindView(R.id.content_view)
    RecyclerView mCommentRecycler;
    @BindView(R.id.et_comment)
    MyEditText mEditComment;
    @BindView(R.id.viewEdit)
    RelativeLayout mViewEditLayout; //输入框
    @BindView(R.id.layout_add_comment)
    LinearLayout mLayoutAddComment;     //添加评论
    @BindView(R.id.txt_send)
    TextView mTxtSend;          //发送评论

    /**
     * Page counter shared by all load requests; it is updated before each request is built, so the
     * value sent is always the page being fetched.
     */
    private int page = 1;
    private InteractiveAdapter adapter;
    private String courseId;
    private int courseType;
    private int reviewStatus;

    public CommentFragment() {
    }

    public static CommentFragment newInstance(Bundle args) {
        CommentFragment fragment = new CommentFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_interaction, null);
        unbinder = ButterKnife.bind(this, contentView);
        // The course id read here is sent with both the list request and the insert request.
        courseId = getArguments().getString("courseId");
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; rows arrive later through setNewData or addData in
        // loadComments.
        adapter = new InteractiveAdapter(R.layout.item_interaction, null);
        mCommentRecycler.setAdapter(adapter);
        initListeners();
        return contentView;
    }

    private void initListeners() {
        mLayoutAddComment.setOnClickListener(this);
        mTxtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on unchecked; sendComment rejects empty input.
                sendComment(mEditComment.getText().toString());
            }
        });
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments(true);
            }
        });
    }

    /**
     * 查询用户评论集合
     *
     * @param isLoadMore true 加载下一页，false 重新加载第一页
     */
    private void loadComments(final boolean isLoadMore) {
        // Keeps the counter's value from before this call so a failed load-more can restore it.
        // For example, with page at 2 a load-more sends page 3, and on failure page goes back to 2
        // so the next attempt asks for 3 again.
        final int thisPage = page;
        if (isLoadMore)
            page++;
        else
            page = 1;
        OkGo.<HttpBean<Interaction>>post(ApiUrls.courseCommentPageUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("courseId", courseId)
                .params("page", page)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<Interaction>>() {
                    @Override
                    public void onStart(Request<HttpBean<Interaction>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a full reload shows the page-wide loading state; a load-more relies
                        // on the adapter's footer.
                        if (!isLoadMore)
                            showLoading();
                    }

                    @Override
                    public void onSuccess(final HttpBean<Interaction> interactionHttpBean, Call call, Response response) {
                        // Starts as an empty list, so null data, null rows and zero rows all
                        // follow the empty branches below.
                        List<InteractionBean> defaultData = new ArrayList<>();
                        if (interactionHttpBean.getData() != null && interactionHttpBean.getData().getRows() != null && interactionHttpBean.getData().getRows().size() > 0)
                            defaultData = interactionHttpBean.getData().getRows();

                        if (!isLoadMore) {
                            if (defaultData != null && defaultData.size() > 0) {
                                adapter.setNewData(defaultData);
                                // A first page with fewer rows than Constants.pageSize is taken as
                                // the last one, so the load-more footer is hidden; a full page
                                // leaves loading more enabled.
                                if (defaultData.size() < Constants.pageSize)
                                    adapter.loadMoreEnd(); //隐藏加载更多
                                else
                                    adapter.loadMoreComplete();
                                showContent();
                            } else {
                                // Zero rows on a full reload switch the fragment to its empty
                                // state rather than an empty list.
                                showEmpty();
                            }
                        } else {
                            if (defaultData != null && defaultData.size() > 0) {
                                // Load-more results are appended after the existing rows; an empty
                                // page ends paging.
                                adapter.addData(defaultData);
                                if (defaultData.size() < Constants.pageSize)
                                    adapter.loadMoreEnd(); //隐藏加载更多
                                else
                                    adapter.loadMoreComplete();
                            } else
                                adapter.loadMoreEnd(); //隐藏加载更多
                        }
                    }

                    @Override
                    protected void onServerError(String requestCode, String code, ApiException e) {
                        // The toast shows the value this callback passes as code.
                        ToastUtils.show(code);
                        App.dialogManager.dismissDialog();
                        if (isLoadMore) {
                            // A server error on load-more restores the page counter and lets the
                            // adapter offer a retry; on a full reload it falls back to the empty
                            // state.
                            page = thisPage;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            page = thisPage;
                            adapter.loadMoreFail();
                        } else {
                            // A transport error on a full reload shows the error state instead of
                            // the empty state that a server error shows.
                            showError();
                        }
                    }
                });
    }

    /**
     * 发送评论
     *
     * @param content 评论内容
     */
    private void sendComment(String content) {
        // TextUtils.isEmpty is true for null and "", so whitespace-only text still gets posted.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.comment_hint));
            return;
        }
        OkGo.<HttpBean<InteractionBean>>post(ApiUrls.courseCommentInsertUrl)
                .tag(this)
                .params("userId", PrefUtil.getUserId())
                .params("courseId", courseId)
                .params("courseCommentContent", content)
                .execute(new ApiCallback<HttpBean<InteractionBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<InteractionBean>, ? extends Request> request) {
                        super.onStart(request);
                        // A modal loading dialog stays up until one of the callbacks below
                        // dismisses it.
                        App.dialogManager.showDialog(activity, R.layout.loading);
                    }

                    @Override
                    protected void onServerError(String requestCode, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    public void onSuccess(final HttpBean<InteractionBean> interactionBeanHttpBean, Call call, Response response) {
                        setNeedLoad(false);
                        page = 1;
                        // Reloads from page one rather than inserting the returned bean locally,
                        // then hides and clears the input and scrolls back to the top.
                        loadComments(false);
                        mViewEditLayout.setVisibility(View.GONE);
                        mEditComment.setText("");
                        mCommentRecycler.scrollToPosition(0);
                        ToastUtils.show(interactionBeanHttpBean.getMsg());
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing here as well closes the dialog on any outcome, including ones
                        // no other override handles.
                        App.dialogManager.dismissDialog();
                    }
                });
    }

    private void showEditView() {
        mViewEditLayout.setVisibility(View.VISIBLE);
        // The window's visible display frame is read so the recycler's height can be set to the
        // visible height, e.g. top 60 and bottom 1200 give 1140.
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentRecycler.getLayoutParams();
        params.height = r.bottom - r.top;
        KeyboardUtils.showSoftInput2(mEditComment);
    }

    @Override
    protected void markLazyLoaded() {
        super.markLazyLoaded();
        // The first page is requested here, on the lazy-load hook, not when the view is created.
        loadComments(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this fragment are cancelled before the views are unbound,
        // so their callbacks do not run against the released view fields.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_comment:
                // The host activity is cast to CourseDetailActivity, so this fragment must be
                // hosted by that activity.
                courseType = ((CourseDetailActivity) activity).getIsElective();
                reviewStatus = ((CourseDetailActivity) activity).getSelectionStatus();
                // When courseType is 1, only reviewStatus 2 opens the input box; 1 asks the user
                // to wait for review and any other value asks them to take the course. Any other
                // courseType opens the box directly.
                if (courseType == 1) {
                    if (reviewStatus == 1) {
                        ToastUtils.show("请等待选修审核成功");
                        return;
                    } else if (reviewStatus == 2) {
                        // 选修已通过，可以评论
                    } else if (reviewStatus == 3) {
                        ToastUtils.show("请选修课程");
                        return;
                    } else {
                        ToastUtils.show("请选修课程");
                        return;
                    }
                }
                showEditView();
                break;
            default:
                break;
        }
    }
}
