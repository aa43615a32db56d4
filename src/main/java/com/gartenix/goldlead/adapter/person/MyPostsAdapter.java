/*
 * Shows post rows with title, formatted creation time, view and reply counts, forum name and a
 * delete control. Taps on the whole row or on the delete control go to optional listeners that the
 * host sets through the two setters. Each listener gets the tapped view and the row's current
 * adapter position.
 */
package com.gartenix.goldlead.adapter.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.posts.MyPostListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyPostsAdapter extends BaseQuickAdapter<MyPostListBean.RowsBean, BaseViewHolder> {

    private OnItemClickListener2 itemClickListener;
    private OnDeleteListener deleteListener;

    public MyPostsAdapter(Context mContext, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MyPostListBean.RowsBean item) {
        fillItem(holder,(MyPostListBean.RowsBean)item);
    }

    protected void fillItem(final BaseViewHolder holder, MyPostListBean.RowsBean item){
        if (TextUtils.isEmpty(item.getTitle())){
            item.setTitle("");
        }
        holder.setText(R.id.txt_post_title,item.getTitle());

        // An empty creation time shows blank; otherwise DateUtil parses the text with its minute
        // pattern and formats the result for display.
        holder.setText(R.id.txt_post_time,
                !TextUtils.isEmpty(item.getCrtTime()) ?
                        DateUtil.formatDateMinute(DateUtil.parse2(item.getCrtTime(), DateUtil.dateMinuteFormat)) : "");

        // The counts are joined to "" so setText receives a String, because an int would be read
        // as a string resource id.
        holder.setText(R.id.txt_look_num,""+item.getViews());

        holder.setText(R.id.txt_comment_num,""+ item.getReplies());

        if (TextUtils.isEmpty(item.getName())){
            item.setName("");
        }
        holder.setText(R.id.txt_forum_name,""+item.getName());
        // A new listener is attached on every bind and replaces the one left by the row this view
        // showed before.
        holder.getView(R.id.delete_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // The position is read at click time, so it stays correct after inserts or
                    // removals; RecyclerView may return NO_POSITION (-1) while an update is
                    // pending. A click is ignored when no listener is set.
                    deleteListener.onDelete(view, holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.item_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // A listener set after rows were bound still receives clicks, because the
                    // field is checked only when the tap happens.
                    itemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }
}
