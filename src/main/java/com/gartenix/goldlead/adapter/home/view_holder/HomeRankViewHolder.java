/*
 * Binds the home-page ranking card, which is a horizontal strip of ranking categories above a
 * vertical list of the top three users in the selected category. bindData wires both lists and
 * starts a chain of three requests: the categories, then the default category from
 * personalIndexNewUrl, then the top users of whichever category is selected. selectedPosition is
 * shared by that chain and by taps on the strip. It also survives a rebind, so an earlier choice
 * is reused while it is still in range.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.person.IntegralRankActivity;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;
import com.gartenix.goldlead.adapter.home.HomeRankListTitleAdapter;
import com.gartenix.goldlead.adapter.home.RankListAdapter;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.RakingListUserBean;
import com.gartenix.goldlead.bean.integral.RakingListUserRowsBean;
import com.gartenix.goldlead.bean.integral.UserClassBean;
import com.gartenix.goldlead.bean.integral.UserTypeDefaultBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.UserTypeAdapter;

public class HomeRankViewHolder extends HomeItemViewHolder<UserTypeAdapter> {
    private RecyclerView titleRecycler;
    private HomeRankListTitleAdapter titleAdapter;
    private RankListAdapter rankAdapter;
    /**
     * Kept so the next bindData can remove it from the strip before adding a new one; otherwise
     * each rebind would stack another touch listener.
     */
    private OnItemClickListener titleClickListener;
    /**
     * Index into titleAdapter's data. It is set by a tap or by the default lookup, and reset to 0
     * in loadDefaultRush's onFinish when it no longer fits the list.
     */
    private int selectedPosition = 0;

    public HomeRankViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindData(UserTypeAdapter t) {
        RecyclerView rush = itemView.findViewById(R.id.rlRushList);
        titleRecycler = itemView.findViewById(R.id.recycler_rank_title);
        TextView more = itemView.findViewById(R.id.tvMore);
        rush.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters start with null data; their content arrives only from the request chain
        // started at the end of bindData.
        rankAdapter = new RankListAdapter(context, null);
        rush.setAdapter(rankAdapter);

        titleAdapter = new HomeRankListTitleAdapter(R.layout.item_home_raking_horizontal_titel, null);
        titleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        titleRecycler.setAdapter(titleAdapter);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralRankActivity.start(context, 0);
            }
        });
        if (titleClickListener != null) {
            titleRecycler.removeOnItemTouchListener(titleClickListener);
        }
        titleClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored until categories have loaded. After that the tapped index is
                // remembered, kept in view, and used to fetch that category's users by its id.
                if (titleAdapter.getData().size() > 0) {
                    selectedPosition = position;
                    titleRecycler.scrollToPosition(selectedPosition);
                    loadTopUsers(((UserClassBean) titleAdapter.getData().get(selectedPosition)).getId(), selectedPosition);
                }
            }
        };
        titleRecycler.addOnItemTouchListener(titleClickListener);
        loadRankList();
    }

    private void loadRankList() {
        OkGo.get(ApiUrls.rankingIndexLevelSeqUrl)
                .execute(new ApiCallback<HttpBean<List<UserClassBean>>>() {
                    @Override
                    protected void onServerError(String msg, String code, ApiException e) {

                    }

                    @Override
                    public void onSuccess(HttpBean<List<UserClassBean>> userClassBeanHttpBean, Call call, Response response) {
                        titleAdapter.setNewData(userClassBeanHttpBean.getData());
                    }

                    @Override
                    public void onFinish() {
                        // The default lookup is chained here rather than in onSuccess, so it
                        // starts only after the category request has completed and can match
                        // against whatever titles were loaded.
                        super.onFinish();
                        loadDefaultRush();
                    }
                });
    }

    private void loadDefaultRush() {
        OkGo.post(ApiUrls.personalIndexNewUrl)
                .execute(new ApiCallback<HttpBean<UserTypeDefaultBean>>() {


                    @Override
                    protected void onServerError(String msg, String code, ApiException e) {

                    }

                    @Override
                    public void onSuccess(HttpBean<UserTypeDefaultBean> userTypeDefaultBeanHttpBean, Call call, Response response) {
                        // Returns without touching selectedPosition when there is no default row
                        // or no category yet; onFinish then loads users for the index that was
                        // already there.
                        if (userTypeDefaultBeanHttpBean.getData() == null
                                || userTypeDefaultBeanHttpBean.getData().getRows().size() <= 0
                                || titleAdapter.getItemCount() <= 0) {
                            return;
                        }
                        // Finds the category whose id equals the first row's rushId. For example,
                        // ids [a, b, c] with rushId b give selectedPosition 1; with no match the
                        // index is left unchanged.
                        for (int i = 0; i < titleAdapter.getItemCount(); i++) {
                            if (((UserClassBean) titleAdapter.getData().get(i)).getId().equals(
                                    userTypeDefaultBeanHttpBean.getData().getRows().get(0).getRushId())) {
                                selectedPosition = i;
                                titleRecycler.scrollToPosition(i);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clamps a stale index before use. If a previous bind left
                        // selectedPosition at 4 and only 3 categories came back, it becomes 0 and
                        // the first category is loaded.
                        if (titleAdapter.getData().size() > 0) {
                            if (selectedPosition >= titleAdapter.getData().size()) {
                                selectedPosition = 0;
                            }
                            loadTopUsers(((UserClassBean) titleAdapter.getData().get(selectedPosition)).getId(), selectedPosition);
                        }
                    }
                });
    }

    /**
     * Requests page 1 with page size 3 for the category given by code, bypassing OkGo's cache and
     * tagging the request with this holder. pos is the strip index to highlight once results
     * arrive.
     */
    private void loadTopUsers(String code, final int pos) {
        OkGo.post(ApiUrls.personalIndexUrl)
                .tag(this)
                .params("id", code)
                .params("page", 1)
                .params("pageSize", 3)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<RakingListUserRowsBean>>() {
                    @Override
                    protected void onServerError(String msg, String code, ApiException e) {

                    }

                    @Override
                    public void onSuccess(HttpBean<RakingListUserRowsBean> rakingListUserRowsBeanHttpBean, Call call, Response response) {
                        if (rakingListUserRowsBeanHttpBean.getData() != null) {
                            // Keeps at most three rows even if the server sends more: 5 rows
                            // become a subList view of the first 3, while 2 rows are shown as they
                            // are.
                            List<RakingListUserBean> rankings = rakingListUserRowsBeanHttpBean.getData().getRows().size() > 3
                                    ? rakingListUserRowsBeanHttpBean.getData().getRows().subList(0, 3)
                                    : rakingListUserRowsBeanHttpBean.getData().getRows();
                            rankAdapter.setItems(rankings);
                            // The highlight moves only after the list is replaced, so strip and
                            // list change together; a request that brings no data leaves the
                            // previous highlight.
                            titleAdapter.setSelectedPosition(pos);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
