package com.gartenix.goldlead.bean.exam;

import com.gartenix.goldlead.bean.home.RushBean;

/** EventBus event: a rush level picked on the home page. */
public class HomeRushLevelEveBean {
    private RushBean.RowsBean data;

    public RushBean.RowsBean getData() {
        return data;
    }

    public void setData(RushBean.RowsBean data) {
        this.data = data;
    }
}
