/*
 * Lists past course search strings in a RecyclerView, one text row each, by writing each string
 * into txt_record.
 */
package com.gartenix.goldlead.adapter.course;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 课程搜索记录adapter
 */
public class CourseSearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CourseSearchRecordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, final String record) {
        // A null or empty record is shown as an empty string.
        helper.setText(R.id.txt_record, TextUtils.isEmpty(record) ? "" : record);
    }
}
