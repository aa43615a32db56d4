/*
 * Lets the user write a thread title and body, choose a third-level forum category in a
 * three-column picker, and submit the thread. initViews reads a preselected forum from the intent,
 * sets up the columns and fetches the category tree, which loadCategories stores in platforms and
 * uses to preselect that forum's path. A tap in the first column fills the second, a tap in the
 * second fills the third, and a tap in the third sets forumId and forumName and closes the picker.
 * publish validates the form, then a server check must pass before submitPost sends the thread and
 * returns result 107.
 */
package com.gartenix.goldlead.activity.person.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.post.PostClassifyFirstAdapter;
import com.gartenix.goldlead.adapter.post.PostClassifySecondAdapter;
import com.gartenix.goldlead.adapter.post.PostClassifyThreeAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.posts.PlatefromBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 发表帖子
 */
public class PublishPostActivity extends BaseActivity {
    @BindView(R.id.txt_publish)
    TextView mTxtPublish;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.edit_title)
    MyEditText mEditTitle;
    @BindView(R.id.edit_content)
    MyEditText mEditContent;
    @BindView(R.id.txt_limit_size)
    TextView mTxtLimitSize;
    @BindView(R.id.txt_layout_name)
    CustomDrawableTextView mTxtLayoutName;
    @BindView(R.id.recycler_first)
    RecyclerView mCategoryRecyclerFirst;
    @BindView(R.id.recycler_second)
    RecyclerView mCategoryRecyclerSecond;
    @BindView(R.id.recycler_three)
    RecyclerView mCategoryRecyclerThree;
    @BindView(R.id.layout_classify)
    LinearLayout mLayoutClassify;
    @BindView(R.id.view_mask_bg)
    View mViewMaskBg;
    private PostClassifyFirstAdapter firstAdapter;
    private PostClassifySecondAdapter secondAdapter;
    private PostClassifyThreeAdapter thirdAdapter;
    /**
     * Category tree from the server: first-level items, each with getList() children that have
     * their own getList(). It stays null until loadCategories receives a non-empty tree.
     */
    private List<PlatefromBean> platforms;
    /**
     * Id of the chosen third-level category, sent with both publish requests. initViews replaces
     * the empty default with the intent extra, which is null when the caller sent none.
     */
    private String forumId = "";
    /**
     * publish refuses to continue while this is empty, so it also serves as the check that a forum
     * has been chosen.
     */
    private String forumName;
    /**
     * Tracks whether the picker is open, so that back and toggleClassify can close it.
     */
    private boolean classifyShown;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        forumName = getIntent().getStringExtra("forumName");
        forumId = getIntent().getStringExtra("forumId");
        // With no name passed, the label keeps the text the layout gives it.
        if (!TextUtils.isEmpty(forumName)) {
            mTxtLayoutName.setText(forumName);
        }
        // The adapters must exist before loadCategories, because its callback fills firstAdapter.
        initRecyclerViews();
        loadCategories(forumId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // One listener serves all three columns; the adapter's type tells which column was tapped.
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PostClassifyFirstAdapter) {
                    // Missing or empty children clear the second column, so entries from the
                    // previous first-level choice are not left on screen.
                    if (platforms.get(position).getList() == null || platforms.get(position).getList().size() == 0) {
                        secondAdapter.setNewData(null);
                    } else {
                        secondAdapter.setNewData(platforms.get(position).getList());
                    }
                    firstAdapter.setSelectedPosition(position);
                    mCategoryRecyclerSecond.scrollToPosition(0);
                    // Choosing a new first-level item hides the third column, since its entries
                    // belonged to the old path.
                    mCategoryRecyclerThree.setVisibility(View.GONE);
                    mCategoryRecyclerSecond.setVisibility(View.VISIBLE);

                } else if (adapter instanceof PostClassifySecondAdapter) {
                    // The second-level item is found through the first column's selected position,
                    // so this relies on the first column having been tapped or preselected before.
                    if (platforms.get(firstAdapter.getSelectedPosition()).getList().get(position).getList() == null ||
                            platforms.get(firstAdapter.getSelectedPosition()).getList().get(position).getList().size() == 0) {
                        thirdAdapter.setNewData(null);
                    } else {
                        thirdAdapter.setNewData(platforms.get(firstAdapter.getSelectedPosition()).getList().get(position).getList());
                    }
                    mCategoryRecyclerThree.scrollToPosition(0);
                    secondAdapter.setSelectedPosition(position);
                    mCategoryRecyclerThree.setVisibility(View.VISIBLE);
                } else if (adapter instanceof PostClassifyThreeAdapter) {
                    thirdAdapter.setSelectedPosition(position);
                    //已选择到第三级栏目，更新栏目名称，同时关闭选择器
                    forumId = thirdAdapter.getItem(position).getId();
                    forumName = thirdAdapter.getItem(position).getName();
                    mTxtLayoutName.setText(forumName);
                    hideClassify();
                }
            }

        };
        mCategoryRecyclerThree.addOnItemTouchListener(onItemClickListener);
        mCategoryRecyclerSecond.addOnItemTouchListener(onItemClickListener);
        mCategoryRecyclerFirst.addOnItemTouchListener(onItemClickListener);

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts the characters left: 250 typed shows 750/1000 and an empty box shows
                // 1000/1000. Above 1000 neither branch runs, so the label keeps its last value.
                if (s.length() > 0 && s.length() <= 1000) {
                    int limit = 1000 - s.length();
                    mTxtLimitSize.setText(limit + "/1000");
                } else if (s.length() == 0) {
                    mTxtLimitSize.setText("1000/1000");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    private void initRecyclerViews() {
        mCategoryRecyclerFirst.setLayoutManager(new LinearLayoutManager(this));
        // All three columns share one row layout; the second and third start hidden and appear
        // only as a path is chosen.
        firstAdapter = new PostClassifyFirstAdapter(R.layout.item_course_sort, null);
        mCategoryRecyclerFirst.setAdapter(firstAdapter);


        mCategoryRecyclerSecond.setVisibility(View.GONE);
        mCategoryRecyclerSecond.setLayoutManager(new LinearLayoutManager(this));
        secondAdapter = new PostClassifySecondAdapter(R.layout.item_course_sort, null);
        mCategoryRecyclerSecond.setAdapter(secondAdapter);


        mCategoryRecyclerThree.setVisibility(View.GONE);
        mCategoryRecyclerThree.setLayoutManager(new LinearLayoutManager(this));
        thirdAdapter = new PostClassifyThreeAdapter(R.layout.item_course_sort, null);
        mCategoryRecyclerThree.setAdapter(thirdAdapter);
    }

    /**
     * 加载栏目分类，并选中指定的栏目
     */
    private void loadCategories(final String id) {
        OkGo.<HttpBean<List<PlatefromBean>>>post(ApiUrls.bbsCategoryTreeUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<List<PlatefromBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<PlatefromBean>> listHttpBean, Call call, Response response) {
                        // A missing or empty tree leaves platforms and the first column as they
                        // were.
                        if (listHttpBean.getData() != null && listHttpBean.getData().size() > 0) {
                            platforms = listHttpBean.getData();
                            firstAdapter.setNewData(platforms);
                            // With no forum id to preselect, the picker simply shows the first
                            // level.
                            if (TextUtils.isEmpty(id)) {
                                return;
                            }
                            // The search skips null child lists at every level, like the
                            // click handler. The break leaves only the innermost loop, so the
                            // outer loops keep scanning.
                            for (int i = 0; i < platforms.size(); i++) {
                                for (int j = 0; platforms.get(i).getList() != null && j < platforms.get(i).getList().size(); j++) {
                                    for (int k = 0; platforms.get(i).getList().get(j).getList() != null && k < platforms.get(i).getList().get(j).getList().size(); k++) {
                                        // Matches on the third-level id only. On a match the
                                        // adapters are filled along the i, j path and all three
                                        // columns are made visible, while the picker itself is
                                        // hidden. The label uses the forumName field taken from
                                        // the intent, not the matched item's name.
                                        if (platforms.get(i).getList().get(j).getList().get(k).getId().equals(id)) {
                                            //找到指定分类
                                            firstAdapter.setSelectedPosition(i);
                                            secondAdapter.setNewData(platforms.get(i).getList());
                                            thirdAdapter.setNewData(platforms.get(i).getList().get(j).getList());
                                            secondAdapter.setSelectedPosition(j);
                                            thirdAdapter.setSelectedPosition(k);
                                            hideClassify();
                                            mCategoryRecyclerSecond.setVisibility(View.VISIBLE);
                                            mCategoryRecyclerThree.setVisibility(View.VISIBLE);
                                            mCategoryRecyclerFirst.setVisibility(View.VISIBLE);
                                            mTxtLayoutName.setText(forumName);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    protected void onServerError(String string, String s1, ApiException e) {
                        ToastUtils.show(s1);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back closes the picker first and leaves the screen only when the picker is already
        // hidden.
        if (classifyShown) {
            hideClassify();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 切换分类栏目的显示
     */
    public void toggleClassify() {
        // A second call closes the picker; otherwise the dim mask, the picker and its first column
        // are shown.
        if (classifyShown) {
            hideClassify();
            return;
        }
        mViewMaskBg.setVisibility(View.VISIBLE);
        mLayoutClassify.setVisibility(View.VISIBLE);
        classifyShown = true;
        mLayoutClassify.setVisibility(View.VISIBLE);
        mCategoryRecyclerFirst.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏分类栏目
     */
    public void hideClassify() {
        // Only the mask and the picker container are hidden; the columns keep their data and
        // selections, so reopening the picker shows the last path.
        classifyShown = false;
        mViewMaskBg.setVisibility(View.GONE);
        mLayoutClassify.setVisibility(View.GONE);
    }

    @OnClick({R.id.txt_layout_name, R.id.txt_publish, R.id.img_back, R.id.view_mask_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_layout_name:
                toggleClassify();
                break;
            case R.id.txt_publish:
                publish();
                break;
            case R.id.img_back:
                finish();
                break;
            // A tap on the dim mask outside the picker closes it.
            case R.id.view_mask_bg:
                hideClassify();
                break;
        }
    }

    /**
     * Checks in order that the trimmed title, the trimmed body and the forum name are non-empty,
     * and shows a message for the first one that fails. A check request for the forum with opType
     * 4 must then succeed before submitPost runs. A server error at either step only shows its
     * message and leaves the form as it is.
     */
    private void publish() {
        final String title = mEditTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(R.string.publish_post_title_empty);
            return;
        }
        final String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.publish_content_empty);
            return;
        }
        if (TextUtils.isEmpty(forumName)) {
            ToastUtils.show(R.string.publish_forum_name_empty);
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        OkGo.<HttpBean<String>>post(ApiUrls.bbsThemeCheckInsertUrl)
                .tag(this)
                .params("forumId", forumId)
                .params("opType", 4)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    protected void onServerError(String string, String s1, ApiException e) {
                        ToastUtils.show(s1);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        submitPost(title, content);
                    }
                });
    }

    /**
     * Sends the forum id, title and trimmed body. On success it returns result 107 with an empty
     * intent, which MyPostsActivity answers by reloading its first page.
     */
    private void submitPost(String title, String content) {
        OkGo.<HttpBean<String>>post(ApiUrls.bbsThemeInsertUrl)
                .tag(this)
                .params("forumId", forumId)
                .params("title", title)
                .params("content", content)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    protected void onServerError(String string, String s1, ApiException e) {
                        ToastUtils.show(s1);
                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        ToastUtils.show(R.string.publish_post_success);
                        Intent intent = new Intent();
                        setResult(107, intent);
                        finish();
                    }
                });
    }

    /**
     * The forum id and name become the preselection read in initViews, and the caller's
     * requestCode comes back with the result.
     */
    public static void start(Activity activity, String forumId, String forumName, int requestCode) {
        Intent intent = new Intent(activity, PublishPostActivity.class);
        intent.putExtra("forumId", forumId);
        intent.putExtra("forumName", forumName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment.
     */
    public static void start(Fragment fragment, String forumId, String forumName, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PublishPostActivity.class);
        intent.putExtra("forumId", forumId);
        intent.putExtra("forumName", forumName);
        fragment.startActivityForResult(intent, requestCode);
    }
}
