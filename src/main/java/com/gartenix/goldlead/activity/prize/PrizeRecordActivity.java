/*
 * Shows prize records in two swipeable tabs. Each tab is a PrizeRecordFragment created with type
 * "0" or "1" and titled with the unchanged or converted string. initViews connects the adapter to
 * the pager and the tab strip. Leaving through the title bar or the back key sets result code 124
 * before finishing, so a caller started through startForResult receives that code.
 */
package com.gartenix.goldlead.activity.prize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.fragment.PrizeRecordFragment;
import com.gartenix.goldlead.view.PageTabStrip;
import com.gartenix.goldlead.view.TitleBar;

/**
 * 简述 : 领奖记录activity
 */

public class PrizeRecordActivity extends BaseActivity {
    @BindView(R.id.tab_indicater)
    PageTabStrip mTabIndicater;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;


    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.prize_list_title));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result 124 with an empty intent is the same result the back key sends.
                setResult(124, intent);
                finish();
            }
        });
    }

    private void setupViewPager() {
        // Clears any existing child views before the new adapter is attached.
        mViewPager.removeAllViews();
        PrizeRecordPagerAdapter adapter = new PrizeRecordPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabIndicater.setFocusable(false);
        mTabIndicater.setViewPager(mViewPager);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupViewPager();
    }

    private class PrizeRecordPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The length of this array sets the page count. Its order must match the positions used in
         * getItem: 0 is unchanged and 1 is converted.
         */
        private String[] titles = {getResources().getString(R.string.unchanged), getResources().getString(R.string.converted)};

        public PrizeRecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The "type" argument tells each fragment which records to show: "0" for the first tab
            // and "1" for the second.
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                return PrizeRecordFragment.newInstance(bundle);
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                return PrizeRecordFragment.newInstance(bundle);
            } else {
                // This cannot be reached while getCount returns 2.
                throw new IllegalStateException("没有这个Fragment");
            }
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

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PrizeRecordActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_winning_record;
    }

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), PrizeRecordActivity.class);
        // Starts the activity from the fragment's host activity without a request code, so no
        // result comes back to the caller.
        fragment.getActivity().startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 makes a held key act only on its first event. The super
        // call still runs after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(124, new Intent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
