/*
 * Shows one prize record per row: a name coloured by the item's odf flag, a deadline, and an icon.
 * The icon address is ApiUrls.fileViewSimpleUrl followed by prizeImg. It is loaded through
 * FrescoImageLoader at a width and height both taken from the x163 dimension, converted to pixels.
 */
package com.gartenix.goldlead.adapter.prize;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.prize.PrizeListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.FrescoImageLoader;

/**
 * Binding runs once per row, through convert into bindPrizeItem.
 */
public class PrizeRecordAdapter extends BaseQuickAdapter<PrizeListBean.RowsBean, BaseViewHolder> {
    public PrizeRecordAdapter(int layoutResId, @Nullable List<PrizeListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeListBean.RowsBean item) {
        bindPrizeItem(helper, item);
    }

    // 绑定奖品数据到 RecyclerView 的项视图
    protected void bindPrizeItem(BaseViewHolder holder, PrizeListBean.RowsBean item) {
        // Each branch sets the colour explicitly because reused row views would otherwise keep the
        // previous row's colour.
        if (item.isOdf()) {
            // 如果奖品有效期未过期，设置奖品名称文本颜色为有效期颜色
            ((TextView) holder.getView(R.id.txt_name)).setTextColor(ContextCompat.getColor(mContext, R.color.prize_name_color));
        } else {
            // 如果奖品有效期已过期，设置奖品名称文本颜色为过期颜色
            ((TextView) holder.getView(R.id.txt_name)).setTextColor(ContextCompat.getColor(mContext, R.color.prize_out_date_color));
        }

        // 判断名称是否为空，若为空则赋值为空字符串，并设置文本
        if (TextUtils.isEmpty(item.getPrizeName())) {
            // The empty string replaces a null name in the bean itself, so later reads of
            // prizeName also return an empty string.
            item.setPrizeName("");
        }
        holder.setText(R.id.txt_name, item.getPrizeName());

        // 判断日期是否为空，若为空则赋值为空字符串，并设置文本
        if (TextUtils.isEmpty(item.getDeadline())) {
            item.setDeadline("");
        }
        // 设置奖品有效期文本
        holder.setText(R.id.txt_valid_time, item.getDeadline());

        // 加载奖品图标并显示
        FrescoImageLoader.loadImage(holder.getView(R.id.img_prize_icon), ApiUrls.fileViewSimpleUrl + item.getPrizeImg(),
                mContext.getResources().getDimensionPixelSize(R.dimen.x163),
                mContext.getResources().getDimensionPixelSize(R.dimen.x163));
    }
}
