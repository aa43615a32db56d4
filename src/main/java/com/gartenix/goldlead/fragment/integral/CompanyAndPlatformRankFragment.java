/*
 * Shows a ranking screen built from two lists: a second-level list for the rank type given in the
 * arguments, loaded page by page, and a third-level list loaded for whichever second-level row the
 * user taps. Both lists send the same kind of request to ApiUrls.rankingListUrl. They differ only
 * in complevel, the superid filter, and which page counter and adapter they use. Tapping a row for
 * type "1", "2" or "3" swaps to the third-level list and sets a static flag in Constants for that
 * type. A matching IntHolder event on EventBus swaps back and clears that flag. The first row of
 * every response page is used as a header, not as a ranking entry.
 */
package com.gartenix.goldlead.fragment.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.integral.IntegralAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.integral.RakingListBean;
import com.gartenix.goldlead.bean.integral.RakingListRowsBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.IntHolder;

/**
 * describe：排行榜单界面
 */
public class CompanyAndPlatformRankFragment extends BaseFragment {

    /**排行类型*/
    private String rankType;

    /**
     * Both lists sit in the same layout. The click handler and onEvent use the visibility of these
     * two views to tell which level is showing.
     */
    @BindView(R.id.recycler_platform)RecyclerView mRecyclerPlatform;
    @BindView(R.id.recycler_three)RecyclerView mRecyclerThree;

    /**
     * platformAdapter backs the second-level list and subAdapter backs the third-level list. Each
     * has its own load-more listener and its own header labels.
     */
    private IntegralAdapter platformAdapter;
    private IntegralAdapter subAdapter;

    /**
     * Number of the last second-level page requested, starting at 1. A first load resets it to 1.
     * A load-more raises it before sending, for example from 1 to 2, and a failed load-more puts
     * the old value back.
     */
    private int pageIndex = 1;

    /**
     * The same kind of counter for the third-level list. It restarts at 1 whenever a tapped row
     * triggers loadSubRank(false).
     */
    private int subPageIndex = 1;

    /**
     * Row tapped in the second-level list. Its getNameId() is sent as superid for every
     * third-level page, including load-more pages.
     */
    private RakingListBean selectedPlatform;//点击的平台

