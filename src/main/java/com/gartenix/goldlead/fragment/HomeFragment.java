/*
 * Builds the home screen as one RecyclerView of six fixed sections, whose slots in items are
 * created in initData as placeholders and remembered by index. Each loader calls its endpoint and,
 * on reply, replaces its slot with a new section object and notifies only that position.
 * loadAllSections runs on first load and on pull-to-refresh; the counted loaders report to
 * onResponseDone, which ends the refresh animation and scrolls to the top after the fifth report.
 * The festival flag request and the update check run alongside but are not counted.
 */
package com.gartenix.goldlead.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.FemaleInfoActivity;
import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.adapter.home.HomeMultiTypeAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.home.GardenBean;
import com.gartenix.goldlead.bean.home.HomeBannerBean;
import com.gartenix.goldlead.bean.home.RushBean;
import com.gartenix.goldlead.bean.home.SynBean;
import com.gartenix.goldlead.bean.integral.UserTypeDefaultBean;
import com.gartenix.goldlead.bean.news.FnewsBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.AppUpdater;
import com.gartenix.goldlead.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.GardenAdapter;
import unnamed.HomeBannerAdapter;
import unnamed.HomeSimpleAdapter;
import unnamed.NewsAdapter;
import unnamed.RushAdapter;
import unnamed.UserTypeAdapter;

public class HomeFragment extends BaseFragment {

    TitleBar titleBar;
    SimpleDraweeView festivalImage;//节日页面

    private RecyclerView homeList;
    private HomeMultiTypeAdapter homeAdapter;
    private List<HomeItem> items = new ArrayList<>();
    private RefreshLayout refreshLayout;


    /**
     * Positions of each section in items, fixed in initData; callbacks use them to swap one slot
     * without rebuilding the list.
     */
    private int bannerIndex;
    private int newsIndex;
    private int headerIndex;
    private int gardenIndex;
    private int userTypeIndex;
    private int rushIndex;

