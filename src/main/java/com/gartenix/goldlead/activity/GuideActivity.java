/*
 * Shows a swipeable onboarding of three full-screen images with a dot indicator, where the start
 * button appears only on the last page. initView looks up the views, initData creates the click
 * and page listeners, and initViews builds one image view per resource, attaches adapter and
 * indicator, and installs the page listener, so initData must run before initViews or a null
 * listener is set. Tapping start opens login, stores isGuide as false and closes this screen.
 */
package com.gartenix.goldlead.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.skin.MyCircleIndicator;
import com.gartenix.goldlead.utils.PrefUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrescoImageLoader;
import unnamed.StatusBarUtil;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_parent)
    RelativeLayout mLayoutParent;

    private ViewPager viewPager;
    private MyCircleIndicator indicator;
    private List<View> pages;
    private int[] guideImages;
    private GuidePagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TextView startButton;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The page count follows this array; onPageSelected's position 2 is the last index of
        // these three, so both must change together.
        guideImages = new int[]{R.mipmap.ic_guide_first, R.mipmap.ic_guide_second, R.mipmap.ic_guide_three};
        pages = new ArrayList<>();
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImages.length; i++) {
            SimpleDraweeView simpleImageView = new SimpleDraweeView(activity);

            simpleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            // Each image is decoded at the x750 by y1334 dimension sizes and stretched with FIT_XY
            // to fill its page.
            FrescoImageLoader.loadResImage(simpleImageView,guideImages[i],activity.getResources().getDimensionPixelSize(R.dimen.x750),activity.getResources().getDimensionPixelSize(R.dimen.y1334));
            pages.add(simpleImageView);
        }
        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleVisible(false);
        viewPager = findViewById(R.id.guide_viewpager);
        indicator = findViewById(R.id.indicator);
        startButton = findViewById(R.id.txt_start);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Status bar styling is applied after super.onPostCreate, once activity creation has
        // completed.
        StatusBarUtil.setStatusBarDefault(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startButton.setOnClickListener(this);
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third page; swiping back from it hides the button again.
                if (position == 2) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_start:
                // Login starts first, then the isGuide preference is set false and this screen
                // finishes, leaving login on top.
                LoginActivity.startWithoutFlags(activity);
                PrefUtil.putBoolean2(activity, "isGuide", false);
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Serves the prebuilt views in pages directly: each view is its own page key, so
     * isViewFromObject compares by identity, and the same view is added on instantiate and removed
     * on destroy without being recreated.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }
}
