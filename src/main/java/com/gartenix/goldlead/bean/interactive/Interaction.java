/*
 * Pairs a total count with a list of InteractionBean comments, both exposed only through getters.
 */
package com.gartenix.goldlead.bean.interactive;

import java.util.List;

public class Interaction {
    private int total;
    private List<InteractionBean> rows;

    public int getTotal() {
        return total;
    }

    public List<InteractionBean> getRows() {
        return rows;
    }
}
