/*
 * Fills each forum post row with five values: title, author, creation time, view count and reply
 * count. An empty title or author is replaced with "" on the bean itself, and both counts are
 * shown through String.valueOf.
 */
package com.gartenix.goldlead.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.posts.PostListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PostAdapter extends BaseQuickAdapter<PostListBean.RowsBean, BaseViewHolder> {

    public PostAdapter(@LayoutRes int layoutResId, @Nullable List<PostListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListBean.RowsBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,PostListBean.RowsBean bean) {
        //帖子标题
        if (TextUtils.isEmpty(bean.getTitle())) {
            bean.setTitle("");
        }
        helper.setText(R.id.txt_post_title, bean.getTitle());

        //作者
        if (TextUtils.isEmpty(bean.getCrtUser())) {
            bean.setCrtUser("");
        }
        helper.setText(R.id.txt_post_author, bean.getCrtUser());

        //创建时间
        String createTime = "";
        // crtTime is parsed with dateMinuteFormat and then reformatted by formatDateMinute. When
        // the time is empty, no parsing happens and the label is left blank.
        if (!TextUtils.isEmpty(bean.getCrtTime())) {
            createTime = DateUtil.formatDateMinute(DateUtil.parse2(bean.getCrtTime(), DateUtil.dateMinuteFormat));
        }
        helper.setText(R.id.txt_post_time, createTime);
        //查看数
        helper.setText(R.id.txt_look_num, String.valueOf(bean.getViews()));
        //回复数
        helper.setText(R.id.txt_comment_num, String.valueOf(bean.getReplies()));
    }
}
