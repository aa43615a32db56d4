/*
 * Lists forum threads fetched page by page from ApiUrls.myBbsThemeUrl in a swipe-menu list, and
 * lets a row be opened or deleted or a new thread be published. initViews starts the first-page
 * load, wires the adapter, and routes load-more to loadPosts(true, false). The page field is the
 * only paging state: it is advanced before each request and restored when a load-more fails.
 * deletePost removes a row only after the server accepts the deletion. onActivityResult keeps the
 * list in step with the thread screen (request 116) and the publish screen (request 108).
 */
package com.gartenix.goldlead.activity.person.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.person.MyPostsAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.posts.MyPostListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.SwipeMenuRecyclerView;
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
 * 我的帖子
 */
public class MyPostsActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recycler_post)
    SwipeMenuRecyclerView mRecyclerPost;
    @BindView(R.id.img_publish)
    ImageView mImgPublish;
    /**
     * Assigned in initViews after the first loadPosts call has already been made; the request
     * callbacks read it when the response arrives.
     */
    private MyPostsAdapter adapter;
    /**
     * 1-based page number last requested; loadPosts sets it before each request.
     */
    private int page = 1;
    private String forumId;
    private String forumName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_posts;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBase(false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without a connection no request is sent and the no-network state is shown, but the list
        // and adapter below are still set up so later results have somewhere to go.
        if (NetworkUtils.isConnected(activity)) {
            loadPosts(false, false);
        } else {
            showNoNetwork();
        }
        mRecyclerPost.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPostsAdapter(this, R.layout.item_my_post_list, null);
        mRecyclerPost.setAdapter(adapter);
        mRecyclerPost.scrollToPosition(0);
        adapter.setItemClickListener(new MyPostsAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Values come from the row at the tapped position. 116 is the request code
                // onActivityResult matches, and the position travels along so the result can name
                // the row to patch or remove.
                String themeId = adapter.getItem(position).getId();
                String forumId = adapter.getItem(position).getForumId();
                String crtUser = adapter.getItem(position).getCrtUser();
                int replyType = adapter.getItem(position).getIsNotReplied();
                CommunityActivity.start(MyPostsActivity.this, themeId, crtUser, forumId, position, replyType, 116);
            }
        });
        // Called when the list reaches its end while paging is open; the loadMoreEnd or
        // loadMoreComplete calls in loadPosts decide whether it can fire again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPosts(true, false);
            }
        });
        adapter.setDeleteListener(new MyPostsAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final View view, final int position) {
                // Only the thread id goes to the server; the position is kept so the same row can
                // be removed locally once the server agrees.
                String themeId = adapter.getItem(position).getId();
                deletePost(themeId, position);
            }
        });
    }

    /**
     * Asks the server to delete one thread and, on success, drops the row at position from the
     * adapter's data. A loading dialog covers the request and is dismissed on success, on server
     * error and again in onFinish.
     */
    private void deletePost(String themeId, final int position) {
        OkGo.<HttpBean<String>>post(ApiUrls.bbsThemeDeleteUrl)
                .tag(this)
                .params("id", themeId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    public void onStart(Request<HttpBean<String>, ? extends Request> request) {
                        App.dialogManager.showLoadingDialog(MyPostsActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        App.dialogManager.dismissDialog();
                        // The backing list is changed directly and then fully refreshed; if that
                        // was the last row the empty state replaces the list.
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        if (adapter.getItemCount() == 0) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissDialog();
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                    }

                });
    }

    /**
     * Loads page one and replaces the list (isLoadMore false), or loads the next page and appends
     * it. showDialog adds a loading dialog and is used for the reload after a publish. Example:
     * with page at 3, a load-more sends page 4 and keeps 3 in tempPage; if it fails, page goes
     * back to 3 so the next attempt asks for 4 again.
     */
    private void loadPosts(final boolean isLoadMore, final boolean showDialog) {
        final int tempPage = page;
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        OkGo.<HttpBean<MyPostListBean>>post(ApiUrls.myBbsThemeUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .params("page", page)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<MyPostListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<MyPostListBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!isLoadMore && !showDialog) {
                            showError();
                        }
                        if (showDialog) {
                            App.dialogManager.showLoadingDialog(MyPostsActivity.this, R.layout.loading);
                        }
                    }
                    @Override
                    public void onSuccess(HttpBean<MyPostListBean> myPostListBeanHttpBean, Call call, Response response) {
                        // posts starts as an empty list, so null data, null rows or zero rows all
                        // reach the code below with size 0 and take the empty branches.
                        List<MyPostListBean.RowsBean> posts = new ArrayList<>();
                        if (myPostListBeanHttpBean.getData() != null
                                && myPostListBeanHttpBean.getData().getRows() != null
                                && myPostListBeanHttpBean.getData().getRows().size() > 0) {
                            posts = myPostListBeanHttpBean.getData().getRows();
                        }
                        if (!isLoadMore) {
                            if (showDialog) {
                                App.dialogManager.dismissDialog();
                            }
                            showContent();
                            if (posts != null && posts.size() > 0) {
                                adapter.setNewData(posts);
                                // A page shorter than Constants.pageSize means there is nothing
                                // further, so paging is closed; a full page leaves load-more open.
                                if (posts.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            if (posts != null && posts.size() > 0) {
                                adapter.addData(posts);
                                if (posts.size() < Constants.pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page ends paging without clearing the rows
                                // already shown.
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissDialog();
                        // A failed load-more restores the page and lets the adapter offer a retry.
                        // A failed first load shows the empty state here, while a transport
                        // failure in onError shows the error state instead.
                        if (isLoadMore) {
                            page = tempPage;
                            adapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        App.dialogManager.dismissDialog();
                        if (isLoadMore) {
                            page = tempPage;
                            adapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * Started from a fragment with no request code, so this screen sends nothing back to its
     * caller.
     */
    public static void start(Fragment activity) {
        Intent intent = new Intent(activity.getActivity(), MyPostsActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.img_back, R.id.img_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_publish:
                // 108 is the request code matched in onActivityResult; PublishPostActivity returns
                // 107 after a successful submit, and that triggers a first-page reload with a
                // dialog.
                PublishPostActivity.start(this, forumId, forumName, 108);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 108:
                if (resultCode == 107) {
                    loadPosts(false, true);
                }
                break;
            case 116:
                if (resultCode == 117) {
                    // Extras are read with fallbacks. Position -1 means there is no row to touch
                    // and isDelete 0 means the row stays. Views or replies of -1 mean no counts
                    // were sent, and the row is then left unchanged.
                    int position = data.getIntExtra("position", -1);
                    int isDelete = data.getIntExtra("isDelete", 0);
                    if (position != -1) {
                        if (isDelete == 0) {
                            int views = data.getIntExtra("views", -1);
                            int replies = data.getIntExtra("replies", -1);
                            if (views != -1 && replies != -1) {
                                adapter.getItem(position).setViews(views);
                                adapter.getItem(position).setReplies(replies);
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            // A deleted thread is dropped by its returned position, and the empty
                            // state is shown when no rows are left.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            if (adapter.getData().size() == 0) {
                                showEmpty();
                            }
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
