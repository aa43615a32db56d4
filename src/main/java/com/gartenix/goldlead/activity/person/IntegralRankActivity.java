/*
 * Shows a ranking screen whose toolbar title opens a filter list of three boards. The company and
 * trade boards each show three fixed tabs of CompanyAndPlatformRankFragment, while the personal
 * board fetches user classes from the server and builds one UserRankFragment tab per class.
 * Choosing a board swaps the ViewPager's adapter and rebinds the PageTabStrip to it. The static
 * Constants.flagN, flagO and flagP decide, per tab index 0 to 2, whether the toolbar's back arrow
 * posts an IntHolder on EventBus or finishes the activity. The fromCompany extra picks the tab
 * that opens whenever the fixed tabs are set up.
 */
package com.gartenix.goldlead.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.classify.CategoryFirstAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.classify.ClassifyBean;
import com.gartenix.goldlead.bean.integral.UserClassBean;
import com.gartenix.goldlead.fragment.integral.CompanyAndPlatformRankFragment;
import com.gartenix.goldlead.fragment.integral.CompanyRankFragment;
import com.gartenix.goldlead.fragment.integral.IntegralRankFragment;
import com.gartenix.goldlead.fragment.integral.UserRankFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.view.PageTabStrip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.ttsx.common.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.IntHolder;

/**
 * 积分排行
 */
public class IntegralRankActivity extends BaseActivity {