    /**
     * Lock and counter for onResponseDone; one instance for the fragment's life, reset to zero at
     * the end of every round.
     */
    private final SynBean responseCounter = new SynBean();

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_home_lx, null, false);
        homeList = view.findViewById(R.id.rlHomeList);
        refreshLayout = view.findViewById(R.id.smLayout);
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setNavigationIcon(null);
        titleBar.setTitleText(getString(R.string.home_title));
        // Only pull-to-refresh is used; the home list does not page.
        refreshLayout.setEnableLoadmore(false);
        homeList.setLayoutManager(new LinearLayoutManager(activity));
        // onRefresh reruns all loaders.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadAllSections();
            }
        });
        festivalImage = view.findViewById(R.id.img_festival);
        festivalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FemaleInfoActivity.start(activity, ApiUrls.gameIndexUrl);
            }
        });
        return view;
    }


    @Override
    protected void initData() {
        // Slots are added in a fixed order, giving 0 banner, 1 header, 2 news, 3 rush, 4 garden, 5
        // user type; each index is read as size minus one right after its add. Every slot starts
        // as a placeholder built with false.
        super.initData();
        items.add(new HomeBannerAdapter(false));
        bannerIndex = items.size() - 1;
        items.add(new HomeSimpleAdapter(false));
        headerIndex = items.size() - 1;
        items.add(new NewsAdapter(false));
        newsIndex = items.size() - 1;
        items.add(new RushAdapter(false));
        rushIndex = items.size() - 1;
        items.add(new GardenAdapter(false));
        gardenIndex = items.size() - 1;
        items.add(new UserTypeAdapter(false));
        userTypeIndex = items.size() - 1;
        homeAdapter = new HomeMultiTypeAdapter(activity, items);
        homeList.setAdapter(homeAdapter);
        // The first round starts only after the adapter is attached, because every callback
        // notifies homeAdapter.
        loadAllSections();
    }

    /**
     * Reloads every section and starts one counted round of five responses. It runs on first load
     * and from onRefresh.
     */
    private void loadAllSections() {
        loadBanners();
        loadNews();
        loadGarden();
        loadUserTypePlaceholder();
        loadRushLevels();
        loadFestivalFlag();
        // The update check runs on every refresh, not only on first load.
        new AppUpdater().checkUpdate(activity, 0);
    }

    /**
     * 节日入口是否显示
     */
    private void loadFestivalFlag() {
        // Not part of the counted round, so its reply never affects when refreshing stops.
        OkGo.get(ApiUrls.isShowGameUrl).tag(this).execute(new ApiCallback<HttpBean<String>>() {

            @Override
            protected void onServerError(String code, String message, ApiException e) {
                festivalImage.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                festivalImage.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpBean<String> response, Call call, Response response2) {
                String is = response.getData();
                // Only the exact string "1" shows the entry; null, any other value or a failed
                // request hides it.
                if ("1".equals(is)) {
                    festivalImage.setVisibility(View.VISIBLE);
                } else {
                    festivalImage.setVisibility(View.GONE);
                }
            }
        });
    }


    private void loadBanners() {
        OkGo.post(ApiUrls.latestNewsPicUrl).tag(this).execute(new ApiCallback<HttpBean<List<HomeBannerBean>>>() {
            @Override
            public void onStart(Request<HttpBean<List<HomeBannerBean>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {
                // A server error swaps in a banner section built with true and no list, the same
                // as an empty reply.
                items.set(bannerIndex, new HomeBannerAdapter(true));
                homeAdapter.notifyItemChanged(bannerIndex);
            }

            @Override
            public void onSuccess(HttpBean<List<HomeBannerBean>> response, Call call, Response response2) {
                if (response.getData() != null && response.getData().size() > 0) {
                    updateBanners(response.getData());
                } else {
                    items.set(bannerIndex, new HomeBannerAdapter(true));
                    homeAdapter.notifyItemChanged(bannerIndex);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Counting in onFinish rather than onSuccess lets this request count toward the
                // round whatever its outcome, as long as onFinish is reached.
                onResponseDone();
            }
        });
    }

    private void loadNews() {
        // Only the latest three news items are asked for. An empty reply resets the slot to the
        // unloaded news placeholder, while a server error leaves the slot as it was.
        OkGo.get(ApiUrls.newsListUrl).params("page", 1).params("pageSize", 3).execute(new ApiCallback<HttpBean<List<FnewsBean>>>() {
            @Override
            public void onStart(Request<HttpBean<List<FnewsBean>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            protected void onServerError(String code, String message, ApiException e) {
            }


            @Override
            public void onSuccess(HttpBean<List<FnewsBean>> response, Call call, Response response2) {
                if (response.getData() != null && response.getData().size() > 0) {
                    updateNews(response.getData());
                } else {
                    items.set(newsIndex, new NewsAdapter(false));
                    homeAdapter.notifyItemChanged(newsIndex);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onResponseDone();
            }
        });
    }

    private void loadRushLevels() {
        // Asks for the first 10 entries of type 102. The slot is replaced only when rows come
        // back, so an empty or failed reply keeps whatever the section already showed, including
        // rows from an earlier round.
        OkGo.get(ApiUrls.rushSequencePageQueryUrl).params("type", 102).params("page", 1).params("pageSize", 10).execute(new ApiCallback<HttpBean<RushBean>>() {
            @Override
            protected void onServerError(String code, String message, ApiException e) {

            }


            @Override
            public void onSuccess(HttpBean<RushBean> response, Call call, Response response2) {
                if (response != null) {
                    RushBean simpleContent = response.getData();
                    if (simpleContent != null) {
                        List<RushBean.RowsBean> rows = simpleContent.getRows();
                        if (rows != null && rows.size() > 0) {
                            updateRush(rows);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onResponseDone();
            }
        });
    }

    private void loadGarden() {
        // Four garden rows per load; a null row list resets the slot to the placeholder, while an
        // empty list is passed on as loaded data.
        OkGo.get(ApiUrls.coursePageSelectorUrl).params("page", 1).params("pageSize", 4).execute(new ApiCallback<HttpBean<GardenBean>>() {

            @Override
            protected void onServerError(String code, String message, ApiException e) {

            }


            @Override
            public void onSuccess(HttpBean<GardenBean> response, Call call, Response response2) {
                if (response != null) {
                    GardenBean simpleContent = response.getData();
                    if (simpleContent != null) {
                        if (simpleContent.getRows() != null) {
                            updateGarden(simpleContent.getRows());
                        } else {
                            items.set(gardenIndex, new GardenAdapter(false));
                            homeAdapter.notifyItemChanged(gardenIndex);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onResponseDone();
            }
        });
    }


    /**
     * Fills the user type slot with an empty loaded list and counts one report at once, so each
     * round still reaches five reports.
     */
    private void loadUserTypePlaceholder() {
        updateUserTypes(new ArrayList<>());
        onResponseDone();
    }


    // 5 counted responses: banners, news, rush levels, garden and the user type placeholder
    private void onResponseDone() {
        // The lock makes the read, increment and compare one step. Example: the placeholder
        // reports 1 synchronously, then four callbacks bring the count to 5, which ends
        // refreshing, scrolls to the top and resets the count to 0 for the next round.
        synchronized (responseCounter) {
            responseCounter.setHttpResponseCount(responseCounter.getHttpResponseCount() + 1);
            if (responseCounter.getHttpResponseCount() == 5) {
                stopRefreshing();
                homeList.scrollToPosition(0);
                responseCounter.setHttpResponseCount(0);
            }
        }
    }

    private void updateNews(List<FnewsBean> news) {
        // Each update swaps in a new section object rather than changing the old one, and notifies
        // only that slot.
        items.set(newsIndex, new NewsAdapter(true, news));
        homeAdapter.notifyItemChanged(newsIndex);
    }

    private void updateBanners(List<HomeBannerBean> data) {
        items.set(bannerIndex, new HomeBannerAdapter(true, data));
        homeAdapter.notifyItemChanged(bannerIndex);
    }

    private void updateRush(List<RushBean.RowsBean> data) {
        items.set(rushIndex, new RushAdapter(true, data));
        homeAdapter.notifyItemChanged(rushIndex);
    }

    private void updateGarden(List<GardenBean.RowsBean> data) {
        items.set(gardenIndex, new GardenAdapter(true, data));
        homeAdapter.notifyItemChanged(gardenIndex);
    }

    private void updateUserTypes(List<UserTypeDefaultBean.RowsBean> data) {
        items.set(userTypeIndex, new UserTypeAdapter(true, data));
        homeAdapter.notifyItemChanged(userTypeIndex);
    }

    private void stopRefreshing() {
        // On first load nothing is refreshing, so finishing is skipped; after a pull it ends the
        // animation.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

}
