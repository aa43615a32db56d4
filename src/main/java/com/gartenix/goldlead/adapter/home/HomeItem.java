/*
 * Holds one home-page entry: a selection flag and the view type that HomeMultiTypeAdapter uses to
 * pick its row layout.
 */
package com.gartenix.goldlead.adapter.home;

/**
 * 首页item
 */

public class HomeItem {

    private boolean selected;
    /**
     * Fixed at construction and returned by getItemViewType to choose the layout and holder.
     */
    public final int viewType;
    public HomeItem(boolean selected,int viewType){
        this.selected=selected;
        this.viewType = viewType;
    }

    /**
     * Reports the selected flag passed to the constructor.
     */
    public boolean isVisible() {
        return selected;
    }



    public int getViewType(){
        return this.viewType;
    }




}