    @BindView(R.id.toolber_title)
    TextView mToolbarTitle;
    @BindView(R.id.title_select)
    LinearLayout mTitleSelect;
    @BindView(R.id.title_select_text)
    TextView mTitleSelectText;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_indicater)
    PageTabStrip mTabIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.content_view)
    LinearLayout mContentView;
    @BindView(R.id.status_view)
    MultipleStatusView mStatusView;
    @BindView(R.id.recycler_first)
    RecyclerView mRecyclerFirst;
    @BindView(R.id.layout_filter)
    FrameLayout mLayoutFilter;
    @BindView(R.id.view_mask_bg)
    View mViewMaskBg;

    /**
     * Titles of the three fixed tabs. loadCompanyRanks sets them before setupTabPager reads them,
     * so their count is what CompanyRankPagerAdapter.getCount returns.
     */
    private String[] tabTitles;
    private IntegralRankFragment integralFragment;
    private CompanyRankFragment companyFragment;
    /**
     * Read from the launch intent and defaults to 0. A value of 1 makes setupTabPager open on the
     * second tab; any other value opens the first.
     */
    private int fromCompany;
    /**
     * The last non-empty user class list returned by the server, which backs the personal board's
     * tabs.
     */
    private List<UserClassBean> userClasses;
    /**
     * Holds the three board entries of the filter list and tracks the selected one. The server
     * error path reads its data to restore the label.
     */
    CategoryFirstAdapter categoryAdapter;


    /**
     * Both start overloads put the same fromCompany extra; this one starts the activity through
     * the given fragment.
     */
    public static void start(Fragment fragment, int fromCompany) {
        Intent intent = new Intent(fragment.getActivity(), IntegralRankActivity.class);
        intent.putExtra("fromCompany", fromCompany);
        fragment.startActivity(intent);
    }

    public static void start(Context context, int fromCompany) {
        Intent intent = new Intent(context, IntegralRankActivity.class);
        intent.putExtra("fromCompany", fromCompany);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These flags are static, so values left from an earlier visit would otherwise carry over.
        // Clearing them makes back finish the activity until a flag is set again.
        Constants.flagN=false;
        Constants.flagO=false;
        Constants.flagP=false;
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getString(R.string.ranking_title));
        setSupportActionBar(mToolbar);
        initRankTypeList();
    }

    private void initRankTypeList() {
        mRecyclerFirst.setLayoutManager(new LinearLayoutManager(this));
        List<ClassifyBean> classifyBeens = new ArrayList<>();

        // The ids passed here are not read on click, because the listener below picks the board by
        // position. Reordering these entries means changing its branches too.
        classifyBeens.add(new ClassifyBean("3", "企业排行"));
        classifyBeens.add(new ClassifyBean("6", "工种排行"));
        classifyBeens.add(new ClassifyBean("-1", "个人排行"));
        categoryAdapter = new CategoryFirstAdapter(this, R.layout.item_course_sort, classifyBeens);
        mRecyclerFirst.setAdapter(categoryAdapter);
        // Position 0 matches the company board that initViews loads first, so the highlight, the
        // label and the pager start in step.
        categoryAdapter.setSelectedPosition(0);
        mTitleSelectText.setText(categoryAdapter.getData().get(0).getName());
        mRecyclerFirst.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 and 1 rebuild the fixed tabs at once, with rank type "0" or "1".
                // Position 2 only starts a request, so the label already reads the personal board
                // while the pager changes only when the response arrives.
                if(position==0){
                    loadCompanyRanks("0");
                    mTitleSelectText.setText("企业排行");
                }else if(position==1){
                    loadCompanyRanks("1");
                    mTitleSelectText.setText("工种排行");
                }else{
                    loadUserRanks();
                    mTitleSelectText.setText("个人排行");
                }
                // The new boards start at their first level, so back no longer has one to close.
                Constants.flagN = Constants.flagO = Constants.flagP = false;
                categoryAdapter.setSelectedPosition(position);
                // The filter panel closes after any choice, including picking the board already
                // selected.
                mLayoutFilter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes one level up inside the visible tab when that tab's flag is set. For
                // example, on tab 1 with flagO true, IntHolder(1) is posted and the activity stays
                // open; with flagO false the activity finishes. The index posted always equals the
                // current tab.
                int currentItem = mViewPager.getCurrentItem();
                if(Constants.flagN&&currentItem==0){
                    EventBus.getDefault().post(new IntHolder(0));
                }else if(Constants.flagO&&currentItem==1){
                    EventBus.getDefault().post(new IntHolder(1));
                }else if(Constants.flagP&&currentItem==2){
                    EventBus.getDefault().post(new IntHolder(2));
                }else{
                    finish();
                    System.gc();
                }
            }
        });
        mTitleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title works as a toggle: a hidden panel is shown together with the board
                // list, and a shown panel is hidden.
                if(mLayoutFilter.getVisibility()==View.GONE){
                    mLayoutFilter.setVisibility(View.VISIBLE);
                    mRecyclerFirst.setVisibility(View.VISIBLE);

                }else{
                    mLayoutFilter.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the background outside the list closes the panel without changing the board.
        mViewMaskBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutFilter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The company board loads here with rank type "0", which matches the entry selected in
        // initRankTypeList.
        fromCompany = getIntent().getIntExtra("fromCompany", 0);
        loadCompanyRanks("0");

    }

    /**
     * The rank type is "0" for the company board and "1" for the trade board, and both use the
     * same three tab titles. Without a network nothing is rebuilt: showNoNetwork runs and the
     * pager keeps its previous adapter.
     */
    private void loadCompanyRanks(String type) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            mTabIndicator.setVisibility(View.VISIBLE);
            tabTitles = new String[]{"活跃度", "成功率", "参与度"};
            mTabIndicator.setVisibility(View.VISIBLE);
            mTabIndicator.setShouldExpand(true);
            setupTabPager(false, type);
        } else {
            showNoNetwork();
        }
    }

    private void loadUserRanks() {
        // Requests the first page of ten user classes, tagged with this activity. The personal
        // tabs are built only once this request succeeds.
        OkGo
                .<HttpBean<List<UserClassBean>>>get(ApiUrls.rankingIndexLevelSeqUrl)
                .tag(this)
                .params("page", 1)
                .params("pageSize", 10)
                .execute(new ApiCallback<HttpBean<List<UserClassBean>>>() {
                    @Override
                    public void onSuccess(HttpBean<List<UserClassBean>> response, Call call, Response response1) {
                        // A null or empty list does not overwrite userClasses, and the pager keeps its tabs.
                        if (response.getData() == null || response.getData().size() == 0) {
                            return;
                        }
                        userClasses = response.getData();

                        // A fresh adapter replaces the fixed tabs. The strip stops stretching its
                        // tabs across the width and uses x15 padding instead; loadCompanyRanks
                        // turns stretching back on.
                        mViewPager.setAdapter(new UserRankPagerAdapter(getSupportFragmentManager(), userClasses));
                        mViewPager.setOffscreenPageLimit(3);
                        mTabIndicator.setFocusable(false);
                        mTabIndicator.setShouldExpand(false);
                        mTabIndicator.setTabPaddingLeftRight(activity.getResources().getDimensionPixelOffset(R.dimen.x15));
                        mTabIndicator.setDividerPadding(activity.getResources().getDimensionPixelOffset(R.dimen.x15));

                        // The strip is rebound after the adapter changes so that it reads the new
                        // titles, and the selection then returns to the first class.
                        mTabIndicator.setViewPager(mViewPager);
                        mTabIndicator.setCurrentItem(0);
                    }


                    @Override
                    protected void onServerError(String errorCode, String errorMessage, ApiException e) {
                        Toast.makeText(IntegralRankActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        // The fixed tabs stay, so the label and selection go back to their rank type.
                        if (mViewPager.getAdapter() instanceof CompanyRankPagerAdapter) {
                            // Rank type "0" maps back to filter position 0 and any other value to
                            // position 1. If the pager already shows personal tabs, the selection
                            // and the label are left as they are.
                            int previous = "0".equals(((CompanyRankPagerAdapter) mViewPager.getAdapter()).rankType) ? 0 : 1;
                            categoryAdapter.setSelectedPosition(previous);
                            mTitleSelectText.setText(categoryAdapter.getData().get(previous).getName());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }


    /**
     * 获取排行页不同类型
     */
    private void setupTabPager(boolean needRequestNet, String type) {
        // Called only from loadCompanyRanks, which passes false, so getItem takes its
        // fragment-building branch.
        mViewPager.setAdapter(new CompanyRankPagerAdapter(getSupportFragmentManager(), tabTitles, needRequestNet, type));
        mTabIndicator.setFocusable(false);
        mTabIndicator.setViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one alive, so all three fixed tabs
        // stay created while the user switches between them.
        mViewPager.setOffscreenPageLimit(3);
        // For example, start(context, 1) opens on the 成功率 tab. This also applies each time the
        // user switches back to the company or trade board.
        if (fromCompany == 1) {
            mTabIndicator.selectPage(1, false);
        } else {
            mTabIndicator.selectPage(0, false);
        }
    }

    /**
     * Builds the three fixed tabs. Each tab is a CompanyAndPlatformRankFragment whose bundle type
     * depends on the tab position and the rank type.
     */
    private class CompanyRankPagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles;
        private boolean needRequestNet;
        private String rankType;//企业和工种排行榜的type 0为企业排行 1为工种排行
        public CompanyRankPagerAdapter(FragmentManager supportFragmentManager, String[] titles, boolean needRequestNet, String type) {
            super(supportFragmentManager);
            this.titles = titles;
            this.needRequestNet = needRequestNet;
            this.rankType = type;
        }

        /**
         * Tab positions 0, 1 and 2 get type "1", "2" and "3" when rankType is "0", and "4", "5"
         * and "6" otherwise; for example, tab 2 of the trade board gets "6". Positions 0 and 1 put
         * the type only while integralFragment or companyFragment is null, and any position past 2
         * throws IllegalStateException.
         */
        @Override
        public Fragment getItem(int position) {
            if (!needRequestNet) {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    if (integralFragment == null) {
                        if ("0".equals(rankType)) {
                            bundle.putString("type", "1");
                        } else {
                            bundle.putString("type", "4");
                        }
                    }
                    return CompanyAndPlatformRankFragment.newInstance(bundle);
                } else if (position == 1) {
                    Bundle bundle = new Bundle();
                    if (companyFragment == null) {
                        if ("0".equals(rankType)) {
                            bundle.putString("type", "2");
                        } else {
                            bundle.putString("type", "5");
                        }
                    }
                    return CompanyAndPlatformRankFragment.newInstance(bundle);
                } else if (position == 2) {
                    Bundle bundle = new Bundle();
                    if ("0".equals(rankType)) {
                        bundle.putString("type", "3");
                    } else {
                        bundle.putString("type", "6");
                    }
                    return CompanyAndPlatformRankFragment.newInstance(bundle);
                } else {
                    throw new IllegalStateException("没有这个Fragment");
                }
            }
            return null;

        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Makes one tab per user class, in server order, titled with the class name. Each
     * UserRankFragment receives the class id under the key "id".
     */
    private class UserRankPagerAdapter extends FragmentStatePagerAdapter {
        private List<UserClassBean> userClasses;

        public UserRankPagerAdapter(FragmentManager supportFragmentManager, List<UserClassBean> userClasses) {
            super(supportFragmentManager);
            this.userClasses = userClasses;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("id", userClasses.get(position).getId());
            return UserRankFragment.newInstance(bundle);

        }

        @Override
        public int getCount() {
            return userClasses.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userClasses.get(position).getName();
        }
    }
}
