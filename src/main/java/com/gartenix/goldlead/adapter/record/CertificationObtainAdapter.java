/*
 * Shows certificates already obtained: project name, issue date, two issuing units and a
 * certificate number. Each empty or null text is replaced in the bean by an empty string before
 * being set. The date is parsed with DateUtil.dateFormat and reformatted by formatDate.
 */
package com.gartenix.goldlead.adapter.record;

import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.certifyarchive.CertifyArchiveListBean;
import com.gartenix.goldlead.utils.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CertificationObtainAdapter extends BaseQuickAdapter<CertifyArchiveListBean.RowsBean, BaseViewHolder> {
    public CertificationObtainAdapter(int layoutResId, List<CertifyArchiveListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertifyArchiveListBean.RowsBean item) {
        bindObtainItem(helper, item);
    }

    /**
     * Binding only writes text and registers no click targets on the row.
     */
    protected void bindObtainItem(BaseViewHolder holder, CertifyArchiveListBean.RowsBean item) {
        if (TextUtils.isEmpty(item.getCertProjectName())) {
            item.setCertProjectName("");
        }
        holder.setText(R.id.certification_name, item.getCertProjectName());

        // 判断日期是否为空，若不为空则进行格式化，并设置文本
        String obtainDate = TextUtils.isEmpty(item.getCertTime()) ? "" : DateUtil.formatDate(DateUtil.parseTime(item.getCertTime(), DateUtil.dateFormat));
        // The certificate time skips parsing when empty, so the date view shows an empty string
        // instead.
        holder.setText(R.id.txt_obtain_date, obtainDate);

        // 判断认证编号是否为空，若为空则赋值为空字符串
        if (TextUtils.isEmpty(item.getCertNum())) {
            item.setCertNum("");
        }
        // 判断第一发证单位是否为空，若为空则赋值为空字符串
        if (TextUtils.isEmpty(item.getIssueName1())) {
            // Replacing null with an empty string keeps the word null out of the unit views, since
            // those setText calls concatenate the value with "".
            item.setIssueName1("");
        }
        // 判断第二发证单位是否为空，若为空则赋值为空字符串
        if (TextUtils.isEmpty(item.getIssueName2())) {
            // The second issuing unit follows the same rule; each unit goes to its own view.
            item.setIssueName2("");
        }

        // 设置第一发证单位和第二发证单位的文本
        holder.setText(R.id.txt_unit_one, item.getIssueName1() + "");
        holder.setText(R.id.txt_unit_two, item.getIssueName2() + "");

        // 判断认证编号是否为空，若为空则赋值为空字符串
        if (TextUtils.isEmpty(item.getCertNum())) {
            item.setCertNum("");
        }
        // 设置认证编号文本
        holder.setText(R.id.txt_certificate_num, item.getCertNum() + "");
    }
}
