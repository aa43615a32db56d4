/*
 * Shows a screen with a title bar and a swipeable two-page view, with tabs drawn by a
 * PageTabStrip; page 0 holds MyRushFragment and page 1 holds MyExamFragment. The BaseActivity
 * callbacks divide the setup: initView sets the title, initData makes the back button finish the
 * activity, and initViews builds the pager. The inner RecordPagerAdapter takes its page count from
 * its titles array, so that array and the cases in getItem must stay in step. Other screens open
 * this one through start(Fragment).
 */
package com.gartenix.goldlead.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.fragment.record.MyExamFragment;
import com.gartenix.goldlead.fragment.record.MyRushFragment;
import com.gartenix.goldlead.view.PageTabStrip;
import com.gartenix.goldlead.view.TitleBar;

/**
 *  我的金榜页面，分为两部分：挑战记录和考试记录
 */
public class MyRecordActivity extends BaseActivity{

    @BindView(R.id.tab_indicater)
    PageTabStrip mTabIndicater;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.my_record_title));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViewPager() {
        // Clears any child page views already in the pager before a new adapter is attached.
        mViewPager.removeAllViews();
        RecordPagerAdapter mPagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        //设置Viewpager的适配器
        mViewPager.setAdapter(mPagerAdapter);
        //设置Viewpager的缓存页面，当前页面左右两侧页面都将进行缓存
        mViewPager.setOffscreenPageLimit(2);
        mTabIndicater.setFocusable(false);
        // The strip is bound only after setAdapter, so the pager it follows already has its
        // adapter and pages.
        mTabIndicater.setViewPager(mViewPager);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupViewPager();
    }

    /**
     * Uses the fragment's host activity both as the Intent context and to launch it, so the
     * fragment must be attached; getActivity() returns null otherwise.
     */
    public static void start(Fragment mFragment) {
        Intent intent = new Intent(mFragment.getActivity(), MyRecordActivity.class);
        mFragment.getActivity().startActivity(intent);
    }

    private class RecordPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Built when the adapter is constructed, using the enclosing activity's resources; its
         * length of 2 is the page count that getCount reports.
         */
        private String[] titles = new String[]{getResources().getString(R.string.my_rush), getResources().getString(R.string.my_exam)};

        public RecordPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            // Each call builds a new fragment with an empty Bundle; the state pager adapter calls
            // getItem whenever it needs to create a page's fragment.
            switch (i) {
                case 0:
                    fragment = MyRushFragment.newInstance(new Bundle());
                    break;
                case 1:
                    fragment = MyExamFragment.newInstance(new Bundle());
                    break;
                default:
                    // Only positions 0 and 1 have a page; reaching this line means getCount and
                    // these cases no longer agree.
                    throw new IllegalStateException("没有这个Fragment");
            }

            return fragment;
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
}
