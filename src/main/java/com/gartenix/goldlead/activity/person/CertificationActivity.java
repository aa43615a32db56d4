/*
 * Shows the user's certification records as three swipeable pages under a tab strip. initView sets
 * up the toolbar and then the pager, so the bound views must already be in place when it runs.
 * initData makes the toolbar's navigation icon close the screen. The pager adapter builds each
 * page fragment on first request and keeps it in a field of the activity, so later requests for
 * the same position get the same instance.
 */
package com.gartenix.goldlead.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.fragment.record.CertificationNoReachFragment;
import com.gartenix.goldlead.fragment.record.CertificationNoReceiveFragment;
import com.gartenix.goldlead.fragment.record.CertificationReachedFragment;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.view.PageTabStrip;

public class CertificationActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title is cleared so the toolbar shows no text of its own beside the back icon.
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Runs after the toolbar is installed and needs mViewPager and mTabIndicater to be bound.
        setupViewPager();
    }

    /**
     * 标题栏
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolber_title)
    TextView mToolberTitle;
    @BindView(R.id.tab_indicater)
    PageTabStrip mTabIndicater;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * These three fields hold the page fragments so the adapter can return the same instance for a
     * position instead of building a new one each time.
     */
    private CertificationNoReachFragment noReachFragment;
    private CertificationReachedFragment reachedFragment;
    private CertificationNoReceiveFragment noReceiveFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon only finishes this activity; nothing is returned to the caller.
                finish();
                System.gc();
            }
        });
    }

    private class CertificationPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The array length is the page count (3). Index 0 is not yet reached, 1 is claimable and 2
         * is obtained, which matches the branches in getItem.
         */
        private String[] titles = new String[]{"未达成认证", "可领取认证", "已获得认证"};

        public CertificationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to noReachFragment, 1 to noReceiveFragment and 2 to reachedFragment.
            // This order differs from the order the fields are declared in, so keep it in step
            // with titles.
            if (position == 0) {
                if (noReachFragment == null) {
                    Bundle bundle = new Bundle();
                    noReachFragment = CertificationNoReachFragment.newInstance(bundle);
                }
                return noReachFragment;
            } else if (position == 1) {
                if (noReceiveFragment == null) {
                    Bundle bundle = new Bundle();
                    noReceiveFragment = CertificationNoReceiveFragment.newInstance(bundle);
                }
                return noReceiveFragment;
            } else if (position == 2) {
                if (reachedFragment == null) {
                    Bundle bundle = new Bundle();
                    reachedFragment = CertificationReachedFragment.newInstance(bundle);
                }
                return reachedFragment;
            } else {
                // getCount limits the pager to positions 0 to 2, so this branch only runs if a
                // caller asks for another position directly.
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the array directly, so a position outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new CertificationPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every page within range of the current one, so all
        // three fragments are created and kept alive rather than being destroyed while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTabIndicater.setFocusable(false);
        // Converts 15 dp to pixels for the current screen density before passing it to the strip.
        mTabIndicater.setTextSize(DateUtils.dpToPx(this, 15.0F));
        // The adapter is already set at this point, so the strip can read the page count and
        // titles from the pager.
        mTabIndicater.setViewPager(mViewPager);
        mTabIndicater.selectPage(0, false);
    }

    /**
     * Uses the fragment's host activity as the Intent context and launches through the fragment
     * itself.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CertificationActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }
}
