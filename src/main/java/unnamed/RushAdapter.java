/*
 * Holds an optional list of RushBean.RowsBean entries for a HomeItem built with isScroll and the
 * fixed value 2.
 */
package unnamed;

import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.bean.home.RushBean;

import java.util.List;

public class RushAdapter extends HomeItem {
    private List<RushBean.RowsBean> rushes;

    /**
     * Without a list, getRushes returns null.
     */
    public RushAdapter(boolean isScroll) {
        super(isScroll, 2);
    }

    public RushAdapter(boolean isScroll, List<RushBean.RowsBean> rushes) {
        this(isScroll);
        this.rushes = rushes;
    }

    public List<RushBean.RowsBean> getRushes() {
        return rushes;
    }
}
