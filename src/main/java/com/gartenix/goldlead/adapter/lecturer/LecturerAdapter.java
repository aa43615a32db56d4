/*
 * Binds lecturer rows into list items. convert passes each row to bindItem. bindItem fills empty
 * text fields with defaults, sets the name, remark, student count, title and detail count, and
 * loads the head image from the file view base URL. Only the three-argument constructor stores a
 * Context in mContext, which bindItem uses for strings and dimensions.
 */
package com.gartenix.goldlead.adapter.lecturer;

import android.content.Context;
import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.lecturer.LecturerListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class LecturerAdapter extends BaseQuickAdapter<LecturerListBean.RowsBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LecturerListBean.RowsBean item) {
        bindItem(helper, (LecturerListBean.RowsBean) item);
    }

    public LecturerAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public LecturerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Defaults are written into the bean itself, so later reads of the same row see "" or "0"
     * rather than empty values. An empty mark becomes the empty_mark string resource.
     */
    protected void bindItem(BaseViewHolder helper, LecturerListBean.RowsBean bean) {
        if (TextUtils.isEmpty(bean.getUserRealName())) {
            bean.setUserRealName("");
        }
        if (TextUtils.isEmpty(bean.getStudentNum())) {
            bean.setStudentNum("0");
        }
        if (TextUtils.isEmpty(bean.getTeacherTitle())) {
            bean.setTeacherTitle("");
        }
        if (TextUtils.isEmpty(bean.getUserHeadImg())) {
            bean.setUserHeadImg("");
        }
        if (TextUtils.isEmpty(bean.getMark())) {
            bean.setMark(mContext.getString(R.string.empty_mark));
        }

        helper.setText(R.id.txt_name, bean.getUserRealName());
        helper.setText(R.id.tv_content, bean.getMark());
        // Prefixing "" turns each value into a String, so the CharSequence overload of setText is
        // chosen whatever type the getter returns.
        helper.setText(R.id.txt_study_num, "" + bean.getStudentNum());
        helper.setText(R.id.txt_level, "" + bean.getTeacherTitle());
        helper.setText(R.id.txt_look_num, "" + bean.getDetailNum());

        // The head image is requested at x120 by x120 pixels. An empty head image path leaves the
        // URL as just fileViewSimpleUrl.
        FrescoImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.img_cover),
                ApiUrls.fileViewSimpleUrl + bean.getUserHeadImg(),
                mContext.getResources().getDimensionPixelSize(R.dimen.x120), mContext.getResources().getDimensionPixelSize(R.dimen.x120));

    }
}