    /**
     * Set by ButterKnife.bind in createContentView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Arguments are attached only when non-null, but initData reads getArguments() without a null
     * check. Callers must therefore pass a Bundle carrying the "type" string.
     */
    public static CompanyAndPlatformRankFragment newInstance(Bundle args) {
        CompanyAndPlatformRankFragment fragment = new CompanyAndPlatformRankFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a second onActivityCreated on the same instance from registering twice,
        // which EventBus rejects. The matching unregister is in onDestroy.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View createContentView() {
        // Inflates the layout, binds both lists, and gives each one a vertical LinearLayoutManager
        // and an empty IntegralAdapter. It then wires load-more so that reaching the end of either
        // list requests that list's next page.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_integral_rank, null);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerPlatform.setLayoutManager(new LinearLayoutManager(getActivity()));
        platformAdapter = new IntegralAdapter(R.layout.item_integral_rank,null);
        mRecyclerPlatform.setAdapter(platformAdapter);

        mRecyclerThree.setLayoutManager(new LinearLayoutManager(getActivity()));
        subAdapter = new IntegralAdapter(R.layout.item_integral_rank,null);
        mRecyclerThree.setAdapter(subAdapter);

        //分页
        subAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // true means the next third-level page is appended to the rows already shown.
                loadSubRank(true);
            }
        });
        platformAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPlatformRank(true);
            }
        });
        initListeners();
        return view;
    }

    /**
     * 点击条目，显示下一级排行榜；再次点击返回上一级
     */
    private void initListeners() {
        // The listener is attached only to the second-level list and acts only for rank types "1",
        // "2" and "3". Any other type, including the "-1" fallback, ignores taps.
        mRecyclerPlatform.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(rankType) && ( rankType.equals("1") || rankType.equals("2") || rankType.equals("3")) ) {
                    //点击的是平台或者公司条目，显示第三级排行榜
                    if (mRecyclerPlatform.getVisibility() == View.VISIBLE) {
                        //标记已显示第三级排行榜
                        if (rankType.equals("1")) {
                            // The flag is static state in Constants, visible outside this
                            // fragment. onEvent clears the same flag when it closes the
                            // third-level list.
                            Constants.flagN = true;
                        } else if (rankType.equals("2")) {
                            Constants.flagO = true;
                        } else if (rankType.equals("3")) {
                            Constants.flagP = true;
                        }
                        mRecyclerPlatform.setVisibility(View.GONE);
                        mRecyclerThree.setVisibility(View.VISIBLE);
                        // If the tapped row has no nameId, the third-level list is still shown but
                        // not reloaded, so it keeps whatever rows subAdapter last held.
                        selectedPlatform = (RakingListBean) adapter.getItem(position);
                        if (selectedPlatform != null && !TextUtils.isEmpty(selectedPlatform.getNameId())) {
                            loadSubRank(false);
                        }
                    } else {
                        //关闭第三级排行榜
                        mRecyclerThree.setVisibility(View.GONE);
                        //显示平台排行榜
                        mRecyclerPlatform.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    @Override
    protected void initData() {
        // rankType comes from the "type" argument. Without a network connection, the first page is
        // never requested and only the no-network state is shown.
        rankType = getArguments().getString("type");
        if (NetworkUtils.isConnected(getActivity())) {
            loadPlatformRank(false);
        } else {
            showNoNetwork();
        }
    }


    /**
     * 请求第二级排行
     * @param loadMore 是否为加载更多
     */
    private void loadPlatformRank(final boolean loadMore) {
        // A missing type is replaced with "-1" before sending. The click handler and onEvent then
        // see that same value.
        if (rankType == null) {
            rankType = "-1";
        }
        // tempPageIndex keeps the value from before this request so that a failed load-more can
        // roll back. A first load always asks for page 1.
        final int tempPageIndex = pageIndex;
        if (loadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Requests are tagged with this fragment so that onDestroy can cancel them. Caching is
        // off, so every page comes from the server.
        OkGo.<HttpBean<RakingListRowsBean>>get(ApiUrls.rankingListUrl)
                .tag(this)
                .params("type", rankType)
                .params("complevel", 2)
                .params("page", pageIndex)
                .params("pageSize", Constants.pageSize)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<RakingListRowsBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<RakingListRowsBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Only a first load calls showLoading. A load-more leaves the current view
                        // as it is.
                        if (!loadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException exception) {
                        // Server-reported errors and transport errors are handled the same way. A
                        // load-more rolls back the page counter and marks itself failed. A first
                        // load shows the error view.
                        if (loadMore) {
                            pageIndex = tempPageIndex;
                            platformAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            pageIndex = tempPageIndex;
                            platformAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<RakingListRowsBean> resultBean, Call call, Response response) {
                        // Starts from an empty list, so a missing data object or null rows fall
                        // through to the empty branch below.
                        List<RakingListBean> datas = new ArrayList<>();
                        if (resultBean.getData() != null) {
                            if (resultBean.getData().getRows() != null) {
                                datas = resultBean.getData().getRows();
                            }
                        }
                        // Every page has its first row removed, not only the first page. Only on a
                        // first load are that row's getX2 and getX3 used as the column labels.
                        if (datas != null && datas.size() > 0) {
                            //第一条数据用作表头
                            RakingListBean topBean = datas.remove(0);
                            //加载更多
                            if (loadMore) {
                                // The end check uses the size after the header is removed. With a
                                // page size of 10, a page of 11 rows leaves 10, so more may
                                // follow. A page of 8 rows leaves 7, so loading stops.
                                if (datas.size() < Constants.pageSize) {
                                    platformAdapter.loadMoreEnd();
                                } else {
                                    platformAdapter.loadMoreComplete();
                                }
                                platformAdapter.addData(datas);
                            } else {
                                //第一次加载
                                platformAdapter.setLabel1(topBean.getX2());
                                platformAdapter.setLabel2(topBean.getX3());
                                // setNewData replaces every row left from an earlier call, so a
                                // repeated first load does not stack pages.
                                platformAdapter.setNewData(datas);
                                showContent();
                                if (datas != null && datas.size() < Constants.pageSize) {
                                    platformAdapter.loadMoreEnd();
                                } else {
                                    platformAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            //空页面
                            if (!loadMore) {
                                // An empty first page shows the empty view. An empty later page
                                // only ends load-more and keeps the earlier rows.
                                showEmpty();
                            } else {
                                platformAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 请求所点击条目的第三级排行
     */
    private void loadSubRank(final boolean loadMore) {
        // Follows loadPlatformRank, but sends complevel 3 and superid from selectedPlatform, which
        // must already be set or building the params throws. subPageIndex and subAdapter take the
        // place of pageIndex and platformAdapter. The show* calls are the same ones the
        // second-level load uses.
        if (rankType == null) {
            rankType = "-1";
        }
        final int tempPageIndex = subPageIndex;
        if (loadMore) {
            subPageIndex++;
        } else {
            subPageIndex = 1;
        }
        OkGo.<HttpBean<RakingListRowsBean>>get(ApiUrls.rankingListUrl)
                .tag(this)
                .params("type", rankType)
                .params("complevel", 3)
                .params("superid", selectedPlatform.getNameId())
                .params("page", subPageIndex)
                .params("pageSize", Constants.pageSize)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ApiCallback<HttpBean<RakingListRowsBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<RakingListRowsBean>, ? extends Request> request) {
                        super.onStart(request);
                        if (!loadMore) {
                            showLoading();
                        }
                    }

                    @Override
                    protected void onServerError(String code, String message, ApiException exception) {
                        if (loadMore) {
                            subPageIndex = tempPageIndex;
                            subAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadMore) {
                            subPageIndex = tempPageIndex;
                            subAdapter.loadMoreFail();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(HttpBean<RakingListRowsBean> resultBean, Call call, Response response) {
                        List<RakingListBean> datas = new ArrayList<>();
                        if (resultBean.getData() != null) {
                            if (resultBean.getData().getRows() != null) {
                                datas = resultBean.getData().getRows();
                            }
                        }
                        if (datas != null && datas.size() > 0) {
                            //第一条数据用作表头
                            RakingListBean topBean = datas.remove(0);
                            //加载更多
                            if (loadMore) {
                                if (datas.size() < Constants.pageSize) {
                                    subAdapter.loadMoreEnd();
                                } else {
                                    subAdapter.loadMoreComplete();
                                }
                                subAdapter.addData(datas);
                            } else {
                                //第一次加载
                                subAdapter.setLabel1(topBean.getX2());
                                subAdapter.setLabel2(topBean.getX3());
                                subAdapter.setNewData(datas);
                                showContent();
                                if (datas != null && datas.size() < Constants.pageSize) {
                                    subAdapter.loadMoreEnd();
                                } else {
                                    subAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            //空页面
                            if (!loadMore) {
                                showEmpty();
                            } else {
                                subAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Each IntHolder value maps to one rank type: 0 to "1", 1 to "2", 2 to "3". An instance whose
     * type does not match ignores the event, so several instances can listen and only the matching
     * one reacts. The flag is cleared only if a third-level list was actually open.
     */
    @Subscribe
    public void onEvent(IntHolder intHolder){
        //返回上一级排行榜
       if(intHolder.getValue() == 0 && "1".equals(rankType)){
           if(mRecyclerThree.getVisibility() == View.VISIBLE){
               mRecyclerThree.setVisibility(View.GONE);
               mRecyclerPlatform.setVisibility(View.VISIBLE);
               Constants.flagN = false;
           }
       }else if(intHolder.getValue() == 1 && "2".equals(rankType)){
           if(mRecyclerThree.getVisibility() == View.VISIBLE){
               mRecyclerThree.setVisibility(View.GONE);
               mRecyclerPlatform.setVisibility(View.VISIBLE);
               Constants.flagO = false;
           }
       }else if(intHolder.getValue() == 2 && "3".equals(rankType)){
           if(mRecyclerThree.getVisibility() == View.VISIBLE){
               mRecyclerThree.setVisibility(View.GONE);
               mRecyclerPlatform.setVisibility(View.VISIBLE);
               Constants.flagP = false;
           }
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, cancels any request tagged with this fragment, then releases
        // the view bindings.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
