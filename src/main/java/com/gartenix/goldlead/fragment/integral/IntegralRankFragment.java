/*
 * Shows a single ranking list of type "1", fetched with one POST to ApiUrls.rankingListLusUrl. It
 * reuses the fragment_integral_rank layout and builds one list in createContentView. It loads that
 * list once from initData when the network is up, dropping the response's first row before handing
 * the rest to the adapter. Request cancellation and view unbinding both happen in onDestroy.
 */
package com.gartenix.goldlead.fragment.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.integral.IntegralAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.RakingListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class IntegralRankFragment extends BaseFragment {
    @BindView(R.id.recycler_platform)RecyclerView mRecyclerPlatform;
    @BindView(R.id.img_mine_ranking)SimpleDraweeView mImgMineRanking;
    @BindView(R.id.text_mine_ranking)TextView mTextMineRanking;
    @BindView(R.id.integral_mine_img)SimpleDraweeView mIntegralMineImg;
    @BindView(R.id.mine_name)TextView mMineName;
    @BindView(R.id.mine_company)TextView mMineCompany;
    @BindView(R.id.mine_score)TextView mMineScore;
    @BindView(R.id.img_user_head_bg)SimpleDraweeView mImgMineHeadBg;

    /**
     * The single adapter for this screen. It has no load-more listener, so only the one response
     * is ever shown.
     */
    private IntegralAdapter rankAdapter;

    private Unbinder unbinder;
    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_integral_rank, null);
        unbinder = ButterKnife.bind(this,view);

        mRecyclerPlatform = view.findViewById(R.id.recycler_platform);
        mRecyclerPlatform.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankAdapter = new IntegralAdapter(R.layout.item_integral_rank,null);
        mRecyclerPlatform.setAdapter(rankAdapter);

        initListeners();
        return view;
    }

    private void initListeners() {
    }

    @Override
    protected void initData() {
        if (NetworkUtils.isConnected(getActivity())) {
            loadRankList();
        } else {
            showNoNetwork();
        }
    }

    private void loadRankList() {
        // Tagged with the fragment so that onDestroy can cancel it. Caching is off, so every open
        // fetches fresh data.
        OkGo.<HttpBean<List<RakingListBean>>>post(ApiUrls.rankingListLusUrl)
                .tag(this)
                .params("type","1")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<List<RakingListBean>>>() {
                    // Server errors are ignored: nothing is logged, no error view appears, and the
                    // adapter keeps whatever it held.
                    @Override
                    protected void onServerError(String code, String message, ApiException exception) {
                    }

                    @Override
                    public void onSuccess(HttpBean<List<RakingListBean>> resultBean, Call call, Response response) {
                        // The first row is removed when present. An empty list is passed on as
                        // empty, and a null list reaches setNewData unchanged.
                        List<RakingListBean> data = resultBean.getData();
                        if (data != null && !data.isEmpty()) {
                            data.remove(0);//去除第一个数据
                        }
                        rankAdapter.setNewData(data);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment, then releases the bindings, which sets every
        // bound view field back to null.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
