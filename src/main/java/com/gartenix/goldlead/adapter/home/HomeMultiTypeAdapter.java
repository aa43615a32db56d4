/*
 * Feeds a RecyclerView with home-page sections of different kinds from a list of HomeItem.
 * getItemViewType reads each item's view type, onCreateViewHolder maps that number to a layout and
 * a HomeItemViewHolder subclass, and onBindViewHolder passes the item at the same position to the
 * holder's bindData. The list given to the constructor is the one read on every call, so the item
 * count and the view types follow it.
 */
package com.gartenix.goldlead.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.home.view_holder.HomeActivityEntryHolder;
import com.gartenix.goldlead.adapter.home.view_holder.HomeBannerHolder;
import com.gartenix.goldlead.adapter.home.view_holder.HomeOptionHolder;
import com.gartenix.goldlead.adapter.home.view_holder.HomeRankViewHolder;
import com.gartenix.goldlead.adapter.home.view_holder.HomeRushHolder;
import com.gartenix.goldlead.adapter.home.view_holder.HomeStudentHolder;
import com.gartenix.goldlead.adapter.home.view_holder.HomeUnionNewsHolder;

import java.util.List;

/**
 * 首页多条目类型适配器
 */

public class HomeMultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeItem> items;

    public HomeMultiTypeAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating from the adapter's own context, not the parent's, so each holder gets the same
        // context it is given below.
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType 取自 HomeItem.getViewType()
        switch (viewType) {
            // Each case inflates with attachToRoot false, so the parent's layout params apply
            // while RecyclerView does the attaching itself.
            case 1:
                view = inflater.inflate(R.layout.item_home_rashing_of_lx, parent, false);
                return new HomeRankViewHolder(context,view);
            case 2:
                view = inflater.inflate(R.layout.item_garendes_of_lx,parent,false);
                return new HomeRushHolder(context,view);

            case 5:
                view = inflater.inflate(R.layout.item_interes_of_lx,parent,false);
                return new HomeActivityEntryHolder(context,view);

            case 7:
                view = inflater.inflate(R.layout.item_home_student_of_lx,parent,false);
                return new HomeStudentHolder(context,view);
            case 8:
                view = inflater.inflate(R.layout.item_fnews_list,parent,false);
                return new HomeUnionNewsHolder(context,view);
            case 9:
                view = inflater.inflate(R.layout.item_home_navigation,parent,false);
                return new HomeOptionHolder(context,view);
            case 10:
                view = inflater.inflate(R.layout.item_of_lx_home_banner,parent,false);
                return new HomeBannerHolder(context,view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built on HomeItemViewHolder are bound; the raw cast lets any HomeItem reach
        // bindData.
        if (holder instanceof HomeItemViewHolder) {
            ((HomeItemViewHolder) holder).bindData(items.get(position));

        }

    }

    //拿到view type
    @Override
    public int getItemViewType(int position) {
        // Example: an item built with viewType 9 returns 9, so its row uses item_home_navigation
        // and a HomeOptionHolder.
        HomeItem item = items.get(position);
        if (item != null) {
            return item.getViewType();
        } else {
            // A null entry falls back to RecyclerView's default type of 0.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, null ones included.
        return items.size();
    }
}
