package com.gartenix.goldlead.bean.home;

public class HomeBannerBean {
    private String src;
    private String href;

    public String getSrc() {
        return src;
    }

    public String getHref() {
        return href;
    }
}
