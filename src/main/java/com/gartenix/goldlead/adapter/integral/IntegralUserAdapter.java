/*
 * Adapter for the user ranking list. convert casts each item to UserRakingListSelfBean.ListBean,
 * and bindItem shows a medal for the first three layout positions or the rank text after them. It
 * then fills in the user's name, company, score and level, while setRankIcon picks the medal image
 * for positions 0 to 2.
 */
package com.gartenix.goldlead.adapter.integral;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.UserRakingListSelfBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class IntegralUserAdapter extends BaseQuickAdapter {

    public IntegralUserAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    protected void bindItem(BaseViewHolder holder, UserRakingListSelfBean.ListBean item) {
        // Position comes from the layout, not the item's rank, so row 1 gets the second-place
        // medal whatever its rank field says.
        int position = holder.getLayoutPosition();
        SimpleDraweeView drawee = holder.getView(R.id.raking_num_img);
        TextView num = holder.getView(R.id.raking_num);
        if (position < 3) {
            num.setVisibility(View.GONE);
            drawee.setVisibility(View.VISIBLE);
            setRankIcon(drawee, position);
        } else {
            num.setVisibility(View.VISIBLE);
            drawee.setVisibility(View.GONE);
            // A null or empty rank is written back to the bean as "" before display.
            if (TextUtils.isEmpty(item.getRank())) {
                item.setRank("");
            }
            num.setText(item.getRank());
        }
        // Only the name is blanked this way; company, score and level go to setText exactly as the
        // bean returns them.
        if (TextUtils.isEmpty(item.getX1())) {
            item.setX1("");
        }
        holder.setText(R.id.tv_name, item.getX1());
        holder.setText(R.id.tv_company_name, item.getCompName());
        holder.setText(R.id.integral_count, item.getX2());
        holder.setText(R.id.tv_level, item.getX3());
    }

    /**
     * Loads a medal resource at the x47 by y59 dimension size and makes the image visible; a
     * position outside 0..2 changes nothing.
     */
    private void setRankIcon(SimpleDraweeView drawee, int position) {
        switch (position) {
            case 0:
                FrescoImageLoader.loadResImage(drawee,
                        R.mipmap.ic_home_rank_first,
                        mContext.getResources().getDimensionPixelSize(R.dimen.x47),
                        mContext.getResources().getDimensionPixelSize(R.dimen.y59));
                drawee.setVisibility(View.VISIBLE);
                break;
            case 1:
                FrescoImageLoader.loadResImage(drawee,
                        R.mipmap.ic_home_rank_second,
                        mContext.getResources().getDimensionPixelSize(R.dimen.x47),
                        mContext.getResources().getDimensionPixelSize(R.dimen.y59));
                drawee.setVisibility(View.VISIBLE);
                break;
            case 2:
                FrescoImageLoader.loadResImage(drawee,
                        R.mipmap.ic_home_rank_third,
                        mContext.getResources().getDimensionPixelSize(R.dimen.x47),
                        mContext.getResources().getDimensionPixelSize(R.dimen.y59));
                drawee.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Items of any other type throw ClassCastException at this cast.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (UserRakingListSelfBean.ListBean) item);
    }
}
