/*
 * Shows a paged list of forum posts under a drop-down, three-level board picker that filters the
 * list. The board tree comes from one category request into platefromList. Taps in the first and
 * second lists fill the next list from that tree, and a tap in the third list records the board,
 * reloads page one for it and closes the panel. loadPostList keeps pageNumber and currentForumId
 * so that load-more requests continue with the same filter. A sticky StringValueHolder event
 * reloads the tree and preselects the board whose id it carries, and results from the post and
 * publish screens either reload the list or patch one row.
 */
package com.gartenix.goldlead.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.person.post.CommunityActivity;
import com.gartenix.goldlead.activity.person.post.PublishPostActivity;
import com.gartenix.goldlead.adapter.PostAdapter;
import com.gartenix.goldlead.adapter.post.PostClassifyFirstAdapter;
import com.gartenix.goldlead.adapter.post.PostClassifySecondAdapter;
import com.gartenix.goldlead.adapter.post.PostClassifyThreeAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.posts.PlatefromBean;
import com.gartenix.goldlead.bean.posts.PostListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.ImageRotator;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.StringValueHolder;

/**
 * Bound view fields hold views from createContentView until onDestroyView clears them through
 * unbinder.
 */
public class CommunityFragmentNew extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.txt_post_forum_title)
    TextView mTxtPostForumTitle;
    @BindView(R.id.img_arrow)
    ImageView mImgArrow;
    @BindView(R.id.img_publish)
    ImageView mImgPublish;
    @BindView(R.id.recycler_post_list)
    RecyclerView mRecyclerPostList;
    @BindView(R.id.view_mask_bg)
    View mViewMaskBg;
    @BindView(R.id.recycler_first)
    RecyclerView mCategoryRecyclerFirst;
    @BindView(R.id.recycler_second)
    RecyclerView mCategoryRecyclerSecond;
    @BindView(R.id.recycler_three)
    RecyclerView mCategoryRecyclerThree;
    @BindView(R.id.layout_classify)
    LinearLayout mLayoutClassify;
    /**
     * True while the picker panel and mask are shown. toggleClassify, hideClassifyPanel and the
     * back-key handler all branch on it, so it must change together with the panel's visibility.
     */
    private boolean classifyExpanded;

    Unbinder unbinder;

    /**
     * Board tree from the last category reply: each entry's getList() is the second level, and
     * each of those entries' getList() is the third. The picker adapters' selected positions index
     * into this list, and it stays null until the first category reply arrives.
     */
    private List<PlatefromBean> platefromList;

    private PostClassifyFirstAdapter classifyFirstAdapter;
    private PostClassifySecondAdapter classifySecondAdapter;
    private PostClassifyThreeAdapter classifyThreeAdapter;
    private PostAdapter postAdapter;
    /**
     * One-based page last requested: a load-more advances it before the request, and a fresh load
     * resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Board filter of the list on screen, set only when a non-null forumId is loaded. Load-more
     * and the reload after result 107 reuse it.
     */
    private String currentForumId;
    /**
     * Board picked in the third list or preselected by an event, and passed to the publish screen.
     * It is set to empty at start-up when the network is available.
     */
    private String selectedForumId;
    private String selectedForumName;
    @BindView(R.id.img_back)
    ImageView mImageView;

    /**
     * Any visibility change, shown or hidden, closes an open picker so it is not left over the
     * list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (classifyExpanded) {
            hideClassifyPanel();
        }
    }

    @Override
    public View createContentView() {
        setLazyLoad(false);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_community, null);

        // Binding must come before the list setup below, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // The check keeps a recreated view from registering this fragment twice. A
        // StringValueHolder posted earlier as sticky is delivered on registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter starts with no data; loadPostList sets the first page.
        postAdapter = new PostAdapter(R.layout.item_post_list, null);
        mRecyclerPostList.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerPostList.setAdapter(postAdapter);
        mTxtPostForumTitle.setOnClickListener(this);
        // initCategoryLists also wires the list listeners and starts the first loads, so
        // postAdapter must exist before it runs.
        initCategoryLists();

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, while the EventBus registration lasts until onDestroy.
        unbinder.unbind();
    }

    /**
     * 初始化列表大类目录
     */
    private void initCategoryLists() {
        //第一层级
        mCategoryRecyclerFirst.setLayoutManager(new LinearLayoutManager(activity));
        // All three levels use the same item layout. The lower two levels stay hidden until a
        // parent item is picked.
        classifyFirstAdapter = new PostClassifyFirstAdapter(R.layout.item_course_sort, null);
        mCategoryRecyclerFirst.setAdapter(classifyFirstAdapter);

        //第二层级
        mCategoryRecyclerSecond.setVisibility(View.GONE);
        mCategoryRecyclerSecond.setLayoutManager(new LinearLayoutManager(activity));
        classifySecondAdapter = new PostClassifySecondAdapter(R.layout.item_course_sort, null);
        mCategoryRecyclerSecond.setAdapter(classifySecondAdapter);

        //第三层级
        mCategoryRecyclerThree.setVisibility(View.GONE);
        mCategoryRecyclerThree.setLayoutManager(new LinearLayoutManager(activity));
        classifyThreeAdapter = new PostClassifyThreeAdapter(R.layout.item_course_sort, null);
        mCategoryRecyclerThree.setAdapter(classifyThreeAdapter);

        initListeners();
        // With a network, all selections are cleared to -1 (none), then the tree and an unfiltered
        // first page are requested. Without one, only the no-network state is shown, and the tree
        // is asked for again when the title is tapped.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            classifyFirstAdapter.setSelectedPosition(-1);
            classifySecondAdapter.setSelectedPosition(-1);
            classifyThreeAdapter.setSelectedPosition(-1);
            mCategoryRecyclerThree.setVisibility(View.GONE);
            mCategoryRecyclerSecond.setVisibility(View.GONE);
            selectedForumId = "";
            selectedForumName = "";
            //加载分类
            loadCategories("");
            //加载帖子
            loadPostList(null, false);
        } else {
            showNoNetwork();
        }
    }

    private void initListeners() {
        //分类选择
        final OnItemClickListener onItemClickListener = new OnItemClickListener() {
            // One listener serves all three lists and tells them apart by adapter type.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PostClassifyFirstAdapter){
                    // A first-level tap shows its children in the second list, or an empty list
                    // when it has none. It also hides the third list, so a third level from
                    // another branch is not left showing.
                    if (platefromList.get(position).getList() != null && platefromList.get(position).getList().size() != 0) {
                        classifySecondAdapter.setNewData(platefromList.get(position).getList());
                    } else {
                        classifySecondAdapter.setNewData(null);
                    }
                    mCategoryRecyclerSecond.scrollToPosition(0);

                    classifyFirstAdapter.setSelectedPosition(position);
                    mCategoryRecyclerThree.setVisibility(View.GONE);
                    mCategoryRecyclerSecond.setVisibility(View.VISIBLE);
                }else if (adapter instanceof PostClassifySecondAdapter){
                    // The second level is reached through the first list's selected position,
                    // which is set before the second list becomes visible. For example, with first
                    // item 2 selected and a tap on second item 1, the third list shows
                    // platefromList[2].getList()[1].getList().
                    if (platefromList.get(classifyFirstAdapter.getSelectedPosition()).getList().get(position).getList() != null && platefromList.get(classifyFirstAdapter.getSelectedPosition()).getList().get(position).getList().size() != 0) {
                        classifyThreeAdapter.setNewData(platefromList.get(classifyFirstAdapter.getSelectedPosition()).getList().get(position).getList());
                    } else {
                        classifyThreeAdapter.setNewData(null);
                    }
                    mCategoryRecyclerThree.scrollToPosition(0);

                    classifySecondAdapter.setSelectedPosition(position);
                    mCategoryRecyclerThree.setVisibility(View.VISIBLE);
                }else if (adapter instanceof PostClassifyThreeAdapter){
                    // Only a third-level tap changes the filter: it records the board for
                    // publishing, reloads page one for its id and closes the panel.
                    classifyThreeAdapter.setSelectedPosition(position);
                    selectedForumId = classifyThreeAdapter.getItem(position).getId();
                    selectedForumName = classifyThreeAdapter.getItem(position).getName();
                    //重新加载post
                    loadPostList(classifyThreeAdapter.getItem(position).getId(), false);
                    //关闭下拉选择器
                    hideClassifyPanel();
                }
            }
        };
        mCategoryRecyclerThree.addOnItemTouchListener(onItemClickListener);
        mCategoryRecyclerSecond.addOnItemTouchListener(onItemClickListener);
        mCategoryRecyclerFirst.addOnItemTouchListener(onItemClickListener);

        mViewMaskBg.setOnClickListener(this);
        mImgPublish.setOnClickListener(this);

        // Load-more continues with the board in currentForumId, or with no board if none was ever
        // loaded.
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPostList(currentForumId, true);
            }
        });
        // Opens the post with its id, creator, board id, reply flag and row position under request
        // code 116. The position comes back with result 117 so that onActivityResult can update or
        // remove that row.
        mRecyclerPostList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostAdapter myAdapter = (PostAdapter) adapter;
                String postId = myAdapter.getItem(position).getId();
                String forumId = myAdapter.getItem(position).getForumId();
                String crtUser = myAdapter.getItem(position).getCrtUser();
                int isNotReplied = myAdapter.getItem(position).getIsNotReplied();
                CommunityActivity.start(CommunityFragmentNew.this, postId, crtUser, forumId, isNotReplied, position, 116);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_post_forum_title:
                // Opening the panel while no tree is held, for instance after starting offline,
                // requests the tree again. The panel opens at once and fills when the reply
                // arrives.
                if (!classifyExpanded) {
                    if (platefromList == null || platefromList.size() == 0) {
                        loadCategories("");
                    }
                }
                toggleClassify();
                break;
            case R.id.view_mask_bg:
                hideClassifyPanel();
                break;
            case R.id.img_publish:
                // The publish screen receives the board last picked, and its result comes back
                // under request code 116.
                PublishPostActivity.start(this,selectedForumId, selectedForumName, 116);
                break;
        }
    }

    /**
     * Opening shows the mask and panel and rotates the arrow. The second and third lists keep the
     * visibility and selection they already had.
     */
    public void toggleClassify() {
        if (classifyExpanded) {
            hideClassifyPanel();
        } else {
            mViewMaskBg.setVisibility(View.VISIBLE);
            mLayoutClassify.setVisibility(View.VISIBLE);
            classifyExpanded = true;
            ImageRotator.expand(mImgArrow);
            mLayoutClassify.setVisibility(View.VISIBLE);
            mCategoryRecyclerFirst.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closing hides only the mask and panel, so reopening shows the same drill-down state.
     */
    public void hideClassifyPanel() {
        classifyExpanded = false;
        ImageRotator.collapse(mImgArrow);
        mViewMaskBg.setVisibility(View.GONE);
        mLayoutClassify.setVisibility(View.GONE);
    }

    /**
     * A null forumId sends no forumId parameter and keeps the previous currentForumId. isLoadMore
     * chooses between appending the next page and replacing the list with page one.
     */
    private void loadPostList(final String forumId, final boolean isLoadMore) {
        // Kept so that a failed load-more can roll back. From page 2 the request asks for page 3;
        // on failure pageNumber returns to 2, so the next attempt asks for page 3 again.
        final int previousPage = pageNumber;
        if (isLoadMore) {
            pageNumber++;
        } else {
            pageNumber = 1;
        }
        HttpParams params = new HttpParams();
        if (forumId != null) {
            params.put("forumId", forumId);
            currentForumId = forumId;
        }

        // Requests are tagged with this fragment and use NO_CACHE, so every load goes to the
        // server.
        OkGo.<HttpBean<PostListBean>>post(ApiUrls.bbsThemeAppPageAltUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .params("page", pageNumber)
                .params("pageSize", Constants.pageSize)
                .execute(new ApiCallback<HttpBean<PostListBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<PostListBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!isLoadMore)
                            showError();
                    }

                    @Override
                    public void onSuccess(HttpBean<PostListBean> bean, Call call, Response response) {
                        // Starts empty, so a reply without data or rows counts as an empty page.
                        // The content view is shown only when rows arrive.
                        List<PostListBean.RowsBean> newData = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                            newData = bean.getData().getRows();
                            showContent();
                        }
                        //加载分页
                        if (!isLoadMore) {
                            //加载第一页
                            if (newData != null && newData.size() > 0) {
                                postAdapter.setNewData(newData);
                                // A page shorter than Constants.pageSize is the last one. With a
                                // page size of 20, a reply of 20 rows keeps load-more on, and a
                                // reply of 13 rows ends it.
                                if (newData.size() < Constants.pageSize) {
                                    postAdapter.loadMoreEnd();
                                } else {
                                    postAdapter.loadMoreComplete();
                                }
                            } else {
                                showEmpty();
                            }
                        } else {
                            //加载下一页
                            if (newData != null && newData.size() > 0) {
                                postAdapter.addData(newData);
                                if (newData.size() < Constants.pageSize) {
                                    postAdapter.loadMoreEnd();
                                } else {
                                    postAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty later page also ends load-more and keeps the rows
                                // already shown.
                                postAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                        App.dialogManager.dismissLoading();
                        // A failed load-more restores the page number and marks the load as failed
                        // on the adapter. A failed first page shows the empty state.
                        if (isLoadMore) {
                            pageNumber = previousPage;
                            postAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isLoadMore) {
                            pageNumber = previousPage;
                            postAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * 加载所有板块
     */
    private void loadCategories(final String forumId) {
        // Always fetches the whole tree. forumId only chooses which third-level board, if any, to
        // preselect; an empty forumId just refreshes the first list.
        OkGo.<HttpBean<List<PlatefromBean>>>post(ApiUrls.bbsCategoryTreeUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<List<PlatefromBean>>>() {
                    @Override
                    public void onStart(Request<HttpBean<List<PlatefromBean>>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(HttpBean<List<PlatefromBean>> bean, Call call, Response response) {
                        // Replaces the tree that the adapters' selected positions index into.
                        platefromList = bean.getData();
                        classifyFirstAdapter.setNewData(platefromList);
                        boolean isBreak = false;
                        if (!TextUtils.isEmpty(forumId)) {
                            // 通知跳转选中forumId
                            for (int i = 0; i < platefromList.size() && !isBreak; i++) {
                                for (int j = 0; platefromList.get(i).getList() != null && j < platefromList.get(i).getList().size() && !isBreak; j++) {
                                    for (int k = 0; platefromList.get(i).getList().get(j).getList() != null && k < platefromList.get(i).getList().get(j).getList().size(); k++) {
                                        if (platefromList.get(i).getList().get(j).getList().get(k).getId().equals(forumId)) {
                                            classifyFirstAdapter.setSelectedPosition(i);
                                            classifySecondAdapter.setNewData(platefromList.get(i).getList());
                                            classifyThreeAdapter.setNewData(platefromList.get(i).getList().get(j).getList());
                                            classifySecondAdapter.setSelectedPosition(j);
                                            classifyThreeAdapter.setSelectedPosition(k);
                                            loadPostList(classifyThreeAdapter.getItem(k).getId(), false);
                                            //关闭下拉选择器
                                            hideClassifyPanel();
                                            mCategoryRecyclerSecond.setVisibility(View.VISIBLE);
                                            mCategoryRecyclerThree.setVisibility(View.VISIBLE);
                                            mCategoryRecyclerFirst.setVisibility(View.VISIBLE);
                                            selectedForumId = classifyThreeAdapter.getItem(k).getId();
                                            selectedForumName = classifyThreeAdapter.getItem(k).getName();
                                            isBreak = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        // A failed tree load only shows the message and leaves platefromList
                        // unchanged. If the list is still empty, tapping the title requests it
                        // again.
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void markLazyLoaded() {
        super.markLazyLoaded();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key events reach the root view only while it has focus, so it is made focusable and
        // focused each time the fragment resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On release, Back is consumed whether or not the panel is open, and it closes the
                // panel if it is. Other keys and key-down events are passed on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (classifyExpanded) {
                            hideClassifyPanel();
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed so that a paused fragment no longer handles keys.
        getView().setOnKeyListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 116 are handled; both the post and publish screens are
        // started with it.
        switch (requestCode) {
            case 116:
                switch (resultCode) {
                    // Result 107 reloads page one with the current board filter.
                    case 107:
                        if (TextUtils.isEmpty(currentForumId)){
                            loadPostList(null, false);
                        }
                        loadPostList(currentForumId, false);
                        //重新刷新postList
                        break;
                    case 117:
                        // Result 117 carries the row position from the post screen, where -1 means
                        // no position and nothing changes. An isDelete of 0 updates the row's
                        // counts, and any other value removes the row.
                        int position = data.getIntExtra("position", -1);
                        int isDelete = data.getIntExtra("isDelete", 0);
                        LogUtils.log("requestCode", position + "");
                        if (position != -1){
                            if (isDelete == 0) {
                                int views = data.getIntExtra("views", -1);
                                int replies = data.getIntExtra("replies", -1);
                                // Counts are written only when both extras were sent, because -1
                                // is the default for a missing extra.
                                if (views != -1 && replies != -1) {
                                    postAdapter.getItem(position).setViews(views);
                                    postAdapter.getItem(position).setReplies(replies);
                                    postAdapter.notifyItemChanged(position);
                                }
                            } else {
                                // Removes the row from the adapter's list and redraws everything.
                                // If it was the last row, the empty state is shown.
                                postAdapter.getData().remove(position);
                                postAdapter.notifyDataSetChanged();
                                if (postAdapter.getData().size() == 0) {
                                    showEmpty();
                                }
                            }
                        }
                        break;

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(sticky = true)
    public void onEvent(StringValueHolder stringValueHolder) {
        EventBus.getDefault().removeStickyEvent(stringValueHolder);
        loadCategories(stringValueHolder.getText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in createContentView.
        EventBus.getDefault().unregister(this);
    }
}
