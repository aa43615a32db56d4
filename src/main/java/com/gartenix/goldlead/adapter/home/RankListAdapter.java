/*
 * Shows a ranking list in which the first three rows get distinct backgrounds and medal icons.
 * Every row is created as a plain BaseViewHolder from one layout, and onBindViewHolder styles the
 * row by its layout position, then fills three text fields from the matching bean. setItems swaps
 * in a new list and redraws, and getItemCount copes with a null list.
 */
package com.gartenix.goldlead.adapter.home;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.RakingListUserBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrescoImageLoader;

public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<RakingListUserBean> items;

    public RankListAdapter(Context context, List<RakingListUserBean> list) {
        this.context = context;
        // A null list becomes an empty one so that the counts and lookups below have a list to
        // work on.
        this.items = list == null ? new ArrayList<RakingListUserBean>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because createRankViewHolder builds a BaseViewHolder for every view
        // type.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        LinearLayout llContent = holder.getView(R.id.llContent);
        SimpleDraweeView imgLevel = holder.getView(R.id.img_level);
        // Example: the row at layout position 1 gets the yellow background and the second-place
        // icon at x47 by y59; position 3 and beyond take the default branch.
        switch (viewHolder.getLayoutPosition()) {
            case 0:  // 金
                llContent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tablayout_pink));
                FrescoImageLoader.loadResImage(imgLevel, R.mipmap.ic_home_rank_first, context.getResources().getDimensionPixelSize(R.dimen.x47), context.getResources().getDimensionPixelSize(R.dimen.y59));
                break;
            case 1: // 银
                llContent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tablayout_yellow));
                FrescoImageLoader.loadResImage(imgLevel, R.mipmap.ic_home_rank_second, context.getResources().getDimensionPixelSize(R.dimen.x47), context.getResources().getDimensionPixelSize(R.dimen.y59));
                break;
            case 2:// 铜
                llContent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tablayout_blue));
                FrescoImageLoader.loadResImage(imgLevel, R.mipmap.ic_home_rank_third, context.getResources().getDimensionPixelSize(R.dimen.x47), context.getResources().getDimensionPixelSize(R.dimen.y59));
                break;
            default:
                llContent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tablayout));
                // Clearing the image stops a recycled row from keeping a medal icon from a
                // top-three row; the cast selects the Uri overload of setImageURI.
                imgLevel.setImageURI((Uri) null);
                break;

        }
        // Null or empty x1, x2 and x3 values are written back as "" before they are shown as name,
        // time and level.
        if (items != null && TextUtils.isEmpty(items.get(position).getX1())) {
                items.get(position).setX1("");
        }
        if ( items != null && TextUtils.isEmpty(items.get(position).getX2())) {
                items.get(position).setX2("");
        }
        if (items != null && TextUtils.isEmpty(items.get(position).getX3())) {
                items.get(position).setX3("");
        }

        holder.setText(R.id.name, items.get(position).getX1());
        holder.setText(R.id.time, items.get(position).getX2());
        holder.setText(R.id.tvLevel, items.get(position).getX3());
    }

    @Override
    public int getItemCount() {
       // setItems can store null, so a null list counts as zero rows.
       if(items == null)
        return 0;
       return items.size();
    }

    public BaseViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_rank_list, parent, false));
        return baseViewHolder;
    }

    public void setItems(List<RakingListUserBean> items) {
        // Replaces the list reference and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }
}
