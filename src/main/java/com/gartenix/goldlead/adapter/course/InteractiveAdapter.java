/*
 * Binds course comments (InteractionBean) to rows showing the comment text, its time, the author's
 * real name and an avatar. Empty text fields are set to "" on the bean first, and the avatar is
 * requested through FrescoImageLoader from fileViewSimpleUrl plus the head image id.
 */
package com.gartenix.goldlead.adapter.course;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.interactive.InteractionBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

/**
 * 课程详情-互动评论
 */

public class InteractiveAdapter extends BaseQuickAdapter<InteractionBean, BaseViewHolder> {

    public InteractiveAdapter(int layoutResId, List<InteractionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionBean item) {
        bindInteraction(helper, item);
    }

    protected void bindInteraction(BaseViewHolder helper, final InteractionBean bean) {
        SimpleDraweeView imgView = helper.getView(R.id.fication_img);
        if (TextUtils.isEmpty(bean.getCourseCommentContent())) {
            bean.setCourseCommentContent("");
        }
        helper.setText(R.id.tv_comment_content, bean.getCourseCommentContent());
        // The time is parsed with DateUtil.dateMinuteFormat and formatted again by
        // formatDateMinute; an empty time skips parsing and shows "".
        helper.setText(R.id.comment_time, TextUtils.isEmpty(bean.getCrtTime()) ? "" :
                DateUtil.formatDateMinute(DateUtil.parse2(bean.getCrtTime(), DateUtil.dateMinuteFormat)));
        if (TextUtils.isEmpty(bean.getRealName())) {
            bean.setRealName("");
        }
        helper.setText(R.id.comment_user, bean.getRealName());
        // An empty head image id becomes "", so the avatar URL below is fileViewSimpleUrl alone;
        // the image is requested square, at the y100 size on both sides.
        if (TextUtils.isEmpty(bean.getHeadImgId())) {
            bean.setHeadImgId("");
        }
        //加载头像
        FrescoImageLoader.loadImage(imgView, ApiUrls.fileViewSimpleUrl + bean.getHeadImgId(),
                mContext.getResources().getDimensionPixelSize(R.dimen.y100), mContext.getResources().getDimensionPixelSize(R.dimen.y100));
    }
}
