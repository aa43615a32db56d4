/*
 * Base holder for home-page rows: it keeps a Context for subclasses, and HomeMultiTypeAdapter
 * binds each row by calling bindData with that row's HomeItem.
 */
package com.gartenix.goldlead.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 首页holder抽象类
 * @param <T>
 */

public abstract class  HomeItemViewHolder<T extends HomeItem> extends RecyclerView.ViewHolder {

     /**
      * Set once in the constructor so that subclasses can inflate views or load resources during
      * bindData.
      */
     protected Context context;

     public HomeItemViewHolder(Context context,View itemView) {
         super(itemView);
         this.context = context;
     }

    public abstract void bindData(T item);
}
