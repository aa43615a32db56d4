/*
 * Holds an optional news list for a HomeItem built with isScroll and the fixed value 8.
 */
package unnamed;

import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.bean.news.FnewsBean;

import java.util.List;

public class NewsAdapter extends HomeItem {
    private List<FnewsBean> news;

    /**
     * Leaves news null, so getNews returns null.
     */
    public NewsAdapter(boolean isScroll) {
        super(isScroll, 8);
    }

    public NewsAdapter(boolean isScroll, List<FnewsBean> news) {
        this(isScroll);
        this.news = news;
    }

    public List<FnewsBean> getNews() {
        return news;
    }
}
