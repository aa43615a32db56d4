/*
 * Adapter for ranking rows, each drawn from a RakingListBean with a name and two captioned values.
 * The first three layout positions show a medal image and later ones show the numeric rank.
 * convert casts every item and hands it to bindRankItem, which calls setRankIcon for the medal.
 * The two captions come from label1 and label2 and are the same on every row.
 */
package com.gartenix.goldlead.adapter.integral;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.integral.RakingListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class IntegralAdapter extends BaseQuickAdapter {

    /**
     * Caption for text_1 on every row. The setter does not refresh the list, so rows already shown
     * keep the old caption until they are rebound.
     */
    private String label1;
    private String label2;

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }


    public IntegralAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    protected void bindRankItem(BaseViewHolder holder, RakingListBean item) {
        // The medal follows the holder's layout position, not the bean's rank: position 0 shows
        // the first-place image, and position 3 shows the rank text.
        int position = holder.getLayoutPosition();
        SimpleDraweeView  drawee = holder.getView(R.id.raking_num_img);
        TextView num = holder.getView(R.id.raking_num);
        if (position < 3) {
            num.setVisibility(View.GONE);
            drawee.setVisibility(View.VISIBLE);
            setRankIcon(drawee, position);
        } else {
            num.setVisibility(View.VISIBLE);
            drawee.setVisibility(View.GONE);
            // Null or empty values are written back to the bean as "" so setText gets a string;
            // this changes the item itself.
            if (TextUtils.isEmpty(item.getRank())) {
                item.setRank("");
            }
            num.setText(item.getRank());
        }
        if (TextUtils.isEmpty(item.getX11())) {
            item.setX11("");
        }
        if (TextUtils.isEmpty(item.getX2())) {
            item.setX2("");
        }
        if (TextUtils.isEmpty(item.getX3())) {
            item.setX3("");
        }
        holder.setText(R.id.integral_name, item.getX11());
        holder.setText(R.id.text_1,label1);
        holder.setText(R.id.text_2,label2);
        holder.setText(R.id.text_1_value, item.getX2());
        holder.setText(R.id.text_2_value, item.getX3());
    }

    /**
     * Draws one of three medal resources at the size given by dimens x47 and y59. Positions
     * outside 0..2 leave the image untouched, and bindRankItem only calls this below 3.
     */
    private void setRankIcon(SimpleDraweeView drawee, int position) {
        switch (position) {
            case 0:
                FrescoImageLoader.loadResImage(drawee,
                        R.mipmap.ic_home_rank_first,
                        mContext.getResources().getDimensionPixelSize(R.dimen.x47),
                        mContext.getResources().getDimensionPixelSize(R.dimen.y59));
                break;
            case 1:
                FrescoImageLoader.loadResImage(drawee,
                        R.mipmap.ic_home_rank_second,
                        mContext.getResources().getDimensionPixelSize(R.dimen.x47),
                        mContext.getResources().getDimensionPixelSize(R.dimen.y59));
                break;
            case 2:
                FrescoImageLoader.loadResImage(drawee,
                        R.mipmap.ic_home_rank_third,
                        mContext.getResources().getDimensionPixelSize(R.dimen.x47),
                        mContext.getResources().getDimensionPixelSize(R.dimen.y59));
                break;
        }
    }

    /**
     * Every item must be a RakingListBean; any other type throws ClassCastException here.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRankItem(helper, (RakingListBean) item);
    }
}
