/*
 * Holds a single int count, httpResponseCount, which starts at 0 and changes only through its
 * setter.
 */
package com.gartenix.goldlead.bean.home;

public class SynBean {

    private int httpResponseCount;

    public int getHttpResponseCount() {
        return httpResponseCount;
    }

    public void setHttpResponseCount(int httpResponseCount) {
        this.httpResponseCount = httpResponseCount;
    }
}
