/*
 * Serves a fixed list of fragments to a ViewPager by position, and clears a shared static flag
 * whenever a page fragment is requested.
 */
package com.gartenix.goldlead.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gartenix.goldlead.utils.Constants;

import java.util.List;

/**
 * 首页适配器
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for that position,
        // so this shared flag is reset at those moments.
        Constants.flagI = false;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the size of the supplied list.
        return fragments.size();
    }
}
