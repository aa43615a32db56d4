/*
 * Shows an auto-scrolling image banner for a home list row, or a fallback image when the row
 * carries no banner list. bindData sets the row's visibility, stores the banner beans in
 * bannerItems and hands a copy to setupBanner, which configures the banner widget and starts it.
 * The inner loader draws each bean as a rounded Fresco image. The click handler looks up the
 * clicked bean in bannerItems by position and opens either a web page or a news detail screen.
 * bannerItems is the state shared by binding, image loading and clicks.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.NewsDetailActivity;
import com.gartenix.goldlead.activity.WebActivity;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;
import com.gartenix.goldlead.bean.home.HomeBannerBean;
import com.gartenix.goldlead.skin.MyBanner;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrescoImageLoader;
import unnamed.HomeBannerAdapter;

public class HomeBannerHolder extends HomeItemViewHolder<HomeBannerAdapter> implements ViewPager.OnPageChangeListener, OnBannerListener {

    private SimpleDraweeView defaultImageView;
    /**
     * Shared with the click handler and the image loader. It is replaced on each bind that has
     * banners and left as it was when a bind has none.
     */
    private List<HomeBannerBean> bannerItems = new ArrayList<>();

    public HomeBannerHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindData(HomeBannerAdapter data) {
        // The parent view may be absent from the layout, so a missing one is skipped. Its
        // visibility follows data.isVisible() on every bind, and the banner setup below still runs
        // when it is hidden.
        View parentView = itemView.findViewById(R.id.item_parent);
        if (parentView != null) {
            if (data.isVisible()) {
                parentView.setVisibility(View.VISIBLE);
            } else {
                parentView.setVisibility(View.GONE);
            }
        }

        MyBanner mBanner = itemView.findViewById(R.id.news_banner);
        defaultImageView = itemView.findViewById(R.id.img_default);
        List<HomeBannerBean> resList = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // A null list hides the banner and shows the default image. An empty but non-null list
        // still goes to setupBanner, with no images.
        if (data.getBanners() != null) {
            bannerItems = data.getBanners();
            for (int i = 0; i < data.getBanners().size(); i++) {
                resList.add(data.getBanners().get(i));
            }
            setupBanner(mBanner, resList, titles);
        } else {
            mBanner.setVisibility(View.GONE);
            defaultImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after bindData has looked up defaultImageView, because it hides that view. The
     * setup calls come before start() so the loader, images, listeners and delay are in place when
     * the banner begins.
     */
    private void setupBanner(MyBanner mBanner, List<HomeBannerBean> resList, List<String> titles) {
        mBanner.setVisibility(View.VISIBLE);
        defaultImageView.setVisibility(View.GONE);

        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerStyle(1);
        mBanner.setIndicatorGravity(7);
        mBanner.setImages(resList);
        mBanner.setOnPageChangeListener(this);
        mBanner.setOnBannerListener(this);
        mBanner.setDelayTime(Constants.delayMillis);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                HomeBannerBean item = bannerItems.get(position);

                if (bannerItems != null && position < bannerItems.size() && !TextUtils.isEmpty(item.getHref())) {

                    // One fixed href value opens the vote page in a web view. Any other non-empty
                    // href is passed as the news id, together with the full image URL built from
                    // the base URL plus the bean's src.
                    if ("c3583d35-4a5a-4b83-b5a4-4115c1d1a5c8".equals(item.getHref())) {
                        WebActivity.launch(context, ApiUrls.voteActivityPageUrl);

                    } else {
                        NewsDetailActivity.launch(context, item.getHref(), "", ApiUrls.apiBaseUrl + item.getSrc());
                    }

                }
            }
        });
        mBanner.start();
    }

    class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the HomeBannerBean objects given to setImages, so it is cast back to
            // read src. The image is requested at the x710 by y300 dimension size.
            if (bannerItems != null && bannerItems.size() > 0) {
                FrescoImageLoader.loadImage((SimpleDraweeView) imageView, ApiUrls.apiBaseUrl + ((HomeBannerBean) path).getSrc(),
                        HomeBannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.x710),
                        HomeBannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.y300));
            }
            LogUtils.logObject(path);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each banner page gets a drawee that center-crops its image and shows the default
            // icon while loading and on failure. All four corners are rounded by the y20
            // dimension.
            SimpleDraweeView img = new SimpleDraweeView(context);

            GenericDraweeHierarchy hierarchy = img.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setPlaceholderImage(R.mipmap.ic_default_icon, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(R.mipmap.ic_default_icon, ScalingUtils.ScaleType.CENTER_CROP);
            RoundingParams roundingParams = new RoundingParams();

            roundingParams.setCornersRadii(HomeBannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.y20),
                    HomeBannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.y20),
                    HomeBannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.y20),
                    HomeBannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.y20));
            hierarchy.setRoundingParams(roundingParams);

            return img;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void OnBannerClick(int position) {

    }
}
