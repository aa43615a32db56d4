/*
 * Holds an optional list of banners for a HomeItem built with isScroll and the fixed value 10.
 */
package unnamed;

import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.bean.home.HomeBannerBean;

import java.util.List;

public class HomeBannerAdapter extends HomeItem {

    private List<HomeBannerBean> banners;

    /**
     * Banners stay null when only isScroll is given.
     */
    public HomeBannerAdapter(boolean isScroll) {
        super(isScroll, 10);
    }

    public HomeBannerAdapter(boolean isScroll, List<HomeBannerBean> banners) {
        this(isScroll);
        this.banners = banners;
    }

    public List<HomeBannerBean> getBanners() {
        return banners;
    }
}
