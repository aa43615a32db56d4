/*
 * A HomeItem with no data of its own, built with isScroll and the fixed value 9.
 */
package unnamed;

import com.gartenix.goldlead.adapter.home.HomeItem;

public class HomeSimpleAdapter extends HomeItem {

    public HomeSimpleAdapter(boolean isScroll) {
        super(isScroll, 9);
    }
}
