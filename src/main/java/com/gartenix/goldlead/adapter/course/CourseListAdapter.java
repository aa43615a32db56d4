/*
 * Binds CourseListBean items to course cards in a RecyclerView, showing the name, mark,
 * first-level classify label, view and study counts, and a cover. Empty text fields are filled on
 * the bean before binding. A course without a file id gets one of nine bundled placeholder covers
 * chosen at random, while the others load from the file-view URL through FrescoImageLoader.
 */
package com.gartenix.goldlead.adapter.course;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.course.CourseListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrescoImageLoader;

/**
 * 课程列表adapter
 */

public class CourseListAdapter extends BaseQuickAdapter<CourseListBean, BaseViewHolder> {

    /**
     * Placeholder cover resource ids, filled once in the constructor, from which the random index
     * below draws.
     */
    private List<Integer> mDeafultIcons;

    public CourseListAdapter(int layoutResId, List<CourseListBean> data) {
        super(layoutResId, data);
        mDeafultIcons = new ArrayList<>();
        mDeafultIcons.clear();
        mDeafultIcons.add(R.mipmap.ic_random_couse_1);
        mDeafultIcons.add(R.mipmap.ic_random_couse_2);
        mDeafultIcons.add(R.mipmap.ic_random_couse_3);
        mDeafultIcons.add(R.mipmap.ic_random_couse_4);
        mDeafultIcons.add(R.mipmap.ic_random_couse_5);
        mDeafultIcons.add(R.mipmap.ic_random_couse_6);
        mDeafultIcons.add(R.mipmap.ic_random_couse_7);
        mDeafultIcons.add(R.mipmap.ic_random_couse_8);
        mDeafultIcons.add(R.mipmap.ic_random_couse_9);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder helper, final CourseListBean bean) {
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        if (TextUtils.isEmpty(bean.getMark())) {
            // An empty mark is replaced by the empty_mark string resource, so the card always
            // shows some text.
            bean.setMark(mContext.getString(R.string.empty_mark));
        }
        // The classify label is hidden when there is no name and shown otherwise; both branches
        // set visibility because holders are recycled.
        if (TextUtils.isEmpty(bean.getClassifyIdOneName())) {
            bean.setClassifyIdOneName("");
            helper.getView(R.id.txt_classify).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.txt_classify, bean.getClassifyIdOneName());
            helper.getView(R.id.txt_classify).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getFid())) {
            bean.setFid("");
        }
        helper.setText(R.id.tv_course_name, bean.getName());
        helper.setText(R.id.tv_course_mark, bean.getMark());
        // Appending "" turns the int counts into a String, so setText shows the number rather than
        // treating it as a resource id.
        helper.setText(R.id.course_click_num, bean.getSeeCount() + "");
        helper.setText(R.id.course_study_num, bean.getStudyCount() + "");

        // 设置课程封面
        if (TextUtils.isEmpty(bean.getFid())) {
            // Math.random lies in [0,1), so with nine icons the index runs from 0 to 8; for
            // example 0.57 * 9 = 5.13 truncates to 5. A new index is drawn on every bind of the
            // row.
            int pos = (int) (Math.random() * mDeafultIcons.size());
            FrescoImageLoader.loadResImage((SimpleDraweeView)helper.getView(R.id.course_img), mDeafultIcons.get(pos),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x220), mContext.getResources().getDimensionPixelSize(R.dimen.y164));
        } else {
            // The cover URL is fileViewSimpleUrl followed by the file id, loaded at the x220 by
            // y164 pixel dimensions.
            FrescoImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.course_img), ApiUrls.fileViewSimpleUrl + bean.getFid(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x220), mContext.getResources().getDimensionPixelSize(R.dimen.y164));
        }
    }
}
