/*
 * Lists lecturers with their real name and head image, and passes the lecturer id of a tapped row
 * to an optional listener. convert casts each item to LecturerListBean.RowsBean and calls
 * bindTeacher, which attaches the click handler and then fills the views.
 */
package com.gartenix.goldlead.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.lecturer.LecturerListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.FrescoImageLoader;

public class HomeTeacherAdapter extends BaseQuickAdapter {


    protected void bindTeacher(BaseViewHolder helper, final LecturerListBean.RowsBean item){
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // applies; with none set, taps are ignored.
                if(listener != null){
                    listener.onTeacherClick(item.getId());
                }
            }
        });
        if (TextUtils.isEmpty(item.getUserRealName())) {
            // An empty or null real name is stored back into the bean as "".
            item.setUserRealName("");
        }
        helper.setText(R.id.teacher_name, item.getUserRealName());
        // The head image URL is the file-view base URL plus the stored image path, decoded as a
        // y100 by y100 square.
        FrescoImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.teacher_img), ApiUrls.fileViewSimpleUrl + item.getUserHeadImg(), mContext.getResources().getDimensionPixelSize(R.dimen.y100), mContext.getResources().getDimensionPixelSize(R.dimen.y100));
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTeacher(helper,(LecturerListBean.RowsBean)item);
    }

    /**
     * Passes a layout id of 0 and no data list to the base adapter.
     */
    protected HomeTeacherAdapter() {
        super(0);
    }

    public interface OnTeacherClickListener{
        public void onTeacherClick(String id);
    }
    private OnTeacherClickListener listener;

    public void setListener(OnTeacherClickListener listener) {
        this.listener = listener;
    }
}
