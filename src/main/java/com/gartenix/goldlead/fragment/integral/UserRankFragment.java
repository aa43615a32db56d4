/*
 * Shows a paged integral ranking list for the id passed in the arguments, above a header with the
 * current user's own rank and details. createContentView binds the views with ButterKnife and sets
 * up the adapter, whose load-more callback asks for the next page. initData reads the id and
 * requests the first page, but only when a network is available. A first-page reply fills both the
 * header and the list, while a load-more reply only appends rows. pageIndex is shared by both
 * paths and rolled back when a load-more fails. onDestroy cancels tagged requests and then
 * releases the bindings.
 */
package com.gartenix.goldlead.fragment.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.integral.IntegralUserAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.UserRakingListSelfBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FrescoImageLoader;

public class UserRankFragment extends BaseFragment {


    /**
     * The annotated fields are filled by ButterKnife.bind in createContentView and set back to
     * null by unbinder.unbind in onDestroy, so they are usable only in between.
     */
    @BindView(R.id.recycler_platform)
    RecyclerView mRecyclerPlatform;
    @BindView(R.id.img_mine_ranking)
    SimpleDraweeView mImgMineRanking;
    @BindView(R.id.text_mine_ranking)
    TextView mTextMineRanking;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_my_level)
    TextView mTvMyLevel;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.layout_self)
    LinearLayout mLayoutSelf;
    /**
     * Returned by ButterKnife.bind; onDestroy needs it to clear the bound fields.
     */
    private Unbinder unbinder;

    private IntegralUserAdapter rankAdapter;
    /**
     * 1-based number of the page most recently requested; it changes before each request goes out.
     */
    private int pageIndex = 1;
    /**
     * Set in initData from the arguments; load-more requests send this same id.
     */
    private String targetId;

    public static UserRankFragment newInstance(Bundle bundle) {
        UserRankFragment fragment = new UserRankFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_integral_user_rank, null);
        // Must run before any bound field is read, since until then those fields are null.
        unbinder = ButterKnife.bind(this, view);
        mRecyclerPlatform = view.findViewById(R.id.recycler_platform);
        mRecyclerPlatform.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankAdapter = new IntegralUserAdapter(R.layout.item_user_integral_rank, null);
        mRecyclerPlatform.setAdapter(rankAdapter);
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the targetId stored by initData, so load-more always asks for the same
                // ranking.
                requestRankList(targetId, true);
            }
        });
        initListeners();
        return view;
    }


    private void initListeners() {

    }

    @Override
    protected void initData() {
        // Requires arguments: newInstance attaches a bundle only when one is given, and
        // getArguments() is dereferenced here without a check.
        targetId = getArguments().getString("id");
        // Without a network no request is sent, and the no-network state is shown instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestRankList(targetId, false);
        } else {
            showNoNetwork();
        }
    }

    private void requestRankList(String id, final boolean loadMore) {
        // Remembers the page before the change. For example, from page 2 a load-more sends 3; if
        // it fails, pageIndex goes back to 2 so the retry asks for 3 again.
        final int i = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        OkGo.post(ApiUrls.personalIndexMyselfUrl)
                .tag(this)
                .params("id", id)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<UserRakingListSelfBean>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Dismisses the app-wide dialog on transport errors; the server-error path
                        // below does not dismiss it.
                        App.dialogManager.dismiss();
                        // Load-more failures restore the page and let the adapter offer a retry. A
                        // failed first load shows the error state instead.
                        if (loadMore) {
                            pageIndex = i;
                            rankAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        // Server errors show no message here; a failed load-more rolls back the
                        // page, and a failed first load shows the empty state.
                        if (loadMore) {
                            pageIndex = i;
                            rankAdapter.loadMoreFail();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<UserRakingListSelfBean> bean, Call call, Response response) {
                        // Unlike the archive lists, any non-null list is taken, even an empty one;
                        // the size checks below handle that case.
                        List<UserRakingListSelfBean.ListBean> rankList = new ArrayList<>();
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            rankList = bean.getData().getList();
                        }
                        // The header is refreshed only with the first page; load-more replies
                        // leave it as it is.
                        if (!loadMore) { //加载我的排名
                            // A non-empty rank shows the header and hides the empty note. The rank
                            // must be a decimal integer string, because Integer.valueOf throws
                            // NumberFormatException otherwise.
                            if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getRank())) {
                                mTvEmpty.setVisibility(View.GONE);
                                mLayoutSelf.setVisibility(View.VISIBLE);
                                // Ranks up to 3 use an icon and hide the text. Rank "2" shows the
                                // second-place icon; rank "15" shows "15" as text and hides the
                                // image. A rank of 0 or below also takes this branch, and
                                // showRankIcon has no matching case for it.
                                if (Integer.valueOf(bean.getData().getRank()) <= 3) {
                                    mTextMineRanking.setVisibility(View.GONE);
                                    showRankIcon(mImgMineRanking, Integer.valueOf(bean.getData().getRank()));
                                } else {
                                    mTextMineRanking.setVisibility(View.VISIBLE);
                                    mTextMineRanking.setText(bean.getData().getRank());
                                    mImgMineRanking.setVisibility(View.GONE);
                                }
                                // Each header text is replaced only by a non-empty value;
                                // otherwise it keeps its earlier text. The same rule applies to
                                // the three getters below.
                                if (!TextUtils.isEmpty(bean.getData().getCompName())) {
                                    mTvCompanyName.setText(bean.getData().getCompName());
                                }
                                if (!TextUtils.isEmpty(bean.getData().getX1())) {
                                    mTvName.setText(bean.getData().getX1());
                                }
                                if (!TextUtils.isEmpty(bean.getData().getX3())) {
                                    mTvMyLevel.setText(bean.getData().getX3());
                                }
                                if (!TextUtils.isEmpty(bean.getData().getX2())) {
                                    mTvMyIntegral.setText(bean.getData().getX2());
                                }
                            } else {
                                // Without a rank, the header is hidden and the empty note shown,
                                // while the list below is still filled.
                                mLayoutSelf.setVisibility(View.GONE);
                                mTvEmpty.setVisibility(View.VISIBLE);
                            }
                            if (rankList != null && rankList.size() > 0) {
                                rankAdapter.setNewData(rankList);
                                // A page shorter than Constants.pageSize is the last. If pageSize
                                // were 10, 6 rows call loadMoreEnd and 10 rows leave load-more
                                // open.
                                if (rankList.size() < Constants.pageSize) {
                                    rankAdapter.loadMoreEnd();
                                } else {
                                    rankAdapter.loadMoreComplete();
                                }
                                // The content state is shown only when the first page has rows; an
                                // empty list shows the empty state even if the header was filled.
                                showContent();
                            } else {
                                showEmpty();
                            }
                        } else {
                            if (rankList != null && rankList.size() > 0) {
                                rankAdapter.addData(rankList);
                                if (rankList.size() < Constants.pageSize) {
                                    rankAdapter.loadMoreEnd();
                                } else {
                                    rankAdapter.loadMoreComplete();
                                }
                            } else { //最后一页
                                // An empty later page means the previous page was the last, so
                                // load-more is closed.
                                rankAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    //设置积分排行图标（1,2,3名）
    private void showRankIcon(SimpleDraweeView imageView, int rank) {
        // Only ranks 1, 2 and 3 match a case; any other value leaves the view's image and
        // visibility as they were.
        switch (rank) {
            case 1:
                // Each case loads its mipmap at the pixel sizes of the x47 and y59 dimension
                // resources and then makes the view visible.
                FrescoImageLoader.loadResImage(imageView, R.mipmap.ic_home_rank_first, activity.getResources().getDimensionPixelSize(R.dimen.x47), activity.getResources().getDimensionPixelSize(R.dimen.y59));
                imageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                FrescoImageLoader.loadResImage(imageView, R.mipmap.ic_home_rank_second, activity.getResources().getDimensionPixelSize(R.dimen.x47), activity.getResources().getDimensionPixelSize(R.dimen.y59));
                imageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                FrescoImageLoader.loadResImage(imageView, R.mipmap.ic_home_rank_third, activity.getResources().getDimensionPixelSize(R.dimen.x47), activity.getResources().getDimensionPixelSize(R.dimen.y59));
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled before the views are unbound, so their replies are not handled
        // against cleared fields.
        OkGo.getInstance().cancelTag(this);
        // Clears the bound fields; it throws if called a second time on the same binding.
        unbinder.unbind();
    }

}
