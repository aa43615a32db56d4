/*
 * Fills comment rows with the commenter's name, formatted comment time, comment text and an avatar
 * loaded through Fresco. Items arrive untyped and are cast to PlanCommentListBean.RowsBean, so the
 * list must hold only that type.
 */
package com.gartenix.goldlead.adapter.plan;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.plan.PlanCommentListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class PlanCommentAdapter extends BaseQuickAdapter {

    public PlanCommentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        fillItem(holder,(PlanCommentListBean.RowsBean)item);
    }

    protected void fillItem(BaseViewHolder holder, PlanCommentListBean.RowsBean item){
        SimpleDraweeView userIcon = holder.getView(R.id.img_user_icon);

        if (TextUtils.isEmpty(item.getUserName())){
            item.setUserName("");
        }
        holder.setText(R.id.txt_user_name,item.getUserName());
        // An empty time shows blank; otherwise the text is parsed with DateUtil's minute pattern
        // and formatted again.
        holder.setText(R.id.txt_comment_time,
                !TextUtils.isEmpty(item.getCrtTime()) ?
                        DateUtil.formatDateMinute(DateUtil.parse2(item.getCrtTime(), DateUtil.dateMinuteFormat)) : "");

        if (TextUtils.isEmpty(item.getPlanComment())){
            item.setPlanComment("");
        }
        holder.setText(R.id.tv_comment_content,item.getPlanComment());
        // Normalizing the image id keeps the URL from ending in the text null, which string
        // concatenation would produce for a null id.
        if (TextUtils.isEmpty(item.getHeadImgId())){
            item.setHeadImgId("");
        }
        // The avatar address is the file view base URL followed by the image id, and both size
        // arguments come from the y80 dimension converted to pixels.
        FrescoImageLoader.loadImage(userIcon,ApiUrls.fileViewSimpleUrl+item.getHeadImgId(),
                mContext.getResources().getDimensionPixelSize(R.dimen.y80),
                mContext.getResources().getDimensionPixelSize(R.dimen.y80));
    }
}
