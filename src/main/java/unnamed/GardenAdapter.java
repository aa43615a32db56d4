/*
 * Holds an optional list of GardenBean.RowsBean entries for a HomeItem, passing isScroll and the
 * fixed value 7 to HomeItem's constructor.
 */
package unnamed;

import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.bean.home.GardenBean;

import java.util.List;

public class GardenAdapter extends HomeItem {

    private List<GardenBean.RowsBean> rows;

    /**
     * This constructor leaves rows null, so getRows returns null.
     */
    public GardenAdapter(boolean isScroll) {
        super(isScroll, 7);
    }

    public GardenAdapter(boolean isScroll, List<GardenBean.RowsBean> rows) {
        this(isScroll);
        this.rows = rows;
    }

    public List<GardenBean.RowsBean> getRows() {
        return rows;
    }

}
