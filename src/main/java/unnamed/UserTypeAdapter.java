/*
 * Stores an optional list of UserTypeDefaultBean.RowsBean entries in a HomeItem built with
 * isScroll and the fixed value 1.
 */
package unnamed;

import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.bean.integral.UserTypeDefaultBean;

import java.util.List;

public class UserTypeAdapter extends HomeItem {

    private List<UserTypeDefaultBean.RowsBean> userTypes;

    public UserTypeAdapter(boolean isScroll) {
        // The list stays null unless the two-argument constructor is used.
        super(isScroll, 1);
    }

    public UserTypeAdapter(boolean isScroll, List<UserTypeDefaultBean.RowsBean> userTypes) {
        this(isScroll);
        this.userTypes = userTypes;

    }


}
